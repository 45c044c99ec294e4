/**
 * Supplies definition objects backed by one shared ArchiveCache, and also holds a few static
 * script operations. Every create, new, build, make and instantiate method returns a fresh
 * ArchiveDefinition from the packed id and the cache given at construction, and none of them reads
 * the DefinitionSource argument. The three class methods all report ArchiveDefinition. The script
 * operations read their inputs from a ScriptState's int and object stacks and write any result
 * back onto the int stack.
 */
public class DefinitionFactory implements DefinitionProvider {

	ArchiveCache archiveCache;

	DefinitionFactory(ArchiveCache archiveCache) {
		this.archiveCache = archiveCache;
	}

	@Override
	public Definition createDefinition(int packed, DefinitionSource definitionLoader, byte dummy) {
		return new ArchiveDefinition(packed, archiveCache);
	}

	@Override
	public Class getDefinitionClass(byte fillDummy) {
		return ArchiveDefinition.class;
	}

	@Override
	public Definition newDefinition(int packed, DefinitionSource definitionLoader) {
		return new ArchiveDefinition(packed, archiveCache);
	}

	@Override
	public Definition buildDefinition(int packed, DefinitionSource definitionLoader) {
		return new ArchiveDefinition(packed, archiveCache);
	}

	@Override
	public Definition makeDefinition(int packed, DefinitionSource definitionLoader) {
		return new ArchiveDefinition(packed, archiveCache);
	}

	@Override
	public Definition instantiateDefinition(int packed, DefinitionSource definitionLoader) {
		return new ArchiveDefinition(packed, archiveCache);
	}

	@Override
	public Class definitionClass() {
		return ArchiveDefinition.class;
	}

	@Override
	public Class definitionType() {
		return ArchiveDefinition.class;
	}

	static final void invokeScript(ScriptState state, int i) {
		// The script id comes from the int stack and the argument string from the object stack,
		// and each pointer is adjusted before it is used as an index.
		int scriptId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		String invokeArg = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		ScriptInvoker.invoke(scriptId, invokeArg, -1389827372);
	}

	static final void getScriptIntArrayValue(ScriptState state, int dummy) {
		state.intStackPointer -= 332297633;
		int type = state.intStack[state.intStackPointer * -524809437];
		// One pointer adjustment serves three consecutive int slots: type at the base, map id at
		// base plus one, and index at base plus two.
		int mapId = state.intStack[state.intStackPointer * -524809437 + 1];
		int index = state.intStack[state.intStackPointer * -524809437 + 2];
		String key = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		ClientScriptMap clientScriptMap;
		// A map id of -1 is rejected before any lookup, so the loader is never asked for it.
		if (mapId == -1) {
			throw new RuntimeException();
		}
		clientScriptMap = ((ClientScriptMap) ScriptMapLoaders.scriptMapLoader
				.lookup(mapId, -161139336));

		// The map's key type must equal the type the script passed, and its value type must be
		// INT, or the operation throws.
		if (clientScriptMap.keyType.getTypeId((byte) -99) != type) {
			throw new RuntimeException();
		}

		if (clientScriptMap.valueType.getTypeId((byte) -99) != ArgType.INT
				.getTypeId((byte) -22)) {
			throw new RuntimeException();
		}

		int[] entry = clientScriptMap.getIntValues(key, (byte) 126);

		// A negative index, no values for the key, or an index at or past the end all throw; for
		// example, with three values an index of 3 throws.
		if (index < 0 || entry == null || entry.length <= index) {
			throw new RuntimeException();
		}

		// The result goes in the slot just below the raised pointer, which is the top of the int
		// stack.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = entry[index];
	}

	static final void pushFlagValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (LoginScreen.enabled ? 1
				: 0);
	}
}
