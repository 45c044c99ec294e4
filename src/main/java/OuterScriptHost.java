/** The host a comparator of timed entries belongs to; also the walk up a component's owners. */
public class OuterScriptHost {

	/** The component that holds this one, or null at the top. */
	static ObjectDefinitions nextDefinition(ScriptContext context, ObjectDefinitions component, byte dummy) {
		return client.getParentWidget(component);
	}
}
