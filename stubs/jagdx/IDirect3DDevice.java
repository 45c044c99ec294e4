/*
 * Each method here is native with nothing linked, so a call throws UnsatisfiedLinkError instead of
 * reaching Direct3D.
 */
package jagdx;

/** Stand-in for jagdx's IDirect3DDevice: the device calls the client makes, with no native library behind them. */
public final class IDirect3DDevice {
	public static native long CreatePixelShader(long device, byte[] code);

	public static native long CreateVertexShader(long device, byte[] code);

	public static native long CreateRenderTarget(long device, int width, int height, int format, int multisample, int quality, boolean lockable);

	public static native long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool);

	public static native long CreateVertexBuffer(long device, int size, int usage, int fvf, int pool);

	public static native long CreateVertexDeclaration(long device, long elements);

	public static native int SetPixelShaderConstantF(long device, int register, long data, int count);

	public static native int SetVertexShaderConstantF(long device, int register, long data, int count);

	public static native int StretchRect(long device, long source, int x, int y, int width, int height, long target, int targetX, int targetY, int targetWidth, int targetHeight, int filter);
}
