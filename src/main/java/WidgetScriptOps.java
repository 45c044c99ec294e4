/** Component script ops reached from the op table through other holders. */
public class WidgetScriptOps {

	/** Recolours a slot of the NPC model the component shows, from the stack. */
	static final void applyToWidget(ObjectDefinitions component, ScriptState state, int dummy) {
		TileGraphicsEffect.applyStackValues(component, state, dummy);
	}

	/** Sets the component's scroll offset from the stack. */
	static final void runWidgetOp(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		EntityScriptOps.setScrollOp(component, context, state, dummy);
	}
}
