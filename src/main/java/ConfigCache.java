/**
 * Definition cache whose loader builds ConfigDefinition3 objects, keyed under BIT_363.
 */
public class ConfigCache extends DefinitionCache2 {

	public ConfigCache(ClientMode mode, Language language, ArchiveCache archive) {
		super(mode, language, archive, BitField.BIT_363, 16, new DefinitionLoader(ConfigDefinition3.class));
	}

}
