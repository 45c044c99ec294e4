package jagdx;

/** Stand-in for jagdx's IDirect3DTexture: the texture calls the client makes, with no native library behind them. */
public final class IDirect3DTexture {
	public static native long GetSurfaceLevel(long texture, int level);

	public static native int Upload(long texture, int level, int x, int y, int width, int height, int pitch, int format, long data);

	public static native void GenerateMipSubLevels(long texture);
}
