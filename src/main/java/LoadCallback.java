/** What a sound-bank loader reports about its entries: loaded (inserted, moved, replaced, updated) or gone (evicted, discarded, released). */
public interface LoadCallback {
	void onEntryEvicted(CacheEntry entry);

	void onEntryInserted(CacheEntry entry, int index, int position, boolean hasUsage, byte dummy);

	void onEntryDiscarded(CacheEntry entry, byte dummy);

	void onEntryMoved(CacheEntry entry, int index, int position, boolean hasUsage);

	void onEntryReplaced(CacheEntry entry, int index, int position, boolean hasUsage);

	void onEntryUpdated(CacheEntry entry, int index, int position, boolean hasUsage);

	void onEntryReleased(CacheEntry entry);
}
