/** Holds the bold font's metrics; drops the decoded definition caches on request. */
public class CacheLoader {
	static FontMetrics fontMetrics;

	/** Empties the soft definition caches so that their entries are decoded again when asked for. */
	static void reloadCaches(int dummy) {
		ObjectDefinitions.clearCaches();
		ClientConstants.clearCaches((byte) 0);
		AnimationResourceLoader.clearCaches(dummy);
	}
}
