/**
 * Base doubly linked node whose unlink methods splice it out of its list by joining its neighbours
 * and clearing its own links. The same class also hosts static helpers that decode buffer data
 * into records or stored values and that pop from or push onto a ScriptState's int stack.
 */
public class LinkedNode {
    public LinkedNode previous;
    public LinkedNode next;

    /**
     * When next is set, previous is dereferenced without a check, so a node must be linked on both
     * sides or on neither; a node with next null is treated as unlinked and nothing happens.
     */
    public void unlinkFlagged(byte flag) {
        if (this.next != null) {
            this.next.previous = this.previous;
            this.previous.next = this.next;
            this.previous = null;
            this.next = null;
        }
    }

    public void unlink() {
        if (this.next != null) {
            this.next.previous = this.previous;
            this.previous.next = this.next;
            this.previous = null;
            this.next = null;
        }
    }

    public void unlinkQuietly() {
        if (this.next != null) {
            this.next.previous = this.previous;
            this.previous.next = this.next;
            this.previous = null;
            this.next = null;
        }
    }

    /**
     * Compares id against each constant's id scaled by the same multiplier, in a fixed order, and
     * returns the first match, or null when no constant matches.
     */
    public static ActionState2 forId(final int id, final byte b) {
        if (id == ActionState2.NONE.id * 1924949397) {
            return ActionState2.NONE;
        }
        if (id == ActionState2.CLAIMED.id * 1924949397) {
            return ActionState2.CLAIMED;
        }
        if (1924949397 * ActionState2.ACCEPTED.id == id) {
            return ActionState2.ACCEPTED;
        }
        if (1924949397 * ActionState2.JOIN_CALLED.id == id) {
            return ActionState2.JOIN_CALLED;
        }
        if (id == ActionState2.JOIN_FAILED.id * 1924949397) {
            return ActionState2.JOIN_FAILED;
        }
        if (ActionState2.JOIN_UNKNOWN.id * 1924949397 == id) {
            return ActionState2.JOIN_UNKNOWN;
        }
        if (1924949397 * ActionState2.JOIN_SUCCESS.id == id) {
            return ActionState2.JOIN_SUCCESS;
        }
        return null;
    }

    /**
     * Fields are read in a fixed order that must match how the data was written; each of the two
     * leading unsigned bytes indexes a value table, and an index past that table's length throws
     * ArrayIndexOutOfBoundsException.
     */
    static MapEffect readSpawnInfo(RSByteBuffer buffer, int i) {
        ScriptInvoker axisType = ScriptUtils3.getVisibilityValues(-1003168524)[buffer.readUnsignedByte((short) -24872)];
        DefinitionStore elementGrouping = FlagType.getValues(2136960357)[buffer.readUnsignedByte((short) -8631)];
        int minorId = buffer.readShort(892091842);
        int majorId = buffer.readShort(892091842);
        int cycleCount = buffer.readUnsignedShort();
        int lifetimeTiles = buffer.readUnsignedShort();
        int refreshRate = buffer.readShort(892091842);
        int effectGroupId = buffer.readBigSmart((byte) 110);
        int color = buffer.readInt(2091612825);
        return new MapEffect(axisType, elementGrouping, minorId, majorId, cycleCount, lifetimeTiles, refreshRate, effectGroupId, color);
    }

    static final void executeOperation(final ScriptState script, int i) {
        // Pops the top int; its upper bits (n >> 16) select the ScriptContext entry, while the
        // full value selects the cached definition.
        final int n = script.intStack[(script.intStackPointer -= 1542421643) * -524809437];
        final ObjectDefinitions objectDefinition = ScriptOps3.getCachedDefinition(n, 1800165352);
        final ScriptContext context = ObjectDefinitions.scriptContexts[n >> 16];
        Kind.setTrimmedString(objectDefinition, context, script, (byte) -56);
    }

    static final void pushValue(final ScriptState script, int i) {
        // Uses the alternate frame when useAltFrame is set, otherwise the main frame.
        final ScriptFrame frame = script.useAltFrame ? script.altFrame : script.frame;
        final ObjectDefinitions nodeDefinition = frame.definitions;
        // Advances the stack pointer first, so the value lands in the slot just below the new
        // pointer position.
        script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = nodeDefinition.colorShiftE * 1511407831;
    }

    static void readAndRegister(RSBitBuffer buffer, int i) {
        // A leading byte of 1 marks a value as present; any other byte skips the read and stores
        // nothing.
        boolean present = buffer.readUnsignedByte((short) -1863) == 1;
        if(present) {
            boolean unusedFlag = false;
            // Four bytes, most significant first
            int value = buffer.nextByte(-887354285) << 24;
            value |= buffer.nextByte(-1486606523) << 16;
            value |= buffer.nextByte(-1051673175) << 8;
            value |= buffer.nextByte(-1739189856);
            // Stores the assembled int under a key derived from LoginState.value and saves the
            // store.
            CanUseChecker.store.putEntryAndSave(LoginState.value * 8690272826544539039L, value, -433421830);
        }
    }
}
