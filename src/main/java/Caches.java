/** Holds the animation (sequence) definition loader under the names its users give it, and flushes it. */
public class Caches {
	static ResourceCache animationCache;
	static ResourceCache animationDefinitionLoader;
	static ResourceCache animationDefinitions;
	static ResourceCache animationLoader;
	static ResourceCache bitmapLoader;

	/** Drops the decoded animation definitions, so they are read again from the archive. */
	static void resetCaches() {
		if (animationCache != null) {
			animationCache.flushCache(0);
		}
	}

	/** Script op on the active component: sets its script from a string with an optional trigger list. */
	static void runScript(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		SceneEntrySub1.setWidgetScript(component, context, state, dummy);
	}
}
