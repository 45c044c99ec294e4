/**
 * Holds the version stamp read after the world list.
 */
public class ConfigVersion {

    public static int value;
}
