/** Holds the placement of the client's fixed-size canvas (alignments, offsets and minimum height, stored encoded); also a component script op. */
public class ComponentScriptF {
	static ScriptInvoker scriptInvoker;
	static DefinitionStore definitionStore;
	static int intParamA;
	static int intParamB;
	static int intParamC;

	/** Script op on the active component: sets its two colour shifts. */
	static void runWidgetOp(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		LoginManager2.setComponentPositionFromStack(component, context, state, dummy);
	}
}
