/*
 * Serves definitions by numeric id and keeps recently used ones in an LRU. On a miss it reads the
 * entry's bytes from the archive under the archive key, has the entry store create an instance,
 * decodes the bytes into it, and caches the result. getDefinition, fetchDefinition and
 * lookupDefinition all follow this same check, load and insert path. Every LRU operation locks the
 * current LruCache object, and archive reads lock the archive. The maintenance methods either
 * clear the LRU, flush it or change its capacity; subclasses extend them to act on their own store
 * too.
 */
import java.util.Iterator;

public class DefinitionCache2 implements DefinitionSource {

    /**
     * Set once in the constructor from the archive and key; getCount, getSize, getLimit and
     * getLength all report it through the same multiplication.
     */
    public int count;
    ArchiveCache archive;
    /**
     * The constructor sets both cache and backend to the same store; subclasses cast cache to
     * their concrete store type.
     */
    protected EntryStore cache;
    protected EntryStore backend;
    LruCache lruCache;
    BitField archiveKey;
    public static int sharedCounter;
    public static SecondaryDefinitionCache secondaryDefinitions;

    @Override
    public Definition getDefinition(int i, int idx) {
        Definition item;
        // The lookup and the insert are separate locked sections, so the archive read and decode
        // run without holding the LRU lock and don't block other lookups; two threads that miss
        // the same id may each load it.
        synchronized (this.lruCache) {
            item = (Definition) this.lruCache.get(i);
        }
        if (item != null) {
            return item;
        }
        item = this.loadDefinition(i, -447864586);
        synchronized (this.lruCache) {
            // The item comes first and its id is the key.
            this.lruCache.put(item, i);
        }
        return item;
    }

    Definition loadDefinition(int i, int idx) {
        byte[] data;
        // Archive reads are serialized on the archive object itself, separately from the LRU lock.
        synchronized (this.archive) {
            data = ArchiveReader.loadArchiveBytes(this.archive, this.archiveKey, i, 1811038860);
        }
        // The instance is created before data is checked, so an id with no bytes still gets an
        // undecoded instance that goes through onFrame and is returned.
        Definition item = this.cache.createInstance(i, this, (byte) 0);
        if (data != null) {
            item.decodeLoop(new RSByteBuffer(data), (byte) 58);
        }
        // Runs after decoding, or on the bare instance when nothing was read.
        item.onFrame(697383117);
        return item;
    }

    @Override
    public int getCount(int idx) {
        return (-1355429743 * this.count);
    }

    public void resetCache(int i, int idx) {
        synchronized (this.lruCache) {
            // The LRU is emptied and resized in place, so every thread keeps locking the same
            // instance.
            this.lruCache.clear(942329794);
            this.lruCache.setCapacity(i, 175565062);
        }
    }

    public void clearCache(int idx) {
        synchronized (this.lruCache) {
            this.lruCache.clear(-902465160);
        }
    }

    public void setCacheLimit(int i, int idx) {
        synchronized (this.lruCache) {
            this.lruCache.setCapacity(i, 175565062);
        }
    }

    public void flushCache(int idx) {
        synchronized (this.lruCache) {
            this.lruCache.flush(16711935);
        }
    }

    DefinitionCache2(ClientMode clientMode, Language language, ArchiveCache archive, BitField key, int size, EntryStore store) {
        this.archive = archive;
        this.archiveKey = key;
        this.cache = store;
        this.backend = store;
        // The count is computed once here and never refreshed by any method shown.
        this.count = (WidgetInfoEffect.computeStatValue(this.archive, this.archiveKey, (byte) 24) * 1788278897);
        // size is the LRU capacity; subclasses pass 64, or 128 in one case.
        this.lruCache = new LruCache(size);
    }

    /**
     * At this level pause and resume only empty the LRU; subclasses add a store reset.
     */
    public void pauseCache() {
        synchronized (this.lruCache) {
            this.lruCache.clear(557886624);
        }
    }

    public void resumeCache() {
        synchronized (this.lruCache) {
            this.lruCache.clear(983472924);
        }
    }

    @Override
    public int getSize() {
        return (this.count * -1355429743);
    }

    @Override
    public int getLimit() {
        return (this.count * -1355429743);
    }

    @Override
    public Definition fetchDefinition(int i) {
        Definition item;
        synchronized (this.lruCache) {
            item = (Definition) this.lruCache.get(i);
        }
        if (item != null) {
            return item;
        }
        item = this.loadDefinition(i, 1588337669);
        synchronized (this.lruCache) {
            this.lruCache.put(item, i);
        }
        return item;
    }

    @Override
    public Definition lookupDefinition(int i) {
        Definition item;
        synchronized (this.lruCache) {
            item = (Definition) this.lruCache.get(i);
        }
        if (item != null) {
            return item;
        }
        item = this.loadDefinition(i, 518371110);
        synchronized (this.lruCache) {
            this.lruCache.put(item, i);
        }
        return item;
    }

    public void replaceCache(int i) {
        synchronized (this.lruCache) {
            this.lruCache.clear(-592697141);
            // Unlike resetCache, this empties the old LRU and installs a new one with capacity i,
            // so later calls lock the new object.
            this.lruCache = new LruCache(i);
        }
    }

    public void trimCache(int i) {
        synchronized (this.lruCache) {
            this.lruCache.setCapacity(i, 923325337);
        }
    }

    public void compactCache() {
        synchronized (this.lruCache) {
            // compactCache, evictAll, purgeCache, releaseCache and discardCache all do the same
            // flush here; subclasses give each one a matching store clear.
            this.lruCache.flush(16711935);
        }
    }

    public void evictAll() {
        synchronized (this.lruCache) {
            this.lruCache.flush(16711935);
        }
    }

    public void purgeCache() {
        synchronized (this.lruCache) {
            this.lruCache.flush(16711935);
        }
    }

    @Override
    public Iterator iterator() {
        // Both iterator methods wrap this cache in a new CacheIterator on each call.
        return new CacheIterator(this);
    }

    public void releaseCache() {
        synchronized (this.lruCache) {
            this.lruCache.flush(16711935);
        }
    }

    public Iterator cacheIterator() {
        return new CacheIterator(this);
    }

    public void discardCache() {
        synchronized (this.lruCache) {
            this.lruCache.flush(16711935);
        }
    }

    public void resizeCache(int i) {
        synchronized (this.lruCache) {
            this.lruCache.clear(526946965);
            this.lruCache = new LruCache(i);
        }
    }

    @Override
    public int getLength() {
        return (this.count * -1355429743);
    }

    /**
     * The webcam frame and sprite are cleared before the bounds check, so an out-of-range index
     * such as -1 still clears them and returns -1; a valid index returns whatever StopWebcamDevice
     * reports for that device.
     */
    public static int stopWebcam(int index, int idx) {
        TwitchBridge.webcamFrame = null;
        TwitchBridge.webcamSprite = null;

        if (index < 0 || index >= TwitchBridge.webcamDevices.length) {
            return -1;
        }

        return TwitchHolder.twitchTV.StopWebcamDevice(TwitchBridge.webcamDevices[index].index * 46853385);
    }
}
