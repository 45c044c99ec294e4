/**
 * Holds the item definition loader.
 */
public class SequenceTypeHolder {

    public static SpriteCache sequenceTypeLoader;
}
