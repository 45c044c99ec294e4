/**
 * Holds the cursor definition loader.
 */
public class CursorTypeHolder {

    public static DefinitionCache2_Sub14 cursorTypeLoader;
}
