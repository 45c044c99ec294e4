/**
 * Defines fourteen constants that each pair an opcode index with a quality, and getId, getCode and
 * getValue all return the quality. values() lists the constants by opcode index, 0 to 13, which is
 * not quality order: QUALITY_0 has quality 10. The static helpers draw blinking hint arrows for
 * NPC, tile and player targets and configure a stream from percentage settings. Other helpers test
 * a bit, push the language id and send a menu action.
 */
public class StreamQuality implements Identifiable {
	int opcodeIndex;
	int quality;
	static StreamQuality QUALITY_13;
	static StreamQuality QUALITY_0;
	static StreamQuality QUALITY_8;
	static StreamQuality QUALITY_11;
	static StreamQuality QUALITY_12;
	static StreamQuality QUALITY_3;
	static StreamQuality QUALITY_6;
	static StreamQuality QUALITY_2;
	static StreamQuality QUALITY_4;
	/**
	 * This constant is built in its declaration, before the static block assigns the other
	 * thirteen; all are set during class initialisation.
	 */
	static StreamQuality QUALITY_7 = new StreamQuality(7, 1);
	static StreamQuality QUALITY_10;
	static StreamQuality QUALITY_1;
	static StreamQuality QUALITY_9;
	static StreamQuality QUALITY_5;

	StreamQuality(int opcodeIndex, int quality) {
		this.opcodeIndex = opcodeIndex * 2028327387;
		this.quality = quality * 1480672863;
	}

	@Override
	public int getId() {
		return quality * 1048614303;
	}

	@Override
	public int getCode(byte i) {
		return quality * 1048614303;
	}

	static StreamQuality[] values(byte i) {
		return (new StreamQuality[]{QUALITY_0, QUALITY_1, QUALITY_2, QUALITY_3, QUALITY_4, QUALITY_5, QUALITY_6, QUALITY_7, QUALITY_8, QUALITY_9, QUALITY_10, QUALITY_11, QUALITY_12, QUALITY_13});
	}

	static {
		QUALITY_6 = new StreamQuality(6, 2);
		QUALITY_8 = new StreamQuality(8, 3);
		QUALITY_11 = new StreamQuality(11, 4);
		QUALITY_12 = new StreamQuality(12, 5);
		QUALITY_3 = new StreamQuality(3, 6);
		QUALITY_1 = new StreamQuality(1, 7);
		QUALITY_2 = new StreamQuality(2, 8);
		QUALITY_4 = new StreamQuality(4, 9);
		QUALITY_0 = new StreamQuality(0, 10);
		QUALITY_10 = new StreamQuality(10, 11);
		QUALITY_13 = new StreamQuality(13, 12);
		QUALITY_5 = new StreamQuality(5, 13);
		QUALITY_9 = new StreamQuality(9, 14);
	}

	@Override
	public int getValue() {
		return quality * 1048614303;
	}

	static void drawHintArrows(int cx, int cy, ObjectDefinitions imageLoader, WidgetBounds bounds, int screenX, int screenY, int i) {
		HintArrow[] hints = client.hintArrows;
		for (int index = 0; index < hints.length; index++) {
			HintArrow hint = hints[index];
			// hint arrows blink: shown for 10 of every 20 cycles
			if (hint != null && -313138325 * hint.targetType != 0 && client.cycle % 20 < 10) {
				long h = 360000L;
				if (-313138325 * hint.targetType == 1) {
					// Type 1 targets an NPC; a missing NPC draws nothing. NPC and player arrows
					// keep h at 360000.
					ObjectNode node = (ObjectNode) client.npcTable.get(hint.targetIndex * 1040847139);
					if (node != null) {
						NPC npc = (NPC) node.value;
						Vector3 v = npc.getTransform().position;
						// Each coordinate is divided by 128 before subtracting, e.g. x 1000 and cx
						// 300 give 7 - 2 = 5, not 700 / 128 = 5.47 truncated.
						int ix = (int) v.x / 128 - cx / 128;
						int iy = (int) v.z / 128 - cy / 128;
						DigestEngine.drawHintArrow(imageLoader, bounds, screenX, screenY, ix, iy, 470361235 * hint.iconId, h);
					}
				}
				if (2 == -313138325 * hint.targetType) {
					int ix = 1152489987 * hint.tileX / 128 - cx / 128;
					int iy = 1033671211 * hint.tileY / 128 - cy / 128;
					// Type 2 targets a tile, and h becomes the squared range shifted by 7; a range
					// term of 3 gives d = 384 and h = 147456.
					long d = (-1186145203 * hint.range) << 7;
					h = d * d;
					DigestEngine.drawHintArrow(imageLoader, bounds, screenX, screenY, ix, iy, 470361235 * hint.iconId, h);
				}
				// Type 10 targets a player and is bounds-checked against playerList, so a bad
				// index is skipped rather than throwing.
				if (10 == -313138325 * hint.targetType && hint.targetIndex * 1040847139 >= 0 && 1040847139 * hint.targetIndex < client.playerList.length) {
					Player player = client.playerList[hint.targetIndex * 1040847139];
					if (player != null) {
						Vector3 v = player.getTransform().position;
						int ix = (int) v.x / 128 - cx / 128;
						int iy = (int) v.z / 128 - cy / 128;
						DigestEngine.drawHintArrow(imageLoader, bounds, screenX, screenY, ix, iy, 470361235 * hint.iconId, h);
					}
				}
			}
		}
	}

	public static int configureStream(int inputWidth, int inputHeight, int fps, boolean unused, int i) {
		// A width or height outside 50..100 becomes 0, which the log shows as "auto"; 40 becomes
		// 0, while 75 is kept.
		if (inputWidth != 0 && (inputWidth < 50 || inputWidth > 100)) {
			inputWidth = 0;
		}
		if (inputHeight != 0 && (inputHeight < 50 || inputHeight > 100)) {
			inputHeight = 0;
		}
		boolean isMac = PlatformInfo.osName.startsWith("mac");
		int[] streamData = TwitchHolder.twitchTV.GetRecommendedSettings(893721729 * Layout.canvasWidth, 599347441 * GameState.canvasHeight, inputWidth, 2000, fps, TwitchBridge.bitsPerPixel, isMac);
		// A nonzero first element is returned as-is, and nothing after it runs.
		if (streamData[0] != 0)
			return streamData[0];
		int streamWidth = streamData[1];
		int streamHeight = streamData[2];
		int baseKbps = streamData[3];
		int newKbps = baseKbps;
		TwitchBridge.lastFrameTime = 0L;
		CompressionType.frameInterval = (long) (1000.0F / (float) fps) * -42079567669791135L;
		TwitchBridge.lastErrorCode = streamWidth * -1608097585;
		Kind.counter = -42600855 * streamHeight;
		if (inputHeight != 0)
			newKbps = newKbps * inputHeight / 100;
		ArraySorter.log(new StringBuilder().append("Stream - Input: ").append(893721729 * Layout.canvasWidth).append("x").append(599347441 * GameState.canvasHeight).append(" (").append(baseKbps).append("kbps)").append(" => ").append("Output: ").append(streamWidth).append("x").append(streamHeight).append(" [").append(inputWidth == 0 ? "auto" : inputWidth + "%").append("] (").append(newKbps).append("kbps [").append(inputHeight == 0 ? "auto" : inputHeight + "%").append("])").toString(), (byte) -76);
		// The method returns whatever StartStreaming returns, and the adaptive flag is set only
		// when a height percentage was kept.
		return TwitchHolder.twitchTV.StartStreaming(streamWidth, streamHeight, fps, newKbps, inputHeight != 0, TwitchBridge.bitsPerPixel, 1918666191 * TwitchBridge.streamIndexLimit, unused);
	}

	static final void testBitOp(ScriptState scriptState, byte i) {
		scriptState.intStackPointer -= -1210124010;
		// The two operands are read from consecutive slots, starting at the lowered pointer.
		int value1 = scriptState.intStack[scriptState.intStackPointer * -524809437];
		int value2 = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
		// Pushes 1 if bit value2 of value1 is set: 6 with bit 1 gives 6 & 2 = 2, so 1. Java uses
		// only the low five bits of the shift, so 33 acts as 1.
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = (value1 & 1 << value2) == 0 ? 0 : 1;
	}

	public static void releaseSlot(int slot, int i) {
		WidgetBounds.flags[slot] = false;
		// The flag is cleared before unloadIfAbsent is called for the same slot.
		ObjectDefinitions.unloadIfAbsent(slot);
	}

	static final void pushStreamQuality(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += (1542421643)) * -524809437 - 1] = ClientConstants.language.getId((byte) -97);
	}

	static final void setHintTarget(ScriptState scriptState, int i) {
		int value = scriptState.intStack[(scriptState.intStackPointer -= (1542421643)) * -524809437];
		// The flag passed on tells whether this script state came from the default origin.
		ClipRect.sendMenuAction(scriptState.origin == ClientConfig2.defaultOrigin, value, 620866428);
	}
}
