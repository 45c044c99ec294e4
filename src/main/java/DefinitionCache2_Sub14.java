/**
 * Binds the base cache to key KEY_372 and a 64-entry LRU, with a DefinitionLoader for
 * CursorDefinition. The static applyCipherOp is a script operation that reads three ints from the
 * script stack and hands them to Tile.applyCipher.
 */
public class DefinitionCache2_Sub14 extends DefinitionCache2 {

    public DefinitionCache2_Sub14(ClientMode clientMode, Language language, ArchiveCache script) {
        super(clientMode, language, script, BitField.KEY_372, 64, new DefinitionLoader(CursorDefinition.class));
    }

    // Pops two byte operands and a definition id from the script int stack.
    static final void applyCipherOp(ScriptState scriptState, int idx) {
        // The pointer moves down first, so the three operands are read from the new position at
        // offsets 0, 1 and 2.
        scriptState.intStackPointer -= 332297633;
        // The int casts to a byte and keeps only its low 8 bits; for example, 300 becomes 44.
        byte first = (byte) scriptState.intStack[scriptState.intStackPointer * -524809437];
        byte second = (byte) scriptState.intStack[scriptState.intStackPointer * -524809437 + 1];
        int id = scriptState.intStack[scriptState.intStackPointer * -524809437 + 2];
        ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(id, -492328537);
        // Each byte operand is wrapped in its own one-element array.
        Tile.applyCipher(definitions, new byte[]{first}, new byte[]{second}, scriptState, 1703582406);
    }
}
