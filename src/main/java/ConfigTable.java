/**
 * Static holder, filled from a buffer, of a list of indexed, named entries and a sparse array of
 * FlaggedNodeValue records keyed by id offset, plus script handlers and small helpers.
 * decodeEntries, or decodeEntriesAlt with the same format, must run first: it fills entries,
 * extras and the id range, and sets loaded. readEntryCounters later writes extraData into the
 * records already present. The remaining members stand apart: a chain walk that tests whether two
 * ids are linked, widget refresh delegation, locked clearing of two caches and an alpha blend of
 * packed colours.
 */
public class ConfigTable {

	/**
	 * Construction always throws, so the class is used through its static members.
	 */
	ConfigTable() throws Throwable {
		throw new Error();
	}

	static ScriptOps3[] entries;
	static FlaggedNodeValue[] extras;
	static final int NONE = -1;
	static final int STATE_ABSENT = 1;
	static final int STATE_READY = STATE_ABSENT + 1;

	/**
	 * Set to true only when a decode reaches its end; a decode that throws part way leaves it
	 * unchanged.
	 */
	static boolean loaded = false;

	public static int maxId;

	public static int loadedCount;

	/**
	 * Stream order is the entry count, then count pairs of smart index and string name, then min
	 * id, max id and record count, then the records, and finally an int stored in
	 * ConfigVersion.value. Each record holds a smart offset, a flag byte, an int, a smart
	 * override, a name only when the override is nonzero, a title and a description.
	 */
	static void decodeEntries(RSByteBuffer buffer) {
		int count = buffer.readUnsignedSmart(-1343788640);
		entries = new ScriptOps3[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new ScriptOps3();
			entries[i].index = buffer.readUnsignedSmart(-1343788640) * -2078060167;
			entries[i].name = buffer.readGJString(-303994139);
		}
		ConfigLoadException.minId = buffer.readUnsignedSmart(-1343788640) * -1847444323;
		maxId = buffer.readUnsignedSmart(-1343788640) * -1626245263;
		EntryCounts.extraCount = buffer.readUnsignedSmart(-1343788640) * 130117391;
		// The array spans the whole id range, max minus min plus one, and each record lands at its
		// stream offset. An offset past that range throws ArrayIndexOutOfBoundsException, and
		// offsets that never appear in the stream stay null.
		extras = new FlaggedNodeValue[maxId * 1811835281 - ConfigLoadException.minId * 1842227637 + 1];
		for (int i = 0; i < -626941969 * EntryCounts.extraCount; i++) {
			int offset = buffer.readUnsignedSmart(-1343788640);
			FlaggedNodeValue variable = extras[offset] = new FlaggedNodeValue();
			variable.flagIndex = buffer.readUnsignedByte((short) -18100) * -552675759;
			variable.flagBits = buffer.readInt(775210132) * -1599045481;
			variable.overrideValue = buffer.readUnsignedSmart(-1343788640) * 1661461651;
			// The name is present in the stream only when the override is nonzero; reading it in
			// any other case would shift every later field.
			if (variable.overrideValue * -475473509 != 0) {
				variable.name = buffer.readGJString(-1409107100);
			}
			variable.anchorX = -347188285 * (offset + 1842227637 * ConfigLoadException.minId);
			variable.title = buffer.readGJString(-2027753565);
			variable.description = buffer.readGJString(-2096775831);
		}
		ConfigVersion.value = buffer.readInt(965798997) * 1461103997;
		loaded = true;
	}

	/**
	 * Reads the same stream format as decodeEntries.
	 */
	static void decodeEntriesAlt(RSByteBuffer buffer) {
		int count = buffer.readUnsignedSmart(-1343788640);
		entries = new ScriptOps3[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new ScriptOps3();
			entries[i].index = buffer.readUnsignedSmart(-1343788640) * -2078060167;
			entries[i].name = buffer.readGJString(-1029628030);
		}
		ConfigLoadException.minId = buffer.readUnsignedSmart(-1343788640) * -1847444323;
		maxId = buffer.readUnsignedSmart(-1343788640) * -1626245263;
		EntryCounts.extraCount = buffer.readUnsignedSmart(-1343788640) * 130117391;
		extras = new FlaggedNodeValue[maxId * 1811835281 - ConfigLoadException.minId * 1842227637 + 1];
		for (int i = 0; i < -626941969 * EntryCounts.extraCount; i++) {
			int offset = buffer.readUnsignedSmart(-1343788640);
			FlaggedNodeValue variable = extras[offset] = new FlaggedNodeValue();
			variable.flagIndex = buffer.readUnsignedByte((short) -22303) * -552675759;
			variable.flagBits = buffer.readInt(1228543499) * -1599045481;
			variable.overrideValue = buffer.readUnsignedSmart(-1343788640) * 1661461651;
			if (variable.overrideValue * -475473509 != 0) {
				variable.name = buffer.readGJString(-1866575705);
			}
			variable.anchorX = -347188285 * (offset + 1842227637 * ConfigLoadException.minId);
			variable.title = buffer.readGJString(-888180241);
			variable.description = buffer.readGJString(-410384691);
		}
		ConfigVersion.value = buffer.readInt(701568962) * 1461103997;
		loaded = true;
	}

	/**
	 * Needs extras and EntryCounts.extraCount from an earlier decode. It reads that many pairs of
	 * smart key and unsigned short, where 65535 stands for -1. Keys that have no record are
	 * consumed but dropped.
	 */
	static void readEntryCounters(RSByteBuffer buffer) {
		for (int i = 0; i < EntryCounts.extraCount * -626941969; i++) {
			int key = buffer.readUnsignedSmart(-1343788640);
			int value = buffer.readUnsignedShort();
			if (value == 65535) {
				value = -1;
			}
			if (extras[key] != null) {
				extras[key].extraData = value * 604414581;
			}
		}
	}

	/**
	 * Pops two ints, a and b, and pushes 1 when Relations.check accepts them, else 0.
	 */
	static final void execCompareOp(ScriptState script, int ignored) {
		script.intStackPointer -= -1210124010;
		int a = script.intStack[script.intStackPointer * -524809437];
		int b = script.intStack[-524809437 * script.intStackPointer + 1];
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = Relations
				.check(a, b, -2034525910) ? 1 : 0;
	}

	static final void execPushPlayerValue(ScriptState script, byte ignored) {
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.frameRate
				.getValue(1083036758);
	}

	/**
	 * Checks whether the entries for the two ids are linked: each entry's chain
	 * is followed until it reaches the other entry, returns to its start or
	 * ends.
	 */
	public static boolean isConnected(int clanA, int clanB, int ignored) {
		if (BitUtil.codec == null || BitUtil.codec.getSlotInfo(1341509825) == null) {
			return false;
		}
		// Equal ids count as linked before any entry is looked up.
		if (clanA == clanB) {
			return true;
		}

		CachedEntry entryA = BitUtil.codec.getSlotInfo(605880991).getEntry(clanA, 1878599489);
		CachedEntry entryB = BitUtil.codec.getSlotInfo(2116543116).getEntry(clanB, -440795901);

		// Walks forward from A. Reaching B links the two entries, while coming back to A or
		// reaching a null next ends the walk and leaves the reverse walk from B to decide.
		CachedEntry current = entryA;
		while (current != null) {
			current = current.getNext(1922107690);
			if (current != null && current == entryB) {
				return true;
			}
			if (current == entryA) {
				break;
			}
		}

		current = entryB;
		while (current != null) {
			current = current.getNext(1220083360);
			if (current != null && entryA == current) {
				return true;
			}
			// A cycle back to B that never met A means the entries are not linked.
			if (current == entryB) {
				return false;
			}
		}

		return false;
	}

	static void refreshChildren(ScriptContext context, ObjectDefinitions targetWidget, boolean mouseWheel, int ignored) {
		setChildTarget(context, targetWidget, mouseWheel, ignored);
	}

	public static void setChildTarget(ScriptContext context, ObjectDefinitions targetWidget, boolean mouseWheel, int ignored) {
		ModeType2Sub1.drawWidget(context.components, targetWidget, mouseWheel, -1605346506);
	}

	/**
	 * Each cache is cleared under its own lock, and the locks are taken one after the other rather
	 * than nested.
	 */
	public static void clearCaches(byte b) {
		synchronized (CacheHolder.primaryCache) {
			CacheHolder.primaryCache.clear(16711935);
		}
		synchronized (CacheHolder.secondaryCache) {
			CacheHolder.secondaryCache.clear(16711935);
		}
	}

	/**
	 * Blends {@code top} over {@code base}, using the top colour's high byte as
	 * its alpha.
	 */
	public static int blendColors(int base, int top, byte ignored) {
		// Alpha is the top colour's high byte, 0-255, and the base gets the remaining weight of
		// 255 - alpha.
		int opacity2 = top >>> 24;
		int opacity1 = 255 - opacity2;
		// Green (mask 0xff00) and red plus blue (mask 0xff00ff) are scaled separately so the
		// products cannot spill into each other. After the shift each channel is about c * alpha /
		// 256, and the alpha byte is gone. For example, top 0x80FF0000 over base 0x0000FF gives
		// red 0xFF * 128 >> 8 = 0x7F and blue 0xFF * 127 >> 8 = 0x7E, so the result is 0x7F007E.
		top = ((top & 65280) * opacity2 & 0xff0000 | (top & 16711935) * opacity2 & ~0xff00ff) >>> 8;
		return top + (((base & 65280) * opacity1 & 0xff0000 | (base & 16711935) * opacity1 & ~0xff00ff) >>> 8);
	}
}
