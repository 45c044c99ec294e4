/**
 * Holds the scrollbar sprites.
 */
public class ScrollbarHolder {

    static Sprite[] scrollbarSprites;
}
