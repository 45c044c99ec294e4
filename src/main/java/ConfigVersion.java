/**
 * Holds the version stamp read after the config variable table.
 */
public class ConfigVersion {

    public static int value;
}
