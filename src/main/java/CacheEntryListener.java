/** A LoadCallback that mirrors a loader's entries into caches of its own. */
public interface CacheEntryListener extends LoadCallback {
}
