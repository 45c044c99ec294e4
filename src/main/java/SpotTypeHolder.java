/**
 * Holds the spot animation loader.
 */
public class SpotTypeHolder {

    public static DefinitionCache2_Sub18 spotTypeLoader;
}
