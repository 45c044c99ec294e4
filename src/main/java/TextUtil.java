/** Client charset conversion of whole strings. */
public class TextUtil {
    /** Writes chars [start, end) of value as charset bytes at offset; returns the byte count. */
    static int encodeString(CharSequence value, int start, int end, byte[] dest, int offset) {
        int length = end - start;
        for (int i = 0; i < length; i++)
            dest[offset + i] = CharCharset.convert(value.charAt(start + i), (byte) 0);
        return length;
    }

    /** The bytes writeString takes for value: its characters and the 0 that ends it. */
    static int encodedLength(String value, byte dummy) {
        return value.length() + 1;
    }
}
