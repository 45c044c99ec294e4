/**
 * Loads a compiled script from a byte buffer in two passes. readHeader jumps to a block near the
 * end to read counts and key/value groups, then returns to the start to read the name. The
 * constructor then reads operands from there up to the start of that block. Each operand is a
 * two-byte index into the shared opcode table, followed by data whose shape depends on that
 * opcode. The results are stored by slot in opcodeTypes, ints and objects, and the callback
 * resolves operands that refer to other objects.
 */
public class ClientScript extends CachedNode {
    /**
     * Set before readHeader runs, so readOperand can resolve references while the script is being
     * built.
     */
    ScriptCallback callback;
    public int intArgCount;
    public int stringArgCount;
    public int intLocalCount;
    public int stringLocalCount;
    public int fifthCount;
    public int sixthCount;
    /**
     * opcodeTypes, ints and objects share slot indexes. ints and objects are created only when an
     * operand needs them, so either may stay null.
     */
    public Opcode[] opcodeTypes;
    public Object[] objects;
    public int[] ints;
    public ModeType2 modeType;
    /**
     * Holds one hash list per group; it stays null when the group count byte is 0.
     */
    public IntNodeList[] nodeLists;
    public String name;

    public ClientScript(RSByteBuffer buffer, ScriptCallback resolver) {
	callback = resolver;
	// readHeader must run first: it allocates opcodeTypes and leaves the read position just after
	// the name, where the operands begin.
	int operandEnd = readHeader(buffer, 2133470254);
	int operandIndex = 0;
	Opcode[] opcodes = FadeCalculator.getOpcodeTypes((byte) -32);
	// Stops when the position reaches operandEnd. The number of operands must not exceed the
	// opcode count from the header, because each slot indexes opcodeTypes.
	while (1035703165 * buffer.index < operandEnd) {
	    Opcode opcode = readOperandType(buffer, opcodes, 488754680);
	    readOperand(buffer, operandIndex, opcode, 1676680492);
	    operandIndex++;
	}
    }

    // the header sits at the end of the buffer, followed by a two byte table length
    int readHeader(RSByteBuffer buffer, int i) {
	buffer.index = (buffer.buffer.length - 2) * -1691894315;
	int tableLength = buffer.readUnsignedShort();
	// Worked case: a 100-byte buffer with tableLength 10 gives operandEnd 100 - 2 - 10 - 16 = 72.
	int operandEnd = buffer.buffer.length - 2 - tableLength - 16;
	buffer.index = -1691894315 * operandEnd;

	int opcodeCount = buffer.readInt(1918696432);
	intArgCount = buffer.readUnsignedShort() * 808596485;
	stringArgCount = buffer.readUnsignedShort() * -1233780247;
	intLocalCount = buffer.readUnsignedShort() * 1528587243;
	stringLocalCount = buffer.readUnsignedShort() * 580489469;
	fifthCount = buffer.readUnsignedShort() * 1894619801;
	sixthCount = buffer.readUnsignedShort() * -1277702783;

	int groupCount = buffer.readUnsignedByte((short) -21522);
	if (groupCount > 0) {
	    nodeLists = new IntNodeList[groupCount];

	    for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
		int pairCount = buffer.readUnsignedShort();
		// The bucket count comes from the pair count. Each pair is read as key then value, and the
		// node holds the value under that key.
		IntNodeList nodeList = new IntNodeList(MathUtils.getBucketCount(pairCount, (short) 5408));
		nodeLists[groupIndex] = nodeList;

		while (pairCount-- > 0) {
		    int key = buffer.readInt(1916395217);
		    int value = buffer.readInt(2015386188);
		    nodeList.put(new IntNode(value), key);
		}
	    }
	}

	// Rewinds to the start, where the name sits; the constructor's operand loop continues from
	// wherever this read ends.
	buffer.index = 0;
	name = buffer.readNullableString(1239983596);

	// Sized by the header's opcode count; readOperand uses the same length when it creates ints
	// and objects.
	opcodeTypes = new Opcode[opcodeCount];

	return operandEnd;
    }

    /**
     * Maps the two-byte index to an opcode in the shared table; an index past the table's end
     * throws.
     */
    Opcode readOperandType(RSByteBuffer buffer, Opcode[] opcodes, int i) {
	int index = buffer.readUnsignedShort();
	if (index >= 0 && index < opcodes.length) {
	    return opcodes[index];
	}
	throw new RuntimeException("");
    }

    void readOperand(RSByteBuffer buffer, int slot, Opcode opcode, int flags) {
	// ints and objects are made lazily at the full opcode count, so a script with no object
	// operands never allocates objects.
	int length = opcodeTypes.length;

	// The reference forms store the resolved object and a trailing byte under the same slot in
	// objects and ints.
	if (opcode == Opcode.TWITCH_TYPE || Opcode.TWITCH_TYPE_ALT == opcode) {
	    TwitchHolder twitchHolder = ((TwitchHolder) BitUtil.lookup(TwitchHolder.values(-1624882409), buffer.readUnsignedByte((short) -15391), 2089972674));
	    int key = buffer.readUnsignedShort();
	    if (objects == null)
		objects = new Object[length];

	    objects[slot] = callback.getByType(twitchHolder, key, (byte) 6);

	    if (ints == null)
		ints = new int[length];

	    ints[slot] = buffer.readUnsignedByte((short) 3735);
	} else if (Opcode.INTERFACE_DEF_TYPE == opcode) {
	    InterfaceDef interfaceDef = ((InterfaceDef) BitUtil.lookup(InterfaceDef.values(721775457), buffer.readUnsignedByte((short) 4016), -121807087));
	    // The kind picks a constant: 1 is an interned string, 3 an int and 4 a long, and any other
	    // kind throws. Kinds 3 and 4 also replace the recorded opcode with INT_TYPE or LONG_TYPE,
	    // while kind 1 keeps the original opcode.
	    switch (1445354455 * interfaceDef.typeId) {
		case 1:
		    if (objects == null) {
			objects = new Object[length];
		    }
		    objects[slot] = buffer.readString((byte) -21).intern();
		    break;
		case 3:
		    if (ints == null) {
			ints = new int[length];
		    }
		    opcode = Opcode.INT_TYPE;
		    ints[slot] = buffer.readInt(1472700060);
		    break;
		case 4:
		    if (objects == null) {
			objects = new Object[length];
		    }
		    opcode = Opcode.LONG_TYPE;
		    objects[slot] = buffer.readUnsignedLong(541146617);
		    break;
		default:
		    throw new RuntimeException();
	    }
	} else if (Opcode.OBJECT_REF_TYPE == opcode || Opcode.OBJECT_REF_TYPE_ALT == opcode) {
	    int index = buffer.readUnsignedShort();
	    if (objects == null) {
		objects = new Object[length];
	    }
	    objects[slot] = callback.getById(index, 69776635);
	    if (ints == null) {
		ints = new int[length];
	    }
	    ints[slot] = buffer.readUnsignedByte((short) -13578);

	} else {
	    if (ints == null) {
		ints = new int[length];
	    }

	    // A null opcode falls through to the one-byte read; only opcodes flagged intOperand take
	    // the int read.
	    if (opcode != null && opcode.intOperand) {
		ints[slot] = buffer.readInt(658110328);
	    } else {
		ints[slot] = buffer.readUnsignedByte((short) -3819);
	    }
	}

	// Records the opcode after any rewrite above, so the slot shows INT_TYPE or LONG_TYPE for
	// those constants.
	opcodeTypes[slot] = opcode;
    }
}
