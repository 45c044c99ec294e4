/**
 * Holds the sequence loader that animation lookups read.
 */
public class AnimationLoader {

    static ResourceCache animationCache;
}
