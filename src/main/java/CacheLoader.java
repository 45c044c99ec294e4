/** Holds the bold font's metrics; drops the decoded definition caches on request. */
public class CacheLoader {
	static FontMetrics fontMetrics;

	static boolean ensureLoaded(int interfaceId, int[] keys, int dummy) {
		return InterfaceLoader.loadInterface(interfaceId, keys, dummy);
	}

	static boolean isLoaded(int interfaceId, int[] keys, int dummy) {
		return InterfaceLoader.loadInterface(interfaceId, keys, dummy);
	}

	/** Empties the soft definition caches so that their entries are decoded again when asked for. */
	static void reloadCaches(int dummy) {
		ObjectDefinitions.clearCaches();
		ClientConstants.clearCaches((byte) 0);
		AnimationResourceLoader.clearCaches(dummy);
	}

	/** Lets the main definition loaders drop what they keep only softly, so a client short of memory frees space. */
	static void trimCaches(int dummy) {
		DefinitionCache2[] loaders = {ItemStore.itemLoader, SceneObjectDefs.sceneObjects, FontMetrics.npcLoader,
				DefinitionCaches.objectCache, SizeInfo.animationLoader};
		for (DefinitionCache2 loader : loaders) {
			if (loader != null)
				loader.compactCache();
		}
	}
}
