package jagdx;

/** Stand-in for jagdx's IDirect3DSurface: the surface calls the client makes, with no native library behind them. */
public final class IDirect3DSurface {
	public static native int Download(long surface, int x, int y, int width, int height, int pitch, int format, long data);
}
