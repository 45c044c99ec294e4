/** The host a comparator of timed entries belongs to; also the minimap marker scan and the walk up a component's owners. */
public class OuterScriptHost {

	/** Adds the object's minimap marker when its location type shows one; true when it did. */
	static boolean isOccupied(Collidable object, ObjectMap locations, int x, int y, short dummy) {
		return ObjectScanner.scan((SceneObject) object, (DefinitionSource) locations, x, y, dummy);
	}

	/** The component that holds this one, or null at the top. */
	static ObjectDefinitions nextDefinition(ScriptContext context, ObjectDefinitions component, byte dummy) {
		return client.getParentWidget(component);
	}
}
