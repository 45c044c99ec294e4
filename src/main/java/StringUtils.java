/**
 * Matches a text against a name, ignoring case; flag bit 0 allows the name to be only a prefix.
 */
public class StringUtils {

    static boolean matches(String text, int flags, String name, byte dummy) {
        if (text == null) {
            return false;
        }
        return (flags & 1) != 0 ? text.regionMatches(true, 0, name, 0, name.length()) : text.equalsIgnoreCase(name);
    }
}
