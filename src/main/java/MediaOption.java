/** The streamed media the media server feeds, reset when the server changes. */
public class MediaOption {
    static SoundPlayer stream;
}
