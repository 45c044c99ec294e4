/**
 * Binds the base cache to key KEY_345 and a 64-entry LRU, with a DefinitionLoader for
 * ConfigDefinition; it adds no members for CacheCallback.
 */
public class DefinitionCache2_Sub17 extends DefinitionCache2 implements CacheCallback {

    public DefinitionCache2_Sub17(ClientMode clientMode, Language language, ArchiveCache config) {
        super(clientMode, language, config, BitField.KEY_345, 64, new DefinitionLoader(ConfigDefinition.class));
    }
}
