/**
 * Pairs the definition cache with an ObjectDataStore built from storeArchive and the same mode,
 * language and flag, and keeps the two in step. Each maintenance override runs a base-class step
 * first and then the matching store step: clear pairs with clearCaches, flush with flushCaches,
 * and a limit with trimCaches. The remaining setters go straight to the store and leave the base
 * cache untouched.
 */
public class DataStoreCache extends DefinitionCache2 {

	/**
	 * Handed to the base constructor as its numeric argument; the other caches here pass 16 to
	 * 128.
	 */
	public static final int bufferLimit = 256;

	public DataStoreCache(ClientMode mode, Language language, boolean flag, ArchiveCache archive, ArchiveCache storeArchive) {
		super(mode, language, archive, BitField.BIT_337, bufferLimit, new ObjectDataStore(flag, storeArchive, language, mode));
	}

	/**
	 * The cast relies on the ObjectDataStore installed by the constructor; any other backend would
	 * throw ClassCastException. setMuted, setMutedFlag, setLoopEnabled and setPausedState all
	 * reach the same setEnabled call.
	 */
	public void setMuted(boolean enabled) {
		((AbstractDataStore)this.backend).setEnabled(enabled, 1224738257);
	}

	public void setMutedFlag(boolean enabled, int unusedParam) {
		((AbstractDataStore)this.backend).setEnabled(enabled, -601427976);
	}

	/**
	 * Forwards version to clearWithVersion, exactly as setPan does; the second argument is
	 * ignored.
	 */
	public void setPitch(int version, int unusedParam) {
		((AbstractDataStore)this.backend).clearWithVersion(version, (byte) 0);
	}

	@Override
	public void clearCache(int unusedParam) {
		super.clearCache(1400631494);
		((AbstractDataStore)this.backend).clearCaches(358053452);
	}

	@Override
	public void evictAll() {
		// Uses the flush step, not the clear step, so in effect it matches flushCache rather than
		// clearCache.
		super.flushCache(-782528056);
		((AbstractDataStore)this.backend).flushCaches(1751071184);
	}

	@Override
	public void flushCache(int unusedParam) {
		super.flushCache(451533148);
		((AbstractDataStore)this.backend).flushCaches(1813143910);
	}

	@Override
	public void purgeCache() {
		super.flushCache(-1622893916);
		((AbstractDataStore)this.backend).flushCaches(1642063977);
	}

	@Override
	public void pauseCache() {
		// pauseCache and resumeCache both do the same clear as clearCache; neither keeps any
		// paused state.
		super.clearCache(1400631494);
		((AbstractDataStore)this.backend).clearCaches(741861529);
	}

	@Override
	public void resumeCache() {
		super.clearCache(1400631494);
		((AbstractDataStore)this.backend).clearCaches(355639562);
	}

	@Override
	public void compactCache() {
		super.flushCache(-2003035495);
		((AbstractDataStore)this.backend).flushCaches(2032043039);
	}

	@Override
	public void trimCache(int limit) {
		// Calls super.setCacheLimit, not this class's override, so trimCaches runs once per call
		// instead of twice.
		super.setCacheLimit(limit, -294575041);
		((AbstractDataStore)this.backend).trimCaches(limit, 1363174140);
	}

	@Override
	public void setCacheLimit(int limit, int unusedParam) {
		// The same limit goes to both the base cache and the store.
		super.setCacheLimit(limit, -684088993);
		((AbstractDataStore)this.backend).trimCaches(limit, 231218689);
	}

	@Override
	public void discardCache() {
		super.flushCache(-1284317427);
		((AbstractDataStore)this.backend).flushCaches(1511068656);
	}

	public void setLoopEnabled(boolean enabled) {
		((AbstractDataStore)this.backend).setEnabled(enabled, -1350727146);
	}

	@Override
	public void releaseCache() {
		super.flushCache(456429703);
		((AbstractDataStore)this.backend).flushCaches(1119348012);
	}

	public void setPausedState(boolean enabled) {
		((AbstractDataStore)this.backend).setEnabled(enabled, 1462445519);
	}

	public void setPan(int version) {
		((AbstractDataStore)this.backend).clearWithVersion(version, (byte) 0);
	}

}
