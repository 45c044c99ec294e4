/**
 * Holds the cursor loader.
 */
public class CursorStore {

    static DefinitionCache2_Sub14 cursorDefinitionLoader;
}
