/** A texture a GPU toolkit made for a sprite-like use, which can be mirrored on either axis. */
public abstract class SpriteTexture {
	boolean flipX;
	boolean flipY;

	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}
}
