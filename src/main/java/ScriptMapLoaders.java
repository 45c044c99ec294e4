/**
 * Holds the enum loader.
 */
public class ScriptMapLoaders {

    static DefinitionCache2_Sub15 scriptMapLoader;
}
