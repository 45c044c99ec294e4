/**
 * Looks up a component by its packed id.
 */
public class DefinitionLookup {

    static ObjectDefinitions getCachedDefinition(int id, int dummy) {
        return ScriptOps3.getCachedDefinition(id, dummy);
    }
}
