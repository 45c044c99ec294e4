/**
 * Holds the model-definition cache of the definitions archive.
 */
public class DefinitionCacheHolder {

    public static DefinitionCache definitionCache;
}
