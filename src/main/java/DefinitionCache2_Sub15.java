/**
 * Binds the base cache to key KEY_342 with a 128-entry LRU and a DefinitionLoader for
 * ClientScriptMap.
 */
public class DefinitionCache2_Sub15 extends DefinitionCache2 {

    public DefinitionCache2_Sub15(ClientMode clientMode, Language language, ArchiveCache clientScriptMap) {
        super(clientMode, language, clientScriptMap, BitField.KEY_342, 128, new DefinitionLoader(ClientScriptMap.class));
    }
}
