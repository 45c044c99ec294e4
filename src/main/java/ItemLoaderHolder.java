/**
 * Holds the item loader.
 */
public class ItemLoaderHolder {

    static SpriteCache itemLoader;
}
