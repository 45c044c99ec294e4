/**
 * Binds the base cache to key KEY_411 and a 64-entry LRU over the interfaces archive, with a
 * MenuDraw2_Sub1 store over the models archive. Each maintenance override runs the base LRU step
 * before the store step, and it calls super so the overridden methods don't run twice. Clear,
 * pause and resume pair with reset, each with its own byte argument. The flush-style methods pair
 * with clear, and both limit methods pass the limit to setLimit.
 */
public class DefinitionCache2_Sub18 extends DefinitionCache2 {

    @Override
    public void clearCache(int idx) {
        super.clearCache(1400631494);
        ((MenuDraw2) this.cache).reset((byte) 35);
    }

    @Override
    public void evictAll() {
        super.flushCache(-812290468);
        ((MenuDraw2) this.cache).clear(-1014379143);
    }

    @Override
    public void releaseCache() {
        super.flushCache(-1756323810);
        ((MenuDraw2) this.cache).clear(1022714943);
    }

    @Override
    public void setCacheLimit(int limit, int idx) {
        // The LRU capacity and the store limit are set to the same value, the LRU first.
        super.setCacheLimit(limit, 844183561);
        ((MenuDraw2) this.cache).setLimit(limit, 2073676975);
    }

    @Override
    public void flushCache(int idx) {
        // Uses the base flush, not this override, so the store is cleared only once.
        super.flushCache(452712774);
        ((MenuDraw2) this.cache).clear(-2088979084);
    }

    @Override
    public void pauseCache() {
        super.clearCache(1400631494);
        ((MenuDraw2) this.cache).reset((byte) -68);
    }

    @Override
    public void trimCache(int limit) {
        super.setCacheLimit(limit, -1235816371);
        ((MenuDraw2) this.cache).setLimit(limit, 2038689328);
    }

    @Override
    public void compactCache() {
        super.flushCache(-100605702);
        ((MenuDraw2) this.cache).clear(-586933733);
    }

    @Override
    public void resumeCache() {
        super.clearCache(1400631494);
        ((MenuDraw2) this.cache).reset((byte) -71);
    }

    @Override
    public void purgeCache() {
        super.flushCache(-772660282);
        ((MenuDraw2) this.cache).clear(-933550072);
    }

    @Override
    public void discardCache() {
        super.flushCache(728879567);
        ((MenuDraw2) this.cache).clear(-1627589133);
    }

    public DefinitionCache2_Sub18(ClientMode clientMode, Language language, ArchiveCache interfaces, ArchiveCache models) {
        super(clientMode, language, interfaces, BitField.KEY_411, 64, new MenuDraw2_Sub1(models));
    }
}
