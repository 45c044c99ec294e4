/** A light definition; also holds the live streams the Twitch SDK last reported. */
public class ParticleConfig {
	static TwitchEventLiveStreams liveStreams;
}
