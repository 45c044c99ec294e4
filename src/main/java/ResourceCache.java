/**
 * Pairs the definition cache with an AnimationResourceLoader reading two archives and a
 * ResourceSource, and keeps the loader's entries in step with the base cache. Each maintenance
 * override runs the base clear, flush or limit step first and then the loader's matching removal.
 * getStateAt reads straight from the loader and never touches the base cache.
 */
public class ResourceCache extends DefinitionCache2 {

	public Skeleton getStateAt(int id, int unusedParam) {
		// The result is whatever getEntry returns for the id; the base cache plays no part in the
		// lookup.
		return ((AbstractResourceLoader)this.backend).getEntry(id, (byte) -113);
	}

	@Override
	public void setCacheLimit(int limit, int unusedParam) {
		super.setCacheLimit(limit, -1975923136);
		((AbstractResourceLoader)this.backend).removeEntryWithFlag(limit, -930032055);
	}

	@Override
	public void discardCache() {
		// Flush-type overrides pair with clearAllEntries, and clear-type overrides pair with
		// clearEntriesByKey.
		super.flushCache(-190396066);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 61);
	}

	@Override
	public void flushCache(int unusedParam) {
		super.flushCache(1962700686);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 10);
	}

	public ResourceCache(ClientMode mode, Language language, ArchiveCache archive, ArchiveCache firstArchive, ArchiveCache secondArchive, ResourceSource source) {
		super(mode, language, archive, BitField.BIT_346, 64, new AnimationResourceLoader(source, firstArchive, secondArchive));
	}

	@Override
	public void resumeCache() {
		// resumeCache, pauseCache and clearCache do the same two steps.
		super.clearCache(1400631494);
		((AbstractResourceLoader)this.backend).clearEntriesByKey(1607674157);
	}

	@Override
	public void clearCache(int unusedParam) {
		super.clearCache(1400631494);
		((AbstractResourceLoader)this.backend).clearEntriesByKey(1467721672);
	}

	@Override
	public void trimCache(int limit) {
		// Calls super.setCacheLimit rather than the override, so removeEntryWithFlag runs once per
		// call.
		super.setCacheLimit(limit, 1486459624);
		((AbstractResourceLoader)this.backend).removeEntryWithFlag(limit, 914473229);
	}

	@Override
	public void compactCache() {
		super.flushCache(122122381);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 68);
	}

	@Override
	public void evictAll() {
		super.flushCache(517134591);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 8);
	}

	@Override
	public void purgeCache() {
		super.flushCache(2071305939);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 72);
	}

	@Override
	public void pauseCache() {
		super.clearCache(1400631494);
		((AbstractResourceLoader)this.backend).clearEntriesByKey(1425118725);
	}

	@Override
	public void releaseCache() {
		super.flushCache(1384144282);
		((AbstractResourceLoader)this.backend).clearAllEntries((byte) 22);
	}

}
