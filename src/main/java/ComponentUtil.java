/**
 * Cannot be instantiated. Its static helper takes the definitions and context from the script
 * state's active frame, the alternate one when useAltFrame is set, and passes them with the state
 * to Kind.setFlagFromStack.
 */
public abstract class ComponentUtil {
	static int cacheSize;

	ComponentUtil() throws Throwable {
		throw new Error();
	}

	static final void runActionByTarget(ScriptState state, int actionFlag) {
		ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions objectDefinitions = scriptFrame.definitions;
		ScriptContext scriptCtx = scriptFrame.context;
		Kind.setFlagFromStack(objectDefinitions, scriptCtx, state, (byte) 1);
	}
}
