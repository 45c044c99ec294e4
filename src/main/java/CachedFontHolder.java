/**
 * Holds the head icon sprites.
 */
public class CachedFontHolder {

    static Sprite[] headIconSprites;
}
