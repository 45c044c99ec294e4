/** Finds a stored information record by its entry id and group id. */
public class EntryLookup {
	static InfoEntry lookup(int entryId, int groupId, int dummy) {
		for (Object value : CacheManager.cache.values()) {
			InfoEntry entry = (InfoEntry) value;
			if (entry.entryId * -513400185 == entryId && entry.groupId * 1646279143 == groupId) {
				return entry;
			}
		}
		return null;
	}
}
