/**
 * Loads light definitions (ParticleConfig) from the config archive.
 */
public class LightTypeLoader extends DefinitionCache2 {

    public LightTypeLoader(ClientMode mode, Language language, ArchiveCache archive, boolean shared) {
        super(mode, language, archive, BitField.LIGHT_TYPES, 64, new DefinitionLoader(ParticleConfig.class));
    }
}
