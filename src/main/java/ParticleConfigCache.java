/**
 * Definition cache whose loader builds ParticleConfig objects, keyed under BIT_364.
 */
public class ParticleConfigCache extends DefinitionCache2 {

	public ParticleConfigCache(ClientMode mode, Language language, ArchiveCache archive) {
		super(mode, language, archive, BitField.BIT_364, 16, new DefinitionLoader(ParticleConfig.class));
	}

}
