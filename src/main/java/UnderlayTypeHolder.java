/**
 * Holds the floor overlay loader the map stage reads.
 */
public class UnderlayTypeHolder {

    public static DefinitionCache2_Sub16 underlayTypeLoader;
}
