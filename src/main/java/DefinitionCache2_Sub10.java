/**
 * Binds the base cache to key KEY_388, a 64-entry LRU and an OverlayDefinitionCache over the
 * overlay archive; every override runs the base LRU step before the store step, and calls super so
 * the overridden flushCache or clearCache isn't run twice. Clear, pause and resume pair with
 * clearStash, each passing its own byte argument. The flush-style methods pair with clearCache on
 * the store, and the limit methods forward the limit to putEntry. The static pollRecord works
 * apart from the cache: it prefers a record from the reuse pool and only then takes records from
 * the main pool, checking each one's expiry against the clock.
 */
public class DefinitionCache2_Sub10 extends DefinitionCache2 {

    @Override
    public void setCacheLimit(int limit, int idx) {
        super.setCacheLimit(limit, 1702263912);
        ((OverlayCacheBase) this.cache).putEntry(limit, 970897655);
    }

    @Override
    public void clearCache(int idx) {
        super.clearCache(1400631494);
        ((OverlayCacheBase) this.cache).clearStash((byte) -128);
    }

    @Override
    public void resumeCache() {
        super.clearCache(1400631494);
        ((OverlayCacheBase) this.cache).clearStash((byte) -28);
    }

    public DefinitionCache2_Sub10(ClientMode clientMode, Language language, ArchiveCache archiveCache, ArchiveCache overlayArchive) {
        super(clientMode, language, archiveCache, BitField.KEY_388, 64, new OverlayDefinitionCache(overlayArchive));
    }

    @Override
    public void releaseCache() {
        super.flushCache(1719862534);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    @Override
    public void pauseCache() {
        super.clearCache(1400631494);
        ((OverlayCacheBase) this.cache).clearStash((byte) -80);
    }

    @Override
    public void trimCache(int limit) {
        super.setCacheLimit(limit, -1445425578);
        ((OverlayCacheBase) this.cache).putEntry(limit, 1204812677);
    }

    @Override
    public void compactCache() {
        super.flushCache(-251254571);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    @Override
    public void evictAll() {
        super.flushCache(107013177);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    @Override
    public void purgeCache() {
        super.flushCache(-1127948409);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    @Override
    public void discardCache() {
        super.flushCache(629010364);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    @Override
    public void flushCache(int idx) {
        super.flushCache(1084053319);
        ((OverlayCacheBase) this.cache).clearCache(754196920);
    }

    // Takes a record from the reuse pool, otherwise drains expired records from the main pool.
    static PooledRecord pollRecord(int idx) {
        // A record from the reuse pool is reset, prepared and returned with no expiry check.
        PooledRecord rec = (PooledRecord) PooledRecord.reusePool.take((byte) -56);
        if (rec != null) {
            rec.reset((byte) 8);
            rec.prepare((byte) 50);
            return rec;
        } else {
            do {
                rec = (PooledRecord) PooledRecord.pool.take((byte) -37);
                if (rec == null) return null;
                // If the record taken has an expiry still later than the current clock, polling
                // stops and returns null.
                if (rec.getExpiry((byte) -64) > Clock.now(-66089253)) return null;
                rec.reset((byte) 8);
                rec.prepare((byte) 54);
            } while ((-4293994920786341317L * rec.expiryTime & 0x8000000000000000L) == 0L);
            return rec;
        }
    }
}
