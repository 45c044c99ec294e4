/**
 * Holds the light definition loader.
 */
public class LightTypeHolder {

    public static LightTypeLoader lightTypeLoader;
}
