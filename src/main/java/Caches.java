/** Holds the animation (sequence) definition loader under the names its users give it. */
public class Caches {
	static ResourceCache animationCache;
	static ResourceCache animationDefinitionLoader;
	static ResourceCache animationDefinitions;
	static ResourceCache animationLoader;
	static ResourceCache bitmapLoader;

	/** Script op on the active component: sets its script from a string with an optional trigger list. */
	static void runScript(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		SceneEntrySub1.setWidgetScript(component, context, state, dummy);
	}
}
