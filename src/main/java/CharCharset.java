/** Char-to-byte encoding of the client charset (Windows-1252 layout). */
public class CharCharset {
    /** The charset byte for c; '?' for a char the charset lacks. */
    static byte convert(char c, byte dummy) {
        if (c > 0 && c < 128 || c >= 160 && c <= 255)
            return (byte) c;
        for (int i = 0; i < CharTables.extendedChars.length; i++)
            if (CharTables.extendedChars[i] == c && c != 0)
                return (byte) (128 + i);
        return 63;
    }

    static int encodeChar(char c, byte dummy) {
        return convert(c, dummy) & 0xff;
    }

    /** A copy of options with surrounding blanks trimmed and blank options dropped to null. */
    static String[] shorten(String[] options, byte dummy) {
        if (options == null)
            return null;
        String[] result = new String[options.length];
        for (int i = 0; i < options.length; i++)
            if (options[i] != null) {
                String trimmed = options[i].trim();
                result[i] = trimmed.isEmpty() ? null : trimmed;
            }
        return result;
    }
}
