/**
 * Holds the object (loc) definition loader.
 */
public class ClientHelper {

    public static DataStoreCache objectTypeLoader;
}
