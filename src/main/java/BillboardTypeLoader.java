/**
 * Loads billboard definitions (ConfigDefinition3) from the billboard archive, 1024 to a group.
 */
public class BillboardTypeLoader extends DefinitionCache2 {

    public BillboardTypeLoader(ClientMode mode, Language language, ArchiveCache archive, boolean shared) {
        super(mode, language, archive, BitField.BILLBOARD_TYPES, 64, new DefinitionLoader(ConfigDefinition3.class));
    }
}
