/** Holder of component script ops. */
public class WidgetOps {
	/** Script op on the active component: sets its argument listener from a string. */
	static final void applyToWidget(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		ObjectDefinition2.executeStringCommand(component, context, state, dummy);
	}

	static final void runWidgetOp(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		WidgetScriptOps.runWidgetOp(component, context, state, dummy);
	}

	/** Script op on the active component: sets a model slot of the NPC head it shows, from the stack. */
	static final void execute(ObjectDefinitions component, ScriptState state, int dummy) {
		ColorLevelOwner.executeSetNpcParam(component, state, (byte) dummy);
	}
}
