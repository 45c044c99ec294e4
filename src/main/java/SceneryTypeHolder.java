/**
 * Holds the scenery definition loader.
 */
public class SceneryTypeHolder {

    public static FontCache sceneryTypeLoader;
}
