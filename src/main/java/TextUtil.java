/** Client charset conversion of whole strings. */
public class TextUtil {
    static String decodeString(byte[] data, int offset, int length) {
        char[] chars = new char[length];
        int count = 0;
        for (int i = 0; i < length; i++) {
            int b = data[offset + i] & 0xff;
            if (b != 0) {
                if (b >= 128 && b < 160) {
                    char c = CharTables.extendedChars[b - 128];
                    chars[count++] = c == 0 ? '?' : c;
                } else
                    chars[count++] = (char) b;
            }
        }
        return new String(chars, 0, count);
    }

    /** Writes chars [start, end) of value as charset bytes at offset; returns the byte count. */
    static int encodeString(CharSequence value, int start, int end, byte[] dest, int offset) {
        int length = end - start;
        for (int i = 0; i < length; i++)
            dest[offset + i] = (byte) CharCharset.convert(value.charAt(start + i), (byte) 0);
        return length;
    }

    /** The bytes writeString takes for value: its characters and the 0 that ends it. */
    static int encodedLength(String value, byte dummy) {
        return value.length() + 1;
    }
}
