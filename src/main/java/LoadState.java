/** Where a region load stands; also the collation order used when sorting names. */
public class LoadState {
	static final LoadState IDLE = new LoadState();
	static final LoadState LOADING_FILES = new LoadState();
	static final LoadState LOADING_OBJECTS = new LoadState();
	static final LoadState LOADED = new LoadState();

	/** Sort weight of a folded character: digits first, then letters in order (a capital before its small letter), then anything else by code. */
	static int getSortOrder(char c, Language language, int unused) {
		if (c >= '0' && c <= '9')
			return c - '0';
		if (Character.isLetter(c))
			return 10 + c;
		return 0x10000 + c;
	}

	/** Registers a volume category of the sound codec under its parent (-1 for a root). */
	static void registerLoader(int id, int parentId, float level, FloatLevelProvider source, int dummy) {
		if (BitUtil.codec != null)
			BitUtil.codec.getSlotInfo(dummy).register(id, parentId, level, source);
	}
}
