/**
 * A two-value setting (0 or 1) whose permission checks and defaults all return 1 and whose
 * isEnabled variants all return true. The mode sits in the inherited level field in encoded form:
 * each write stores newMode * -1671713597, each read multiplies level by 792945643, and the clamp
 * methods reset any decoded value other than 0 or 1 to defaultMode(). Two static helpers sit here
 * as well. One is a script opcode that pops an int, resolves a cached definition and a context
 * from it, and hands both to TimedMapEffect.setVisibleFromStack; the other builds an 18-entry
 * SlotType table.
 */
public class AlwaysEnabledToggle extends ClientStatics {

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	public boolean isEnabled() {
		return (true);
	}

	public boolean isEnabled2() {
		return (true);
	}

	public void clampMode(int dummy) {
		// Decoded 0 and 1 pass both tests; a decoded 5 fails both, so level becomes encoded 1, the
		// value defaultMode returns.
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) 2298) * -1671713597;
	}

	@Override
	int defaultMode(short dummy) {
		return 1;
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	@Override
	public int valuePermission(int value, int guard) {
		return 1;
	}

	public boolean isEnabled3(int dummy) {
		return (true);
	}

	public int getModeValue(byte dummy) {
		return level * 792945643;
	}

	@Override
	int defaultValue() {
		return 1;
	}

	@Override
	int defaultState() {
		return 1;
	}

	@Override
	public int levelPermission(int value) {
		return 1;
	}

	public void clampMode2() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) -21400) * -1671713597;
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	public boolean isEnabled4() {
		return (true);
	}

	public AlwaysEnabledToggle(ClientSettings owner) {
		super(owner);
	}

	public AlwaysEnabledToggle(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	public boolean isEnabled5() {
		return (true);
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	public void clampMode3() {
		if ((1) != 792945643 * level && 792945643 * level != 0)
			level = defaultMode((short) -5530) * -1671713597;
	}

	public int getModeValue2() {
		return level * 792945643;
	}

	static final void executeScriptOpcode(ScriptState state, int dummy) {
		// The encoded int stack pointer is moved down in place, and the entry at its new position
		// is read.
		int typeInfo = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinition = (ScriptOps3.getCachedDefinition(typeInfo, -1510841826));
		// typeInfo >> 16 selects the context from the high half, so 0x00030007 picks
		// scriptContexts[3], while the full value still keys the definition cache.
		ScriptContext context = (ObjectDefinitions.scriptContexts[typeInfo >> 16]);
		TimedMapEffect.setVisibleFromStack
				(objectDefinition, context, state, (byte) -62);
	}

	static SlotType[] buildSlotTable(int dummy) {
		// The order follows SLOT_0 to SLOT_17, so index i holds SLOT_i.
		return (new SlotType[]
				{SlotType.SLOT_0, SlotType.SLOT_1, SlotType.SLOT_2, SlotType.SLOT_3, SlotType.SLOT_4, SlotType.SLOT_5, SlotType.SLOT_6, SlotType.SLOT_7, SlotType.SLOT_8, SlotType.SLOT_9, SlotType.SLOT_10, SlotType.SLOT_11, SlotType.SLOT_12, SlotType.SLOT_13, SlotType.SLOT_14, SlotType.SLOT_15, SlotType.SLOT_16, SlotType.SLOT_17});
	}

}
