/** The textures of an animated or environment-mapped material, as the GL toolkit fills them in: one texture or a run of 16 frames (textures is the same run), and for generated coordinates the texture they index. */
public class TextureAnimation {
	Texture[] frames;
	Texture[] textures;
	Texture texture;
	Texture genTexture;
	boolean singleTexture;
	boolean autoGen;
}
