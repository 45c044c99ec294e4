/**
 * Holds the item loader.
 */
public class Definitions {

    static SpriteCache itemLoader;
}
