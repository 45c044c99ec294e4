/**
 * Decodes an opcode-tagged record from the cache file named by ActionType3.colorFile into integer
 * fields and a 3 by 5 table of extra values. It also holds static script handlers that pop
 * arguments from a ScriptState's stacks and push results back. The constructor must allocate the
 * table before decoding, because codes of 100 and above write into it; readFieldsAlt follows the
 * same layout as readFields. The MODE_ constants name modes 0 to 5, and the four further ones are
 * aliases equal to earlier values.
 */
public class ColorDefinition {

	public static final int MODE_NONE = 0;
	public static final int MODE_FADE_IN = 1;
	public static final int MODE_BLEND = 2;
	public static final int MODE_SHAKE = 3;
	public static final int MODE_PULSE = 4;
	public static final int MODE_SPIN = 5;
	static final int SHAKE_LEVELS = 3;
	static final int MAX_OPCODE_BASE = 100;
	public static final int MODE_FADE_OUT = MODE_FADE_IN;
	public static final int MODE_NONE_ALT = MODE_NONE;
	public static final int MODE_ADD = MODE_BLEND;
	public static final int MODE_SHAKE_ALT = MODE_SHAKE;
	public int endTime;
	public int startTime;
	public int scale;
	public int rotation;
	public int heightOffset;
	/**
	 * The row is picked by the low three bits of the code minus 100, and the column by the
	 * remaining bits; only rows 0-2 and columns 0-4 exist.
	 */
	public int[][] extraValues;
	public int minValue;
	public int maxValue;

	public ColorDefinition(ArchiveCache cache) {
		this.extraValues = new int[SHAKE_LEVELS][5];
		byte[] data = cache.readFileById(ActionType3.colorFile.id * -1474926201, (byte) -14);
		readFields(new RSByteBuffer(data), (byte) 51);
	}

	/**
	 * Reads one unsigned-byte code per step until it reads 0. Codes 1-3, 6 and 7 read an int,
	 * codes 4 and 5 read an unsigned byte, and codes from 100 up read an unsigned short into
	 * extraValues. Codes 8 to 99 read nothing, so the following byte is taken as the next code.
	 */
	void readFields(RSByteBuffer buffer, byte ignored) {
		for (;;) {
			int code = buffer.readUnsignedByte((short) -10184);
			if (code == 0) {
				break;
			}
			if (code == 1) {
				this.heightOffset = buffer.readInt(1681354019) * -1171312503;
			} else if (code == 2) {
				this.rotation = buffer.readInt(1512776424) * 303473677;
			} else if (code == 3) {
				this.scale = buffer.readInt(891898144) * 780748963;
			} else if (4 == code) {
				this.minValue = buffer.readUnsignedByte((short) 275) * 720683883;
			} else if (5 == code) {
				this.maxValue = buffer.readUnsignedByte((short) -16714) * 721556169;
			} else if (code == 6) {
				this.startTime = buffer.readInt(1172830925) * 1984951549;
			} else if (7 == code) {
				this.endTime = buffer.readInt(1007401525) * -863710273;
			} else if (code >= MAX_OPCODE_BASE) {
				int index = code - MAX_OPCODE_BASE;
				// The mask is 2^3 - 1 = 7. Code 109 gives index 9, row 9 & 7 = 1 and column 9 >> 3
				// = 1, while code 102 gives row 2 and column 0. An index that falls outside the 3
				// by 5 table throws ArrayIndexOutOfBoundsException.
				this.extraValues[index & (int) (Math.pow(2.0, 3.0) - 1.0)][index >> 3] = buffer.readUnsignedShort();
			}
		}
	}

	void readFieldsAlt(RSByteBuffer buffer) {
		for (;;) {
			int code = buffer.readUnsignedByte((short) -2609);
			if (code == 0) {
				break;
			}
			if (code == 1) {
				this.heightOffset = buffer.readInt(1692735807) * -1171312503;
			} else if (code == 2) {
				this.rotation = buffer.readInt(1015470133) * 303473677;
			} else if (code == 3) {
				this.scale = buffer.readInt(1721504548) * 780748963;
			} else if (4 == code) {
				this.minValue = buffer.readUnsignedByte((short) -11049) * 720683883;
			} else if (5 == code) {
				this.maxValue = buffer.readUnsignedByte((short) -23159) * 721556169;
			} else if (code == 6) {
				this.startTime = buffer.readInt(948443716) * 1984951549;
			} else if (7 == code) {
				this.endTime = buffer.readInt(1646883701) * -863710273;
			} else if (code >= MAX_OPCODE_BASE) {
				int index = code - MAX_OPCODE_BASE;
				this.extraValues[index & (int) (Math.pow(2.0, 3.0) - 1.0)][index >> 3] = buffer.readUnsignedShort();
			}
		}
	}

	/**
	 * Pops three ints, read at the new top and the two slots above it. Only when
	 * ClientFlags.togglesEnabled is set are they turned into booleans (nonzero is true) and passed
	 * to the three handlers; the values are popped either way.
	 */
	static void applyToggles(ScriptState script, int ignored) {
		script.intStackPointer -= 332297633;
		if (ClientFlags.togglesEnabled) {
			FourStateLevel.applyFlag(script.intStack[-524809437 * script.intStackPointer] != 0, -1646535595);
			BufferedStreamReader.emptyHook(script.intStack[script.intStackPointer * -524809437 + 1] != 0, (byte) 93);
			ToggleHandler.applyToggle(script.intStack[2 + -524809437 * script.intStackPointer] != 0, (byte) -65);
		}
	}

	/**
	 * Pops an int key and looks it up in FlagRegistry.registry's entries. It casts the result to
	 * ArchiveHolder and stores that entry's getValue result on the object stack.
	 */
	static final void pushEntryValue(ScriptState script, int ignored) {
		int key = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
		script.objectStack[(script.objectStackPointer -= 1703722911) * 201286561 - 1] = ((ArchiveHolder) FlagRegistry.registry
				.getEntries(-215029639).get(key)).getValue((byte) 0);
	}

	static final void drawSceneTile(ScriptState script, byte ignored) {
		script.intStackPointer -= 1874719276;
		int position = script.intStack[-524809437 * script.intStackPointer];
		int rotation = script.intStack[1 + -524809437 * script.intStackPointer];
		int centerX = script.intStack[script.intStackPointer * -524809437 + 2];
		int centerY = script.intStack[script.intStackPointer * -524809437 + 3];
		Tile2 gameScene = client.region.getScene(2111124047);
		// Position packs x in bits 14-27 and y in bits 0-13, and each is made relative to the
		// scene base. For example, (3200 << 14) | 3100 gives 3200 and 3100 before the base is
		// subtracted. The shift multiplies rotation by 4.
		ResourceRequest.applyCameraSettings((position >> 14 & 0x3fff) - -304916251 * gameScene.gameSceneBaseX,
				(position & 0x3fff) - gameScene.gameSceneBaseY * -487893351, rotation << 2, centerX, centerY, false, -1718008429);
	}

	/**
	 * Pushes -1 when the active scene has no selection; otherwise it pushes the selected item's
	 * index.
	 */
	static final void pushItemIndex(ScriptState script, byte ignored) {
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = SceneRegistry.activeScene
				.getSelected(-722129657) == null ? -1
						: SceneRegistry.activeScene.getSelected(-763998237).index * -1742759365;
	}

	/**
	 * Pops an index, fetches its cached definition and pushes that definition's cacheKeyPart,
	 * which leaves the stack depth unchanged.
	 */
	static final void pushComponentValue(ScriptState script, int ignored) {
		int index = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions def = ScriptOps3.getCachedDefinition(index, -1887610916);
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = def.cacheKeyPart * -1813340595;
	}
}
