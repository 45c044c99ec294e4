/**
 * Holds the billboard loader.
 */
public class BillboardTypeHolder {

    public static BillboardTypeLoader billboardTypeLoader;
}
