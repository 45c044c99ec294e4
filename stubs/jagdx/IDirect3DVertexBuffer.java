package jagdx;

/** Stand-in for jagdx's IDirect3DVertexBuffer: the vertex buffer calls the client makes, with no native library behind them. */
public final class IDirect3DVertexBuffer {
	public static native long Lock(long buffer, int offset, int length, int flags);

	public static native int Unlock(long buffer);

	public static native int Upload(long buffer, int offset, int length, int flags, long data);
}
