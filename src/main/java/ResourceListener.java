/** Told when a cache resource has finished loading. */
public interface ResourceListener {
	void onResourceLoaded(CacheResource2 resource, int group, int file, boolean success, byte dummy);
}
