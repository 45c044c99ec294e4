/*
 * Holds a named set of position, rotation and bound values with an alignment invoker and a store,
 * and reports its entry type as TYPE_8. The class also hosts unrelated static helpers: a scene
 * entry reader, several script-stack handlers, a URL encoder, a mouse handler factory and the chat
 * console input routine. processChatInput is the longest path. It first resumes a paused script
 * run, then applies pending scroll, then consumes the buffered key events, and finally zeroes the
 * event counts so each event is handled once.
 */
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class CameraZState implements TypedEffect {
	
	public int yaw;
	public int x;
	public String name;
	public int y;
	public int pitch;
	public int z;
	public ScriptInvoker invoker;
	public DefinitionStore store;
	public int minX;
	public int minY;
	public int minZ;
	public int maxX;
	public int maxY;
	
	static int counter;
	static int baseZ;
	
	/**
	 * Both type queries ignore their arguments and answer TYPE_8, which EnumType also names
	 * CAMERA_Z_STATE.
	 */
	@Override
	public EnumType getType(int dummy)
	{
		return EnumType.TYPE_8;
	}

	@Override
	public EnumType getDefaultType() {
		return EnumType.TYPE_8;
	}

	/**
	 * Whatever the parameter names say, the fourth to thirteenth arguments go to x, y, z, pitch,
	 * yaw, minX, minY, minZ, maxX and maxY in that order. Each value is stored multiplied by its
	 * own fixed constant rather than as given.
	 */
	CameraZState(String gameName, ScriptInvoker scriptInvoker, DefinitionStore error, int j, int rectangle, int ordinal2, int duration, int yawValue, int modifiers, int count,
		int b, int systemId, int engineVersion) {
		this.name = gameName;  
		this.invoker = scriptInvoker;
		this.store = error;
		this.x = j * 1919172267;
		this.y = rectangle * 165354557;
		this.z = ordinal2 * 744083129;
		this.pitch = duration * 561036813;
		this.yaw = yawValue * 100024139;
		this.minX = 287302749 * modifiers;
		this.minY = 1685923467 * count;
		this.minZ = -1572046153 * b;
		this.maxX = systemId * 543620211;
		this.maxY = -13318797 * engineVersion;
	}

	/**
	 * Reads in a fixed order: a big-smart id, then two unsigned bytes that index the invoker and
	 * store value arrays, then two shorts. An index byte past the end of its array throws
	 * ArrayIndexOutOfBoundsException. The semaphore argument is unused.
	 */
	public static SceneEntry readSceneEntry(RSByteBuffer buffer, int semaphore) {
		int id = buffer.readBigSmart((byte) 36);
		ScriptInvoker invoker = ScriptUtils3.getVisibilityValues(-453377622)[buffer.readUnsignedByte((short) -19444)];
		DefinitionStore bufferWriter = FlagType.getValues(2136960357)[buffer.readUnsignedByte((short) -6300)];
		int playercount = buffer.readShort(892091842);
		int terrainCountStupid = buffer.readShort(892091842);
		return new SceneEntry(id, invoker, bufferWriter, playercount, terrainCountStupid);
	}

	static final void pushMapRegionValue(ScriptState state, int dummy) {
		// Pushes the active region's item id, or -1 when there is no active region.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = MapRegionRenderer.activeRegion != null
			? 10944403 * MapRegionRenderer.activeRegion.itemId : -1;
	}

	static final void setCameraMode(ScriptState scriptState, int syncCoilsPlease) {
		int mode = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		// Modes outside 0 to 5, and mode 2, fall back to 3. For example, 7 and 2 both become 3,
		// while 4 passes through unchanged.
		if (mode < 0 || mode > 5 || 2 == mode) {
			mode = 3;
		}
		ModeOption.applyMode(mode, false, 1360765219);
	}

	static final void sendWidgetActionFromStack(ScriptState scriptState, byte what) {
		// Two operands are read from the lowered pointer: the widget id at offset 0 and the action
		// index at offset 1. They are sent with the constant 8 and an empty string.
		scriptState.intStackPointer -= -1210124010;
		int Id = scriptState.intStack[scriptState.intStackPointer * -524809437];
		int actionIndex = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];

		ProgressIndicator.sendWidgetAction(8, Id, actionIndex, "", -1462819968);
	}

	/**
	 * Letters, digits and the marks . - * _ pass through unchanged, and a space becomes '+'. Every
	 * other char is percent-escaped using the value CharCharset.encodeChar gives it. The foo
	 * argument is unused.
	 */
	public static String urlEncode(CharSequence str, int foo) {
		int len = str.length();
		StringBuilder encoded = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			char ch = str.charAt(i);
			if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
				encoded.append(ch);
			} else if (ch >= '0' && ch <= '9') {
				encoded.append(ch);
			} else if ('.' == ch || '-' == ch || '*' == ch || '_' == ch) {
				encoded.append(ch);
			} else if (' ' == ch) {
				encoded.append('+');
			} else {
				// Percent-escape as two uppercase hex digits
				int utfVal = CharCharset.encodeChar(ch, (byte) -45);
				encoded.append('%');
				// The high nibble goes first. Values 10 to 15 become 'A' to 'F' through +55, and 0
				// to 9 become '0' to '9' through +48. The masks keep only the low byte, so a value
				// of 47 (0x2F) gives "%2F".
				int val = utfVal >> 4 & 0xf;
				if (val >= 10) {
					encoded.append((char) (val + 55));
				} else {
					encoded.append((char) (val + 48));
				}
				val = utfVal & 0xf;
				if (val >= 10) {
					encoded.append((char) (val + 55));
				} else {
					encoded.append((char) (val + 48));
				}
			}
		}

		return encoded.toString();
	}

	public static MouseHandler createMouseHandler(Component component, boolean flag, int dummy) {
		return new AwtMouseHandler(component, flag);
	}

	static void processChatInput(int dummy) {
		// The blink timer advances only while it is below 102, so it stops at that cap instead of
		// growing on every call.
		if (1095130743 * ChatInput.blinkTimer < 102) {
			ChatInput.blinkTimer += 708649898;
		}
		// Run queued script lines; a "pause N" line waits N seconds before continuing
		if (-1 != ChatInput.pauseIndex * -1292693037 && 4517157562600911811L * PollingRunnable.pauseEnd < Clock.currentTime(-188678379)) {
			for (int i = ChatInput.pauseIndex * -1292693037; i < LoginManager2.scriptLines.length; i++) {
				if (LoginManager2.scriptLines[i].startsWith("pause")) {
					// A pause line without a readable number waits 5 seconds. Plain "pause" makes
					// substring(6) throw, so it keeps 5, "pause 10" waits 10, and "pause10" parses
					// "0" and waits 0.
					int pauseTime = 5;
					try {
						pauseTime = Integer.parseInt(LoginManager2.scriptLines[i].substring(6));
					} catch (Exception exception) {
					}
					ArraySorter.print("Pausing for " + pauseTime + " seconds...", (byte) -24);
					ChatInput.pauseIndex = (i + 1) * 542142043;
					// The deadline is the current time plus the pause converted from seconds to
					// milliseconds, so a 3-second pause ends 3000 ms from now.
					PollingRunnable.pauseEnd = (Clock.currentTime(1556953134) + pauseTime * 1000) * -6914612469984652053L;
					return;
				}
				ChatInput.inputText = LoginManager2.scriptLines[i];
				ShapeDefinition.submitChatInput(false, 1305634264);
			}
			ChatInput.pauseIndex = -542142043;
		}

		// Applies the pending wheel scroll to the chat scroll offset and clamps it to the history
		// range. The pending amount is then cleared so the same scroll is applied once.
		if (-126823803 * client.pendingScroll != 0) {
			ChatInput.scrollOffset -= 215187667 * client.pendingScroll;
			if (ChatInput.scrollOffset * 1063954787 >= 1738208327 * ChatInput.historyCount) {
				ChatInput.scrollOffset = ChatInput.historyCount * -1921879859 - 492576843;
			}
			// The lower bound is checked last, so it wins whenever the upper clamp would leave the
			// offset negative.
			if (1063954787 * ChatInput.scrollOffset < 0) {
				ChatInput.scrollOffset = 0;
			}
			client.pendingScroll = 0;
		}

		// Handles each buffered key event in arrival order, using its key code, typed char and
		// modifier bits.
		for (int i = 0; i < -2142855343 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int eventId = event.getKeyCode((byte) 93);
			char typed = event.getKeyChar(-1946721835);
			int giveZeeLamo = event.getModifiers(-1855564391);
			// Code 84 is tested on its own, outside the chain below. After submitting, the same
			// event still passes through the chain, where its typed char may be inserted.
			if (84 == eventId) {
				ShapeDefinition.submitChatInput(false, 1305634264);
			}
			if (eventId == 80) {
				ShapeDefinition.submitChatInput(true, 1305634264);
			} else if (eventId == 66 && (giveZeeLamo & 4) != 0) {
				if (Mode.clipboard != null) {
					String complete = "";
					for (int k = ChatInput.history.length - 1; k >= 0; k--) {
						if (ChatInput.history[k] != null && ChatInput.history[k].length() > 0) {
							complete = complete + ChatInput.history[k] + '\n';
						}
					}
					Mode.clipboard.setContents(new StringSelection(complete), null);
				}
			} else if (eventId == 67 && (giveZeeLamo & 4) != 0) {
				if (Mode.clipboard != null) {
					try {
						Transferable transferable = Mode.clipboard.getContents(null);
						if (transferable != null) {
							String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (data != null) {
								String[] symbol = EntityMoveEffect.splitString(data, '\n', (byte) 108);
								ConsoleScript.run(symbol, (byte) -1);
							}
						}
					} catch (Exception ex) {
					}
				}
			} else if (eventId == 85 && ChatInput.cursorPos * 1152903315 > 0) {
				ChatInput.inputText = ChatInput.inputText.substring(0, 1152903315 * ChatInput.cursorPos - 1)
					+ ChatInput.inputText.substring(ChatInput.cursorPos * 1152903315);
				ChatInput.cursorPos -= 2065266075;
			} else if (eventId == 101 && 1152903315 * ChatInput.cursorPos < ChatInput.inputText.length()) {
				ChatInput.inputText = ChatInput.inputText.substring(0, ChatInput.cursorPos * 1152903315)
					+ ChatInput.inputText.substring(ChatInput.cursorPos * 1152903315 + 1);
			} else if (96 == eventId && ChatInput.cursorPos * 1152903315 > 0) {
				ChatInput.cursorPos -= 2065266075;
			} else if (97 == eventId && ChatInput.cursorPos * 1152903315 < ChatInput.inputText.length()) {
				ChatInput.cursorPos += 2065266075;
			} else if (eventId == 102) {
				ChatInput.cursorPos = 0;
			} else if (103 == eventId) {
				ChatInput.cursorPos = ChatInput.inputText.length() * 2065266075;
			} else if (104 == eventId && 1780143577 * ChatInput.historyIndex < ChatInput.history.length) {
				ChatInput.historyIndex -= 128951703;
				ChatInput.restoreHistoryEntry();
				ChatInput.cursorPos = ChatInput.inputText.length() * 2065266075;
			} else if (eventId == 105 && ChatInput.historyIndex * 1780143577 > 0) {
				ChatInput.historyIndex -= -128951703;
				ChatInput.restoreHistoryEntry();
				ChatInput.cursorPos = ChatInput.inputText.length() * 2065266075;
			} else if (ClientNameLookup.isAlphanumeric(typed, 1803356172) || "\\/.:, _-+[]~@".indexOf(typed) != -1) {
				ChatInput.inputText = ChatInput.inputText.substring(0, ChatInput.cursorPos * 1152903315)
					+ client.keyEvents[i].getKeyChar(1074661293)
					+ ChatInput.inputText.substring(ChatInput.cursorPos * 1152903315);
				ChatInput.cursorPos += 2065266075;
			}
		}

		// Both counts are zeroed after the loop so the same events are not replayed on the next
		// call.
		client.keyEventCount = 0;
		client.pendingCount = 0;
		GraphicsResourceProvider.resetFlags((byte) -103);
	}
}
