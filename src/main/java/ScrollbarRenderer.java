/**
 * Keeps the sprites scrollbars are drawn with.
 */
public class ScrollbarRenderer {

    static Sprite[] sprites;

    static void setSprites(Sprite[] scrollbarSprites, short dummy) {
        sprites = scrollbarSprites;
    }
}
