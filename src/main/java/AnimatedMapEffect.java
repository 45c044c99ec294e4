/**
 * Describes a map effect that reports the ANIMATED type and adds a delay and a duration to the
 * base fields. decodeAnimated builds one from a buffer: it reads the shared spawn info first, then
 * two ints and a big smart. The class also has two static helpers: one empties the CacheManager
 * state, and one writes a 0/1 flag into a cached entry.
 */
public class AnimatedMapEffect extends MapEffect {
	public int delay;
	public int duration;

	AnimatedMapEffect(ScriptInvoker invoker, DefinitionStore store, int x,
			int y, int effectWidth, int effectHeight, int effectRotation, int effectColor, int effectScale,
			int ignored, int effectDelay, int effectDuration) {
		super(invoker, store, x, y, effectWidth, effectHeight, effectRotation, effectColor, effectScale);
		// Stored multiplied by a fixed factor, not as the raw argument, like every int field of
		// the effect.
		this.delay = effectDelay * -811858221;
		this.duration = effectDuration * 1044224945;
	}

	@Override
	public EnumType getDefaultType() {
		return EnumType.ANIMATED;
	}

	@Override
	public EnumType getType(int i) {
		return EnumType.ANIMATED;
	}

	public static MapEffect decodeAnimated(RSByteBuffer buffer) {
		MapEffect base = LinkedNode.readSpawnInfo(buffer, -53573661);
		int first = buffer.readInt(2099072461);
		int second = buffer.readInt(1304333695);
		int third = buffer.readBigSmart((byte) -21);
		// The first int read lands in the ignored parameter. The second becomes delay and the big
		// smart becomes duration. Each base field is multiplied by its own factor before the
		// constructor applies its factors again.
		return new AnimatedMapEffect(base.scriptInvoker, base.definitionStore,
				base.baseX * 1373047075, base.baseY * 1026796733,
				base.width * 985421493, base.height * -1938809757,
				1132459143 * base.rotation, base.color * -899030747,
				base.scale * -222075505, first, second, third);
	}

	/**
	 * Resets entryCount to zero only after the cache, lock and registry are cleared, so the count
	 * matches the emptied state.
	 */
	public static void clearCaches(byte unused) {
		CacheManager.cache.clear();
		CacheManager.cacheLock.clear((byte) 8);
		CacheManager.cacheRegistry.flush(1243064439);
		CacheManager.entryCount = 0;
	}

	/**
	 * Refreshes the entry for group 22 and this id before writing, then stores the flag as 1 or 0
	 * times a fixed factor.
	 */
	static void setEffectFlag(int id, boolean flag, int unused) {
		CachedEntry holder = SpriteProgressBar.getOrCreateCached(22, id);
		holder.refresh(2097130177);
		holder.value1 = -1160527675 * (flag ? 1 : 0);
	}

}
