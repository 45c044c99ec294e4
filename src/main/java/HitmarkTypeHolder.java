/**
 * Holds the hitmark definition loader.
 */
public class HitmarkTypeHolder {

    public static InvokeCache hitmarkTypeLoader;
}
