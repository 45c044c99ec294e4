/** Bit counting, and lookup of a constant by its id. */
public class BitUtil {
    /** The sound codec the mixer threads run in; it also holds the volume categories. */
    static BufferCodec codec;

    /** Drops the codec's pending state. */
    static void reset(int dummy) {
        if (codec != null)
            codec.resetState();
    }
    /** The streamed sound the sound manager's resets release. */
    static SoundPlayer streamHandle;

    /** Bits needed to hold values 0..value, i.e. the position of the highest set bit plus one. */
    static int highestBit(int value, int dummy) {
        return 32 - Integer.numberOfLeadingZeros(value);
    }

    static int bitsRequired(int value, int dummy) {
        return highestBit(value, dummy);
    }

    /** Floor of the base-2 logarithm; -1 for 0. */
    static int log2(int value, int dummy) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    /** The element whose id is id, or null. */
    static Identifiable findById(Identifiable[] values, int id, int dummy) {
        for (Identifiable value : values)
            if (value.getId() == id)
                return value;
        return null;
    }

    static Identifiable lookup(Identifiable[] values, int id, int dummy) {
        return findById(values, id, dummy);
    }

    static Identifiable valueForId(Identifiable[] values, int id, int dummy) {
        return findById(values, id, dummy);
    }

    static Identifiable readValue(Identifiable[] values, int id, int dummy) {
        return findById(values, id, dummy);
    }

    static Identifiable getEnumConstant(Identifiable[] values, int id, int dummy) {
        return findById(values, id, dummy);
    }

    static IdentifiedType resolveEnum(IdentifiedType[] values, int id, int dummy) {
        for (IdentifiedType value : values)
            if (value.getId((byte) 0) == id)
                return value;
        return null;
    }
}
