/**
 * Holds the loading sprite.
 */
public class NetworkHandler {

    static Sprite loadingSprite;
}
