/**
 * Holds the lowest world id of the world list.
 */
public class ConfigLoadException {

    public static int minId;
}
