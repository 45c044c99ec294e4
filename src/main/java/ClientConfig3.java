/**
 * Holds the current loading stage's label and the login screen's first line, and encodes text in
 * the client charset.
 */
public class ClientConfig3 {

    static String stageLabel;

    static byte[] encodeString(String text, byte dummy) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = CharCharset.convert(text.charAt(i), dummy);
        }
        return bytes;
    }
}
