/**
 * Holds the lowest id of the config variable table.
 */
public class ConfigLoadException {

    public static int minId;
}
