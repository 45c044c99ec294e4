import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * What the GPU toolkits (GL and Direct3D) add to RenderToolkit for the API-neutral GPU code: vertex
 * formats, indexed draws, draw state, effects, render targets and textures for sprites. Names that
 * callers use for one operation are one-line delegates.
 */
public abstract class HardwareRenderer extends RenderToolkit {
	/** The bytes of scratch memory the start makes; the Direct3D texture paths grow it to their images with ensureScratchCapacity. */
	static final int SCRATCH_SIZE = 1048576;
	/** The technique quads are drawn with. */
	public RenderTechnique technique;
	public boolean shadersEnabled;
	public boolean programsEnabled;
	public boolean filtersEnabled;
	public boolean supports3DTextures;

	/**
	 * Starts what both GPU toolkits share: the texture images, Unsafe for the writes into native
	 * memory, the scratch memory and the byte order the API reads vertex colours in. Without
	 * Unsafe the toolkit cannot start.
	 */
	HardwareRenderer(TextureSource textures, int colorOrder) {
		super(textures);
		this.colorOrder = colorOrder;
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException exception) {
			throw new ToolkitException();
		}
		ensureScratchCapacity(SCRATCH_SIZE);
	}

	/** Grows the scratch memory to at least size bytes: a direct buffer in the host's byte order, and its address for native calls and Unsafe writes. */
	public void ensureScratchCapacity(int size) {
		if (scratchBuffer == null || scratchSize < size) {
			scratchBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			try {
				scratchAddress = unsafe.getLong(scratchBuffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
			} catch (NoSuchFieldException exception) {
				throw new ToolkitException();
			}
			scratchSize = size;
		}
	}

	/** Where pixel centres lie, in pixels from the corner: 0.5 under Direct3D 9, 0 under GL. */
	public abstract float getPixelOffset();

	public float getViewScale() {
		return getPixelOffset();
	}

	public RenderSurface getTarget(int dummy) {
		return getRenderTarget(dummy);
	}

	public RenderSurface getTargetSurface(int dummy) {
		return getRenderTarget(dummy);
	}

	public RenderSurface getSurface(int dummy) {
		return getRenderTarget(dummy);
	}

	public PanelHost getEffect(String name) {
		return loadProgram(name);
	}

	public PanelHost getPanelHost(String name) {
		return loadProgram(name);
	}

	public PanelHost findPanelHost(String name) {
		return loadProgram(name);
	}

	public PanelHost getProgram(String name) {
		return loadProgram(name);
	}

	/** Draws a rectangle of the bound effect over the current target. */
	public abstract void drawQuad(int x, int y, int width, int height);

	public void drawRect(int x, int y, int width, int height) {
		drawQuad(x, y, width, height);
	}

	/** Whether drawing can go to textures, with a depth buffer when depth is set. */
	public abstract boolean canUseRenderTargets(boolean depth);

	public boolean supportsRenderTargets() {
		return canUseRenderTargets(false);
	}

	public abstract boolean hasShaderSupport();

	public boolean supportsFilters() {
		return hasShaderSupport() && canUseRenderTargets(false);
	}

	public abstract VertexFormat createVertexFormat(PackedVertexFormat[] streams);

	public abstract void setCullMode(CullMode mode);

	/** Draws primitiveCount primitives of the bound vertex buffer through indices from firstIndex on. */
	public abstract void drawIndexed(IndexBuffer indices, PrimitiveType type, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

	/** Puts back the default draw state: no blending, depth test and write on, no clip. */
	public abstract void resetDrawState();

	public abstract void setDrawMode(int mode);

	public abstract void setScissorEnabled(boolean enabled);

	public abstract SpriteTexture createTexture(int width, int height, boolean mipmaps, int[] pixels);

	public abstract SpriteTexture createFloatTexture(TextureFormat format, int width, int height, boolean mipmaps, float[] pixels);
}
