/** Parsing of decimal integers from text. */
public class IntParser {
    static int parse(String text, int dummy) {
        return Integer.parseInt(text);
    }

    static int parseInt(String text, int dummy) {
        return Integer.parseInt(text);
    }
}
