/**
 * Holds the item loader.
 */
public class ItemStore {

    static SpriteCache itemLoader;
}
