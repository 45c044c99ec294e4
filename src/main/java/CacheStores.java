/**
 * The map sprite definition store: the sprite archive and the cache of tinted sprites built from it.
 */
public abstract class CacheStores implements EntryStore {

    ArchiveCache spriteArchive;
    LruCache spriteCache;

    CacheStores(ArchiveCache spriteArchive, int cacheSize) {
        this.spriteArchive = spriteArchive;
        this.spriteCache = new LruCache(cacheSize);
    }

    void setWindow(int size, int dummy) {
        synchronized (spriteCache) {
            spriteCache.setCapacity(size, 175565062);
        }
    }

    void clear(int dummy) {
        synchronized (spriteCache) {
            spriteCache.clear();
        }
    }

    void reset(int dummy) {
        synchronized (spriteCache) {
            spriteCache.clear();
        }
    }

    void setLimit(int limit, int dummy) {
        synchronized (spriteCache) {
            spriteCache.sweep(limit);
        }
    }
}
