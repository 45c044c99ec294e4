/*
 * Holds one configuration entry decoded from a byte stream of opcodes. decode and decodeLoop read
 * unsigned-byte opcodes until a zero terminator and pass each one to readOpcode, which sets
 * argType, value, enabled or stringValue. hasSpecialCategory and isSpecial then test argType
 * against ArgType.SPECIAL. The lifecycle callbacks from the implemented interfaces have empty
 * bodies, so an instance changes only while it is being decoded.
 */
import java.util.Map;

public class ConfigDefinition implements Decodable, Definition {
    public boolean enabled = true;
    public int value;
    ArgType argType;
    public String stringValue;
    public static Map configMap;
    public static String configString;
    public static CacheEntry cache;
    public static SessionCache overlayTypeLoader;
    public static Map axisCodecs;
    public static String osArch;

    @Override
    public void decode(RSByteBuffer buffer) {
        // Opcode 0 ends the entry and every other opcode is applied in stream order, so a later
        // opcode 1 or 101 replaces an argType set earlier.
        for (;;) {
            int opcode = buffer.readUnsignedByte((short) -12225);
            if (opcode == 0) {
                break;
            }
            readOpcode(buffer, opcode, 1113795713);
        }
    }

    @Override
    public void decodeLoop(RSByteBuffer buffer, byte flags) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((short) 7641);
            if (opcode == 0) {
                break;
            }
            readOpcode(buffer, opcode, -1295232359);
        }
    }

    /**
     * Opcode 1 maps one byte through CharDecoder to an ArgType, 2 reads a four-byte int and stores
     * it multiplied by a constant, 4 clears enabled, 5 reads a string, and 101 reads a
     * smart-encoded index and looks up an ArgType from it. Any other opcode reads no bytes and
     * changes nothing, so the next byte is taken as the next opcode.
     */
    void readOpcode(RSByteBuffer buffer, int opcode, int dummy) {
        if (opcode == 1) {
            char c = CharDecoder.decode(buffer.readByte((short) 256), 1705403462);
            argType = ArgType.fromChar(c, (byte) -37);
        } else if (opcode == 2) {
            value = buffer.readInt(1303594898) * -1356229025;
        } else if (opcode == 4) {
            // Opcode 4 carries no payload; enabled starts true, and this is the only opcode that
            // sets it false.
            enabled = false;
        } else if (5 == opcode) {
            stringValue = buffer.readString((byte) -67);
        } else if (101 == opcode) {
            argType = (ArgType) BitUtil.readValue
                                (ArgType.getTypeClass(1451761502),
                                 buffer.readUnsignedSmart(-1343788640),
                                 -188265583);
        }
    }

    /**
     * The byte parameter is not read; the test is the same as in hasSpecialCategory.
     */
    public boolean isSpecial(byte b) {
        if (argType == ArgType.SPECIAL) {
            return true;
        }
        return false;
    }

    @Override
    public void onFrame(int value) {
        /* empty */
    }

    @Override
    public void onTick(int value) {
        /* empty */
    }

    @Override
    public void onVisibilityChange(int value) {
        /* empty */
    }

    @Override
    public void reset() {
        /* empty */
    }

    ConfigDefinition() {
        /* empty */
    }

    /**
     * Applies the same five opcodes with the same results as readOpcode.
     */
    void readLegacyOpcode(RSByteBuffer buffer, int opcode) {
        if (opcode == 1) {
            char c = CharDecoder.decode(buffer.readByte((short) 256), -1967891695);
            argType = ArgType.fromChar(c, (byte) 70);
        } else if (opcode == 2) {
            value = buffer.readInt(1373407558) * -1356229025;
        } else if (opcode == 4) {
            enabled = false;
        } else if (5 == opcode) {
            stringValue = buffer.readString((byte) 26);
        } else if (101 == opcode) {
            argType = (ArgType) BitUtil.readValue
                                (ArgType.getTypeClass(847070085),
                                 buffer.readUnsignedSmart(-1343788640),
                                 -899563840);
        }
    }

    @Override
    public void onLoad(int value) {
        /* empty */
    }

    @Override
    public void onEvent(int value, byte b) {
        /* empty */
    }

    public boolean hasSpecialCategory() {
        if (argType == ArgType.SPECIAL) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new twelve-element array on every call, so a caller can change its copy without
     * affecting other callers; b is not read.
     */
    static ConfigKind[] getAllCategories(byte b) {
        return new ConfigKind[] { ConfigKind.KIND_1, ConfigKind.KIND_2,
                                  ConfigKind.KIND_3, ConfigKind.KIND_4,
                                  ConfigKind.KIND_5, ConfigKind.KIND_6,
                                  ConfigKind.KIND_7, ConfigKind.KIND_8,
                                  ConfigKind.KIND_9, ConfigKind.KIND_10,
                                  ConfigKind.KIND_11, ConfigKind.KIND_12 };
    }
}
