/**
 * Lists the cache's archives.
 */
public class CacheIndexRegistry {

    static ArchiveId[] getIndexes(int dummy) {
        return ArchiveId.values();
    }
}
