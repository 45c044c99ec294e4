/** Holder of two component script ops. */
public class DateFormatter {
	/** Script op on the active component: sets its text-argument listener. */
	static final void runScriptDefinition(ObjectDefinitions component, ScriptContext context, ScriptState state, short dummy) {
		LongKeyComparator.loadScriptText(component, context, state, dummy);
	}

	/** Script op on a component by id: sets its model. */
	static final void runWidgetOperation(ObjectDefinitions component, ScriptContext context, ScriptState state, short dummy) {
		ActionType2.applyScriptState(component, context, state, dummy);
	}
}
