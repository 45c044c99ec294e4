/**
 * Supplies AnimationDefinitions to the definition machinery inherited from AbstractResourceLoader:
 * all five factory overrides build a new AnimationDefinitions bound to this loader, ignoring the
 * passed source and flag, and all three type queries answer AnimationDefinitions.class. The static
 * methods are script operations that read or write the stacks and locals of a ScriptState, plus
 * one that empties two renderer caches.
 */
public class AnimationResourceLoader extends AbstractResourceLoader {
	@Override
	public Definition makeDefinition(int definitionId, DefinitionSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Definition createDefinition(int definitionId, DefinitionSource source, byte flag) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Class getDefinitionClass(byte flag) {
		return AnimationDefinitions.class;
	}

	@Override
	public Definition instantiateDefinition(int definitionId, DefinitionSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	AnimationResourceLoader(DefinitionSource source, ArchiveCache first, ArchiveCache second) {
		super(source, first, second);
	}

	@Override
	public Definition buildDefinition(int definitionId, DefinitionSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Definition newDefinition(int definitionId, DefinitionSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Class definitionType() {
		return AnimationDefinitions.class;
	}

	@Override
	public Class definitionClass() {
		return AnimationDefinitions.class;
	}

	static final void pushAnimationDefinition(ScriptState state, byte unused) {
		// Pops one int as the id, then passes its cached object definition together with the state
		// to ensureSelectedWidget, which does the remaining work.
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinition = ScriptOps3.getCachedDefinition(id, 437586311);
		SecondaryDefinitionCache.ensureSelectedWidget(objectDefinition, state, (byte) 77);
	}

	public static void clearCaches(int unused) {
		MapRegionCameraRenderer.primaryCache.clear();
		MapRegionCameraRenderer.secondaryCache.clear();
	}

	static final void pushPlayerValue(ScriptState state, int unused) {
		// The scene entity is cast to Player, so any other entity type throws ClassCastException
		// here.
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ((Player) state.sceneEntity).getFullName(true, 65280);
	}

	static final void pushFrameValue(ScriptState state, byte unused) {
		// useAltFrame decides which frame supplies both the definitions and the context handed on
		// below.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions object = frame.definitions;
		ScriptContext scriptContext = frame.context;
		CollisionMap2.updateToggleWidget(object, scriptContext, state, (byte) 101);
	}

	// pops an int and stores it in the local slot named by the current operand
	static final void storeIntLocal(ScriptState state, int unused) {
		state.intLocals[state.intOperands[state.seed * 2062372493]] = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
	}

}
