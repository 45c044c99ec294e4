/*
 * Binds the base cache to archive key KEY_361, a 64-entry LRU and an ObjectDefinitionCache built
 * over a second archive. Each maintenance override runs the base LRU operation first and then the
 * matching operation on the store, cast to DefinitionCacheBase. The flush-style methods pair with
 * clearEntries, clear, pause and resume pair with flushEntries, and the two limit methods pass the
 * same limit to setEntryAt. The cast depends on the store given in the constructor.
 */
import java.io.FileOutputStream;

public class DefinitionCache2_Sub1 extends DefinitionCache2 {

    static FileOutputStream outputStream;

    @Override
    public void releaseCache() {
        // Calls super.flushCache explicitly because flushCache is overridden here; calling it
        // through this would clear the entries a second time.
        super.flushCache(707921781);
        ((DefinitionCacheBase) this.cache).clearEntries(253694550);
    }

    @Override
    public void discardCache() {
        super.flushCache(-899653456);
        ((DefinitionCacheBase) this.cache).clearEntries(1357056471);
    }

    @Override
    public void setCacheLimit(int limit, int idx) {
        // The base setCacheLimit resizes the LRU in place before the store gets the same limit.
        super.setCacheLimit(limit, -1732238346);
        ((DefinitionCacheBase) this.cache).setEntryAt(limit, -393874593);
    }

    @Override
    public void compactCache() {
        super.flushCache(-362756583);
        ((DefinitionCacheBase) this.cache).clearEntries(-1813068008);
    }

    @Override
    public void resumeCache() {
        // super.clearCache is used because clearCache is overridden below and would run
        // flushEntries twice.
        super.clearCache(1400631494);
        ((DefinitionCacheBase) this.cache).flushEntries(-682340105);
    }

    @Override
    public void pauseCache() {
        super.clearCache(1400631494);
        ((DefinitionCacheBase) this.cache).flushEntries(-765726890);
    }

    @Override
    public void trimCache(int limit) {
        // trimCache reuses the base setCacheLimit, so it resizes the LRU exactly as setCacheLimit
        // does.
        super.setCacheLimit(limit, -1646816256);
        ((DefinitionCacheBase) this.cache).setEntryAt(limit, -844300146);
    }

    @Override
    public void purgeCache() {
        super.flushCache(918368701);
        ((DefinitionCacheBase) this.cache).clearEntries(372841889);
    }

    @Override
    public void evictAll() {
        super.flushCache(1156386768);
        ((DefinitionCacheBase) this.cache).clearEntries(834515515);
    }

    @Override
    public void clearCache(int idx) {
        super.clearCache(1400631494);
        ((DefinitionCacheBase) this.cache).flushEntries(-1139733433);
    }

    public DefinitionCache2_Sub1(ClientMode clientMode, Language language, ArchiveCache archiveCache, ArchiveCache entryArchive) {
        super(clientMode, language, archiveCache, BitField.KEY_361, 64, new ObjectDefinitionCache(entryArchive));
    }

    @Override
    public void flushCache(int idx) {
        super.flushCache(-890813653);
        ((DefinitionCacheBase) this.cache).clearEntries(276075691);
    }
}
