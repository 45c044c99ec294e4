/*
 * Runs a text console: it edits an input line from queued key events, recalls earlier commands
 * from a history buffer, copies and pastes through the system clipboard, replays script lines with
 * timed pauses, and draws a panel that slides down over the canvas. Every step shares the static
 * fields below; history must be filled by initChatInput, or by resetChatBuffers through
 * openChatInput, before any update method or restoreHistoryEntry reads it. The same class also
 * dispatches numbered debug commands, closes the log stream, and runs script operations that pop
 * from and push onto a ScriptState int stack.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;

public class ChatInput {
	/**
	 * The line being edited. Key events change it around cursorPos, and script replay overwrites
	 * it before each submit.
	 */
	static String inputText;
	/**
	 * Caret position in inputText, kept between 0 and inputText.length() by the guards on every
	 * move and delete.
	 */
	static int cursorPos;
	static int historyIndex;
	/**
	 * Console lines that restoreHistoryEntry scans and drawConsole draws. initChatInput fills
	 * every slot with an empty string, so indexOf calls on an entry cannot meet null.
	 */
	static String[] history;
	static int historyCount = 0;
	/**
	 * Index of the first history entry drawn just above the input line. Scrolling changes it, and
	 * it is clamped to the range from zero to the history size.
	 */
	static int scrollOffset = 0;
	static int chatX;
	static int chatY;
	/**
	 * Full panel height in pixels, reached once blinkTimer has risen to 102.
	 */
	static final int panelHeight = 350;
	/**
	 * Slide-in progress. Each update call raises it until it reaches 102, and openChatInput sets
	 * it back to zero so the slide starts over.
	 */
	static int blinkTimer;
	static boolean chatOpen;
	/**
	 * Position in LoginManager2.scriptLines where replay resumes after a pause. The value set in
	 * the static block turns replay off.
	 */
	static int pauseIndex;
	/**
	 * Characters other than letters and digits that may be typed into the input line.
	 */
	static final String SPECIAL_CHARS = "\\/.:, _-+[]~@";
	static final String SUCCESS_TEXT = "Success";
	static final String FAILURE_TEXT = "Failure";
	static int baseY;
	/** The var types of domain 2 (AxisType.Z): the NPCs' vars, which the NPC update's var blocks carry and each NPC's store falls back on. */
	static ArchiveNodeCache zCodec;

	static {
		inputText = "";
		historyIndex = 0;
		cursorPos = 0;
		blinkTimer = 0;
		chatOpen = false;
		// Starts with script replay turned off. The update methods put back this same value once
		// every queued line has run.
		pauseIndex = -542142043;
	}

	/**
	 * Runs once per tick while the console is open, in this order: advance the slide, replay any
	 * due script lines, apply pending scroll, then consume the queued key events.
	 */
	static void updateChatInput() {
		if (1095130743 * blinkTimer < 102) {
			blinkTimer += 708649898;
		}
		// Run queued script lines until a "pause N" line is reached
		if (-1 != pauseIndex * -1292693037 && 4517157562600911811L * PollingRunnable.pauseEnd < Clock.getTime(-1762071910)) {

			// Submits lines one at a time by copying each into inputText, so the submit call sees
			// it as typed input. Because of this, replay overwrites whatever the user had typed.
			for (int i = pauseIndex * -1292693037; i < LoginManager2.scriptLines.length; i++) {
				// Any line that starts with "pause" stops replay here. "pause 10" waits 10
				// seconds. "pause" alone makes substring(6) throw, and "pausex" gives an empty
				// string that parseInt rejects, so both keep the default of 5 seconds.
				if (LoginManager2.scriptLines[i].startsWith("pause")) {
					int pauseSeconds = 5;
					try {
						pauseSeconds = Integer.parseInt(LoginManager2.scriptLines[i].substring(6));
					} catch (Exception e) {}
					ArraySorter.addChatMessage("Pausing for " + pauseSeconds + " seconds...", (byte) -60);

					// Resume at the line after the pause, once the time saved in pauseEnd has
					// passed.
					pauseIndex = (i + 1) * 542142043;
					PollingRunnable.pauseEnd = (Clock.getTime(-1371607043) + pauseSeconds * 1000) * -6914612469984652053L;

					// Returns before scrolling and key handling, so any key events stay queued
					// until a later call.
					return;
				}
				inputText = LoginManager2.scriptLines[i];
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			pauseIndex = -542142043;
		}

		// Scroll steps are subtracted from scrollOffset, then clamped against the history size and
		// after that against zero. Because the zero clamp runs last, it wins whenever the upper
		// bound is negative.
		if (0 != -126823803 * client.pendingScroll) {
			scrollOffset -= client.pendingScroll * 215187667;

			if (scrollOffset * 1063954787 >= 1738208327 * historyCount) {
				scrollOffset = historyCount * -1921879859 - 492576843;
			}

			if (0 > scrollOffset * 1063954787) {
				scrollOffset = 0;
			}

			client.pendingScroll = 0;
		}

		for (int i = 0; i < -2142855343 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode((byte) 127);
			char keyChar = event.getKeyChar(2030912256);
			int modifiers = event.getModifiers(2059619392);

			// This check sits outside the else-if chain, so after submitting, the same event still
			// goes through the checks below.
			if (84 == keyCode) {
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			if (keyCode == 80) {
				ShapeDefinition.submitChatInput(true, 1305634264);
			} else if (keyCode == 66 && (modifiers & 0x4) != 0) {
				if (null != Mode.clipboard) {
					String text = "";
					for (int j = history.length - 1; j >= 0; j--) {
						if (null != history[j] && 0 < history[j].length()) {
							text = text + history[j] + '\n';
						}
					}
					Mode.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && 0 != (modifiers & 0x4)) {
				if (Mode.clipboard != null) {
					try {
						Transferable transferable = Mode.clipboard.getContents(null);
						if (transferable != null) {
							// Non-text clipboard content makes getTransferData throw. The catch
							// below drops it, so nothing runs.
							String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (text != null) {
								// Each pasted line goes to ConsoleScript.run as a separate
								// command.
								String[] lines = EntityMoveEffect.splitString(text, '\n', (byte) 71);
								ConsoleScript.run(lines, (byte) -1);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == 85 && 0 < cursorPos * 1152903315) {
				// Removes the character before the caret. For example "abc" with the caret at 2
				// becomes "ac", and the caret moves to 1.
				inputText = inputText.substring(0, 1152903315 * cursorPos - 1) + inputText
						.substring(cursorPos * 1152903315);
				cursorPos -= 2065266075;
			} else if (keyCode == 101 && cursorPos * 1152903315 < inputText.length()) {
				// Removes the character at the caret, so the caret stays where it is.
				inputText = inputText.substring(0, cursorPos * 1152903315) + inputText
						.substring(1 + cursorPos * 1152903315);
			} else if (96 == keyCode && 0 < cursorPos * 1152903315) {
				cursorPos -= 2065266075;
			} else if (97 == keyCode && cursorPos * 1152903315 < inputText.length()) {
				cursorPos += 2065266075;
			} else if (keyCode == 102) {
				cursorPos = 0;
			} else if (103 == keyCode) {
				cursorPos = inputText.length() * 2065266075;
			} else if (104 == keyCode && historyIndex * 1780143577 < history.length) {
				historyIndex -= 128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (keyCode == 105 && 0 < historyIndex * 1780143577) {
				historyIndex -= -128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (ClientNameLookup.isAlphanumeric(keyChar, 1293414464) || SPECIAL_CHARS.indexOf(keyChar) != -1) {
				inputText = inputText.substring(0, cursorPos * 1152903315) + client.keyEvents[i].getKeyChar(-154811236)
						+ inputText.substring(cursorPos * 1152903315);
				cursorPos += 2065266075;
			}
		}

		// Zeroing the counts makes the loop bound empty, so the events handled here are not
		// handled again on the next call.
		client.keyEventCount = 0;
		client.pendingCount = 0;

		GraphicsResourceProvider.resetFlags((byte) -74);
	}

	/**
	 * When the toolkit preference reads 1, queues a PacketRequest on the cache loader. Otherwise
	 * it resets the region view and closes the session at once.
	 */
	static void logoutOrDisconnect() {
		if (ObjectKind.preferences.toolkit.getValue(1348317991) == 1) {
			CacheManager.loader.enqueue(new PacketRequest(ObjectKind.DEFAULT_KIND, null), -456775052);
		} else {
			client.region.resetView((byte) 59);
			SessionCloser.close(-1295146635);
		}
	}

	/**
	 * Returns the negation of isSpecialType for the current game state.
	 */
	static boolean isIdle() {
		if (SceneLocation.isSpecialType(client.gameState * -1805158297, (byte) 39)) {
			return false;
		}
		return true;
	}

	/**
	 * Opens only when canOpenChat allows it. It builds the history buffers on first use and
	 * restarts the slide from zero.
	 */
	static void openChatInput() {
		if (IntNodeList.canOpenChat((byte) 18)) {

			if (null == history) {
				ItemDefinitionCopy.resetChatBuffers((byte) 1);
			}

			chatOpen = true;
			blinkTimer = 0;
		}
	}

	/**
	 * Derives two layout values from font ascent and descent. drawConsole uses chatX as the line
	 * height and chatY as the gap above the input line. It then allocates 500 empty history slots
	 * and posts the localized prompt.
	 */
	static void initChatInput() {
		chatX = -790047510 + (122333103 * CacheLoader.fontMetrics.descent + -1812845077 * CacheLoader.fontMetrics.ascent);
		chatY = 1546160665 * AccountAppeal.fontMetrics.ascent + 556323205 * AccountAppeal.fontMetrics.descent - 312065010;
		history = new String[500];
		for (int i = 0; i < history.length; i++) {
			history[i] = "";
		}
		ArraySorter.addChatMessage(Localizer.promptLocalizer.localize(ClientConstants.language, 737682977),
				(byte) -101);
	}

	/**
	 * Draws the open console over the top of the canvas. It slides down while blinkTimer rises to
	 * 102; the input line sits at its bottom with the history above it, newest first, moved up by
	 * scrollOffset lines.
	 */
	static void drawConsole(int width) {
		// Height grows in step with blinkTimer. For example, a value of 51 gives 350 * 51 / 102 =
		// 175 pixels.
		int height = panelHeight * Math.min(102, 1095130743 * blinkTimer) / 102;
		// Fills with an alpha of 0xb0, so the scene shows through the panel. The single grey row
		// that follows marks the panel's bottom edge.
		RenderHolder.renderer.fillRect(0, 0, width, height, 0xb0000000 | 0x332277, 1);
		RenderHolder.renderer.fillRect(0, height - 1, width, 1, 0xff7f7f7f, 1);
		int lineHeight = Math.max(1, chatX * -165505571);
		int inputY = height - 5;
		String text = inputText;
		// The caret is shown during even 500 ms intervals of the clock and hidden during odd ones,
		// which makes it blink once per second.
		if (Clock.now(0) / 500L % 2L == 0L) {
			text = inputText.substring(0, 1152903315 * cursorPos) + "|" + inputText.substring(1152903315 * cursorPos);
		}
		EntityScriptOps.fontRenderer.drawString("--> " + text, 10, inputY, -1, -16777216, 0);
		// The first history line sits at least one line height above the input line. The loop
		// stops at the end of history or once y leaves the top of the panel.
		int y = inputY - Math.max(lineHeight, chatY * 570993591);
		for (int i = 1063954787 * scrollOffset; i < 1738208327 * historyCount && y > 0; ++i) {
			EntityScriptOps.fontRenderer.drawString(history[i], 10, y, -1, -16777216, 0);
			y -= lineHeight;
		}
	}

	/**
	 * Clears the open flag and resets the flags through GraphicsResourceProvider.resetFlags, the
	 * same call that closes each update method.
	 */
	static void closeChatInput() {

		chatOpen = false;

		GraphicsResourceProvider.resetFlags((byte) -42);
	}

	static void cancelChatInput() {
		chatOpen = false;

		GraphicsResourceProvider.resetFlags((byte) -26);
	}

	/**
	 * Closes and drops the shared log stream. The field is nulled even when close throws, so any
	 * later call does nothing.
	 */
	static void closeStream() {
		if (LogFile.logStream != null) {
			try {
				LogFile.logStream.close();
			} catch (IOException ioexception) {
			}
		}
		LogFile.logStream = null;
	}

	static void closeStreamAlt() {
		if (LogFile.logStream != null) {
			try {
				LogFile.logStream.close();
			} catch (IOException ioexception) {
			}
		}
		LogFile.logStream = null;
	}

	static void closeStreamB() {
		if (LogFile.logStream != null) {
			try {
				LogFile.logStream.close();
			} catch (IOException ioexception) {
			}
		}
		LogFile.logStream = null;
	}

	static boolean isChatActive() {
		return chatOpen;
	}

	static boolean isChatOpen() {
		return chatOpen;
	}

	static void closeStreamC() {
		if (LogFile.logStream != null) {
			try {
				LogFile.logStream.close();
			} catch (IOException ioexception) {
			}
		}
		LogFile.logStream = null;
	}

	/**
	 * Does the same work as updateChatInput, step for step, differing only in the constant
	 * arguments it passes.
	 */
	static void refreshChatInput() {
		if (1095130743 * blinkTimer < 102) {
			blinkTimer += 708649898;
		}
		// Run queued script lines until a "pause N" line is reached
		if (-1 != pauseIndex * -1292693037 && 4517157562600911811L * PollingRunnable.pauseEnd < Clock.getTime(-12193438)) {

			for (int i = pauseIndex * -1292693037; i < LoginManager2.scriptLines.length; i++) {
				if (LoginManager2.scriptLines[i].startsWith("pause")) {
					int pauseSeconds = 5;
					try {
						pauseSeconds = Integer.parseInt(LoginManager2.scriptLines[i].substring(6));
					} catch (Exception e) {}
					ArraySorter.addChatMessage("Pausing for " + pauseSeconds + " seconds...", (byte) -36);

					pauseIndex = (i + 1) * 542142043;
					PollingRunnable.pauseEnd = (Clock.getTime(-708610624) + pauseSeconds * 1000) * -6914612469984652053L;

					return;
				}
				inputText = LoginManager2.scriptLines[i];
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			pauseIndex = -542142043;
		}

		if (0 != -126823803 * client.pendingScroll) {
			scrollOffset -= client.pendingScroll * 215187667;

			if (scrollOffset * 1063954787 >= 1738208327 * historyCount) {
				scrollOffset = historyCount * -1921879859 - 492576843;
			}

			if (0 > scrollOffset * 1063954787) {
				scrollOffset = 0;
			}

			client.pendingScroll = 0;
		}

		for (int i = 0; i < -2142855343 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode((byte) 102);
			char keyChar = event.getKeyChar(466025719);
			int modifiers = event.getModifiers(-1418333736);

			if (84 == keyCode) {
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			if (keyCode == 80) {
				ShapeDefinition.submitChatInput(true, 1305634264);
			} else if (keyCode == 66 && (modifiers & 0x4) != 0) {
				if (null != Mode.clipboard) {
					String text = "";
					for (int j = history.length - 1; j >= 0; j--) {
						if (null != history[j] && 0 < history[j].length()) {
							text = text + history[j] + '\n';
						}
					}
					Mode.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && 0 != (modifiers & 0x4)) {
				if (Mode.clipboard != null) {
					try {
						Transferable transferable = Mode.clipboard.getContents(null);
						if (transferable != null) {
							String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (text != null) {
								String[] lines = EntityMoveEffect.splitString(text, '\n', (byte) 32);
								ConsoleScript.run(lines, (byte) -1);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == 85 && 0 < cursorPos * 1152903315) {
				inputText = inputText.substring(0, 1152903315 * cursorPos - 1) + inputText
						.substring(cursorPos * 1152903315);
				cursorPos -= 2065266075;
			} else if (keyCode == 101 && cursorPos * 1152903315 < inputText.length()) {
				inputText = inputText.substring(0, cursorPos * 1152903315) + inputText
						.substring(1 + cursorPos * 1152903315);
			} else if (96 == keyCode && 0 < cursorPos * 1152903315) {
				cursorPos -= 2065266075;
			} else if (97 == keyCode && cursorPos * 1152903315 < inputText.length()) {
				cursorPos += 2065266075;
			} else if (keyCode == 102) {
				cursorPos = 0;
			} else if (103 == keyCode) {
				cursorPos = inputText.length() * 2065266075;
			} else if (104 == keyCode && historyIndex * 1780143577 < history.length) {
				historyIndex -= 128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (keyCode == 105 && 0 < historyIndex * 1780143577) {
				historyIndex -= -128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (ClientNameLookup.isAlphanumeric(keyChar, 1387648388) || SPECIAL_CHARS.indexOf(keyChar) != -1) {
				inputText = inputText.substring(0, cursorPos * 1152903315) + client.keyEvents[i].getKeyChar(802641825)
						+ inputText.substring(cursorPos * 1152903315);
				cursorPos += 2065266075;
			}
		}

		client.keyEventCount = 0;
		client.pendingCount = 0;

		GraphicsResourceProvider.resetFlags((byte) -7);
	}

	static void logoutOrDisconnectAlt() {
		if (ObjectKind.preferences.toolkit.getValue(-364088724) == 1) {
			CacheManager.loader.enqueue(new PacketRequest(ObjectKind.DEFAULT_KIND, null), 600757210);
		} else {
			client.region.resetView((byte) 56);
			SessionCloser.close(-1131685992);
		}
	}

	/**
	 * A positive historyIndex selects the nth history entry that contains "--> ". From "-->
	 * hello", the first '>' is at 2, so substring(4) gives "hello". If fewer entries match,
	 * inputText is left as it was. An index of zero clears the line.
	 */
	static void restoreHistoryEntry() {
		if (historyIndex * 1780143577 > 0) {
			int count = 0;
			for (int j = 0; j < history.length; j++) {
				if (history[j].indexOf("--> ") != -1) {
					count++;
					if (count == historyIndex * 1780143577) {
						inputText = history[j].substring(history[j].indexOf(62) + 2);
						return;
					}
				}
			}
		} else {
			inputText = "";
		}
	}

	static void openChatInputAlt() {
		if (IntNodeList.canOpenChat((byte) -7)) {

			if (null == history) {
				ItemDefinitionCopy.resetChatBuffers((byte) 1);
			}

			chatOpen = true;
			blinkTimer = 0;
		}

	}

	static boolean isChatEnabled() {
		return chatOpen;
	}

	/**
	 * Commands 11 and 25 throw Errors before the try block, and the catch below handles only
	 * Exception, so both reach the caller. Any Exception from the other commands posts the
	 * localized error text instead.
	 */
	static void handleDebugCommand(int command) {
		if (command == 11) {
			throw new Error();
		}

		if (25 == command) {
			throw new OutOfMemoryError();
		}

		try {
			if (2 == command) {
				ModeType2.resetUiState(-214448276);
			} else if (command == 28) {
				ArraySorter.addChatMessage("" + -1432210525 * GameState.averageFrameRate, (byte) -9);
			} else if (9 == command) {
				// Flips the scene culler's debug overlay each time command 9 runs.
				SceneCuller sceneCuller = client.region.getScene((byte) 83).sceneCuller;
				sceneCuller.debugOverlay = !sceneCuller.debugOverlay;
			} else if (15 == command) {
				client.showDebugOverlay = true;
			} else if (command == 21) {
				client.showDebugOverlay = false;
			} else if (command == 17) {
				client.region.flush((byte) 0);
			} else {
				// Runs the collector hook, calls System.gc ten times, then posts used heap in KB
				// as (total - free) / 1024. With 64 MiB total and 16 MiB free, that posts 49152.
				if (command == 10) {
					GarbageCollectorRunner.runGc(-1246125549);

					for (int j = 0; j < 10; j++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ArraySorter.addChatMessage("" + usedKb, (byte) -84);

					return;
				}

				// Like command 10, but it also reloads the caches and measures again, so the two
				// numbers posted give the heap before and after the reload.
				if (4 == command) {
					GarbageCollectorRunner.runGc(1602326789);

					for (int j = 0; j < 10; j++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ArraySorter.addChatMessage("" + usedKb, (byte) -83);

					CacheLoader.reloadCaches(-1951604359);

					GarbageCollectorRunner.runGc(51783571);

					for (int j = 0; j < 10; j++) {
						System.gc();
					}

					usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ArraySorter.addChatMessage("" + usedKb, (byte) -70);

					return;
				}

				if (command == 22) {
					ArraySorter.addChatMessage(ClientNameLookup.lookup.isReady((byte) 0) ? SUCCESS_TEXT : FAILURE_TEXT,
							(byte) -28);
				} else if (command == 29) {
					ChatFrame.panel.show(1417395292);
				} else if (19 == command) {
					CacheOpener.opener.open(-1380979298);
				} else if (23 == command) {
					CacheOpener.opener.close((byte) -87);
				} else if (26 == command) {
					CanvasHolder.canvas.setLocation(50, 50);
				} else if (command == 24) {
					CanvasHolder.canvas.setLocation(-1722937665 * GameState.canvasX,
							-1326030265 * GameState.canvasY);
				} else if (27 == command) {
					ResourceRequest.updateConnectionState(-1627002934);
				} else if (command == 20) {
					// Saves the start time and sets timingRequested before updating the connection
					// state, so the region can time the work that follows.
					client.region.startTime = Clock.getTime(-274716012) * -6943892659287076459L;
					client.region.timingRequested = true;
					ResourceRequest.updateConnectionState(-2118094430);
				} else if (command == 13) {
					// Shifting right by 9 divides by 512, rounding toward negative infinity. For
					// example, x = 2560 posts 5.
					Vector3 position = ScriptTable.localPlayer.getTransform().position;
					ArraySorter.addChatMessage(((int) position.x >> 9) + " " + ((int) position.z >> 9),
							(byte) -69);
				} else if (1 == command) {
					// Looks up the height map vertex on the player's plane at the same shifted
					// coordinates that command 13 posts.
					Vector3 position = ScriptTable.localPlayer.getTransform().position;
					ArraySorter.addChatMessage("" + client.region.getScene((byte) -25)
							.heightMaps[ScriptTable.localPlayer.plane].getVertexHeight((int) position.x >> 9,
									(int) position.z >> 9, 1828687782),
							(byte) -11);
				} else if (14 == command) {
					ArraySorter.addChatMessage(ObjectDefinitions.primaryLabel.getX(953135693) + " "
							+ ObjectDefinitions.primaryLabel.getY(-899073066), (byte) -94);
					ArraySorter.addChatMessage(ObjectDefinitions.secondaryLabel.getX(175499886) + " "
							+ ObjectDefinitions.secondaryLabel.getY(33908830), (byte) -54);
				} else if (command == 7) {
					Axis.setOverlay(false, (byte) 54);
				} else if (6 == command) {
					// Flips debugMode and passes the new value to the renderer, so the two always
					// match after this command.
					client.debugMode = !client.debugMode;
					RenderHolder.renderer.setEnabled(client.debugMode);
					DefaultVelocityCalculator.doNothing((byte) 33);
				} else if (5 == command) {
					// Commands 5, 8 and 16 each set a different modeValue and then reset the
					// region view so the new value takes effect.
					client.modeValue = 0;
					client.region.resetView((byte) 95);
				} else if (command == 8) {
					client.modeValue = -943003321;
					client.region.resetView((byte) 45);
				} else if (16 == command) {
					client.modeValue = -1886006642;
					client.region.resetView((byte) 90);
				}
			}
		} catch (Exception exception) {
			ArraySorter
					.addChatMessage(Localizer.errorLocalizer.localize(ClientConstants.language, 13080706), (byte) -84);
		}
	}

	static void logoutOrDisconnectB() {
		if (ObjectKind.preferences.toolkit.getValue(1591576156) == 1) {
			CacheManager.loader.enqueue(new PacketRequest(ObjectKind.DEFAULT_KIND, null), 2074199235);
		} else {
			client.region.resetView((byte) 22);
			SessionCloser.close(-1090785896);
		}
	}

	static void noop() {
	}

	/**
	 * Does the same work as updateChatInput, differing only in the constant arguments it passes.
	 */
	static void pollChatInput() {
		if (1095130743 * blinkTimer < 102) {
			blinkTimer += 708649898;
		}
		// Run queued script lines until a "pause N" line is reached
		if (-1 != pauseIndex * -1292693037 && 4517157562600911811L * PollingRunnable.pauseEnd < Clock.getTime(-1513928226)) {

			for (int i = pauseIndex * -1292693037; i < LoginManager2.scriptLines.length; i++) {
				if (LoginManager2.scriptLines[i].startsWith("pause")) {
					int pauseSeconds = 5;
					try {
						pauseSeconds = Integer.parseInt(LoginManager2.scriptLines[i].substring(6));
					} catch (Exception e) {}
					ArraySorter.addChatMessage("Pausing for " + pauseSeconds + " seconds...", (byte) -29);

					pauseIndex = (i + 1) * 542142043;
					PollingRunnable.pauseEnd = (Clock.getTime(941878747) + pauseSeconds * 1000) * -6914612469984652053L;

					return;
				}
				inputText = LoginManager2.scriptLines[i];
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			pauseIndex = -542142043;
		}

		if (0 != -126823803 * client.pendingScroll) {
			scrollOffset -= client.pendingScroll * 215187667;

			if (scrollOffset * 1063954787 >= 1738208327 * historyCount) {
				scrollOffset = historyCount * -1921879859 - 492576843;
			}

			if (0 > scrollOffset * 1063954787) {
				scrollOffset = 0;
			}

			client.pendingScroll = 0;
		}

		for (int i = 0; i < -2142855343 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode((byte) 5);
			char keyChar = event.getKeyChar(1556567220);
			int modifiers = event.getModifiers(-1514966414);

			if (84 == keyCode) {
				ShapeDefinition.submitChatInput(false, 1305634264);
			}

			if (keyCode == 80) {
				ShapeDefinition.submitChatInput(true, 1305634264);
			} else if (keyCode == 66 && (modifiers & 0x4) != 0) {
				if (null != Mode.clipboard) {
					String text = "";
					for (int j = history.length - 1; j >= 0; j--) {
						if (null != history[j] && 0 < history[j].length()) {
							text = text + history[j] + '\n';
						}
					}
					Mode.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && 0 != (modifiers & 0x4)) {
				if (Mode.clipboard != null) {
					try {
						Transferable transferable = Mode.clipboard.getContents(null);
						if (transferable != null) {
							String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (text != null) {
								String[] lines = EntityMoveEffect.splitString(text, '\n', (byte) 97);
								ConsoleScript.run(lines, (byte) -1);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == 85 && 0 < cursorPos * 1152903315) {
				inputText = inputText.substring(0, 1152903315 * cursorPos - 1) + inputText
						.substring(cursorPos * 1152903315);
				cursorPos -= 2065266075;
			} else if (keyCode == 101 && cursorPos * 1152903315 < inputText.length()) {
				inputText = inputText.substring(0, cursorPos * 1152903315) + inputText
						.substring(1 + cursorPos * 1152903315);
			} else if (96 == keyCode && 0 < cursorPos * 1152903315) {
				cursorPos -= 2065266075;
			} else if (97 == keyCode && cursorPos * 1152903315 < inputText.length()) {
				cursorPos += 2065266075;
			} else if (keyCode == 102) {
				cursorPos = 0;
			} else if (103 == keyCode) {
				cursorPos = inputText.length() * 2065266075;
			} else if (104 == keyCode && historyIndex * 1780143577 < history.length) {
				historyIndex -= 128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (keyCode == 105 && 0 < historyIndex * 1780143577) {
				historyIndex -= -128951703;
				restoreHistoryEntry();
				cursorPos = inputText.length() * 2065266075;
			} else if (ClientNameLookup.isAlphanumeric(keyChar, 1659745492) || SPECIAL_CHARS.indexOf(keyChar) != -1) {
				inputText = inputText.substring(0, cursorPos * 1152903315) + client.keyEvents[i].getKeyChar(1924477775)
						+ inputText.substring(cursorPos * 1152903315);
				cursorPos += 2065266075;
			}
		}

		client.keyEventCount = 0;
		client.pendingCount = 0;

		GraphicsResourceProvider.resetFlags((byte) -5);
	}

	/**
	 * Any attempt to construct this class throws, so it is only used through its static members.
	 */
	ChatInput() throws Throwable {
		throw new Error();
	}

	static final void runWidgetScriptOp(ScriptState scriptState, int unused) {
		// Uses altFrame when useAltFrame is set, otherwise frame, and passes that frame's
		// definitions and context to ScriptInvoker.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions objectDefs = frame.definitions;
		ScriptContext context = frame.context;
		ScriptInvoker.invoke(objectDefs, context, scriptState, -770527280);
	}

	static final void runWidgetScriptOpIndexed(ScriptState scriptState, byte unused) {
		// Pops one int. The full value selects the cached definitions, and its bits from 16 up
		// index scriptContexts. For example, 0x00030005 uses context 3.
		int value = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefs = ScriptOps3.getCachedDefinition(value, -643956275);
		ScriptContext context = ObjectDefinitions.scriptContexts[value >> 16];
		EffectManager.apply(objectDefs, context, scriptState, (byte) 12);
	}

	/**
	 * Pops a year and pushes 1 if it is a leap year, 0 otherwise. Negative years count as leap
	 * when year + 1 is a multiple of 4, so -1 and -5 are leap years. Years before 1582 are leap
	 * every fourth year. From 1582 on, the 4, 100 and 400 rule applies, so 1900 gives 0 and 2000
	 * gives 1.
	 */
	static final void isLeapYear(ScriptState scriptState, int unused) {
		int year = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		boolean leap = true;
		if (year < 0) {
			leap = (year + 1) % 4 == 0;
		} else if (year < 1582) {
			leap = year % 4 == 0;
		} else if (year % 4 != 0) {
			leap = false;
		} else if (year % 100 != 0) {
			leap = true;
		} else if (year % 400 != 0) {
			leap = false;
		}
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = leap ? 1 : 0;
	}

	/**
	 * Pushes two values from MenuInputHandler, entryCount first and then groupCount, so groupCount
	 * ends up on top of the stack.
	 */
	static final void pushScreenSize(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -1410835387
				* MenuInputHandler.entryCount;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -821554531
				* MenuInputHandler.groupCount;
	}
}
