import java.awt.Canvas;
import java.nio.ByteOrder;
import java.util.ArrayList;

import jaclib.memory.heap.NativeHeap;
import prinevio.OpenGL;

/**
 * The OpenGL toolkit (ids 1 and 5) as its GL resource classes see it: its GL state, memory counts
 * and the GL names handed back for deletion. The drawing side of the toolkit is not part of this
 * checkout; on a host without a GL driver the toolkit fails to start and the caller falls back to
 * toolkit 0.
 */
public abstract class GLToolkit extends HardwareRenderer {
	/** GL names given back by finalizers: kind (0 buffer, 1 shader or program, 2 renderbuffer, 3 texture) and name, deleted on the render thread. */
	final ArrayList<int[]> releaseQueue = new ArrayList<int[]>();
	/** Whether the host stores multi-byte values high byte first, the order buffers are filled in for the driver. */
	public boolean bigEndian;
	/** Set when the driver takes texture sizes that are not powers of two, so textures keep their own sizes; clear, they are padded up to powers of two. */
	public boolean supportsNonPowerOfTwoTextures;
	public boolean supportsCubeMaps;
	/** The GL type int pixels are uploaded with as BGRA. */
	public int pixelType;
	public int bufferMemory;
	public int textureMemory;
	public int renderbufferMemory;
	public NativeHeap nativeHeap;
	public StreamBuffer indexStream;
	public byte[] pixelBuffer;
	/** Ground mask texels per tile side, as a shift and as a scale; ShadowMap and TerrainMaskRenderer both size their grid by them. */
	public int maskShift;
	public int maskScale;
	public int textureUnits;
	/** The clock animated textures take their frame and scroll phase from. */
	public int time;
	public float offsetFactor;
	public float lineWidth = 1.0F;
	public float[] matrixScratch = new float[16];
	public Matrix4 viewMatrix = new Matrix4();
	public Matrix4 cameraMatrix = new Matrix4();
	public Matrix4 cameraRotation = new Matrix4();
	public Matrix4 billboardMatrix = new Matrix4();
	public Matrix4 particleMatrix = new Matrix4();

	/**
	 * Starts the GL side on the context current on this thread: the host's byte order, the type
	 * int pixels go up with, and what the driver's extensions allow (texture sizes that are not
	 * powers of two, cube maps, 3D textures).
	 */
	GLToolkit(TextureSource textures) {
		super(textures, 1);
		bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
		// GL_UNSIGNED_INT_8_8_8_8_REV reads each int as ARGB whatever the byte order; on a
		// little-endian host GL_UNSIGNED_BYTE reads the same bytes.
		pixelType = bigEndian ? 33639 : 5121;
		String extensions = OpenGL.glGetString(7939);
		supportsNonPowerOfTwoTextures = hasExtension(extensions, "GL_ARB_texture_non_power_of_two");
		supportsCubeMaps = hasExtension(extensions, "GL_ARB_texture_cube_map");
		supports3DTextures = hasExtension(extensions, "GL_EXT_texture3D");
	}

	/** Whether the space-separated GL extension list names extension. */
	static boolean hasExtension(String extensions, String extension) {
		return (" " + extensions + " ").indexOf(" " + extension + " ") >= 0;
	}

	/** Starts toolkit 1 or 5 on the canvas; with no GL driver no context is made and the start fails. */
	static GLToolkit create(Canvas canvas, int samples) {
		long context = OpenGL.createContext(canvas, samples);
		if (context == 0L) {
			throw new ToolkitException();
		}
		// A context alone is no toolkit: the GL drawing code, which would start on it through
		// GLToolkit(TextureSource), is not in this checkout.
		OpenGL.releaseContext(context);
		throw new ToolkitException();
	}

	/** The GL internal format for texels of format made of components of type. */
	static int getInternalFormat(TextureFormat format, TextureFilter type) {
		if (format == TextureFormat.DXT1) {
			return 33777;
		}
		if (format == TextureFormat.DXT5) {
			return 33779;
		}
		if (type == TextureFilter.FLOAT) {
			return format == TextureFormat.RGB ? 34837 : format == TextureFormat.ALPHA ? 34838 : format == TextureFormat.SINGLE_CHANNEL ? 34840 : 34836;
		}
		return format.glFormat;
	}

	/** The GL format data of this layout is given in. */
	static int getExternalFormat(TextureFormat format) {
		return format.glFormat;
	}

	static int getGlFormat(TextureFormat format) {
		return getExternalFormat(format);
	}

	static int getGlType(TextureFilter type) {
		return type.glType;
	}

	public void bind(Texture texture) {
		bindTexture(texture);
	}

	/** Binds texture on the active unit, or unbinds for null. */
	public abstract void bindTexture(Texture texture);

	@Override
	public void bindTexture(GlTexture texture) {
		bindTexture((Texture) texture);
	}

	public abstract void bindIndexBuffer(IndexBuffer buffer);

	public abstract void bindVertexBuffer(VertexBuffer buffer);

	public abstract TextureRenderTarget getCurrentTarget(int dummy);

	public abstract Texture getEnvironmentMap();

	public abstract boolean supportsFormat(TextureFormat format, TextureFilter type);

	/** Textures stored top row first, the order their uploadBytes and uploadPixels updates write in. */
	public GlTexture createByteTexture(TextureFormat format, int width, int height, boolean mipmaps, byte[] pixels) {
		return new GlTexture(this, 3553, format, TextureFilter.UNSIGNED_BYTE, width, height, mipmaps, pixels, format, false);
	}

	public GlTexture createIntTexture(int width, int height, boolean mipmaps, int[] pixels) {
		return new GlTexture(this, width, height, mipmaps, pixels, 0, 0);
	}

	public IndexBuffer createIndexBuffer(int type, byte[] data, int size, boolean dynamic) {
		return new IndexBuffer(this, type, data, size, dynamic);
	}

	/** An index buffer for count 16-bit indices. */
	public IndexBuffer createIndexBuffer(int count) {
		return new IndexBuffer(this, 5123, null, count * 2, true);
	}

	public VertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean dynamic) {
		return new VertexBuffer(this, stride, data, size, dynamic);
	}

	public abstract void drawElements(IndexDataBuffer indices, int mode, int first, int count);

	public void drawIndexed(IndexDataBuffer indices, int mode, int first, int count) {
		drawElements(indices, mode, first, count);
	}

	public abstract void drawArrays(int mode, int first, int count);

	/** Sets the vertex position, normal, colour and texture coordinate arrays; null turns one off. */
	public abstract void setVertexAttributes(PlacedObject position, PlacedObject normal, PlacedObject colour, PlacedObject texCoord);

	public void setActiveUnit(int unit) {
		setActiveTextureUnit(unit);
	}

	public void setTextureUnit(int unit) {
		setActiveTextureUnit(unit);
	}

	/** Binds the texture of the texture definitions with this id, none for -1. */
	public abstract void setActiveTexture(int id);

	public void setTexture(GlTexture texture) {
		bindTexture(texture);
	}

	public abstract void setTexturingEnabled(boolean enabled);

	public abstract void setTextureMode(int mode);

	public abstract void translateTexture(float x, int y);

	public void setCombineModes(int rgb, int alpha) {
		setCombineFunc(rgb, alpha);
	}

	public void setCombine(int rgb, int alpha) {
		setCombineFunc(rgb, alpha);
	}

	public void setRgbCombineArg(int index, int source, int operand) {
		setCombineSource(index, source, operand);
	}

	public abstract void setAlphaCombineArg(int index, int source, int operand);

	public abstract void setColorCombineMode(int mode);

	public abstract void setAlphaCombineMode(int mode);

	public abstract void setBlendMode(int mode);

	public abstract void setColor(int argb);

	public void setDepthTestEnabled(boolean enabled) {
		setDepthTest(enabled);
	}

	public abstract void setDepthWriteEnabled(boolean enabled);

	public abstract void setLineWidth(float width);

	/** Sets the state the ground shadow pass draws with, or puts the previous state back. */
	public abstract void setRenderState(boolean shadowPass);

	/** Turns lighting and fog off for geometry drawn in its own colours. */
	public abstract void prepareUnlitDraw();

	public abstract void deleteProgram(int program);

	/** The client copies of GL buffers (NativeBufferHolder) come from a native heap the client sizes by its memory. */
	@Override
	public boolean hasMemoryPool() {
		return true;
	}

	@Override
	public MemoryPool createMemoryPool(int size) {
		return new MemoryPool(size);
	}

	@Override
	public void setMemoryPool(MemoryPool pool) {
		nativeHeap = pool.nativeHeap;
	}

	void queueRelease(int kind, int name) {
		synchronized (releaseQueue) {
			releaseQueue.add(new int[] {kind, name});
		}
	}

	void releaseBufferObject(int name, int size) {
		queueRelease(0, name);
		bufferMemory -= size;
	}

	void releaseShaderObject(int name) {
		queueRelease(1, name);
	}

	void queueRenderbufferRelease(int name, int size) {
		queueRelease(2, name);
		renderbufferMemory -= size;
	}

	void releaseTextureObject(int name, int size) {
		queueRelease(3, name);
		textureMemory -= size;
	}

	/** Scales width by height int pixels from offset (rows rowLength apart, 0 for width) to newWidth by newHeight, nearest texel. */
	int[] resizeIntPixels(int width, int height, int newWidth, int newHeight, int[] pixels, int offset, int rowLength, int dummy) {
		int[] resized = new int[newWidth * newHeight];
		int stride = rowLength == 0 ? width : rowLength;
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				resized[y * newWidth + x] = pixels[offset + y * height / newHeight * stride + x * width / newWidth];
			}
		}
		return resized;
	}

	byte[] resizeBytePixels(int width, int height, int newWidth, int newHeight, byte[] pixels, int offset, int rowLength, int channels, int dummy) {
		byte[] resized = new byte[newWidth * newHeight * channels];
		int stride = rowLength == 0 ? width : rowLength;
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				System.arraycopy(pixels, offset + (y * height / newHeight * stride + x * width / newWidth) * channels, resized, (y * newWidth + x) * channels, channels);
			}
		}
		return resized;
	}

	float[] resizeFloatPixels(int width, int height, int newWidth, int newHeight, float[] pixels, int offset, int rowLength, int channels, int dummy) {
		float[] resized = new float[newWidth * newHeight * channels];
		int stride = rowLength == 0 ? width : rowLength;
		for (int y = 0; y < newHeight; y++) {
			for (int x = 0; x < newWidth; x++) {
				System.arraycopy(pixels, offset + (y * height / newHeight * stride + x * width / newWidth) * channels, resized, (y * newWidth + x) * channels, channels);
			}
		}
		return resized;
	}
}
