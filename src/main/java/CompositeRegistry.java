/**
 * Publishes the sequence loader to the holders animation lookups read it from.
 */
public class CompositeRegistry {

    static void register(ResourceCache loader, byte dummy) {
        DefinitionLoaders.animationLoader = loader;
        AnimationLoader.animationCache = loader;
        AnimationPlayer.definitionCache = loader;
        Caches.animationCache = Caches.animationDefinitionLoader = Caches.animationDefinitions = Caches.animationLoader = Caches.bitmapLoader = loader;
    }
}
