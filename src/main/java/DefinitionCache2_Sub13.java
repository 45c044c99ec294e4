/**
 * Binds the base cache to key KEY_368 and a 64-entry LRU over the model archive. Its store is a
 * CacheStores_Sub1 over the texture archive, also created with 64. setWindow resizes the LRU in
 * place and then sets the store window. Each maintenance override runs the base LRU step first:
 * clear, pause and resume pair with reset, the flush-style methods pair with clear, and both limit
 * methods pass the capacity to setLimit.
 */
public class DefinitionCache2_Sub13 extends DefinitionCache2 {

    public static final int DEFAULT_WIDTH = 64;
    public static final int DEFAULT_HEIGHT = 64;

    public void setWindow(int size, int window, byte idx) {
        // resetCache empties the LRU and resizes it to size before the store window changes, so no
        // definition cached under the old window is kept.
        super.resetCache(size, 801861997);
        ((CacheStores) this.cache).setWindow(window, 1832964949);
    }

    @Override
    public void discardCache() {
        // Goes through super so the overridden flushCache doesn't clear the store a second time.
        super.flushCache(1233314757);
        ((CacheStores) this.cache).clear(-1659122849);
    }

    @Override
    public void clearCache(int idx) {
        super.clearCache(1400631494);
        ((CacheStores) this.cache).reset(276377523);
    }

    @Override
    public void pauseCache() {
        super.clearCache(1400631494);
        ((CacheStores) this.cache).reset(276377523);
    }

    @Override
    public void flushCache(int idx) {
        super.flushCache(593875907);
        ((CacheStores) this.cache).clear(-1749671646);
    }

    @Override
    public void evictAll() {
        super.flushCache(2011604078);
        ((CacheStores) this.cache).clear(-2041200934);
    }

    @Override
    public void resumeCache() {
        super.clearCache(1400631494);
        ((CacheStores) this.cache).reset(276377523);
    }

    @Override
    public void trimCache(int capacity) {
        // Both limit methods resize the LRU with the base setCacheLimit, then give the store the
        // same capacity.
        super.setCacheLimit(capacity, 1395919032);
        ((CacheStores) this.cache).setLimit(capacity, 709764969);
    }

    @Override
    public void setCacheLimit(int capacity, int idx) {
        super.setCacheLimit(capacity, -2043962843);
        ((CacheStores) this.cache).setLimit(capacity, -192564593);
    }

    public DefinitionCache2_Sub13(ClientMode clientMode, Language language, ArchiveCache model, ArchiveCache texture) {
        super(clientMode, language, model, BitField.KEY_368, 64, new CacheStores_Sub1(texture, 64));
    }

    @Override
    public void purgeCache() {
        super.flushCache(1429613744);
        ((CacheStores) this.cache).clear(-1787412457);
    }

    @Override
    public void compactCache() {
        super.flushCache(-1225542976);
        ((CacheStores) this.cache).clear(-2138353602);
    }

    @Override
    public void releaseCache() {
        super.flushCache(494964782);
        ((CacheStores) this.cache).clear(-1622148433);
    }
}
