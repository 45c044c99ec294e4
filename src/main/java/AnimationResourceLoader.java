/**
 * Every factory ignores the source argument and builds an AnimationDefinitions tied to this
 * loader. Every class getter reports that same type.
 */
public class AnimationResourceLoader extends AbstractResourceLoader {
	@Override
	public Animation createAnimation(int definitionId, AnimationSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Animation createAnimationWithFlag(int definitionId, AnimationSource source, byte flag) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Class getAnimationClass(byte flag) {
		return AnimationDefinitions.class;
	}

	@Override
	public Animation createAnimationAlt(int definitionId, AnimationSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	AnimationResourceLoader(AnimationSource source, ArchiveCache first, ArchiveCache second) {
		super(source, first, second);
	}

	@Override
	public Animation createAnimationAlt2(int definitionId, AnimationSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Animation createAnimationAlt3(int definitionId, AnimationSource source) {
		return new AnimationDefinitions(definitionId, this);
	}

	@Override
	public Class getAnimationClassAlt2() {
		return AnimationDefinitions.class;
	}

	@Override
	public Class getAnimationClassAlt() {
		return AnimationDefinitions.class;
	}

	/**
	 * Pops an object id and hands its definition and the state on. Nothing is pushed here.
	 */
	static final void pushAnimationDefinition(ScriptState state, byte unused) {
		int id = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions objectDefinition = ObjectKind.getCachedDefinition(id, 437586311);
		ParticleEmitterDefinition.execute(objectDefinition, state, (byte) 77);
	}

	public static void clearCaches(int unused) {
		// Both caches are cleared together.
		RegionRendererSub.cacheA.clear();
		RegionRendererSub.cacheB.clear();
	}

	static final void pushPlayerValue(ScriptState state, int unused) {
		state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = ((Player) state.player).getFullName(true, 65280);
	}

	static final void pushFrameValue(ScriptState state, byte unused) {
		// useAltFrame picks the alternate frame's definition and context.
		ScriptFrame frame = state.useAltFrame ? state.frameAlt : state.frame;
		ObjectDefinitions object = frame.objectDefinition;
		ScriptContext scriptContext = frame.scriptContext;
		CollisionMap2.updateToggleWidget(object, scriptContext, state, (byte) 101);
	}

	// pops an int and stores it in the local slot named by the current operand
	static final void storeIntLocal(ScriptState state, int unused) {
		// The operand at the program counter names the local slot, and the popped int is written
		// there.
		state.intLocals[state.intOperands[state.programCounter * 2062372493]] = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
	}

}
