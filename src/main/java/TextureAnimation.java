/** The textures of an animated or environment-mapped material, as the GL toolkit fills them in: a run of 16 frames, or with autoGen one texture that generated R coordinates index. */
public class TextureAnimation {
	Texture[] textures;
	Texture genTexture;
	boolean autoGen;
}
