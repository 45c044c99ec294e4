import java.awt.Canvas;
import java.nio.ByteBuffer;
import sun.misc.Unsafe;

/**
 * The toolkit abstraction every drawing call goes through. Toolkit 0 is the software PixelCanvas;
 * the GPU toolkits extend this class too. Methods that several callers reach under other names
 * are one-line delegates to one abstract method here.
 */
public abstract class RenderContext {
	public int contextId;
	/** The byte order of vertex colours: 0 blue, green, red, alpha (Direct3D), 1 red, green, blue, alpha (GL). */
	public int colorOrder;
	public VertexFormat coloredVertexFormat;
	/** The shader plain coloured geometry is drawn with (set by the GPU toolkits). */
	public PanelHost defaultShader;
	public long scratchAddress;
	public ByteBuffer scratchBuffer;
	public int scratchSize;
	public Unsafe unsafe;
	/** Where the particle types of model emitters come from. */
	public DefinitionCache definitionSource;
	static int nextContextId;

	RenderContext() {
		contextId = (nextContextId++ & 31) * 880323511;
	}

	/** Makes toolkit id on the canvas: 0 software, 1 and 5 OpenGL, 3 Direct3D; a GPU toolkit that cannot start throws. */
	public static RenderContext create(int id, Canvas canvas, RenderContext2 settings, TextureSource textures, DefinitionCache materials,
			ShaderProvider shaders, SpriteProvider sprites, ArchiveCache archive, int samples, int width, int height, int dummy) {
		if (id == 0) {
			PixelCanvas toolkit = new PixelCanvas(canvas, textures, width, height);
			toolkit.definitionSource = materials;
			return toolkit;
		}
		if (id == 1 || id == 5) {
			return GLToolkit.create(canvas, samples);
		}
		if (id == 3) {
			return D3DRenderer.create(canvas, samples);
		}
		throw new IllegalArgumentException("toolkit " + id);
	}

	// Flags a model was built with against the flags a caller needs.
	public int getMissingFlags(int have, int want) {
		return want & ~have;
	}

	public int getRebuildFlags(int have, int want) {
		return want & ~have;
	}

	public int compareFlags(int have, int want) {
		return want & ~have;
	}

	public int compareKey(int have, int want) {
		return want & ~have;
	}

	public int checkModelFlags(int have, int want) {
		return want & ~have;
	}

	public int compareModelFlags(int have, int want) {
		return want & ~have;
	}

	public int mergeModelFlags(int want, int have) {
		return want | have;
	}

	public int mergeFlags(int want, int have) {
		return want | have;
	}

	// Frame and presentation.
	public abstract void swapBuffers(byte dummy);

	public abstract void clear(int flags, int colour);

	public abstract void flush();

	public abstract void dispose(byte dummy);

	public void release(byte dummy) {
		dispose(dummy);
	}

	public void destroy(byte dummy) {
		dispose(dummy);
	}

	public abstract void bindCanvas(Canvas canvas, int dummy);

	public abstract void unbindCanvas(Canvas canvas, byte dummy);

	public abstract void resizeCanvas(Canvas canvas, int width, int height, byte dummy);

	public abstract boolean isCanvasBound();

	public abstract boolean needsRedraw();

	public abstract boolean isDeviceLost();

	public abstract boolean isIdle(byte dummy);

	public abstract boolean isAvailable();

	public abstract boolean isLoaded();

	public abstract boolean isDirty();

	public abstract void refresh();

	public abstract RendererInfo getRendererInfo();

	public abstract String getDriverInfo();

	public abstract int getFeatureLevel();

	public abstract int getCount();

	public abstract int getMaxLights();

	public abstract boolean hasMemoryPool();

	public abstract MemoryPool createMemoryPool(int size);

	public abstract void setMemoryPool(MemoryPool pool);

	public abstract void setBudget(int budget);

	public abstract void setQuality(int quality);

	public abstract boolean supportsFullscreen();

	public abstract boolean isFullscreen();

	public abstract boolean canEnterFullscreen();

	public abstract void exitFullscreen();

	/** Turns the toolkit's debug output on or off. */
	public abstract void setEnabled(boolean debug);

	public abstract boolean supportsViewport();

	public abstract boolean supportsModels();

	public abstract boolean supportsDeferredModels();

	public abstract boolean supportsFloatTextures();

	public abstract boolean usesFloatTextures();

	public abstract void disableFloatTextures();

	public abstract boolean canRenderTextures();

	public abstract boolean isEnabled();

	public abstract boolean isHighDetail();

	public abstract boolean hasExtendedView();

	public abstract boolean isReady();

	public abstract void clearOverlays();

	public abstract void setMode(int mode, int dummy);

	public abstract void resetState();

	public void reset() {
		resetState();
	}

	public void resetStateAll() {
		resetState();
	}

	public abstract void saveState();

	public abstract void restoreState(byte dummy);

	// 2D drawing. Colours are ARGB; mode 0 replaces the pixels, mode 1 blends by alpha, mode 2 adds.
	public abstract void fillRect(int x, int y, int width, int height, int colour, int mode);

	public void fillRect(int x, int y, int width, int height, int colour, byte dummy) {
		fillRect(x, y, width, height, colour, 1);
	}

	public void fillRectangle(int x, int y, int width, int height, int colour, int mode) {
		fillRect(x, y, width, height, colour, mode);
	}

	public void fillLayer(int x, int y, int width, int height, int colour, int mode) {
		fillRect(x, y, width, height, colour, mode);
	}

	public void fillRectangle(int x, int y, int width, int height, int colour, byte dummy) {
		fillRect(x, y, width, height, colour, 1);
	}

	public void fillArea(int x, int y, int width, int height, int colour, byte dummy) {
		fillRect(x, y, width, height, colour, 1);
	}

	public void fillOverlay(int x, int y, int width, int height, int colour, byte dummy) {
		fillRect(x, y, width, height, colour, 1);
	}

	/** Fills x, y, width, height with colour, replacing the pixels and clearing depth. */
	public abstract void clearRect(int x, int y, int width, int height, int colour, int dummy);

	public abstract void drawRect(int x, int y, int width, int height, int colour, int mode);

	public void drawRectangle(int x, int y, int width, int height, int colour, int mode) {
		drawRect(x, y, width, height, colour, mode);
	}

	public void fillBox(int x, int y, int width, int height, int colour, int mode) {
		fillRect(x, y, width, height, colour, mode);
	}

	public void drawBorder(int x, int y, int width, int height, int colour, int mode) {
		drawRect(x, y, width, height, colour, mode);
	}

	public abstract void drawHorizontalLine(int x, int y, int length, int colour, int mode);

	public void fillHorizontalLine(int x, int y, int length, int colour, int mode) {
		drawHorizontalLine(x, y, length, colour, mode);
	}

	public abstract void drawLine(int x1, int y1, int x2, int y2, int colour, int mode);

	public void drawLine(int x1, int y1, int x2, int y2, int colour, byte dummy) {
		drawLine(x1, y1, x2, y2, colour, 1);
	}

	public void drawHorizontalLine(int x1, int y1, int x2, int y2, int colour, int mode) {
		drawLine(x1, y1, x2, y2, colour, mode);
	}

	/** A line of the given width in pixels. */
	public abstract void drawLineAlpha(int x1, int y1, int x2, int y2, int colour, int width, int mode);

	/** A line drawn in dashes of dash pixels with gaps of gap pixels, starting offset pixels in. */
	public abstract void drawDashedLine(int x1, int y1, int x2, int y2, int colour, int width, int dash, int gap, int offset);

	/** Fills the shape of border at x, y with colour. */
	public abstract void drawBorder(int colour, BorderRenderer border, int x, int y);

	public abstract BorderRenderer createBorder(int x, int y, int[] offsets, int[] lengths);

	public abstract void drawPlaceholder(int flags, int colour);

	// Clipping: left, top, right and bottom edges, right and bottom exclusive.
	public abstract void setClip(int left, int top, int right, int bottom);

	public void setClipRect(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public void setClipBounds(int left, int top, int right, int bottom) {
		clipRect(left, top, right, bottom);
	}

	public void setScissor(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/** Narrows the clip to its overlap with the given rectangle. */
	public abstract void clipRect(int left, int top, int right, int bottom);

	public abstract void getClip(int[] clip);

	public void getClipBounds(int[] clip) {
		getClip(clip);
	}

	public void saveClip(int[] clip) {
		getClip(clip);
	}

	public void restoreClip(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public abstract void resetClip();

	public void clearClip() {
		resetClip();
	}

	public abstract void pushClip();

	public abstract void popClip();

	public void restoreClip() {
		popClip();
	}

	public abstract void setClipping(boolean enabled);

	public abstract void applyClip(Object handle);

	// Images.
	public abstract Sprite createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean alpha);

	public Sprite createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		return createSprite(pixels, offset, scanWidth, width, height, true);
	}

	public Sprite createSpriteFromPixels(int[] pixels, int offset, int scanWidth, int width, int height, boolean alpha) {
		return createSprite(pixels, offset, scanWidth, width, height, alpha);
	}

	public abstract Sprite createSprite(int width, int height, boolean alpha, byte dummy);

	public abstract Sprite createSprite(SurfaceRenderer image, boolean alpha);

	public Sprite bindSurface(SurfaceRenderer image, boolean alpha) {
		return createSprite(image, alpha);
	}

	public abstract Sprite captureSprite(int x, int y, int width, int height, boolean alpha);

	public Sprite createImage(int x, int y, int width, int height, boolean alpha) {
		return captureSprite(x, y, width, height, alpha);
	}

	public abstract int[] readPixels(int x, int y, int width, int height);

	public abstract AbstractFontRenderer createFont(FontMetrics metrics, SurfaceRenderer[] glyphs, boolean alpha);

	public AbstractFontRenderer createFontRenderer(FontMetrics metrics, SurfaceRenderer[] glyphs, boolean alpha) {
		return createFont(metrics, glyphs, alpha);
	}

	public abstract Framebuffer createFramebuffer();

	public abstract void bindFramebuffer(Framebuffer framebuffer, int dummy);

	public abstract void unbindFramebuffer(Framebuffer framebuffer, int dummy);

	public abstract RenderSurface getRenderTarget(int dummy);

	public RenderSurface getSize(int dummy) {
		return getRenderTarget(dummy);
	}

	// 3D state.
	public abstract AbstractModel createModel(ModelBuilder builder, int flags, int featureMask, int ambient, int contrast);

	public AbstractModel buildModel(ModelBuilder builder, int flags, int featureMask, int ambient, int contrast) {
		return createModel(builder, flags, featureMask, ambient, contrast);
	}

	public abstract TextureSource createModel(int[] pixels);

	public abstract HeightMap createHeightMap(int width, int length, int[][] heights, int[][] bridges, int tileSize, int flags, int shift);

	public abstract Matrix getTransform();

	public abstract void setTransform(Matrix matrix);

	public Matrix getScratchMatrix() {
		return getTransform();
	}

	public Matrix acquireMatrix() {
		return getTransform();
	}

	public Matrix obtainMatrix() {
		return getTransform();
	}

	public Matrix getMatrix() {
		return getTransform();
	}

	public abstract Matrix getCameraTransform();

	public abstract void setCamera(Matrix matrix);

	/** Sets the camera: the item icon render's identity, as the sun sprite's setCamera(new Matrix()). */
	public void captureMatrix(Matrix matrix) {
		setCamera(matrix);
	}

	public abstract Matrix4 getProjection();

	public abstract void setProjection(Matrix4 projection);

	/**
	 * Takes matrix as the whole view (the model component's frustum, after its identity projection):
	 * a point placed by the model matrix goes through matrix and then the projection, with no camera.
	 */
	public void applyMatrix(Matrix4 matrix) {
		setCamera(new Matrix());
		Matrix4 view = new Matrix4(matrix);
		view.multiply(getProjection());
		setProjection(view);
	}

	public Matrix4 createMatrix() {
		return new Matrix4();
	}

	public Matrix4 createProjection() {
		return new Matrix4();
	}

	public abstract Matrix4 getScratch();

	public Matrix4 getScratchProjection() {
		return getScratch();
	}

	public abstract void setViewport(int x, int y, int width, int height);

	public void setViewport(Matrix4 projection) {
		setProjection(projection);
	}

	public void setViewport2(int width, int height) {
		setViewport(0, 0, width, height);
	}

	public void drawViewport(int x, int y, int width, int height) {
		setViewport(x, y, width, height);
	}

	/** The viewport's origin and size: x, y, width, height. */
	public abstract void getViewportRect(int[] rect);

	/** The viewport's size: width, height. */
	public void getViewport(int[] size) {
		int[] rect = new int[4];
		getViewportRect(rect);
		size[0] = rect[2];
		size[1] = rect[3];
	}

	/** Projects a world point to the screen: out receives x, y and the depth along the view in world units (below 0 behind the camera), as the scene's depth sort, the culler's near test (50, the projection's near plane) and the sun's behind test read it. */
	public abstract void projectPoint(float x, float y, float z, float[] out);

	public void projectVertex(int x, int y, int z, float[] out) {
		projectPoint(x, y, z, out);
	}

	public void project(int x, int y, int z, float[] out) {
		projectPoint(x, y, z, out);
	}

	/** Whether the screen point (x, y) falls on bounds placed by matrix. */
	public abstract boolean hitTestProjected(int x, int y, Matrix matrix, ProjectedBoundsChecker bounds, int dummy);

	public boolean hitProjectedBounds(int x, int y, Matrix matrix, ProjectedBoundsChecker bounds, int dummy) {
		return hitTestProjected(x, y, matrix, bounds, dummy);
	}

	public boolean testHit(int x, int y, Matrix matrix, ProjectedBoundsChecker bounds, int dummy) {
		return hitTestProjected(x, y, matrix, bounds, dummy);
	}

	public boolean shapeContainsPoint(int x, int y, Matrix matrix, ProjectedBoundsChecker bounds, int dummy) {
		return hitTestProjected(x, y, matrix, bounds, dummy);
	}

	/** Fills circle with the screen segment and radius of bounds placed by matrix. */
	public void registerProjectedBounds(Matrix matrix, ProjectedCircle circle, ProjectedBoundsChecker bounds) {
		Matrix placed = new Matrix();
		placed.copy(matrix);
		placed.multiply(getCameraTransform());
		Matrix4 full = new Matrix4();
		full.setFromTransform(placed);
		full.multiply(getProjection());
		int[] viewport = new int[4];
		getViewportRect(viewport);
		circle.project(bounds, getProjection(), full, viewport[0] + viewport[2] / 2.0F, viewport[1] + viewport[3] / 2.0F, viewport[2] / 2.0F, viewport[3] / 2.0F);
	}

	public void computeShapeBounds(Matrix matrix, ProjectedCircle circle, ProjectedBoundsChecker bounds) {
		registerProjectedBounds(matrix, circle, bounds);
	}

	public void applyTransform(Matrix matrix, ProjectedCircle circle, ProjectedBoundsChecker bounds) {
		registerProjectedBounds(matrix, circle, bounds);
	}

	public void drawAnimated(Matrix matrix, ProjectedCircle circle, ProjectedBoundsChecker bounds) {
		registerProjectedBounds(matrix, circle, bounds);
	}

	/** The frustum outcode bits both ends of the segment share: 0 when part of it may be in view. */
	public abstract int testLine(int x1, int y1, int z1, int x2, int y2, int z2);

	public abstract void setLight(int colour, float intensity, float spread, float x, float y, float z);

	public void setLight(int colour, float intensity, float spread, int x, int y, int z) {
		setLight(colour, intensity, spread, (float) x, (float) y, (float) z);
	}

	public void setSun(int colour, float intensity, float spread, float x, float y, float z) {
		setLight(colour, intensity, spread, x, y, z);
	}

	public void setSunLight(int colour, float intensity, float spread, int x, int y, int z) {
		setLight(colour, intensity, spread, (float) x, (float) y, (float) z);
	}

	public void setLighting(int colour, float intensity, float spread, float x, float y, float z) {
		setLight(colour, intensity, spread, x, y, z);
	}

	public abstract void setLightIntensity(float intensity);

	public abstract void setBrightness(float brightness);

	/** Sets the direction light comes from. */
	public abstract void setDirection(float x, float y, float z, int dummy);

	public abstract void setAmbientIntensity(float intensity);

	public abstract void setFog(int colour, int range, int dummy);

	public abstract void setFogDensity(float density);

	public abstract void setLights(int count, Light[] lights);

	public abstract void popEnvironment();

	/** The ground environment (water colour, tile data) under the entity being drawn, and its height. */
	ColorParams environment;
	int environmentHeight;

	public void setGroundEnvironment(int height, ColorParams params) {
		environmentHeight = height;
		environment = params;
	}

	public void pushEnvironment(int height, ColorParams params) {
		setGroundEnvironment(height, params);
	}

	public abstract void setBlendState(BlendState state);

	public abstract BlendState loadBlendState(int id);

	public abstract BlendState interpolateBlend(BlendState from, BlendState to, float progress, BlendState out);

	public abstract void setOverride(float a, float b, float c, float d, float e);

	public abstract void setTextures(TextureSource a, float weightA, TextureSource b, float weightB, TextureSource c, float weightC);

	public abstract void setBlend(boolean enabled);

	public abstract void setBlend(int mode, int dummy);

	public abstract void setDepthTest(boolean enabled);

	boolean depthWrite = true;

	/** Turns depth-buffer writes on or off; toolkits that keep a depth buffer read depthWrite. */
	public void setDepthWrite(boolean enabled) {
		depthWrite = enabled;
	}

	public abstract void setDepthRange(float near, float far);

	public abstract void setRenderState(int state, int dummy);

	public abstract void setClearMode(int mode, int colour);

	public abstract void beginDraw();

	public abstract void endDraw();

	/** Hands a frame of particles to the toolkit for drawing. */
	public abstract void submitFrame(AnimationFrame frame);

	public void addFrame(AnimationFrame frame) {
		submitFrame(frame);
	}

	public void pushFrame(AnimationFrame frame) {
		submitFrame(frame);
	}

	public void update(AnimationFrame frame) {
		submitFrame(frame);
	}

	// GPU resources; toolkit 0 has none.
	public abstract void bindTexture(GlTexture texture);

	public abstract void setActiveTextureUnit(int unit);

	public abstract void setCombineFunc(int rgb, int alpha);

	public abstract void setCombineSource(int index, int source, int operand);

	public abstract void resetTextureState();

	public abstract void registerShader(ShaderGate shader);

	public abstract void unregisterShader(ShaderGate shader);

	public abstract void releaseHandle(long handle);

	public abstract void setTexture(TextureSource texture);

	public abstract void setTextureStage(int stage);

	public abstract IndexBuffer createIndexBuffer(boolean dynamic);

	public abstract VertexBuffer createVertexBuffer(boolean dynamic);

	public abstract IndexBuffer getTempIndexBuffer(int size);

	public abstract void setIndexBuffer(IndexBuffer buffer);

	public abstract void setVertexBuffer(int stream, VertexBuffer buffer);

	public abstract void setVertexFormat(VertexFormat format);
}
