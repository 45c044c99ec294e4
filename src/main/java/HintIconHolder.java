/**
 * Holds the hint icon sprites.
 */
public class HintIconHolder {

    static Sprite[] hintIconSprites;
}
