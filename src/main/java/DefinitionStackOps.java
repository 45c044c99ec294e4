/** Holder of the script op on a component by id that sets its text alignment and line height. */
public class DefinitionStackOps {
	static final void applyStackValues(ObjectDefinitions component, ScriptState state, int dummy) {
		ComponentOps.applyStackValues(component, state, dummy);
	}
}
