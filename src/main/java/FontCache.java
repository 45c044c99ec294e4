/**
 * Pairs the definition cache with a WidgetContext built on fontArchive and keeps that context's
 * spriteCache, an LruCache, in step. Every cache operation runs the base step first and then
 * clears, resizes or replaces spriteCache. Flush-type overrides call clear with an argument and
 * clear-type overrides call the no-argument clear. setFont and resetFont set the base limit and
 * swap in a fresh LruCache, which drops every sprite the old one held.
 */
public class FontCache extends DefinitionCache2 {

	/**
	 * Handed to the WidgetContext constructor along with fontArchive.
	 */
	public static final int channelCapacity = 64;

	/**
	 * The base constructor's numeric argument, twice channelCapacity.
	 */
	public static final int maxCapacity = 128;

	public static AnimationDefinition animationDefinition;

	public FontCache(ClientMode mode, Language language, ArchiveCache archive, ArchiveCache fontArchive) {
		super(mode, language, archive, BitField.BIT_407, maxCapacity, new WidgetContext(fontArchive, channelCapacity));
	}

	/**
	 * The two sizes are separate: setFont(200, 50) gives the base cache a limit of 200 and a new
	 * sprite LRU sized 50.
	 */
	public void setFont(int capacity, int lruCapacity, byte unusedParam) {
		super.setCacheLimit(capacity, 801861997);
		((WidgetContext)this.backend).spriteCache = new LruCache(lruCapacity);
	}

	@Override
	public void flushCache(int unusedParam) {
		super.flushCache(819786563);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void clearCache(int unusedParam) {
		super.clearCache(1400631494);
		((WidgetContext)this.backend).spriteCache.clear();
	}

	@Override
	public void setCacheLimit(int limit, int unusedParam) {
		// Unlike setFont, a single limit sizes both the base cache and the existing sprite LRU,
		// which is resized rather than replaced.
		super.setCacheLimit(limit, 1486509488);
		((WidgetContext)this.backend).spriteCache.setCapacity(limit, -640067566);
	}

	/**
	 * Has the same effect as setFont minus the ignored byte argument.
	 */
	public void resetFont(int capacity, int lruCapacity) {
		super.setCacheLimit(capacity, 801861997);
		((WidgetContext)this.backend).spriteCache = new LruCache(lruCapacity);
	}

	@Override
	public void resumeCache() {
		super.clearCache(1400631494);
		((WidgetContext)this.backend).spriteCache.clear();
	}

	@Override
	public void compactCache() {
		super.flushCache(1904005343);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void trimCache(int limit) {
		// Calls super.setCacheLimit directly, so setCapacity runs once per call rather than twice
		// through the override.
		super.setCacheLimit(limit, 1269185043);
		((WidgetContext)this.backend).spriteCache.setCapacity(limit, -1371560503);
	}

	@Override
	public void evictAll() {
		super.flushCache(-821630493);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void purgeCache() {
		super.flushCache(1485725442);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void discardCache() {
		super.flushCache(-603492900);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void releaseCache() {
		super.flushCache(2060079639);
		((WidgetContext)this.backend).spriteCache.clear(16711935);
	}

	@Override
	public void pauseCache() {
		super.clearCache(1400631494);
		((WidgetContext)this.backend).spriteCache.clear();
	}

}
