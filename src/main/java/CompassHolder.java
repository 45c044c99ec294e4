/**
 * Holds the compass sprite.
 */
public class CompassHolder {

    static Sprite compassSprite;
}
