import java.util.Map;

/**
 * Makes the script definitions of a script cache and resolves their vars: var types through the
 * domain's var type cache in the map, varbits through the varbit cache.
 */
public class ScriptHandlerImpl implements EntryStore, ScriptCallback {
	Map domains;

	ScriptHandlerImpl(Map domains) {
		this.domains = domains;
	}

	@Override
	public Definition createInstance(int id, DefinitionSource source, byte dummy) {
		return new ScriptDefinition(this);
	}

	@Override
	public Object getByType(TwitchHolder domain, int key, byte dummy) {
		return ((ValueProvider) domains.get(domain)).getNode(key, 0);
	}

	@Override
	public Object getById(int id, int dummy) {
		return DefaultVarProviders.fallbackProvider.getVarpBit(id, 0);
	}
}
