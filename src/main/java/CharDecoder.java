/** Byte-to-char decoding of the client charset, and requeueing of cacheable nodes. */
public class CharDecoder {
    /**
     * Bytes 1..127 and 160..255 are their own code points. Bytes 128..159 are looked up in
     * CharTables.extendedChars, where an unused slot (0) becomes '?'. Byte 0 throws.
     */
    static char decodeChar(byte value, int dummy) {
        // The mask turns a negative byte into 128..255; for example, (byte) 0x80 is -128 and
        // becomes 128, which selects extendedChars[0].
        int b = value & 0xff;
        if (b == 0)
            throw new IllegalArgumentException("Non cp1252 character 0x" + Integer.toString(b, 16) + " provided");
        if (b >= 128 && b < 160) {
            char c = CharTables.extendedChars[b - 128];
            if (c == 0)
                c = '?';
            return c;
        }
        return (char) b;
    }

    static char decode(byte value, int dummy) {
        return decodeChar(value, dummy);
    }

    /**
     * Links node into the queue just before anchor.
     */
    static void requeue(CacheableNode node, CacheableNode anchor, int dummy) {
        NodeQueueUtil.insertBefore(node, anchor, dummy);
    }

    static void copyEntry(CacheableNode node, CacheableNode anchor, int dummy) {
        NodeQueueUtil.insertBefore(node, anchor, dummy);
    }
}
