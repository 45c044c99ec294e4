/**
 * A plain 0/1 setting defaulting to 1 whose permission methods always return 1. The getMode
 * variants return the decoded level, and the clamp methods reset anything but 0 or 1 to 1. Two
 * static helpers sit here as well. One steps through ChatFrame.rangeNodes using the shared
 * ChatFrame.entryIndex; the other is a script opcode that pops an int, resolves a cached
 * definition and a context from its high 16 bits, and passes them to ClipRect.executeByteOpcode.
 */
public class ToggleOption extends ClientStatics {

	public static final int MODE_1 = 1;

	public static final int MODE_0 = 0;

	@Override
	int defaultState() {
		return 1;
	}

	public int getMode(int dummy) {
		return 792945643 * level;
	}

	public void clampMode(int dummy) {
		// A decoded 3 or -1 fails both tests and becomes encoded 1.
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) 22816) * -1671713597;
	}

	@Override
	int defaultMode(short dummy) {
		return 1;
	}

	public ToggleOption(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	@Override
	int levelPermission(int value) {
		return 1;
	}

	@Override
	int valuePermission(int value, int guard) {
		return 1;
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	int defaultValue() {
		return 1;
	}

	public ToggleOption(ClientSettings owner) {
		super(owner);
	}

	public void clampMode() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) -27228) * -1671713597;
	}

	public void clampMode2() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) 1588) * -1671713597;
	}

	public void clampMode3() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) -11844) * -1671713597;
	}

	public void clampMode4() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) -7764) * -1671713597;
	}

	public int getMode() {
		return 792945643 * level;
	}

	/** The next world of the list the world list decode collected (ChatFrame.rangeNodes, by id); null past its end. */
	public static FlaggedNodeValue nextChatEntry(short dummy) {
		// entryIndex is shared static state, so interleaved callers consume each other's entries,
		// and once it reaches the array length every call returns null until something else
		// changes it.
		if (ChatFrame.entryIndex * 1407740823 < ChatFrame.rangeNodes.length)
			return ChatFrame.rangeNodes[(ChatFrame.entryIndex += 1804125223) * 1407740823 - 1];
		return null;
	}

	static final void executeScriptOpcode(ScriptState state, int dummy) {
		int typeInfo = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinition = (ScriptOps3.getCachedDefinition(typeInfo, 1200077954));
		// typeInfo >> 16 picks the context, so 0x00050002 uses scriptContexts[5]; a high half at
		// or past the array length, or a negative typeInfo, throws ArrayIndexOutOfBoundsException.
		ScriptContext context = (ObjectDefinitions.scriptContexts[typeInfo >> 16]);
		ClipRect.executeByteOpcode(objectDefinition, context, state, (byte) -99);
	}

}
