/**
 * Binds the base cache to key KEY_404 and a 64-entry LRU, with a DefinitionLoader that builds
 * DisplayModeType instances; it adds no members for ResourceSource.
 */
public class DefinitionCache2_Sub12 extends DefinitionCache2 implements ResourceSource {

    public DefinitionCache2_Sub12(ClientMode clientMode, Language language, ArchiveCache archiveCache) {
        super(clientMode, language, archiveCache, BitField.KEY_404, 64, new DefinitionLoader(DisplayModeType.class));
    }
}
