/**
 * Holds the texture definition loader.
 */
public class TextureTypeHolder {

    public static SoundCache textureTypeLoader;
}
