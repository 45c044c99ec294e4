/**
 * Keeps a volatile refresh count and host label set on construction, plus a script op that pops a
 * boolean from the int stack and passes ActionType.PRIMARY or SECONDARY to
 * PathCameraMovement.setStringFromScript.
 */
public final class AnimationScriptOps {
	public volatile int refreshCount;
	volatile String host;

	AnimationScriptOps(String label) {
		refreshCount = -1484106173;
		this.host = label;
	}

	static final void executeOpWithBoolean(ScriptState state, byte dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		boolean hasChanged = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		PathCameraMovement.setStringFromScript
								(definitions, context, state, hasChanged ? ActionType.PRIMARY : ActionType.SECONDARY, (byte) 61);
	}
}
