/**
 * Abstract contract for a rendering backend tied to one HardwareRenderer, which the constructor
 * stores in both renderer and context. Subclasses supply sizing, offsets, mode, flags, binding,
 * three draw calls that share one parameter list, and a set of boolean state queries. The concrete
 * check and alias methods each forward to a single abstract query, so overriding that query also
 * changes every name that forwards to it. For example, checkSupported, checkAvailable,
 * checkTransparent, checkOpaque and loadShaders all return isSupported(). isVisible, isFocused and
 * isHovered all report the ready flag, which starts false. Pass count and scales default to 1,
 * while offset, layer and extra flags default to 0.
 */
public abstract class GraphicsBackend {
	boolean ready;
	protected HardwareRenderer renderer;
	HardwareRenderer context;

	abstract void setSize(int width, int height);

	abstract boolean canDraw();

	abstract void setAlpha(int alpha);

	abstract boolean isSupported();

	boolean checkSupported() {
		return this.isSupported();
	}

	abstract void flush();

	abstract void setOffset(int x, int y);

	abstract int getMode();

	abstract void setMode(int mode);

	int getPassCount() {
		return 1;
	}

	abstract int getFlags();

	int getExtraFlags() {
		return 0;
	}

	abstract void drawPrimitives(int count, RenderSurface target, Texture texture, RenderSurface input, Texture secondTexture, boolean flag);

	void onBegin() {
	}

	abstract boolean isAvailable();

	abstract boolean isTransparent();

	abstract boolean isOpaque();

	abstract boolean isDepthEnabled();

	abstract boolean isBlendEnabled();

	abstract boolean isClipped();

	abstract boolean isLit();

	abstract boolean isTextured();

	GraphicsBackend(HardwareRenderer renderer) {
		this.renderer = renderer;
		this.context = renderer;
	}

	boolean checkAvailable() {
		return this.isSupported();
	}

	boolean checkTransparent() {
		return this.isSupported();
	}

	boolean checkOpaque() {
		return this.isSupported();
	}

	abstract void bind();

	abstract void bindTexture(int unit);

	abstract void unbind();

	abstract void drawIndexed(int count, RenderSurface target, Texture texture, RenderSurface input, Texture secondTexture, boolean flag);

	abstract boolean isDirty();

	int getWidthScale() {
		return 1;
	}

	int getHeightScale() {
		return 1;
	}

	abstract void reset();

	abstract int getCapacity();

	abstract void resize(int width, int height);

	int getOffsetX() {
		return 0;
	}

	boolean isVisible() {
		return this.ready;
	}

	boolean isFocused() {
		return this.ready;
	}

	void onEnd() {
	}

	abstract boolean isInteractive();

	void onResume() {
	}

	boolean isHovered() {
		return this.ready;
	}

	void onPause() {
	}

	abstract void translate(int x, int y);

	abstract void drawMesh(int count, RenderSurface target, Texture texture, RenderSurface input, Texture secondTexture, boolean flag);

	abstract void setLayer(int layer);

	int getLayer() {
		return 0;
	}

	abstract void setIndex(int index);

	abstract boolean isEmpty();

	abstract boolean isFull();

	abstract boolean isClosed();

	/** Further names of the checks above; a backend overrides the names it knows them by. */
	boolean canRender() {
		return canDraw();
	}

	boolean hasShaderSupport() {
		return isOpaque();
	}

	boolean isCompatible() {
		return isTransparent();
	}

	boolean canEnable() {
		return isBlendEnabled();
	}

	boolean loadShaders() {
		return isSupported();
	}

	boolean isInitialized() {
		return isInteractive();
	}

	boolean isIncremental() {
		return isClosed();
	}

	int getPassCountFlags() {
		return getExtraFlags();
	}
}
