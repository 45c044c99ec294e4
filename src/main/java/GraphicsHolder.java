/** Holder of graphics statics and a component script op. */
public class GraphicsHolder {
	/** Script op on the active component: sets its sound when the value is one of the defaults. */
	static final void invokeWidgetAction(ObjectDefinitions component, ScriptContext context, ScriptState state, byte dummy) {
		CacheResource2.opSetFlagIfMatch(component, context, state, dummy);
	}
}
