/** The path of the client's cache directory. */
public class CacheLocator {
	static String getCachePath(byte dummy) {
		return ClientConfig2.cacheDirectory == null ? "" : ClientConfig2.cacheDirectory.getPath();
	}
}
