/**
 * Gives four ambient colour channels as floats, each the ambient volume preference scaled from
 * 0–255 down to 0–1. Also hosts two script stack operations: one replaces a key with its stored
 * value, and one applies a cached definition's script.
 */
class ColorLevelSource implements FloatLevelProvider {
	ColorLevelOwner owner;
	static String label;
	static String stageText;

	@Override
	public float getAmbientAlpha() {
		// All four getters return the same level, for example 255 gives 1.0 and 51 gives 0.2.
		return ObjectKind.preferences.ambientVolume.getValue(1523495008) / 255.0F;
	}

	@Override
	public float getAmbientGreen(short unused) {
		return ObjectKind.preferences.ambientVolume.getValue(1467957341) / 255.0F;
	}

	@Override
	public float getAmbientRed() {
		return ObjectKind.preferences.ambientVolume.getValue(668600512) / 255.0F;
	}

	@Override
	public float getAmbientBlue() {
		return ObjectKind.preferences.ambientVolume.getValue(1731417364) / 255.0F;
	}

	ColorLevelSource(ColorLevelOwner owner) {
		this.owner = owner;
	}

	static final void pushLookupResult(ScriptState state, short unused) {
		int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		// The key read from the stack is replaced by the value VarStore holds for it.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = VarStore.values.getValue(key, -953014431);
	}

	static final void openCacheEntry(ScriptState state, int unused) {
		int typeId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];

		ObjectDefinitions objectDefinitions = ScriptOps3.getCachedDefinition(typeId, 2064547786);
		// The high 16 bits of the type id pick the script context, so 0x00030005 selects index 3.
		ScriptContext scriptContext = ObjectDefinitions.scriptContexts[typeId >> 16];
		CacheIndex.applyScript(objectDefinitions, scriptContext, state, 640235116);
	}
}
