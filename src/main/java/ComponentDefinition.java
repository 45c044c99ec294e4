/**
 * Holds one decoded component definition (a value type with an optional subtype and sub-value, a
 * name, a text string and parallel key and value arrays) along with static script handlers that
 * pop or push ints on a ScriptState stack. The two decode methods read the same byte layout in the
 * same order. Each decode assigns new key and value arrays rather than appending, while subType
 * and subValue are set only for TYPE_59 and otherwise keep earlier values.
 */
public class ComponentDefinition {
	static boolean hasFocus;
	public int[] keys;
	ValueType subType;
	int subValue = -1382574447;
	String name;
	String text;
	public int[] values;
	ValueType type;
	public static boolean isEnabled = false;

	ComponentDefinition() {
	}

	/**
	 * Reads the same layout as decode. First comes a little-endian short index into the value-type
	 * table, then a subtype index and sub-value only when the type is TYPE_59, then the name and
	 * text strings, then a count followed by that many key/value pairs read alternately.
	 */
	void decodeWithFlag(BufferReader reader, int unused) {
		int typeIndex = reader.readLittleEndianShort(-2059565446);
		this.type = ClientComponent.getValueTypes((byte)-15)[typeIndex];
		// Identity comparison: only the TYPE_59 instance, the one ValueType also exposes as ARRAY,
		// carries the extra subtype fields.
		if (ValueType.TYPE_59 == this.type) {
			int subTypeIndex = reader.readLittleEndianShort(-942571189);
			this.subType = ClientComponent.getValueTypes((byte)-17)[subTypeIndex];
			this.subValue = reader.readLittleEndianShort(-1303171491) * 1382574447;
		}

		this.name = reader.readLengthString(682842679);
		this.text = reader.readLengthString(682842679);
		int count = reader.readLittleEndianShort(734949849);
		this.keys = new int[count];
		this.values = new int[count];

		for (int index = 0; index < count; ++index) {
			this.keys[index] = reader.readLittleEndianShort(-557693348);
			this.values[index] = reader.readLittleEndianShort(-1884271281);
		}

	}

	/**
	 * For a record with count 2, the stream after the strings holds count, key0, value0, key1,
	 * value1, all little-endian shorts. A count of 0 leaves both arrays empty.
	 */
	void decode(BufferReader reader) {
		int typeIndex = reader.readLittleEndianShort(1716691420);
		this.type = ClientComponent.getValueTypes((byte)-42)[typeIndex];
		if (ValueType.TYPE_59 == this.type) {
			int subTypeIndex = reader.readLittleEndianShort(1125958287);
			this.subType = ClientComponent.getValueTypes((byte)-32)[subTypeIndex];
			this.subValue = reader.readLittleEndianShort(569103056) * 1382574447;
		}

		this.name = reader.readLengthString(682842679);
		this.text = reader.readLengthString(682842679);
		int count = reader.readLittleEndianShort(-1106236848);
		this.keys = new int[count];
		this.values = new int[count];

		for (int index = 0; index < count; ++index) {
			this.keys[index] = reader.readLittleEndianShort(1283679623);
			this.values[index] = reader.readLittleEndianShort(-2098581650);
		}

	}

	static final void runTypedScriptOp(ScriptState state, int unused) {
		// Pops the component id, whose upper 16 bits select the script context, so id 0x00050003
		// uses scriptContexts[5].
		int componentId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(componentId, 1113593228);
		ScriptContext context = ObjectDefinitions.scriptContexts[componentId >> 16];
		ObjectKind.setBooleanFlag(definition, context, state, (byte)15);
	}

	static final void pushPlayerStat(ScriptState state, byte unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ClientSettings.getDefaultTheme((byte)-1).getTypeId((byte)-20);
	}

	static final void pushSomeCount(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.colourCorrection.getValue(695233576);
	}
}
