/**
 * The var provider definitions and scripts read through by default: the player's var domain and
 * the varbit cache.
 */
public class DefaultVarProviders implements ValueResolver, ValueSource, VarSource, VarpSource, VarpReader, VariableProvider, VarpBitSource {
	static DefaultVarProviders fallbackProvider = new DefaultVarProviders();
	/** The vars changed since the interfaces last looked. */
	final VarChangeList changes = new VarChangeList();
	static VarDomain playerVars;
	/** The config group the varbits are decoded from. */
	static final BitField VARBIT_GROUP = BitField.VALUE_47;

	@Override
	public VarpBitDefinitions getVarpBit(int id, int dummy) {
		return (VarpBitDefinitions) ObjectCache.varbitLoader.getDefinition(id, 0);
	}

	@Override
	public VarpBitDefinitions getVarpBits(int id, int dummy) {
		return getVarpBit(id, dummy);
	}

	@Override
	public int resolveVarpBit(VarpBitDefinitions definition, int dummy) {
		return playerVars.readVarpBit(definition);
	}

	/** The value of the varbit with the given id. */
	int resolve(int id, byte dummy) {
		return resolveVarpBit(getVarpBit(id, dummy), dummy);
	}

	public int resolveComponentVar(ClientComponent component, int dummy) {
		return playerVars.getIntValue(component, 0);
	}

	@Override
	public int resolveComponent(ClientComponent component, int dummy) {
		return resolveComponentVar(component, dummy);
	}

	@Override
	public int resolveComponentValue(ClientComponent component, int dummy) {
		return resolveComponentVar(component, dummy);
	}

	@Override
	public int resolveVarpValue(VarpBitDefinitions definition, int dummy) {
		return resolveVarpBit(definition, dummy);
	}

	public VarpBitDefinitions getVarbitType(int id, int dummy) {
		return getVarpBit(id, dummy);
	}

	public int getVarbitValue(VarpBitDefinitions definition, int dummy) {
		return resolveVarpBit(definition, dummy);
	}

	/**
	 * The player var of this id; the player store's var types serve every domain asked for here.
	 */
	public ClientComponent getVarpType(TwitchHolder domain, int id, byte dummy) {
		return (ClientComponent) ((VarpBitAccessor) playerVars).types.getNode(id, 0);
	}

	@Override
	public ClientComponent getComponent(TwitchHolder domain, int id, byte dummy) {
		return getVarpType(domain, id, dummy);
	}

	public int getVarpValue(ClientComponent component, int dummy) {
		return resolveComponentVar(component, dummy);
	}

	@Override
	public int getComponentValue(ClientComponent component, int dummy) {
		return resolveComponentVar(component, dummy);
	}

	@Override
	public int getVarpBitValue(VarpBitDefinitions definition, int dummy) {
		return resolveVarpBit(definition, dummy);
	}
}
