/**
 * Holds the enum loader.
 */
public class EnumTypeHolder {

    public static DefinitionCache2_Sub15 enumTypeLoader;
}
