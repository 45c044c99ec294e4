/**
 * Holds the loaders that effects, containers and scripts read definitions through.
 */
public class DefinitionLoaders {

    static ResourceCache animationLoader;
    static SpriteCache itemLoader;
    static SpriteCache items;
    static DefinitionCache2_Sub18 sceneObjectDefLoader;
}
