/** Client charset encoding of single characters. */
public class TextEncoding {
    static int encodeChar(char c, byte dummy) {
        return CharCharset.encodeChar(c, dummy);
    }
}
