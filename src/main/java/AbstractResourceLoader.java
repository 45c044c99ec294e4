/**
 * Serves Skeleton entries through a 100-entry LruCache, and every method that touches the cache
 * first locks on the cache object so concurrent callers see one consistent table. getEntry creates
 * and stores a missing entry before loading it, while the clear, trim and remove helpers differ
 * only in the cache call and constant they pass. The constructor stores the definition source and
 * hands both archive caches to RequestBatch.setActiveCanvases. getClientState reports 3 when
 * fullscreen is supported and a frame exists, otherwise 2 when connected and 1 when not.
 */
public abstract class AbstractResourceLoader implements DefinitionProvider {

    DefinitionSource source;
    LruCache cache = new LruCache(100);
    static ClientCache sharedCache;

    void clearAllEntries(byte unused) {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    Skeleton getEntry(int id, byte unused) {
        synchronized (this.cache) {
            Skeleton entry = (Skeleton) this.cache.get(id);
            if (entry == null) {
                entry = new Skeleton(id);
                this.cache.put(entry, id);
            }

            // The new entry is cached before loadFiles runs, so when loadFiles returns false the
            // caller gets null but the next call reuses the same entry.
            if (!entry.loadFiles((byte) 1)) {
                return null;
            } else {
                return entry;
            }
        }
    }

    void clearEntriesByKey(int key) {
        synchronized (this.cache) {
            this.cache.trim(-697749382);
        }
    }

    void removeEntryWithFlag(int id, int unused) {
        synchronized (this.cache) {
            this.cache.remove(id, -1685467814);
        }
    }

    void removeEntry(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, 837712952);
        }
    }

    void clearEntriesSoft() {
        synchronized (this.cache) {
            this.cache.trim(-334344038);
        }
    }

    void clearEntriesHard() {
        synchronized (this.cache) {
            this.cache.trim(-724440356);
        }
    }

    void clearAllEntriesAlt() {
        synchronized (this.cache) {
            this.cache.clear(16711935);
        }
    }

    void removeEntryAlt(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -352739554);
        }
    }

    void removeEntryAlt2(int id) {
        synchronized (this.cache) {
            this.cache.remove(id, -2089778843);
        }
    }

    AbstractResourceLoader(DefinitionSource source, ArchiveCache first, ArchiveCache second) {
        this.source = source;
        RequestBatch.setActiveCanvases(first, second, 2, 2145912147);
    }

    public static int getClientState(int unused) {
        if (ClientFlags.fullscreenSupported && FullscreenHolder.frame != null) {
            return 3;
        } else {
            return client.isConnected ? 2 : 1;
        }
    }

}
