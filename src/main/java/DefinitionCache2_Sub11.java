/**
 * Binds the base cache to key KEY_343 and a 64-entry LRU, with an OptionControl_Sub1 store built
 * from the flag, option archive, language and client mode. The flag setters change the store first
 * and then empty the LRU, so later lookups miss and go back through loadDefinition, which has the
 * updated store create each instance. The int setters only pass a value to the store with their
 * own second argument and leave cached definitions in place. The maintenance overrides run the
 * base LRU step before the store step. Clear, pause and resume pair with reset, the flush-style
 * methods pair with stop, and both limit methods pass the limit to setLimit.
 */
public class DefinitionCache2_Sub11 extends DefinitionCache2 {

    public static Sprite sprite;

    public void setIndex(int i) {
        ((OptionControl) this.cache).setValue(i, 1128730246);
    }

    /**
     * The store flag is set before the LRU is cleared, so any definition loaded after the clear is
     * built with the new flag.
     */
    public void setEnabled(boolean flag, int idx) {
        ((OptionControl) this.cache).setFlag(flag, (byte) 119);
        super.clearCache(1400631494);
    }

    public void setVisible(boolean flag) {
        ((OptionControl) this.cache).setFlag(flag, (byte) 25);
        super.clearCache(1400631494);
    }

    @Override
    public void clearCache(int idx) {
        // super.clearCache is used so this override isn't entered again and the store is reset
        // only once.
        super.clearCache(1400631494);
        ((OptionControl) this.cache).reset(1954907087);
    }

    @Override
    public void setCacheLimit(int limit, int idx) {
        super.setCacheLimit(limit, -1420816073);
        ((OptionControl) this.cache).setLimit(limit, (byte) 11);
    }

    @Override
    public void flushCache(int idx) {
        // The base flush runs before the store is stopped; the same order holds in every
        // flush-style override here.
        super.flushCache(616347407);
        ((OptionControl) this.cache).stop(624106981);
    }

    @Override
    public void resumeCache() {
        super.clearCache(1400631494);
        ((OptionControl) this.cache).reset(-79378444);
    }

    @Override
    public void pauseCache() {
        super.clearCache(1400631494);
        ((OptionControl) this.cache).reset(-584246311);
    }

    @Override
    public void trimCache(int limit) {
        super.setCacheLimit(limit, -1430641137);
        ((OptionControl) this.cache).setLimit(limit, (byte) 11);
    }

    /**
     * min goes to setValue exactly as in the other int setters; only the second argument differs,
     * and the LRU isn't cleared.
     */
    public void setRange(int min, int idx) {
        ((OptionControl) this.cache).setValue(min, 1388472739);
    }

    @Override
    public void compactCache() {
        super.flushCache(1995587130);
        ((OptionControl) this.cache).stop(-782056222);
    }

    @Override
    public void purgeCache() {
        super.flushCache(-846431015);
        ((OptionControl) this.cache).stop(457762278);
    }

    @Override
    public void discardCache() {
        super.flushCache(1405285029);
        ((OptionControl) this.cache).stop(-1126653080);
    }

    @Override
    public void releaseCache() {
        super.flushCache(1879510282);
        ((OptionControl) this.cache).stop(269779645);
    }

    @Override
    public void evictAll() {
        super.flushCache(1618185061);
        ((OptionControl) this.cache).stop(551896874);
    }

    public void setLocked(boolean flag) {
        ((OptionControl) this.cache).setFlag(flag, (byte) 27);
        super.clearCache(1400631494);
    }

    public void setHidden(boolean flag) {
        ((OptionControl) this.cache).setFlag(flag, (byte) 106);
        super.clearCache(1400631494);
    }

    public void setOffset(int i) {
        ((OptionControl) this.cache).setValue(i, 831869741);
    }

    public void setScale(int i) {
        ((OptionControl) this.cache).setValue(i, 1300510);
    }

    public void setDelay(int i) {
        ((OptionControl) this.cache).setValue(i, -159286836);
    }

    public void setPriority(int i) {
        ((OptionControl) this.cache).setValue(i, -291494358);
    }

    public DefinitionCache2_Sub11(ClientMode clientMode, Language language, boolean flag, ArchiveCache archiveCache, ArchiveCache optionArchive) {
        super(clientMode, language, archiveCache, BitField.KEY_343, 64, new OptionControl_Sub1(flag, optionArchive, language, clientMode));
    }
}
