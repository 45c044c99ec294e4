/**
 * Holds the regular font.
 */
public class ResourceException {

    static AbstractFontRenderer regularFont;
}
