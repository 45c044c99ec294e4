/**
 * Holds the map element loader.
 */
public class DefinitionCaches {

    static FontCache objectCache;
}
