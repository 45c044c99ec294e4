/**
 * A var type of one domain: its id, base value type, sync mode and default value, decoded from
 * its config file as opcode/value pairs ended by opcode 0.
 */
public abstract class ClientComponent extends ComponentNode {
	public TwitchHolder domain;
	public int id;
	public ArgType definitionTable;
	/**
	 * RESET is also what sync mode 0 or any unknown mode byte gives in readType.
	 */
	public SlotMode slotMode = SlotMode.RESET;
	/**
	 * Stays null unless opcode 3, 4 or 5 is decoded; getValue then falls back by type.
	 */
	Object defaultValue;

	ClientComponent(TwitchHolder domain, int id) {
		this.domain = domain;
		// The field holds the id scaled by this constant, not the plain id.
		this.id = id * 270975803;
	}

	/**
	 * Reads one opcode byte at a time until a 0 opcode. Each opcode goes to the subclass's
	 * readValue, which reads that opcode's own operands. The buffer is left just after the
	 * terminating 0.
	 */
	void decode(RSByteBuffer buffer, byte dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((short) 0);
			if (opcode == 0)
				break;
			// readValue has to consume exactly the operands of this opcode, or the next opcode
			// byte is read from the wrong place.
			readValue(buffer, opcode);
		}
	}

	abstract void readVarValue(RSByteBuffer buffer, int key, int check);

	abstract void readValue(RSByteBuffer buffer, int key);

	public abstract void setIndex(int index);

	public abstract void reset();

	/**
	 * Opcode 1 gives the type code, 2 the sync mode (0 none, 1 tracked, 2 full reset), 3 an int
	 * default, 4 a string default, 5 a long default.
	 */
	void readType(RSByteBuffer buffer, int opcode) {
		// Opcode 1 reads one byte, decodes it as a client-charset char and maps that char to an
		// ArgType. Opcodes other than 1 to 5 read nothing here.
		if (opcode == 1)
			definitionTable = ArgType.fromChar(CharDecoder.decodeChar(buffer.readByte((short) 256), 0), (byte) 0);
		else if (opcode == 2) {
			int mode = buffer.readUnsignedByte((short) 0);
			// For example, mode 1 gives TRACKED, 2 gives FULL_RESET, and 0 or any other value
			// gives RESET.
			slotMode = mode == 1 ? SlotMode.TRACKED : mode == 2 ? SlotMode.FULL_RESET : SlotMode.RESET;
		} else if (opcode == 3)
			defaultValue = Integer.valueOf(buffer.readInt(0));
		else if (opcode == 4)
			defaultValue = buffer.readString((byte) 0);
		else if (opcode == 5)
			defaultValue = Long.valueOf(buffer.readUnsignedLong(0));
	}

	/**
	 * True only once opcode 1 has set a type; a decoded default alone does not count.
	 */
	public boolean hasValue(int dummy) {
		return definitionTable != null;
	}

	/**
	 * The value a var holds before anything is stored: the decoded default, else 0, 0L or "".
	 */
	public Object getValue(int dummy) {
		// A decoded default is returned as is, ahead of any type-based fallback.
		if (defaultValue != null)
			return defaultValue;
		Class type = getValueClass();
		// A Long value class gives 0L, a String class gives "", and any other class, or no type at
		// all, gives Integer 0.
		return type == Long.class ? (Object) Long.valueOf(0L) : type == String.class ? (Object) "" : (Object) Integer.valueOf(0);
	}

	Class getValueClass() {
		// With no type decoded, values are treated as Integer.
		return definitionTable == null ? Integer.class : definitionTable.valueClass;
	}

	static ValueType[] getValueTypes(byte dummy) {
		// Builds a new array on each call, holding TYPE_0 through TYPE_124 in order, so index i
		// holds TYPE_i.
		return new ValueType[] { ValueType.TYPE_0, ValueType.TYPE_1, ValueType.TYPE_2, ValueType.TYPE_3, ValueType.TYPE_4, ValueType.TYPE_5, ValueType.TYPE_6, ValueType.TYPE_7, ValueType.TYPE_8, ValueType.TYPE_9,
				ValueType.TYPE_10, ValueType.TYPE_11, ValueType.TYPE_12, ValueType.TYPE_13, ValueType.TYPE_14, ValueType.TYPE_15, ValueType.TYPE_16, ValueType.TYPE_17, ValueType.TYPE_18, ValueType.TYPE_19,
				ValueType.TYPE_20, ValueType.TYPE_21, ValueType.TYPE_22, ValueType.TYPE_23, ValueType.TYPE_24, ValueType.TYPE_25, ValueType.TYPE_26, ValueType.TYPE_27, ValueType.TYPE_28, ValueType.TYPE_29,
				ValueType.TYPE_30, ValueType.TYPE_31, ValueType.TYPE_32, ValueType.TYPE_33, ValueType.TYPE_34, ValueType.TYPE_35, ValueType.TYPE_36, ValueType.TYPE_37, ValueType.TYPE_38, ValueType.TYPE_39,
				ValueType.TYPE_40, ValueType.TYPE_41, ValueType.TYPE_42, ValueType.TYPE_43, ValueType.TYPE_44, ValueType.TYPE_45, ValueType.TYPE_46, ValueType.TYPE_47, ValueType.TYPE_48, ValueType.TYPE_49,
				ValueType.TYPE_50, ValueType.TYPE_51, ValueType.TYPE_52, ValueType.TYPE_53, ValueType.TYPE_54, ValueType.TYPE_55, ValueType.TYPE_56, ValueType.TYPE_57, ValueType.TYPE_58, ValueType.TYPE_59,
				ValueType.TYPE_60, ValueType.TYPE_61, ValueType.TYPE_62, ValueType.TYPE_63, ValueType.TYPE_64, ValueType.TYPE_65, ValueType.TYPE_66, ValueType.TYPE_67, ValueType.TYPE_68, ValueType.TYPE_69,
				ValueType.TYPE_70, ValueType.TYPE_71, ValueType.TYPE_72, ValueType.TYPE_73, ValueType.TYPE_74, ValueType.TYPE_75, ValueType.TYPE_76, ValueType.TYPE_77, ValueType.TYPE_78, ValueType.TYPE_79,
				ValueType.TYPE_80, ValueType.TYPE_81, ValueType.TYPE_82, ValueType.TYPE_83, ValueType.TYPE_84, ValueType.TYPE_85, ValueType.TYPE_86, ValueType.TYPE_87, ValueType.TYPE_88, ValueType.TYPE_89,
				ValueType.TYPE_90, ValueType.TYPE_91, ValueType.TYPE_92, ValueType.TYPE_93, ValueType.TYPE_94, ValueType.TYPE_95, ValueType.TYPE_96, ValueType.TYPE_97, ValueType.TYPE_98, ValueType.TYPE_99,
				ValueType.TYPE_100, ValueType.TYPE_101, ValueType.TYPE_102, ValueType.TYPE_103, ValueType.TYPE_104, ValueType.TYPE_105, ValueType.TYPE_106, ValueType.TYPE_107, ValueType.TYPE_108, ValueType.TYPE_109,
				ValueType.TYPE_110, ValueType.TYPE_111, ValueType.TYPE_112, ValueType.TYPE_113, ValueType.TYPE_114, ValueType.TYPE_115, ValueType.TYPE_116, ValueType.TYPE_117, ValueType.TYPE_118, ValueType.TYPE_119,
				ValueType.TYPE_120, ValueType.TYPE_121, ValueType.TYPE_122, ValueType.TYPE_123, ValueType.TYPE_124 };
	}
}
