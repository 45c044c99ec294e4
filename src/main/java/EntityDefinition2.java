/**
 * Holds a definition record that readFromBuffer decodes field by field from an RSByteBuffer, in a
 * fixed read order that must match the data's layout. The constructor sets defaults.
 * readFromBuffer overwrites only the fields whose flag bits or presence bytes mark them present,
 * so every other field keeps its default. Many flagged entries are read and discarded only to keep
 * the buffer position aligned. Three static helpers share the class: a kind test, a loop over
 * pending startup tasks, and a script operation that pushes a value.
 */
public class EntityDefinition2 {
    static final int BIT_SHIFT_4 = 4;
    static final int FLAG_BIT_1 = 1;
    static final int FLAG_BIT_2048 = 2048;
    public byte tier;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 0;
    static final int SIZE_FOUR = 4;
    static final int SIZE_TWO = 2;
    public byte layerA;
    public static final int KIND_ONE = 1;
    public static final int KIND_FIVE = 5;
    static final int TYPE_ONE = 1;
    static final int TYPE_TWO = 2;
    public static final int KIND_TWO = 2;
    static final int BITS_8 = 8;
    public byte colorIndex;
    static final int FLAG_32 = 32;
    static final int FLAG_64 = 64;
    static final int FLAG_128 = 128;
    static final int FLAG_256 = 256;
    static final int COUNT_TWO = 2;
    public static final int KIND_SIX = 6;
    static final int FLAG_16 = 16;
    static final int FLAG_4096 = 4096;
    static final int SIZE_64 = 64;
    static final int SIZE_32 = 32;
    static final int SIZE_512 = 512;
    static final int SIZE_128 = 128;
    static final int LIMIT_512 = 512;
    public byte rank;
    public static final byte FLAG_OFF = 0;
    public static final byte FLAG_ON = 1;
    static final int LEVEL_ONE = 1;
    static final int LEVEL_SIXTEEN = 16;
    static final int LEVEL_FOUR = 4;
    static final int LEVEL_EIGHT = 8;
    public int cacheKey;
    /**
     * Six values, paired index by index with kinds. Both stay null unless flag bit 0x1000 is set
     * when reading, so readers must check for null.
     */
    public int[] values;
    public static final int ROLE_THREE = 3;
    /**
     * Set only for orientation codes 0 to 4; any other code leaves the previous value in place.
     */
    public int orientation;
    public byte stateA;
    public byte stateB;
    public boolean visible;
    public PlayState playState;
    /** Whether the texture has a high-resolution form. */
    public boolean highQuality;
    /** The id of the texture's draw mode. */
    public int mode;
    public static final int LAYER_THREE = 3;
    static final int COUNT_THREE = 3;
    byte[] kinds;
    public static final int NONE = 0;
    static final int LIMIT_1024 = 1024;
    public static final int PHASE_TWO = 2;
    static final int LIMIT_256 = 256;
    public static final int PHASE_FOUR = 4;
    public static final int PHASE_FIVE = 5;
    static final int PHASE_ZERO = 0;
    public static final int PHASE_SEVEN = 7;
    public static final int PHASE_EIGHT = 8;
    public static final int PHASE_NINE = 9;
    public static final int PHASE_ELEVEN = 11;
    public static final int PHASE_THIRTEEN = 13;
    public static final int PHASE_SIXTEEN = 16;
    public byte variantA;
    public byte variantB;
    public int timeout;
    public byte layerB;
    public boolean flagC;
    public boolean flagD;
    public byte weightA;
    public byte weightB;
    public static final int SLOT_FOUR = 4;
    public short extraValue;

    public static boolean isStandardKind(int kind) {
        // Every kind except 1 and 7 counts as standard: isStandardKind(0) is true and
        // isStandardKind(7) is false.
        if (kind != 1 && kind != 7) {
            return true;
        }
        return false;
    }

    void readFromBuffer(int unused, RSByteBuffer buffer, int unusedSalt) {
        int orientationCode = buffer.readUnsignedByte((short) -21675);
        // Each code from 0 to 4 maps to its own fixed stored value. There is no else branch, so a
        // code such as 5 consumes the byte and changes nothing.
        if (orientationCode == 0) {
            orientation = -1386501952;
        } else if (orientationCode == 1) {
            orientation = 1521963392;
        } else if (orientationCode == 2) {
            orientation = -1251040512;
        } else if (3 == orientationCode) {
            orientation = 1792886272;
        } else if (4 == orientationCode) {
            orientation = -709194752;
        }
        int flags = buffer.readInt(1045605043);
        // Bit 0x1 carries a short, stored into cacheKey in scaled form, followed by one byte that
        // is skipped.
        if ((flags & 1) != 0) {
            cacheKey = buffer.readUnsignedShort() * 2147166987;
            buffer.readUnsignedByte((short) 5702);
        }
        // Bit 0x1000 is tested before bits 0x2 to 0x800, so its six short and byte pairs come
        // first in the data even though its bit is higher.
        if ((flags & 0x1000) != 0) {
            values = new int[6];
            kinds = new byte[6];
            for (int index = 0; index < 6; index++) {
                values[index] = buffer.readUnsignedShort();
                kinds[index] = (byte) buffer.readUnsignedByte((short) 2050);
            }
        }
        // The remaining flagged entries are read only to advance the buffer
        if ((flags & 2) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -17445);
        }
        if ((flags & 4) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -12842);
        }
        if ((flags & 8) != 0) {
            buffer.readUnsignedShort();
        }
        if ((flags & 0x10) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -31063);
        }
        if ((flags & 0x20) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -31891);
        }
        if ((flags & 0x40) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -29123);
        }
        if ((flags & 0x80) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) 2726);
        }
        if ((flags & 0x100) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -1818);
        }
        if ((flags & 0x200) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) 961);
        }
        if ((flags & 0x400) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) 1661);
        }
        if ((flags & 0x800) != 0) {
            buffer.readUnsignedShort();
            buffer.readUnsignedByte((short) -422);
        }
        int layers = buffer.readUnsignedByte((short) -23620);
        // The low nibble goes to layerA and the high nibble to layerB, so a byte of 0x35 gives
        // layerA 5 and layerB 3.
        layerA = (byte) (layers & 0xf);
        layerB = (byte) (layers >> 4 & 0xf);
        int flags2 = buffer.readInt(2028361724);
        // Bit 0x10 carries two floats, and bits 0x20 through 0x200 each carry one int; all of them
        // are skipped.
        if ((flags2 & 0x10) != 0) {
            buffer.readFloat(-808090585);
            buffer.readFloat(-808090585);
        }
        if ((flags2 & 0x20) != 0) {
            buffer.readInt(660986000);
        }
        if ((flags2 & 0x40) != 0) {
            buffer.readInt(1882177679);
        }
        if ((flags2 & 0x80) != 0) {
            buffer.readInt(517001592);
        }
        if ((flags2 & 0x100) != 0) {
            buffer.readInt(376800433);
        }
        if ((flags2 & 0x200) != 0) {
            buffer.readInt(2080971955);
        }
        visible = buffer.readUnsignedByte((short) -7083) == 1;
        // The byte is looked up in the supported-resolution table and the result compared with
        // TextBuilder.HIGH; any other entry leaves highQuality false.
        highQuality = BitUtil.valueForId(TwitchBridge.getSupportedResolutions(69547859), buffer.readUnsignedByte((short) -20127), 2044629504) == TextBuilder.HIGH;
        mode = buffer.readUnsignedByte((short) 1084);
        BitUtil.valueForId(SceneEntry.getSlotTypes((byte) -115), mode, -61717013);
        playState = (PlayState) BitUtil.valueForId(Clock.getPlayStates((byte) 43),
                buffer.readUnsignedByte((short) 2578), -1803506662);
        // colorIndex is present in the data only for the COLOR_INDEXED play state; otherwise it
        // keeps its default of -1.
        if (PlayState.COLOR_INDEXED == playState) {
            colorIndex = (byte) buffer.readUnsignedByte((short) -7985);
        }
        int flags3 = buffer.readUnsignedByte((short) -16780);
        // Bits 0x1 and 0x2 carry stateA and stateB, while bits 0x4 and 0x8 each carry one skipped
        // byte.
        if ((flags3 & 1) != 0) {
            stateA = (byte) buffer.readUnsignedByte((short) -16810);
        }
        if ((flags3 & 2) != 0) {
            stateB = (byte) buffer.readUnsignedByte((short) -11947);
        }
        if ((flags3 & 4) != 0) {
            buffer.readUnsignedByte((short) -11031);
        }
        if ((flags3 & 8) != 0) {
            buffer.readUnsignedByte((short) -32621);
        }
        // A presence byte of 1 introduces an extended block that must be read in exactly this
        // order. Any other value ends the record with these fields still at their defaults.
        if (buffer.readUnsignedByte((short) -6598) == 1) {
            variantA = (byte) buffer.readUnsignedByte((short) -8985);
            variantB = (byte) buffer.readUnsignedByte((short) -20583);
            timeout = buffer.readInt(1039191068) * -994534871;
            tier = (byte) buffer.readUnsignedByte((short) -25118);
            // One byte between tier and rank is skipped.
            buffer.readUnsignedByte((short) -9228);
            rank = (byte) buffer.readUnsignedByte((short) -29725);
            flagC = buffer.readUnsignedByte((short) 104) == 1;
            flagD = buffer.readUnsignedByte((short) -31815) == 1;
            weightA = (byte) buffer.readUnsignedByte((short) -16459);
            weightB = (byte) buffer.readUnsignedByte((short) 4895);
            // The unsigned short is narrowed to a signed short, so 40000 is stored as -25536.
            extraValue = (short) buffer.readUnsignedShort();
        }
    }

    EntityDefinition2() {
        // These defaults survive whenever readFromBuffer finds the matching field absent.
        // colorIndex and weightB start at -1 rather than 0.
        cacheKey = -2147166987;
        values = null;
        kinds = null;
        stateA = 0;
        stateB = 0;
        visible = false;
        playState = PlayState.DEFAULT;
        colorIndex = -1;
        layerA = 0;
        layerB = 0;
        variantA = 0;
        variantB = 0;
        timeout = 0;
        rank = 0;
        flagC = false;
        flagD = false;
        weightA = 0;
        weightB = -1;
        tier = 0;
        extraValue = 0;
    }

    public static void notifyListeners(byte unused) {
        // With no pending tasks nothing happens. Otherwise resetTasks is called on each task in
        // array order, and a null element would throw NullPointerException.
        if (StartupLoader.pendingTasks != null) {
            LoadTask[] listeners = StartupLoader.pendingTasks;
            for (int index = 0; index < listeners.length; index++) {
                LoadTask listener = listeners[index];
                listener.resetTasks(-121874614);
            }
            return;
        }
    }

    static final void pushFieldValue(ScriptState scriptState, int unused) {
        // Pushes onto the int stack: the pointer is advanced first, then the resolved entry's
        // value, scaled by a constant, is written into the slot just below the new pointer.
        scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = VarpBitValueResolver.resolver.getEntry(-46114681).value
                * 54158711;
    }
}
