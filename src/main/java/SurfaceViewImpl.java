import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/** A mipmap level of a Direct3D texture as a surface: its size at that level and the level's surface object. */
public class SurfaceViewImpl implements SurfaceView {
	D3DRenderTexture texture;
	int level;
	long surface;

	SurfaceViewImpl(D3DRenderTexture texture, int level) {
		this.texture = texture;
		this.level = level;
		this.surface = IDirect3DTexture.GetSurfaceLevel(texture.texturePointer, level);
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getWidth() {
		return Math.max(1, texture.getWidth() >> level);
	}

	@Override
	public int getHeight() {
		return Math.max(1, texture.getHeight() >> level);
	}

	@Override
	public long getHandle() {
		return surface;
	}

	@Override
	public void release() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			surface = 0L;
		}
	}
}
