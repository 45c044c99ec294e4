/** The live streams the SDK found for the game: per stream its viewers, channel and preview links, title and name. */
public class TwitchEventLiveStreams extends TwitchEvent {
   int streamCount;
   int[] viewerCounts;
   String[] channelUrls;
   String[] previewUrlTemplates;
   String[] streamTitles;
   String[] channelDisplayNames;
}
