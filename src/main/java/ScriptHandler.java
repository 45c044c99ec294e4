/*
 * An abstract DefinitionProvider base that holds a Map for its subclasses, together with static
 * helpers that share client-wide state. One helper pings worlds across several ticks, keeping its
 * position and the single outstanding ping request in ChatFrame statics. Others add to, or clear,
 * the request queues held in MenuInputHandler statics. The remaining helpers carry out script
 * operations on a ScriptState's stacks.
 */
import java.util.Map;

public abstract class ScriptHandler implements DefinitionProvider {

	Map map;

	public static int sharedCounter = 0;

	ScriptHandler(Map map) {
		this.map = map;
	}

	static final void runTopScript(ScriptState state, int dummy) {
		// The alternate frame is used whenever useAltFrame is set.
		ScriptFrame frame = state.useAltFrame ? state.altFrame
                : state.frame;
		ObjectDefinitions widget = frame.definitions;
		ScriptContext script = frame.context;
		ModeType2.popStringIntoWidget(widget, script, state, -136765921);
	}

	static final void pushElapsedMinutes(ScriptState state, int i) {
		long millis = Clock.currentTime(1931622720);
		// Integer division truncates to whole minutes; for example, 150000 ms gives 2. The result
		// is then cast to int.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int) (millis / 60000L);
	}

	public static short[] copyShortArray(short[] source, byte dummy) {
		// Null gives null. Otherwise a new array of the same length is returned, so later writes
		// to either array do not affect the other.
		if (null == source)
			return null;
		short[] copy = new short[source.length];
		System.arraycopy(source, 0, copy, 0, source.length);
		return copy;
	}

	/**
	 * The world list's ping pass, once a tick while a decoded list waits for it: each world whose
	 * ping is still -1 has its host pinged by the ping worker, one world at a time, in id order.
	 */
	public static void processPendingEntries(byte dummy) {
		if (ChatFrame.resolving) {
			// A resolve index below the minimum id is raised to it, so the pass starts no lower
			// than the range.
			if (ChatFrame.resolveIndex * -335321433 < 1842227637 * ConfigLoadException.minId) {
				ChatFrame.resolveIndex = 1306055747 * ConfigLoadException.minId;
			}

			while (ChatFrame.resolveIndex * -335321433 <= ConfigTable.maxId * 1811835281) {
				FlaggedNodeValue entry = ConfigNodeCache.getNodeFromRange(ChatFrame.resolveIndex * -335321433, (byte) -45);
				if (entry != null && -1 == entry.defaultValue * -559621557) {
					// Only one ping request is outstanding at a time, and it is kept across ticks
					// until it yields a value.
					if (null == ChatFrame.pendingLookup) {
						ChatFrame.pendingLookup = client.lookupService.requestPing(entry.title, (byte) 30);
					}

					int value = ChatFrame.pendingLookup.refreshCount * -941631083;
					// -1 means the result is not ready yet. Returning here keeps the index and the
					// request for the next tick.
					if (-1 == value) {
						return;
					}

					// The ping is stored, the index moves on, and the request is cleared so the
					// next world gets a fresh one.
					entry.defaultValue = -1121869981 * value;
					ChatFrame.resolveIndex -= 438312681;
					ChatFrame.pendingLookup = null;
				} else {
					// Worlds that are missing or already have a ping are skipped without a
					// request.
					ChatFrame.resolveIndex -= 438312681;
				}
			}

		}
	}

	static final void openLink(ScriptState state, byte dummy) {
		String message = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		ClientUtils.handleDebugCommand(message, false, false, -1848909870);
	}

	static void enqueueRequest(String name, String value, int worldId, int type, int flags, long delay, int retries, int groupId,
				boolean secure, boolean debug, long timeout, boolean reportErrors, int unused) {
		// Requests are dropped while menu input is disabled or once the entry count reaches 516.
		if (!MenuInputHandler.disabled && MenuInputHandler.entryCount * -1410835387 < 516) {
			// A world id of -1 is replaced by a value derived from client.entrySeed.
			worldId = worldId != -1 ? worldId : 432281521 * client.entrySeed;

			MenuEntry request = new MenuEntry(name, value, worldId, type, flags, delay, retries, groupId,
						secure, debug, timeout, reportErrors);

			MenuInputHandler.queueRequest(request, -1970876333);
		}
	}

	static void clearQueues(int unused) {
		for (MenuGroup node = (MenuGroup) MenuInputHandler.groups.head((byte) 22); node != null; node = (MenuGroup) MenuInputHandler.groups.next(-266447314)) {
			// Groups holding more than one entry are reset and cached under the key of the entry
			// linked after their list's sentinel, and then their entries are emptied.
			if (node.size * -430587295 > 1) {
				node.size = 0;

				MenuInputHandler.groupCache.put(node, -2493162835820567383L * ((MenuEntry) node.entries.sentinel.nextDual).key);
				node.entries.clear(1313587848);
			}
		}

		// Everything is cleared before cancelEntry is queued, so the clear does not remove it.
		MenuInputHandler.groupCount = 0;
		MenuInputHandler.entryCount = 0;
		MenuInputHandler.entries.clear((byte) 118);
		MenuInputHandler.entryLookup.clear((byte) -23);
		MenuInputHandler.groups.clear(1893621631);
		MenuInputHandler.queueRequest(MenuInputHandler.cancelEntry, -1970876333);
	}

	static final void setLabelFromScript(ObjectDefinitions widget,
			ScriptContext scriptContext, ScriptState state, int dummy) {
		String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// A trailing character is trimmed when parseTriggers matches, as for widget text, and here
		// the result fills labelArgs.
		if (null != ScriptHelper2.parseTriggers(text, state, 212298313))
			text = text.substring(0, text.length() - 1);
		widget.labelArgs = CameraController2.parseArguments(text, state, (byte) -31);
		widget.needsRefresh = true;
	}
}
