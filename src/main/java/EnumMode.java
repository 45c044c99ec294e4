/**
 * Defines three fixed instances that each pair an ordinal with a code and stores both scaled. It
 * also holds static script operations that read or write the script's int stack: a definition
 * match test, the draw distance preference, a player slot's unit value, and a widget region set
 * from the active frame. A minimap notifier walks the listed players and NPCs, and a digit check
 * tests text in base 10.
 */
public class EnumMode {
	int ordinal;
	public int code;
	static EnumMode MODE_B;
	static EnumMode MODE_C;
	static CachedNode cachedNode;
	public static int counter;
	static EnumMode MODE_A = new EnumMode(0, 4);

	static {
		MODE_B = new EnumMode(1, 5);
		MODE_C = new EnumMode(2, 6);
	}

	EnumMode(int ordinal, int code) {
		this.ordinal = ordinal * 1979714787;
		this.code = 897751677 * code;
	}

	static void matchesClass(ScriptState scriptState, byte i) {
		// Replaces the top of the int stack, a definition id, with 1 if that definition matches
		// NodeList.list and 0 otherwise, so the stack depth does not change.
		scriptState.intStack[-524809437 * scriptState.intStackPointer - 1] = ((ParamHandler) StepList.definitionStore
				.getDefinition(scriptState.intStack[scriptState.intStackPointer * -524809437 - 1],
						433512838))
								.matches(NodeList.list,
										(byte) 79) ? 1 : 0;
	}

	static final void pushSizeValue(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.drawDistance
				.getValue(-578204780);
	}

	static final void pushUnitValue(ScriptState scriptState, int i) {
		// Pops an index into client.playerSlots and pushes that unit's value; an out-of-range index
		// throws.
		int index = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		scriptState.intStack[(scriptState.intStackPointer += 1542421643)
				* -524809437 - 1] = -854680037 * client.playerSlots[index].unitValue;
	}

	static final void applyLayout(ScriptState scriptState, int i) {
		// The alternate frame is used whenever useAltFrame is set, so its definitions and context
		// supply the widget region.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		ObjectDefinitions objects = frame.definitions;
		ScriptContext context = frame.context;
		IntHashTable.setWidgetRegion(objects, context, scriptState, 2098994949);
	}

	static final void notifyAllEntities(int x, int y, int width, int height, int left, int top, int right, byte i) {
		// Nothing is flagged unless the loading state reads as 1.
		if (1 == client.loadingState * -491296363) {
			int count = -2014028745 * PlayerStateCache.playerCount;
			int indexes[] = PlayerStateCache.playerIndexes;

			for (int index = 0; index < count; index++) {
				// Players are reached through PlayerStateCache.playerIndexes, and empty slots are
				// skipped.
				Player player = client.playerList[indexes[index]];

				if (player != null)
					player.flagMinimapTile(x, y, width, height, left, top, right, 1648961389);

			}

			for (int index = 0; index < client.npcUpdateCount * 1361151531; index++) {
				int id = client.npcIndices[index];
				// NPCs are found by id in client.npcTable; an id with no node is skipped.
				ObjectNode object = (ObjectNode) client.npcTable.get(id);
				if (object != null)
					((PathingEntity) object.value).flagMinimapTile(x, y, width, height, left, top, right,
							-819186449);

			}

		}
	}

	public static boolean isDigits(CharSequence text, int unused) {
		// Passes radix 10 and true to CacheManager.isNumeric.
		return CacheManager.isNumeric(text, 10, true, (short) -32252);
	}
}
