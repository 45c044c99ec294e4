public abstract class ComponentUtil {
	static int cacheSize;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ComponentUtil() throws Throwable {
		throw new Error();
	}

	static final void runActionByTarget(ScriptState state, int actionFlag) {
		ScriptFrame scriptFrame = state.useTargetFrame ? state.targetFrame : state.frame;
		ObjectDefinitions objectDefinitions = scriptFrame.objectDefinitions;
		ScriptContext scriptCtx = scriptFrame.scriptContext;
		MapEffectFlagOps.setFlagFromStack(objectDefinitions, scriptCtx, state, (byte) 1);
	}
}
