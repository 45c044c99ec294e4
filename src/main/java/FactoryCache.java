/**
 * Definition cache backed by a DefinitionFactory that reads its own definitionArchive, under
 * BIT_354.
 */
public class FactoryCache extends DefinitionCache2 {

	public FactoryCache(ClientMode mode, Language language, ArchiveCache archive, ArchiveCache definitionArchive) {
		super(mode, language, archive, BitField.BIT_354, 64, new DefinitionFactory(definitionArchive));
	}

}
