/**
 * Decodes archive bytes into renderer fonts for the entity cache, and holds static helpers: script
 * ops that push a result onto the int stack, a linked-list insert and a lookup of three group ids
 * by name. Each of the three decode methods builds a lookup from the raw data and hands it, with
 * the metrics and flag, to the shared renderer's createFont.
 */
final class ModelDecoder implements ObjectDecoder {
	public static int loadCounter;

	@Override
	public Object decodeWithAllocation(byte[] data, FontMetrics metrics, boolean flag, int dummy) {
		return RenderHolder.renderer.createFont(metrics, ArchiveLookup.createLookup(data), flag);
	}

	@Override
	public Object decodeModel(byte[] data, FontMetrics metrics, boolean flag) {
		return RenderHolder.renderer.createFont(metrics, ArchiveLookup.createLookup(data), flag);
	}

	@Override
	public Object decodeModelFlagged(byte[] data, FontMetrics metrics, boolean flag) {
		return RenderHolder.renderer.createFont(metrics, ArchiveLookup.createLookup(data), flag);
	}

	/**
	 * Pushes 1 when the popped name equals the local player name ignoring case. It pushes 0 when
	 * the names differ or no local name is set.
	 */
	static final void opIsNameMatch(ScriptState state, int dummy) {
		String name = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		if (ReportedException.localPlayerName != null && ReportedException.localPlayerName.equalsIgnoreCase(name)) {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
		} else {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
		}

	}

	static final void opUnsupported(ScriptState state, int dummy) {
		throw new RuntimeException("");
	}

	static final void opGetMemoryBytes(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.frameRate.getValue(1075216226);
	}

	/**
	 * Links node directly before anchor, first unlinking it if its previous link shows it sits in
	 * a list. anchor must already be linked, or the write through node.previous fails.
	 */
	public static void insertAfter(Node node, Node anchor, int dummy) {
		if (node.previous != null) {
			node.unlink((byte) 8);
		}

		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	static final void opGetCurrentCycle(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -2044293513 * GameTimer.cycle;
	}

	public static void loadSpriteIds(ArchiveCache archive, int dummy) {
		ConfigIds.fontSetId = archive.findGroupId("p11_full", -717919795) * -780727777;
		FontMetricsHolder.unusedCounter = archive.findGroupId("p12_full", -799563907) * -682255151;
		FadeCalculator.nextId = archive.findGroupId("b12_full", -706585069) * 918028949;
	}

	static final void opGetWidgetWidth(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definition = frame.definitions;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definition.cacheKeyPart * -1813340595;
	}

	public static boolean isFlagSet(int dummy) {
		return ClientFlags.fullscreenSupported;
	}
}
