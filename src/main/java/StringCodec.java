/**
 * Formats a normalized name for display: underscores become spaces and each word starts upper case.
 */
public class StringCodec {

    static String format(String name) {
        if (name == null) {
            return null;
        }
        char[] chars = name.replace('_', ' ').toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (wordStart && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
            wordStart = chars[i] == ' ';
        }
        return new String(chars);
    }
}
