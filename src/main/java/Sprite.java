/**
 * An image a toolkit can draw. Colours are ARGB. In the draw calls mode 0 multiplies the image by
 * colour, mode 1 draws it unchanged and mode 2 fills its shape with colour; blend 0 copies, blend
 * 1 mixes by alpha and blend 2 adds. Scales are 4096 for 1.0 and angles 16384 for a full turn.
 */
public abstract class Sprite {

	public abstract int getWidth();

	public abstract int getHeight();

	/** Copies a width x height block of ARGB pixels (rows scanWidth apart, from offset) into the sprite at x, y. */
	public abstract void setPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanWidth);

	public int getDisplayWidth() {
		return getWidth();
	}

	public int getDisplayHeight() {
		return getHeight();
	}

	/** Fills out with the blank margins around the image: left, top, right, bottom. */
	public void getTrimOffsets(int[] out) {
		out[0] = 0;
		out[1] = 0;
		out[2] = 0;
		out[3] = 0;
	}

	public int getTileWidth() {
		return getWidth();
	}

	public int getTileHeight() {
		return getHeight();
	}

	/** The surface a framebuffer draws into when this sprite is attached to it. */
	public abstract RenderSurface getSurface();

	/** Moves the image by x, y inside its box; flags select edge clamping. */
	public abstract void setOffset(int x, int y, int flags);

	public abstract void draw(int x, int y, int width, int height, int mode, int colour, int blend);

	/** Draws the image scaled and turned about the point (anchorX, anchorY) of the image, placed at (x, y). */
	public abstract void drawRotatedScaled(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int colour, int blend);

	public void draw(int x, int y) {
		draw(x, y, getWidth(), getHeight(), 1, -1, 1);
	}

	public void setPosition(int x, int y) {
		draw(x, y);
	}

	public void drawAt(int x, int y) {
		draw(x, y);
	}

	public void draw(int x, int y, int mode, int colour, int blend) {
		draw(x, y, getWidth(), getHeight(), mode, colour, blend);
	}

	public void drawAtColor(int x, int y, int mode, int colour, int blend) {
		draw(x, y, getWidth(), getHeight(), mode, colour, blend);
	}

	public void drawTinted(int x, int y, int mode, int colour, int blend) {
		draw(x, y, getWidth(), getHeight(), mode, colour, blend);
	}

	/** Repeats the image over the box as drawSimple does, in the given mode, colour and blend: a tiled component's tinted or translucent draw. */
	public void drawTinted(int x, int y, int width, int height, int mode, int colour, int blend) {
		int columns = (width + getTileWidth() - 1) / getTileWidth(), rows = (height + getTileHeight() - 1) / getTileHeight();
		for (int column = 0; column < columns; column++)
			for (int row = 0; row < rows; row++)
				draw(x + column * getTileWidth(), y + row * getTileHeight(), mode, colour, blend);
	}

	public void draw(int x, int y, int width, int height) {
		draw(x, y, width, height, 1, -1, 1);
	}

	public void drawScaled(int x, int y, int width, int height) {
		draw(x, y, width, height, 1, -1, 1);
	}

	public void fillArea(int x, int y, int width, int height) {
		draw(x, y, width, height, 1, -1, 1);
	}

	public void drawBorderedRect(int x, int y, int width, int height, int mode, int colour, int blend) {
		draw(x, y, width, height, mode, colour, blend);
	}

	/** Repeats the image over the box from (x, y), tile by tile as a tiled component's turned tiles are laid; the caller's clip cuts the last ones. */
	public void drawSimple(int x, int y, int width, int height) {
		drawTinted(x, y, width, height, 1, -1, 1);
	}

	public void setBounds(int x, int y, int width, int height) {
		draw(x, y, width, height, 1, -1, 1);
	}

	public void drawScaled(int x, int y, int width, int height, int mode, int colour, int blend) {
		draw(x, y, width, height, mode, colour, blend);
	}

	public void drawScaledTinted(int x, int y, int width, int height, int mode, int colour, int blend) {
		draw(x, y, width, height, mode, colour, blend);
	}

	/** Draws the image centred on (x, y), scaled by scale / 4096 and turned by angle. */
	public void drawRotated(float x, float y, int scale, int angle, int mode, int colour, int blend) {
		drawRotatedScaled(x, y, getWidth() / 2.0F, getHeight() / 2.0F, scale, scale, angle, mode, colour, blend);
	}

	/** Places the image point (anchorX, anchorY) at (x, y), scaled by scale / 4096 and turned by angle (65536 a turn). */
	public void draw(float x, float y, int anchorX, int anchorY, int scale, int angle, int mode, int colour, int blend) {
		drawRotatedScaled(x, y, anchorX, anchorY, scale, scale, angle >> 2, mode, colour, blend);
	}

	/** As draw, cut to the shape of border placed at (borderX, borderY), one clipped row at a time. */
	public void drawWithBorder(float x, float y, int anchorX, int anchorY, int scale, int angle, BorderRenderer border, int borderX, int borderY) {
		if (!(border instanceof ShadowBorderRenderer)) {
			draw(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
			return;
		}
		ShadowBorderRenderer shape = (ShadowBorderRenderer) border;
		RenderContext context = RenderHolder.renderer;
		int[] clip = new int[4];
		context.getClip(clip);
		for (int row = 0; row < shape.rowOffsets.length; row++) {
			int left = borderX + shape.rowOffsets[row];
			context.setClip(left, borderY + row, left + shape.rowLengths[row], borderY + row + 1);
			context.clipRect(clip[0], clip[1], clip[2], clip[3]);
			draw(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
		}
		context.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public void drawTiledPart(float x, float y, int scale, int angle) {
		drawRotatedScaled(x, y, getWidth() / 2.0F, getHeight() / 2.0F, scale, scale, angle, 1, -1, 1);
	}
}
