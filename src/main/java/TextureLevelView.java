/** A mipmap level of a GL 2D texture as a surface, with its size at that level. */
public class TextureLevelView implements SurfaceView {
	GLTexture2D texture;
	int level;

	TextureLevelView(GLTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getWidth() {
		return Math.max(1, texture.paddedWidth >> level);
	}

	@Override
	public int getHeight() {
		return Math.max(1, texture.paddedHeight >> level);
	}
}
