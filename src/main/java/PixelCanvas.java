/*
 * Draws in software into an int pixel array. The screen array backs a BufferedImage, so nothing is
 * copied before swapBuffers paints that image onto the AWT canvas. Every write is bounded by the
 * half-open clip rectangle, and triangles also by the viewport. Fills, lines and triangles write
 * through plot's overwrite, alpha-blend and additive modes. Scene faces are queued by addFace and
 * painted far first by drawFaces, which PixelHeightMap.draw calls after filling its ground
 * triangles. Binding a framebuffer points drawing at a sprite's array and keeps the screen target
 * until unbind.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;

/**
 * Stand-in for the software toolkit (toolkit 0): 2D calls (fills, lines, sprites, text), the ground
 * and models (flat-coloured triangles) draw into an ARGB raster that swapBuffers shows on the AWT
 * canvas; the other 3D and GPU calls take their arguments and draw nothing.
 */
public class PixelCanvas extends RenderContext {
	/**
	 * The array being drawn into, row-major with index x + y * w(): screenPixels, or the data of a
	 * bound framebuffer's sprite.
	 */
	int[] pixels;
	/**
	 * Stored multiplied; the class reads it only through w(). height is stored plain.
	 */
	int width;
	int height;
	/**
	 * Clip rectangle, half-open (left and top inside, right and bottom outside). setClip keeps it
	 * within the target, and it is read through left(), top(), right() and bottom().
	 */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	Canvas canvas;
	/**
	 * Backs image, so whatever is drawn here is what swapBuffers shows.
	 */
	int[] screenPixels;
	int screenWidth;
	int screenHeight;
	BufferedImage image;
	TextureSource textures;
	/**
	 * Ring of saved clips. pushClip indexes it with length - 1 as a mask, so the length must stay
	 * a power of two.
	 */
	int[][] clipStack = new int[32][4];
	/**
	 * Counts pushes minus pops with no upper bound; only its low bits pick the slot.
	 */
	int clipDepth;
	Matrix transform = new Matrix();
	/**
	 * World-to-view matrix. Its z output is the depth used for projection, near clipping and
	 * sorting.
	 */
	Matrix camera = new Matrix();
	Matrix4 projection = new Matrix4();
	Matrix4 scratch = new Matrix4();
	/**
	 * Viewport as x, y, width, height: projection maps into it, and fillTriangle stays inside it.
	 */
	int[] viewport = new int[4];
	float lightIntensity = 1.0F;
	float ambientIntensity = 1.0F;
	int lightColour = 16777215;
	float brightness = 1.0F;
	float[] lightDirection = new float[3];
	int fogColour;
	BlendState blendState;
	MemoryPool memoryPool;
	boolean blend = true;
	boolean depthTest = true;
	boolean debug;
	Framebuffer boundFramebuffer;
	/**
	 * The screen target, saved by bindFramebuffer for unbindFramebuffer.
	 */
	int[] savedPixels;
	int savedWidth;
	int savedHeight;
	int[] savedClip = new int[4];
	int[] savedViewport = new int[4];
	/**
	 * Queued faces, nine floats each: three x, y screen corners, then depth, RGB and alpha.
	 */
	float[] faces = new float[256];
	/**
	 * Reset by target and by swapBuffers, so queued faces never outlive their target or frame.
	 */
	int faceCount;

	/**
	 * Sizes below 1 become 1, because a raster cannot be built with a zero or negative dimension.
	 */
	PixelCanvas(Canvas canvas, TextureSource textures, int width, int height) {
		this.textures = textures;
		setSize(Math.max(width, 1), Math.max(height, 1));
		this.canvas = canvas;
	}

	/**
	 * Replaces the pixel array, so earlier drawing is lost. The direct colour model uses only the
	 * RGB masks, so the alpha byte in screenPixels never shows.
	 */
	void setSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		screenPixels = new int[w * h];
		DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
		WritableRaster raster = Raster.createWritableRaster(new SinglePixelPackedSampleModel(3, w, h, model.getMasks()), new DataBufferInt(screenPixels, screenPixels.length), null);
		image = new BufferedImage(model, raster, false, null);
		// target opens the clip to the full size; the viewport is set separately because target
		// leaves it alone.
		target(screenPixels, w, h);
		setViewport(0, 0, w, h);
	}

	/**
	 * Switches the drawing array, drops faces queued for the previous target and opens the clip to
	 * the whole new one.
	 */
	void target(int[] data, int w, int h) {
		faceCount = 0;
		pixels = data;
		width = w * -1856670691;
		height = h;
		setClip(0, 0, w, h);
	}

	int w() {
		return width * 1041034805;
	}

	int left() {
		return clipLeft * 1085693173;
	}

	int top() {
		return clipTop * -1359639537;
	}

	int right() {
		return clipRight * -79815131;
	}

	int bottom() {
		return clipBottom * 169715643;
	}

	static int blend(int dest, int colour, int alpha) {
		// Stretches alpha from 0..255 to 0..256 so that 255 gives exactly the source: 128 becomes
		// 129, leaving 127 for the destination.
		alpha += alpha >> 7;
		int inverse = 256 - alpha;
		// Red and blue are weighted together in their 0xff00ff lanes and green alone. The shift by
		// 8 divides by 256, and the result is always opaque.
		return ((colour & 0xff00ff) * alpha + (dest & 0xff00ff) * inverse & 0xff00ff00 | (colour & 0xff00) * alpha + (dest & 0xff00) * inverse & 0xff0000) >>> 8 | 0xff000000;
	}

	static int add(int dest, int colour) {
		// Each channel is added with saturation, so red 200 plus 100 gives 255.
		int r = Math.min(255, (dest >> 16 & 255) + (colour >> 16 & 255));
		int g = Math.min(255, (dest >> 8 & 255) + (colour >> 8 & 255));
		int b = Math.min(255, (dest & 255) + (colour & 255));
		return 0xff000000 | r << 16 | g << 8 | b;
	}

	void plot(int index, int colour, int mode) {
		// Mode 2 scales the colour by its own alpha and adds it. Mode 0, or an opaque colour,
		// overwrites the pixel, alpha byte included. Otherwise the colour is blended, and alpha 0
		// leaves the pixel unchanged.
		int alpha = colour >>> 24;
		if (mode == 2) {
			pixels[index] = add(pixels[index], blend(0, colour, alpha));
		} else if (alpha == 255 || mode == 0) {
			pixels[index] = colour;
		} else if (alpha != 0) {
			pixels[index] = blend(pixels[index], colour, alpha);
		}
	}

	/**
	 * Adds a model face drawn on this target since the last swap, its colour ARGB (the alpha its
	 * opacity). The canvas has no depth buffer and the ground is drawn after the opaque models, so
	 * the ground draws these again over itself.
	 */
	void addFace(float x0, float y0, float x1, float y1, float x2, float y2, float depth, int argb) {
		// Doubles the array once the next nine floats no longer fit; the first 256 floats hold 28
		// faces.
		if (faceCount * 9 + 9 > faces.length) {
			faces = java.util.Arrays.copyOf(faces, faces.length * 2);
		}
		int i = faceCount++ * 9;
		faces[i] = x0;
		faces[i + 1] = y0;
		faces[i + 2] = x1;
		faces[i + 3] = y1;
		faces[i + 4] = x2;
		faces[i + 5] = y2;
		faces[i + 6] = depth;
		// RGB and alpha are stored apart because a float holds every integer up to 2^24 exactly,
		// but not a whole 32-bit ARGB value.
		faces[i + 7] = argb & 0xffffff;
		faces[i + 8] = argb >>> 24;
	}

	/** Fills the faces from first on, far ones first. */
	void drawFaces(int first) {
		// Sorts the faces' offsets, not the faces themselves, by descending depth, so nearer faces
		// are painted over farther ones. faceCount is left as it is, so the faces stay queued.
		Integer[] order = new Integer[faceCount - first];
		for (int i = 0; i < order.length; i++) {
			order[i] = (first + i) * 9;
		}
		java.util.Arrays.sort(order, (a, b) -> Float.compare(faces[b + 6], faces[a + 6]));
		for (int f : order) {
			// Rebuilds ARGB from the two stored parts.
			fillTriangle(faces[f], faces[f + 1], faces[f + 2], faces[f + 3], faces[f + 4], faces[f + 5], (int) faces[f + 8] << 24 | (int) faces[f + 7]);
		}
	}

	@Override
	public void swapBuffers(byte dummy) {
		// Queued faces belong to the frame just shown.
		faceCount = 0;
		if (canvas == null) {
			return;
		}
		// getGraphics can return null, for instance when the canvas is not displayable, and then
		// the frame is skipped.
		Graphics graphics = canvas.getGraphics();
		if (graphics != null) {
			graphics.drawImage(image, 0, 0, null);
			graphics.dispose();
		}
	}

	@Override
	public void clear(int flags, int colour) {
		if ((flags & 1) != 0) {
			// Only flag bit 1 clears. It fills the whole target regardless of the clip, always
			// opaque.
			java.util.Arrays.fill(pixels, 0, w() * height, colour | 0xff000000);
		}
	}

	/**
	 * Drawing goes straight into the raster, so nothing is pending: the first commit flushes before a
	 * read-back (the world map overview's capture) and after the benchmark's timed run, and shows a
	 * frame only through swapBuffers.
	 */
	@Override
	public void flush() {
	}

	@Override
	public void dispose(byte dummy) {
		// Only lets go of the canvas; the raster stays usable, and bindCanvas can attach another
		// canvas.
		canvas = null;
	}

	@Override
	public void bindCanvas(Canvas canvas, int dummy) {
		this.canvas = canvas;
	}

	@Override
	public void unbindCanvas(Canvas canvas, byte dummy) {
		// Ignores any canvas other than the bound one.
		if (this.canvas == canvas) {
			this.canvas = null;
		}
	}

	@Override
	public void resizeCanvas(Canvas canvas, int width, int height, byte dummy) {
		this.canvas = canvas;
		// The loading runner resizes each frame and draws a screen's still parts only on a refresh
		// (needsRedraw says nothing is lost), so an unchanged size keeps the raster's pixels.
		if (Math.max(width, 1) != screenWidth || Math.max(height, 1) != screenHeight)
			setSize(Math.max(width, 1), Math.max(height, 1));
		else {
			// Even at the same size, the clip and viewport are reopened to the full screen.
			target(screenPixels, screenWidth, screenHeight);
			setViewport(0, 0, screenWidth, screenHeight);
		}
	}

	@Override
	public boolean isCanvasBound() {
		return canvas != null;
	}

	@Override
	public boolean needsRedraw() {
		return false;
	}

	@Override
	public boolean isDeviceLost() {
		return false;
	}

	@Override
	public boolean isIdle(byte dummy) {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isDirty() {
		// Reports dirty when a bound canvas's size no longer matches the raster's; refresh then
		// resizes.
		return canvas != null && (canvas.getWidth() != screenWidth || canvas.getHeight() != screenHeight);
	}

	@Override
	public void refresh() {
		// Needs a bound canvas, since the new size is read from it.
		resizeCanvas(canvas, canvas.getWidth(), canvas.getHeight(), (byte) 0);
	}

	@Override
	public RendererInfo getRendererInfo() {
		return new RendererInfo(0, "Pure Java", 0, "Software toolkit 0", 0L);
	}

	@Override
	public String getDriverInfo() {
		return "";
	}

	@Override
	public int getFeatureLevel() {
		return 0;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getMaxLights() {
		return 0;
	}

	@Override
	public boolean hasMemoryPool() {
		return false;
	}

	@Override
	public MemoryPool createMemoryPool(int size) {
		return null;
	}

	@Override
	public void setMemoryPool(MemoryPool pool) {
		// The pool is only stored; hasMemoryPool still answers false.
		memoryPool = pool;
	}

	@Override
	public void setBudget(int budget) {
	}

	@Override
	public void setQuality(int quality) {
	}

	@Override
	public boolean supportsFullscreen() {
		return false;
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public boolean canEnterFullscreen() {
		return false;
	}

	@Override
	public void exitFullscreen() {
	}

	@Override
	public void setEnabled(boolean debug) {
		this.debug = debug;
	}

	@Override
	public boolean supportsViewport() {
		return false;
	}

	@Override
	public boolean supportsModels() {
		return true;
	}

	@Override
	public boolean supportsDeferredModels() {
		return false;
	}

	@Override
	public boolean supportsFloatTextures() {
		return false;
	}

	@Override
	public boolean usesFloatTextures() {
		return false;
	}

	@Override
	public void disableFloatTextures() {
	}

	@Override
	public boolean canRenderTextures() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isHighDetail() {
		return false;
	}

	@Override
	public boolean hasExtendedView() {
		return false;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void clearOverlays() {
	}

	@Override
	public void setMode(int mode, int dummy) {
	}

	@Override
	public void resetState() {
		// Turns blending and depth testing back on and sets the identity transform.
		blend = true;
		depthTest = true;
		transform.setIdentity();
	}

	@Override
	public void saveState() {
		// Keeps a single saved clip rather than a stack, so a second save overwrites the first.
		getClip(savedClip);
	}

	@Override
	public void restoreState(byte dummy) {
		setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		// Restoring also presents the frame.
		swapBuffers(dummy);
	}

	@Override
	public void fillRect(int x, int y, int w, int h, int colour, int mode) {
		// Clips to the half-open clip rectangle. A width or height that puts the end before the
		// start draws no rows.
		int x2 = Math.min(x + w, right());
		int y2 = Math.min(y + h, bottom());
		x = Math.max(x, left());
		y = Math.max(y, top());
		int stride = w();
		for (int row = y; row < y2; row++) {
			for (int index = row * stride + x, end = row * stride + x2; index < end; index++) {
				plot(index, colour, mode);
			}
		}
	}

	/** Fills the screen triangle with one colour, blended by its alpha, inside the clip and the viewport (which bounds the scene's faces, as a device's viewport does), by rows at pixel centres. */
	void fillTriangle(float x0, float y0, float x1, float y1, float x2, float y2, int colour) {
		// Covers the rows whose centre, row + 0.5, lies in [lowest y, highest y): y from 10.2 to
		// 20.7 gives rows 10 through 20.
		int top = Math.max(Math.max(top(), viewport[1]), (int) Math.ceil(Math.min(y0, Math.min(y1, y2)) - 0.5F));
		int bottom = Math.min(Math.min(bottom(), viewport[1] + viewport[3]), (int) Math.ceil(Math.max(y0, Math.max(y1, y2)) - 0.5F));
		int stride = w();
		float[] xs = { x0, x1, x2 }, ys = { y0, y1, y2 };
		for (int row = top; row < bottom; row++) {
			float y = row + 0.5F, from = Float.MAX_VALUE, to = -Float.MAX_VALUE;
			for (int e = 0; e < 3; e++) {
				float ya = ys[e], yb = ys[(e + 1) % 3];
				// Skips horizontal edges and edges that do not span this centre, so the
				// interpolation never divides by zero.
				if (ya == yb || y < Math.min(ya, yb) || y >= Math.max(ya, yb))
					continue;
				float x = xs[e] + (y - ya) * (xs[(e + 1) % 3] - xs[e]) / (yb - ya);
				from = Math.min(from, x);
				to = Math.max(to, x);
			}
			// Columns follow the same centre rule over the row's span, clamped by the clip and the
			// viewport.
			int start = Math.max(Math.max(left(), viewport[0]), (int) Math.ceil(from - 0.5F));
			int end = Math.min(Math.min(right(), viewport[0] + viewport[2]), (int) Math.ceil(to - 0.5F));
			for (int index = row * stride + start; index < row * stride + end; index++)
				plot(index, colour, 1);
		}
	}

	@Override
	public void clearRect(int x, int y, int w, int h, int colour, int dummy) {
		// Writes the colour as given, with no blending and no mode. Math.max(x, x2) keeps the fill
		// range from running backwards when the rectangle lies left of the clip.
		int x2 = Math.min(x + w, right());
		int y2 = Math.min(y + h, bottom());
		x = Math.max(x, left());
		y = Math.max(y, top());
		int stride = w();
		for (int row = y; row < y2; row++) {
			java.util.Arrays.fill(pixels, row * stride + x, row * stride + Math.max(x, x2), colour);
		}
	}

	@Override
	public void drawRect(int x, int y, int w, int h, int colour, int mode) {
		// The bottom edge is drawn only for heights above 1 and the right edge only for widths
		// above 1, and the sides skip the corner rows. No pixel is plotted twice, which matters
		// for the blended and additive modes.
		drawHorizontalLine(x, y, w, colour, mode);
		drawHorizontalLine(x, y + h - 1, h > 1 ? w : 0, colour, mode);
		for (int row = y + 1; row < y + h - 1; row++) {
			point(x, row, colour, mode);
			if (w > 1)
				point(x + w - 1, row, colour, mode);
		}
	}

	void point(int x, int y, int colour, int mode) {
		// Each point checks the clip itself, so callers may pass any coordinates.
		if (x >= left() && x < right() && y >= top() && y < bottom()) {
			plot(x + y * w(), colour, mode);
		}
	}

	@Override
	public void drawHorizontalLine(int x, int y, int length, int colour, int mode) {
		if (y < top() || y >= bottom()) {
			return;
		}
		int x2 = Math.min(x + length, right());
		// Runs from the clipped start to the clipped end; a line wholly outside leaves the range
		// empty.
		for (int index = y * w() + Math.max(x, left()), end = y * w() + x2; index < end; index++) {
			plot(index, colour, mode);
		}
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int colour, int mode) {
		// Integer Bresenham over all eight directions, with error term dx + dy and dy negative;
		// both endpoints are plotted.
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			point(x1, y1, colour, mode);
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int e2 = error * 2;
			if (e2 >= dy) {
				error += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				error += dx;
				y1 += sy;
			}
		}
	}

	@Override
	public void drawLineAlpha(int x1, int y1, int x2, int y2, int colour, int lineWidth, int mode) {
		// Thickens the line by drawing lineWidth one-pixel lines, shifted along x for steep lines
		// and along y otherwise: width 3 shifts by -1, 0 and 1, and width 4 by -2 through 1.
		int half = lineWidth / 2;
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
		for (int i = -half; i < lineWidth - half; i++) {
			if (steep) {
				drawLine(x1 + i, y1, x2 + i, y2, colour, mode);
			} else {
				drawLine(x1, y1 + i, x2, y2 + i, colour, mode);
			}
		}
	}

	@Override
	public void drawDashedLine(int x1, int y1, int x2, int y2, int colour, int lineWidth, int dash, int gap, int offset) {
		// Steps along the longer axis. Step i is lit when (i + offset) mod (dash + gap) is below
		// dash, so dash 4, gap 2, offset 0 lights steps 0-3, 6-9 and so on, each as a lineWidth
		// square.
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		// At least 1, so the modulo never divides by zero.
		int period = Math.max(dash + gap, 1);
		for (int i = 0; i <= steps; i++) {
			if ((i + offset) % period < dash) {
				int x = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
				int y = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
				fillRect(x, y, lineWidth, lineWidth, colour, 1);
			}
		}
	}

	@Override
	public void drawBorder(int colour, BorderRenderer border, int x, int y) {
		// Expects a border made by createBorder. Each row becomes one overwrite-mode line with its
		// own offset and length.
		ShadowBorderRenderer shape = (ShadowBorderRenderer) border;
		for (int row = 0; row < shape.rowOffsets.length; row++) {
			drawHorizontalLine(x + shape.rowOffsets[row], y + row, shape.rowLengths[row], colour, 0);
		}
	}

	@Override
	public BorderRenderer createBorder(int x, int y, int[] offsets, int[] lengths) {
		return new ShadowBorderRenderer(offsets, lengths);
	}

	/** The view's fill when the scene has no sky texture (ViewMode, after its scissor): the clip only, as clear mode 3 fills it for the sky's model. */
	@Override
	public void drawPlaceholder(int flags, int colour) {
		// Fills only when flags is 3.
		setClearMode(flags, colour);
	}

	@Override
	public void setClip(int left, int top, int right, int bottom) {
		// Clamps to the target and never lets right or bottom fall below left or top. On an
		// 800-wide target, setClip(-5, 10, 900, 5) gives left 0, right 800 and top and bottom both
		// 10, an empty clip.
		left = Math.max(left, 0);
		top = Math.max(top, 0);
		right = Math.min(right, w());
		bottom = Math.min(bottom, height);
		clipLeft = left * 1986686813;
		clipTop = top * -1575755025;
		clipRight = Math.max(right, left) * -1430598227;
		clipBottom = Math.max(bottom, top) * -784005773;
	}

	@Override
	public void clipRect(int left, int top, int right, int bottom) {
		// Intersects the given rectangle with the current clip.
		setClip(Math.max(left, left()), Math.max(top, top()), Math.min(right, right()), Math.min(bottom, bottom()));
	}

	@Override
	public void getClip(int[] clip) {
		clip[0] = left();
		clip[1] = top();
		clip[2] = right();
		clip[3] = bottom();
	}

	@Override
	public void resetClip() {
		setClip(0, 0, w(), height);
	}

	/**
	 * Saves the clip for the next popClip. The interface draw pushes without a pop (the viewport
	 * layer each frame), so the saves are a ring of the last 32: a push and its pop still pair
	 * however many unpopped pushes lie beneath them.
	 */
	@Override
	public void pushClip() {
		// After 40 unpopped pushes the depth is 40, and the next save lands in slot 40 & 31 = 8.
		getClip(clipStack[clipDepth & clipStack.length - 1]);
		clipDepth++;
	}

	@Override
	public void popClip() {
		// A pop with nothing pushed does nothing.
		if (clipDepth > 0) {
			int[] clip = clipStack[--clipDepth & clipStack.length - 1];
			setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	@Override
	public void setClipping(boolean enabled) {
		// Disabling opens the clip to the whole target; enabling keeps the current clip.
		if (!enabled) {
			resetClip();
		}
	}

	@Override
	public void applyClip(Object handle) {
	}

	@Override
	public Sprite createSprite(int[] data, int offset, int scanWidth, int w, int h, boolean alpha) {
		// Copies w pixels from each source row, with rows scanWidth apart.
		int[] copy = new int[w * h];
		for (int row = 0; row < h; row++) {
			System.arraycopy(data, offset + row * scanWidth, copy, row * w, w);
		}
		// Without alpha, every pixel is forced opaque.
		if (!alpha) {
			for (int i = 0; i < copy.length; i++) {
				copy[i] |= 0xff000000;
			}
		}
		return new PixelSprite(copy, w, h);
	}

	@Override
	public Sprite createSprite(int w, int h, boolean alpha, byte dummy) {
		// A new int array is all zero, so the sprite starts fully transparent.
		return new PixelSprite(new int[w * h], w, h);
	}

	@Override
	public Sprite createSprite(SurfaceRenderer image, boolean alpha) {
		return new PixelSprite(image.getRowBuffer(true), image.getFullWidth(), image.getFullHeight());
	}

	@Override
	public Sprite captureSprite(int x, int y, int w, int h, boolean alpha) {
		return new PixelSprite(readPixels(x, y, w, h), w, h);
	}

	@Override
	public int[] readPixels(int x, int y, int w, int h) {
		// Reads the target directly and ignores the clip; pixels outside the target come back as
		// 0.
		int[] out = new int[w * h];
		for (int row = 0; row < h; row++) {
			for (int column = 0; column < w; column++) {
				int px = x + column;
				int py = y + row;
				if (px >= 0 && px < w() && py >= 0 && py < height) {
					out[row * w + column] = pixels[py * w() + px];
				}
			}
		}
		return out;
	}

	@Override
	public AbstractFontRenderer createFont(FontMetrics metrics, SurfaceRenderer[] glyphs, boolean alpha) {
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		for (int i = 0; i < glyphs.length; i++) {
			widths[i] = glyphs[i].getBufferWidth();
			heights[i] = glyphs[i].getBufferHeight();
		}
		return new AlphaFontRenderer(this, metrics, glyphs, widths, heights);
	}

	@Override
	public Framebuffer createFramebuffer() {
		return new PixelFramebuffer();
	}

	@Override
	public void bindFramebuffer(Framebuffer framebuffer, int dummy) {
		// Binds only when the framebuffer has a sprite and no other framebuffer is bound, so
		// nested binds are ignored until the first one is unbound.
		PixelSprite sprite = ((PixelFramebuffer) framebuffer).sprite;
		if (sprite != null && boundFramebuffer == null) {
			savedPixels = pixels;
			savedWidth = w();
			savedHeight = height;
			// The screen clip goes onto the clip ring. target then opens the clip to the sprite's
			// size, and the viewport is saved but left unchanged.
			pushClip();
			getViewportRect(savedViewport);
			target(sprite.data, sprite.width, sprite.height);
			boundFramebuffer = framebuffer;
		}
	}

	@Override
	public void unbindFramebuffer(Framebuffer framebuffer, int dummy) {
		// Retargets before popping the clip. setClip clamps to the current target, so popping
		// first would clamp the screen clip to the sprite's size, and target would then reset it
		// anyway.
		if (boundFramebuffer == framebuffer) {
			target(savedPixels, savedWidth, savedHeight);
			popClip();
			setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
			boundFramebuffer = null;
		}
	}

	@Override
	public RenderSurface getRenderTarget(int dummy) {
		// Wraps the live pixel array, so the result is the current target itself, not a snapshot.
		return new PixelSurface(new PixelSprite(pixels, w(), height));
	}

	@Override
	public AbstractModel createModel(ModelBuilder builder, int flags, int featureMask, int ambient, int contrast) {
		return new PixelModel(builder, flags);
	}

	@Override
	public TextureSource createModel(int[] data) {
		return null;
	}

	@Override
	public HeightMap createHeightMap(int w, int length, int[][] heights, int[][] bridges, int tileSize, int flags, int shift) {
		// The map keeps this canvas to project and fill its triangles; a map with no canvas draws
		// nothing.
		PixelHeightMap map = new PixelHeightMap(w, length, heights, tileSize);
		map.canvas = this;
		return map;
	}

	@Override
	public Matrix getTransform() {
		// Hands out a copy, whereas getCameraTransform hands out the live camera matrix, so
		// changes to that one affect projection at once.
		Matrix copy = new Matrix();
		copy.copy(transform);
		return copy;
	}

	@Override
	public void setTransform(Matrix matrix) {
		transform.copy(matrix);
	}

	@Override
	public Matrix getCameraTransform() {
		return camera;
	}

	@Override
	public void setCamera(Matrix matrix) {
		camera.copy(matrix);
	}

	@Override
	public Matrix4 getProjection() {
		Matrix4 copy = new Matrix4();
		copy.copyFrom(projection);
		return copy;
	}

	@Override
	public void setProjection(Matrix4 matrix) {
		projection.copyFrom(matrix);
	}

	@Override
	public Matrix4 getScratch() {
		// The shared scratch matrix, not a copy.
		return scratch;
	}

	@Override
	public void setViewport(int x, int y, int w, int h) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = w;
		viewport[3] = h;
	}

	@Override
	public void getViewportRect(int[] out) {
		System.arraycopy(viewport, 0, out, 0, 4);
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] out) {
		// Drops the answer about clipping.
		projectClipped(x, y, z, out);
	}

	/** projectPoint, answering whether the point lies before the near plane or beyond the far one. */
	boolean projectClipped(float x, float y, float z, float[] out) {
		float[] point = new float[3];
		// Depth is the view-space z before projection, and it is what out[2] returns.
		camera.transformPoint(x, y, z, point);
		float depth = point[2];
		projection.transformPoint3(point);
		// Maps projected x and y from -1..1 into the viewport: with viewport 0, 0, 800, 600, the
		// point (0, 0) lands on (400, 300).
		out[0] = viewport[0] + (point[0] + 1.0F) * viewport[2] / 2.0F;
		out[1] = viewport[1] + (point[1] + 1.0F) * viewport[3] / 2.0F;
		out[2] = depth;
		// True when the projected z falls outside -1..1.
		return point[2] < -1.0F || point[2] > 1.0F;
	}

	@Override
	public boolean hitTestProjected(int x, int y, Matrix matrix, ProjectedBoundsChecker bounds, int dummy) {
		// Combines the given matrix with the camera and then the projection into one matrix. It
		// then tests a 1-by-1 rectangle at (x, y) against the bounds, using the viewport's centre
		// and half extents as the screen mapping.
		Matrix placed = new Matrix();
		placed.copy(matrix);
		placed.multiply(camera);
		Matrix4 full = new Matrix4();
		full.setFromTransform(placed);
		full.multiply(projection);
		return bounds.intersectsProjectedRect(x, y, 1, 1, full, viewport[0] + viewport[2] / 2.0F, viewport[1] + viewport[3] / 2.0F, viewport[2] / 2.0F, viewport[3] / 2.0F);
	}

	@Override
	public int testLine(int x1, int y1, int z1, int x2, int y2, int z2) {
		// A nonzero result means both ends lie outside the same frustum plane, so the whole
		// segment is outside; two ends both left of the view give 1.
		return outcode(x1, y1, z1) & outcode(x2, y2, z2);
	}

	/** The frustum planes the world point lies outside of, one bit each: left, right, top, bottom, near, far. */
	int outcode(float x, float y, float z) {
		float[] p = new float[4];
		camera.transformPoint(x, y, z, p);
		projection.transformPoint(p[0], p[1], p[2], p);
		// Clip-space tests against the homogeneous w: a point is inside a plane when its
		// coordinate lies within -w..w.
		return (p[0] < -p[3] ? 1 : 0) | (p[0] > p[3] ? 2 : 0) | (p[1] < -p[3] ? 4 : 0) | (p[1] > p[3] ? 8 : 0) | (p[2] < -p[3] ? 16 : 0) | (p[2] > p[3] ? 32 : 0);
	}

	@Override
	public void setLight(int colour, float intensity, float spread, float x, float y, float z) {
		// Only colour and intensity are kept; spread and direction are not.
		lightColour = colour;
		lightIntensity = intensity;
	}

	@Override
	public void setLightIntensity(float intensity) {
		lightIntensity = intensity;
	}

	@Override
	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	public void setDirection(float x, float y, float z, int dummy) {
		lightDirection[0] = x;
		lightDirection[1] = y;
		lightDirection[2] = z;
	}

	@Override
	public void setAmbientIntensity(float intensity) {
		ambientIntensity = intensity;
	}

	@Override
	public void setFog(int colour, int range, int dummy) {
		fogColour = colour;
	}

	@Override
	public void setFogDensity(float density) {
	}

	@Override
	public void setLights(int count, Light[] lights) {
	}

	@Override
	public void popEnvironment() {
	}

	@Override
	public void setBlendState(BlendState state) {
		blendState = state;
	}

	@Override
	public BlendState loadBlendState(int id) {
		return null;
	}

	@Override
	public BlendState interpolateBlend(BlendState from, BlendState to, float progress, BlendState out) {
		// Picks the nearer end instead of mixing: progress 0.3 returns from, 0.5 returns to, and
		// out is not written.
		return progress < 0.5F ? from : to;
	}

	@Override
	public void setOverride(float a, float b, float c, float d, float e) {
	}

	@Override
	public void setTextures(TextureSource a, float weightA, TextureSource b, float weightB, TextureSource c, float weightC) {
	}

	@Override
	public void setBlend(boolean enabled) {
		blend = enabled;
	}

	@Override
	public void setBlend(int mode, int dummy) {
		// Mode 0 turns blending off; any other mode turns it on.
		blend = mode != 0;
	}

	@Override
	public void setDepthTest(boolean enabled) {
		depthTest = enabled;
	}

	@Override
	public void setDepthRange(float near, float far) {
	}

	@Override
	public void setRenderState(int state, int dummy) {
	}

	@Override
	public void setClearMode(int mode, int colour) {
		// Mode 3 fills the clip rectangle opaque; other modes do nothing.
		if (mode == 3) {
			clearRect(left(), top(), right() - left(), bottom() - top(), colour | 0xff000000, 0);
		}
	}

	@Override
	public void beginDraw() {
	}

	@Override
	public void endDraw() {
	}

	@Override
	public void submitFrame(AnimationFrame frame) {
	}

	@Override
	public void bindTexture(GlTexture texture) {
	}

	@Override
	public void setActiveTextureUnit(int unit) {
	}

	@Override
	public void setCombineFunc(int rgb, int alpha) {
	}

	@Override
	public void setCombineSource(int index, int source, int operand) {
	}

	@Override
	public void resetTextureState() {
	}

	@Override
	public void registerShader(ShaderGate shader) {
	}

	@Override
	public void unregisterShader(ShaderGate shader) {
	}

	@Override
	public void releaseHandle(long handle) {
	}

	@Override
	public void setTexture(TextureSource texture) {
	}

	@Override
	public void setTextureStage(int stage) {
	}

	@Override
	public IndexBuffer createIndexBuffer(boolean dynamic) {
		return null;
	}

	@Override
	public VertexBuffer createVertexBuffer(boolean dynamic) {
		return null;
	}

	@Override
	public IndexBuffer getTempIndexBuffer(int size) {
		return null;
	}

	@Override
	public void setIndexBuffer(IndexBuffer buffer) {
	}

	@Override
	public void setVertexBuffer(int stream, VertexBuffer buffer) {
	}

	@Override
	public void setVertexFormat(VertexFormat format) {
	}

	/** An ARGB image drawn into the canvas raster. */
	final class PixelSprite extends Sprite {
		/**
		 * ARGB pixels, row-major with width pixels per row.
		 */
		int[] data;
		int width;
		int height;
		/**
		 * Added to the position by draw only; drawRotatedScaled places the image by its anchor
		 * instead.
		 */
		int offsetX;
		int offsetY;

		PixelSprite(int[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}

		@Override
		public void setPixels(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth) {
			// Copies rows into the sprite without clipping them to its size.
			for (int row = 0; row < h; row++)
				System.arraycopy(pixels, offset + row * scanWidth, data, (y + row) * width + x, w);
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public RenderSurface getSurface() {
			return new PixelSurface(this);
		}

		@Override
		public void setOffset(int x, int y, int flags) {
			offsetX = x;
			offsetY = y;
		}

		@Override
		public void getTrimOffsets(int[] out) {
			// The stored offset, with right and bottom trims of 0.
			out[0] = offsetX;
			out[1] = offsetY;
			out[2] = 0;
			out[3] = 0;
		}

		/**
		 * Mode 1 keeps the source. Mode 2 keeps the silhouette, multiplying the alphas and taking
		 * RGB from colour. Any other mode multiplies each channel: source 0xff808080 with colour
		 * 0xffff0000 gives 0xff800000.
		 */
		int shade(int source, int mode, int colour) {
			if (mode == 1) {
				return source;
			}
			if (mode == 2) {
				return (source >>> 24) * (colour >>> 24) / 255 << 24 | colour & 0xffffff;
			}
			int a = (source >>> 24) * (colour >>> 24) / 255;
			int r = (source >> 16 & 255) * (colour >> 16 & 255) / 255;
			int g = (source >> 8 & 255) * (colour >> 8 & 255) / 255;
			int b = (source & 255) * (colour & 255) / 255;
			return a << 24 | r << 16 | g << 8 | b;
		}

		void put(int x, int y, int source, int blendMode) {
			// Clips each pixel against the canvas clip.
			if (x < left() || x >= right() || y < top() || y >= bottom()) {
				return;
			}
			int index = x + y * w();
			// Blend mode 0 overwrites opaque, mode 2 adds the source scaled by its alpha, and any
			// other mode alpha-blends.
			if (blendMode == 0) {
				pixels[index] = source | 0xff000000;
			} else if (blendMode == 2) {
				pixels[index] = add(pixels[index], blend(0, source, source >>> 24));
			} else {
				plot(index, source, 1);
			}
		}

		@Override
		public void draw(int x, int y, int drawWidth, int drawHeight, int mode, int colour, int blendMode) {
			// Returns before the scaling below divides by the draw size.
			if (drawWidth <= 0 || drawHeight <= 0) {
				return;
			}
			x += offsetX;
			y += offsetY;
			// Starts at the first row and column inside the clip and stops at the clip's far edge.
			for (int row = Math.max(0, top() - y); row < drawHeight && y + row < bottom(); row++) {
				// Nearest-neighbour scaling: a 10-row sprite drawn 20 rows tall reads source row 0
				// for rows 0 and 1.
				int sourceRow = row * height / drawHeight * width;
				for (int column = Math.max(0, left() - x); column < drawWidth && x + column < right(); column++) {
					put(x + column, y + row, shade(data[sourceRow + column * width / drawWidth], mode, colour), blendMode);
				}
			}
		}

		@Override
		public void drawRotatedScaled(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int colour, int blendMode) {
			// Avoids dividing by a zero scale.
			if (scaleX == 0 || scaleY == 0) {
				return;
			}
			// a positive angle turns the image counterclockwise on the screen, as the minimap's negated camera yaw needs
			double theta = angle * Math.PI / 8192.0D;
			float cos = (float) Math.cos(theta);
			float sin = (float) Math.sin(theta);
			// Scales are fixed point with 4096 as 1.0, so 2048 halves the image.
			float sx = scaleX / 4096.0F;
			float sy = scaleY / 4096.0F;
			// The scaled diagonal bounds how far the image reaches from any anchor inside it,
			// under any rotation.
			float radius = (float) Math.sqrt(width * width * sx * sx + height * height * sy * sy);
			int x0 = (int) (x - radius);
			int y0 = (int) (y - radius);
			int x1 = (int) (x + radius);
			int y1 = (int) (y + radius);
			for (int py = Math.max(y0, top()); py < Math.min(y1, bottom()); py++) {
				for (int px = Math.max(x0, left()); px < Math.min(x1, right()); px++) {
					// sampled at the pixel's centre, floored so that a point left of or above the image stays out of it
					float dx = px + 0.5F - x;
					float dy = py + 0.5F - y;
					// Rotates the screen offset back, divides by the scale and adds the anchor to
					// find the source pixel.
					int u = (int) Math.floor((dx * cos - dy * sin) / sx + anchorX);
					int v = (int) Math.floor((dy * cos + dx * sin) / sy + anchorY);
					if (u >= 0 && u < width && v >= 0 && v < height) {
						put(px, py, shade(data[u + v * width], mode, colour), blendMode);
					}
				}
			}
		}
	}

	/** The pixels of a sprite as a render target. */
	final class PixelSurface implements RenderSurface {
		PixelSprite sprite;

		PixelSurface(PixelSprite sprite) {
			this.sprite = sprite;
		}

		@Override
		public int getWidth() {
			return sprite.width;
		}

		@Override
		public int getHeight() {
			return sprite.height;
		}
	}

	/** A framebuffer that sends drawing into its attached sprite. */
	final class PixelFramebuffer extends Framebuffer {
		PixelSprite sprite;

		@Override
		public void attach(int slot, RenderSurface surface) {
			// The surface must be a PixelSurface from this canvas.
			sprite = ((PixelSurface) surface).sprite;
		}
	}

	/** Ground for toolkit 0: each tile's triangles filled flat in their (HSL) colour, far ones first; no textures or shadows. */
	static final class PixelHeightMap extends HeightMap {
		int tileCount;
		Light light;
		PixelCanvas canvas;
		int triangles;
		/**
		 * Three corners per triangle, in world units. colours and tiles hold one entry per
		 * triangle, so all four arrays grow together, starting with room for 256 triangles.
		 */
		int[] cornerX = new int[768];
		int[] cornerZ = new int[768];
		int[] colours = new int[256];
		int[] tiles = new int[256];

		void addTriangle(int tileX, int tileZ, int x0, int z0, int x1, int z1, int x2, int z2, int hsl) {
			// A negative colour adds no triangle.
			if (hsl < 0)
				return;
			// Doubles the arrays: triangles * 6 is twice the three corners per triangle.
			if (triangles == colours.length) {
				cornerX = java.util.Arrays.copyOf(cornerX, triangles * 6);
				cornerZ = java.util.Arrays.copyOf(cornerZ, triangles * 6);
				colours = java.util.Arrays.copyOf(colours, triangles * 2);
				tiles = java.util.Arrays.copyOf(tiles, triangles * 2);
			}
			// The tile's origin in world units is its index shifted by tileShift; the corner
			// offsets are relative to it.
			int baseX = tileX << tileShift, baseZ = tileZ << tileShift, i = triangles * 3;
			cornerX[i] = baseX + x0;
			cornerZ[i] = baseZ + z0;
			cornerX[i + 1] = baseX + x1;
			cornerZ[i + 1] = baseZ + z1;
			cornerX[i + 2] = baseX + x2;
			cornerZ[i + 2] = baseZ + z2;
			// The colour tables are built before the palette lookup on the low 16 bits of hsl.
			EntityCache.buildColorTables(0);
			colours[triangles] = CounterHolder.rgbPalette[hsl & 0xffff];
			// The tile is packed as x << 16 | z, and draw unpacks it with >> 16 and & 0xffff, so z
			// must stay below 65536.
			tiles[triangles++] = tileX << 16 | tileZ;
		}

		PixelHeightMap(int width, int length, int[][] heights, int tileSize) {
			super(width, length, heights, tileSize);
		}

		@Override
		public void addTile(int x, int z, int[] vertexX, int[] upperOffsets, int[] vertexZ, int[] lowerOffsets, int[] corners, int[] pointsX, int[] pointsZ,
				int[] primary, int[] quaternary, int[] secondary, int[] tertiary, ColorParams params, boolean seam) {
			tileCount++;
			// One triangle per corners entry: corners, pointsX and pointsZ give its three vertex
			// indices, and primary gives its colour.
			for (int i = 0; i < corners.length; i++)
				addTriangle(x, z, vertexX[corners[i]], vertexZ[corners[i]], vertexX[pointsX[i]], vertexZ[pointsX[i]], vertexX[pointsZ[i]], vertexZ[pointsZ[i]], primary[i]);
		}

		@Override
		public void addBlendedTile(int x, int z, int[] vertexX, int[] upperOffsets, int[] vertexZ, int[] lowerOffsets, int[] colors, int[] secondaryColors,
				int[] textures, int[] textureScales, ColorParams params, boolean seam) {
			tileCount++;
			// Vertices come in consecutive triples, and each triangle takes the colour of its
			// first vertex.
			for (int i = 0; i + 2 < colors.length; i += 3)
				addTriangle(x, z, vertexX[i], vertexZ[i], vertexX[i + 1], vertexZ[i + 1], vertexX[i + 2], vertexZ[i + 2], colors[i]);
		}

		@Override
		public void finish() {
		}

		@Override
		public void applyLight(Light light, int[] tileCodes) {
			this.light = light;
		}

		@Override
		public void draw(int cameraTileX, int cameraTileZ, int radius, boolean[][] visible, boolean underlay, int flags) {
			if (canvas == null)
				return;
			float[] point = new float[3];
			// screen holds up to four clipped corners. heights and depths cache each corner so the
			// clip pass need not compute them again.
			float[] screen = new float[8], heights = new float[triangles * 3], depths = new float[triangles * 3];
			long[] order = new long[triangles];
			int count = 0;
			for (int t = 0; t < triangles; t++) {
				// Skips triangles more than radius tiles from the camera tile on either axis. The
				// visible grid is then indexed from the corner of that square, each index offset
				// by radius.
				if (Math.abs((tiles[t] >> 16) - cameraTileX) > radius || Math.abs((tiles[t] & 0xffff) - cameraTileZ) > radius)
					continue;
				// the scene's grid of this plane's shown tiles (culled, roofs hidden), centred on the camera tile
				if (!visible[(tiles[t] >> 16) - cameraTileX + radius][(tiles[t] & 0xffff) - cameraTileZ + radius])
					continue;
				// depth ends as the nearest corner's depth and far as the farthest corner's, with
				// far never below its starting 0.
				float depth = 0.0F, far = 0.0F;
				for (int v = t * 3; v < t * 3 + 3; v++) {
					heights[v] = getHeightAt(cornerX[v], cornerZ[v], 0);
					canvas.camera.transformPoint(cornerX[v], heights[v], cornerZ[v], point);
					depths[v] = point[2];
					depth = v == t * 3 ? point[2] : Math.min(depth, point[2]);
					far = Math.max(far, point[2]);
				}
				if (far >= 50.0F)
					order[count++] = (long) Float.floatToIntBits(Math.max(depth, 50.0F)) << 32 | t;
			}
			java.util.Arrays.sort(order, 0, count);
			// Walks from the largest key down, painting the farthest triangles first.
			for (int k = count - 1; k >= 0; k--) {
				int t = (int) order[k], n = 0;
				// clipped at the near plane (50): a corner before it gives way to the points where its two edges cross it
				for (int v = 0; v < 3; v++) {
					int a = t * 3 + v, b = t * 3 + (v + 1) % 3;
					// Fraction along the edge where depth reaches 50. It is used only when the
					// ends straddle the plane, where their depths differ.
					float f = (50.0F - depths[a]) / (depths[b] - depths[a]);
					if (depths[a] >= 50.0F) {
						canvas.projectPoint(cornerX[a], heights[a], cornerZ[a], point);
						screen[n++] = point[0];
						screen[n++] = point[1];
					}
					// One corner before the plane leaves four points (n = 8), filled as the fan
					// (0, 1, 2), (0, 2, 3); two corners before it leave three points.
					if (depths[a] >= 50.0F != depths[b] >= 50.0F) {
						canvas.projectPoint(cornerX[a] + f * (cornerX[b] - cornerX[a]), heights[a] + f * (heights[b] - heights[a]), cornerZ[a] + f * (cornerZ[b] - cornerZ[a]), point);
						screen[n++] = point[0];
						screen[n++] = point[1];
					}
				}
				// The ground is always opaque.
				canvas.fillTriangle(screen[0], screen[1], screen[2], screen[3], screen[4], screen[5], 0xff000000 | colours[t]);
				if (n == 8)
					canvas.fillTriangle(screen[0], screen[1], screen[4], screen[5], screen[6], screen[7], 0xff000000 | colours[t]);
			}
			// Then every face queued since the last swap is painted over the ground, far first.
			canvas.drawFaces(0);
		}

		@Override
		public boolean canDrawShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored) {
			// No shadows: the shadow calls draw nothing, and getShadow hands back what it was
			// given.
			return false;
		}

		@Override
		public void drawShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored) {
		}

		@Override
		public void removeShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored) {
		}

		@Override
		public ModelState getShadow(int x, int z, ModelState reuse) {
			return reuse;
		}
	}
}
