/**
 * Sprite cache: each operation runs the base-class step first, then the matching step on the
 * item store (ItemDefinitionContext). The cast assumes the backend built in the constructor.
 */
public class SpriteCache extends DefinitionCache2 {

	static int sceneCounter;

	@Override
	public void releaseCache() {
		super.flushCache(-1899573871);
		((ItemDefinitionContext)this.backend).clearEntries(1765598226);
	}

	public Sprite createRenderable(RenderContext context, int id, int width, int height, int offsetX, int offsetY, CacheHolder holder, int unusedParam) {
		// Delegates entirely to the item store; the base cache is not consulted.
		return ((ItemDefinitionContext)this.backend).createRenderable(context, id, width, height, offsetX, offsetY, holder, (byte) -60);
	}

	public Sprite createAnimatedRenderable(RenderContext context, RenderContext secondaryContext, int id, int width, int height, int colour, boolean shadowed, boolean flipped, int frame, AbstractFontRenderer fontRenderer, CacheHolder holder, ObjectDefinition3 definition, int unusedParam) {
		// Passes this cache as well, so the item store can reach back into it while building the
		// sprite.
		return ((ItemDefinitionContext)this.backend).createAnimatedRenderable(context, secondaryContext, id, width, height, colour, shadowed, flipped, frame, fontRenderer, holder, definition, this, (short) 8192);
	}

	@Override
	public void evictAll() {
		super.flushCache(-1931190028);
		((ItemDefinitionContext)this.backend).clearEntries(1192323619);
	}

	/**
	 * setLevel, setLevelWithTag, setSlot and setSpeed all forward their value to setIndex; the tag
	 * argument is ignored.
	 */
	public void setLevel(int level) {
		((ItemDefinitionContext)this.backend).setIndex(level, -2092712056);
	}

	@Override
	public void setCacheLimit(int limit, int unusedParam) {
		// The same limit sizes both the base cache and the item store.
		super.setCacheLimit(limit, 503755998);
		((ItemDefinitionContext)this.backend).setCacheLimit(limit, -1825436308);
	}

	public void flushBuffer(int unusedParam) {
		((ItemDefinitionContext)this.backend).flushBuffer(1394112853);
	}

	/** Drops the cached item models and icons, e.g. after the local player's body colours change. */
	public void clearCachedModels(int unusedParam) {
		((ItemDefinitionContext)this.backend).clearEntries(unusedParam);
	}

	@Override
	public void trimCache(int limit) {
		// Calls super.setCacheLimit directly, so the item store's setCacheLimit runs once per call
		// rather than twice.
		super.setCacheLimit(limit, -1299768459);
		((ItemDefinitionContext)this.backend).setCacheLimit(limit, -278924555);
	}

	@Override
	public void flushCache(int unusedParam) {
		super.flushCache(401568662);
		((ItemDefinitionContext)this.backend).clearEntries(456180731);
	}

	public void setLevelWithTag(int level, int tag) {
		((ItemDefinitionContext)this.backend).setIndex(level, -2016983964);
	}

	@Override
	public void pauseCache() {
		// Clear-type overrides pair with applyCacheLimit, while flush-type overrides pair with
		// clearEntries.
		super.clearCache(1400631494);
		((ItemDefinitionContext)this.backend).applyCacheLimit(-521821259);
	}

	@Override
	public void compactCache() {
		super.flushCache(2002989307);
		((ItemDefinitionContext)this.backend).clearEntries(350190173);
	}

	@Override
	public void purgeCache() {
		super.flushCache(937019275);
		((ItemDefinitionContext)this.backend).clearEntries(608395731);
	}

	@Override
	public void discardCache() {
		super.flushCache(635634472);
		((ItemDefinitionContext)this.backend).clearEntries(1618632789);
	}

	@Override
	public void clearCache(int unusedParam) {
		super.clearCache(1400631494);
		((ItemDefinitionContext)this.backend).applyCacheLimit(1610748802);
	}

	public SpriteCache(ClientMode mode, Language language, boolean flag, CacheCallback callback, ArchiveCache archive, ArchiveCache spriteArchive) {
		// The item store gets mode, language, flag, spriteArchive and callback, while archive goes
		// only to the base cache.
		super(mode, language, archive, BitField.BIT_344, 64, new ItemDefinitionContext(mode, language, flag, spriteArchive, callback));
		// The item store's icons ask this cache for their items before any item is made.
		((ItemDefinitionContext)this.backend).owner = this;
	}

	@Override
	public void resumeCache() {
		super.clearCache(1400631494);
		((ItemDefinitionContext)this.backend).applyCacheLimit(196292571);
	}

	public void setEnabledAndReset(boolean enabled, int unusedParam) {
		((ItemDefinitionContext)this.backend).applySpriteFlag(enabled, -692577351);
		super.clearCache(1400631494);
	}

	public void setSlot(int slot) {
		((ItemDefinitionContext)this.backend).setIndex(slot, -1884134642);
	}

	public void setSpeed(int speed) {
		((ItemDefinitionContext)this.backend).setIndex(speed, -1885847782);
	}

}
