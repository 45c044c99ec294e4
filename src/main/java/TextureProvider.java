/** Gives the metadata of textures by id, as the world map colours textured tiles with it. */
public interface TextureProvider {
	TextureInfo getTexture(int id, int dummy);
}
