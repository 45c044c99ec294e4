/**
 * The var source the map renderer resolves loc variants with: var types of one domain, the
 * varbits of the varbit cache, and the values the player's var store holds.
 */
public class ArchiveVerifier implements StateProvider, VariableProvider {

	AbstractNodeCache varTypes;

	ArchiveVerifier(AbstractNodeCache varTypes, DefinitionSource scripts, int statCount) {
		this.varTypes = varTypes;
	}

	@Override
	public VarpBitDefinitions getVarpBit(int id, int dummy) {
		return DefaultVarProviders.fallbackProvider.getVarpBit(id, dummy);
	}

	@Override
	public ClientComponent getComponent(TwitchHolder domain, int id, byte dummy) {
		return (ClientComponent) varTypes.getNode(id, 0);
	}

	@Override
	public int getComponentValue(ClientComponent component, int dummy) {
		return DefaultVarProviders.fallbackProvider.getComponentValue(component, dummy);
	}

	@Override
	public int getVarpBitValue(VarpBitDefinitions definition, int dummy) {
		return DefaultVarProviders.fallbackProvider.getVarpBitValue(definition, dummy);
	}

	/** Script op on the script's entity: pushes its index (the player or NPC slot), or -1 for an entity that is not an actor. */
	static final void executePlayerOp(ScriptState state, SceneEntity entity, byte dummy) {
		int index = entity instanceof PathingEntity ? ((PathingEntity) entity).targetIndex * -482583675 : -1;
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = index;
	}
}
