/**
 * Builds a definition from one archive file and decodes it as an opcode stream: opcode 1 fills
 * flags, 3 sets mode, 4 sets weight, 5 fills values, 6 fills extras, and 0 ends the stream. The
 * constructor reads and decodes at once, so a stream without an opcode 1 block makes construction
 * throw. The same class also carries static helpers that share no state with the definition. They
 * send a text packet with a name, a type byte and a text, submit the chat input line, clear an
 * object's target fields, list the enum types, and replace an item id on the script stack with
 * that item's value.
 */
public class ShapeDefinition
{

    public static final int MODE_NONE = 0;
    /**
     * Default seed, replaced only when the stream has opcode 4.
     */
    public int weight = 1121563329;

    static final int UNUSED_CODE = 2;

    public int[] values;
    public static final int MODE_ONE = 1;

    public int[] extras;
    public int[] flags;
    /**
     * Default seed, replaced only when the stream has opcode 3.
     */
    public int mode = -567754549;

    public ShapeDefinition(ArchiveCache archiveCache)
    {
        // The file id is the current action type's id, read back through its multiplier. Decoding
        // starts at the beginning of the returned bytes.
        byte[] data = archiveCache.readFileById(-1474926201 * ActionType3.actionType.id, (byte) -47);
        decode(new RSByteBuffer(data), 1395293033);
    }

    // Reads opcodes until a 0 terminator; the flags block (opcode 1) is mandatory.
    void decode(RSByteBuffer buffer, int dummy)
    {
        while (true)
        {
            // Each opcode is one unsigned byte. An opcode not handled below reads no payload, so
            // the next byte is taken as the next opcode.
            int opcode = buffer.readUnsignedByte((short) -28741);
            if (opcode == 0)
            {
                // The flags block is the one required field. An empty block (count 0) still
                // counts, because it leaves a non-null array.
                if (this.flags == null)
                {
                    throw new RuntimeException("");
                }

                return;
            }

            if (1 == opcode)
            {
                int count = buffer.readUnsignedByte((short) -27450);
                // The count is one unsigned byte, so the array holds 0 to 255 entries, each also
                // one unsigned byte.
                this.flags = new int[count];

                int index;
                for (index = 0; index < this.flags.length; ++index)
                {
                    this.flags[index] = buffer.readUnsignedByte((short) 2103);
                    if (this.flags[index] != 0)
                    {
                        int flag = this.flags[index];
                    }
                }
            }
            else if (3 == opcode)
            {
                // Mode and weight are one unsigned byte each, stored through their write
                // multipliers.
                this.mode = buffer.readUnsignedByte((short) -1014) * 567754549;
            }
            else if (4 == opcode)
            {
                this.weight = buffer.readUnsignedByte((short) -11826) * -1121563329;
            }
            else if (opcode == 5)
            {
                // Same layout as the flags block: a one-byte count followed by that many one-byte
                // entries. A repeated opcode replaces the earlier array.
                this.values = new int[buffer.readUnsignedByte((short) -740)];

                int valueIndex;
                for (valueIndex = 0; valueIndex < this.values.length; ++valueIndex)
                {
                    this.values[valueIndex] = buffer.readUnsignedByte((short) 5497);
                }
            }
            else if (opcode == 6)
            {
                this.extras = new int[buffer.readUnsignedByte((short) -14218)];

                int extraIndex;
                for (extraIndex = 0; extraIndex < this.extras.length; ++extraIndex)
                {
                    this.extras[extraIndex] = buffer.readUnsignedByte((short) -23877);
                }
            }
        }
    }


    /**
     * Reads the same format as decode and fills the same fields. Only the byte arguments passed to
     * the buffer differ.
     */
    void decodeCopy(RSByteBuffer buffer)
    {
        while (true)
        {
            int opcode = buffer.readUnsignedByte((short) -11028);
            if (opcode == 0)
            {
                if (this.flags == null)
                {
                    throw new RuntimeException("");
                }

                return;
            }

            if (1 == opcode)
            {
                int count = buffer.readUnsignedByte((short) -22689);
                this.flags = new int[count];

                int index;
                for (index = 0; index < this.flags.length; ++index)
                {
                    this.flags[index] = buffer.readUnsignedByte((short) -14687);
                    if (this.flags[index] != 0)
                    {
                        int flag = this.flags[index];
                    }
                }
            }
            else if (3 == opcode)
            {
                this.mode = buffer.readUnsignedByte((short) -20124) * 567754549;
            }
            else if (4 == opcode)
            {
                this.weight = buffer.readUnsignedByte((short) -15865) * -1121563329;
            }
            else if (opcode == 5)
            {
                this.values = new int[buffer.readUnsignedByte((short) -4171)];

                int valueIndex;
                for (valueIndex = 0; valueIndex < this.values.length; ++valueIndex)
                {
                    this.values[valueIndex] = buffer.readUnsignedByte((short) -28233);
                }
            }
            else if (opcode == 6)
            {
                this.extras = new int[buffer.readUnsignedByte((short) -23819)];

                int extraIndex;
                for (extraIndex = 0; extraIndex < this.extras.length; ++extraIndex)
                {
                    this.extras[extraIndex] = buffer.readUnsignedByte((short) -8936);
                }
            }
        }
    }


    static void sendStringPacket(int type, String name, String text, int dummy)
    {
        // Without a connection, nothing is built or sent.
        if (client.connection != null)
        {
            OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.NAMED_TEXT, client.connection.cipher, 1675143653);
            // The length prefix is one byte for the type plus the encoded sizes of both strings.
            // The writes below must stay in this order (name, type, text) to match it.
            packet.stream.writeShort(1 + MapData.encodedStringSize(name, 259771348) + MapData.encodedStringSize(text, 700672169), (short) 2331);
            packet.stream.writeGJString(name, 730833850);
            packet.stream.writeByte(type, (byte) 36);
            packet.stream.writeGJString(text, -1155104701);
            client.connection.preparePacket(packet, -1797718470);
        }
    }

    static void submitChatInput(boolean addToHistory, int dummy)
    {
        // Trimming first means input made only of whitespace is handled as empty.
        ChatInput.inputText = ChatInput.inputText.trim();
        ChatInput.historyIndex = 0;
        // Empty input only moves the cursor back to zero. Nothing is echoed or run.
        if (ChatInput.inputText.length() == 0)
        {
            ChatInput.cursorPos = 0;
        }
        else
        {
            // The input is echoed with a "--> " prefix and then handed to the debug command
            // handler.
            ArraySorter.print("--> " + ChatInput.inputText, (byte) -48);
            ClientUtils.handleDebugCommand(ChatInput.inputText, false, addToHistory, -1782820675);
            // When the input is not kept, the text and cursor are cleared. When it is kept, the
            // cursor moves to the end of the trimmed text through its write multiplier.
            if (!addToHistory)
            {
                ChatInput.cursorPos = 0;
                ChatInput.inputText = "";
            }
            else
            {
                ChatInput.cursorPos = ChatInput.inputText.length() * 2065266075;
            }
        }
    }

    static final void clearTargetFields(ObjectDefinitions definitions, ScriptContext context, ScriptState state, byte dummy)
    {
        // Only the two target fields are cleared. The context and state are not touched.
        definitions.targetName = null;
        definitions.targetRef = null;
    }

    public static EnumType[] getAllTypes(short dummy)
    {
        // Builds a new array on each call, holding the eleven constants in a fixed order.
        return new EnumType[]{EnumType.TYPE_1, EnumType.TYPE_2, EnumType.TYPE_3, EnumType.TYPE_4, EnumType.TYPE_5, EnumType.TYPE_6, EnumType.TYPE_7, EnumType.TYPE_8, EnumType.TYPE_9, EnumType.TYPE_10, EnumType.TYPE_11};
    }

    // Pops an item id off the script stack and pushes that item's value back.
    static final void pushItemValue(ScriptState state, int dummy)
    {
        // Moving the stored stack pointer down by its step pops the item id, which is read at the
        // new top.
        int itemId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
        // The cache result is cast to ItemDefinitions. A null result would make the next line
        // throw before anything is pushed.
        ItemDefinitions item = (ItemDefinitions) BoundedValueTracker.definitionCache.getDefinition(itemId, -125854500);
        // Moving the pointer back up and writing one slot below it pushes the team id as the new
        // top.
        state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = item.teamId * -406564485;
    }
}
