import prinevio.OpenGL;

public class Texture3D extends Texture {
	int width;
	int height;
	int depth;

	Texture3D(GLToolkit context, PixelFormat format, ComponentType filter, int inWidth, int inHeight, int inDepth, byte[] data, PixelFormat dataFormat) {
		// The base receives a texel count of width*height*depth; for example, 16x16x16 gives 4096.
		super(context, 32879, format, filter, inWidth * inHeight * inDepth, false);
		width = inWidth;
		height = inHeight;
		depth = inDepth;
		toolkit.bindTexture(this);
		// byte-aligned rows while uploading, then back to the default alignment
		OpenGL.glPixelStorei(3317, 1);
		// Example: a width of 3 in RGB is 9 bytes per row, but alignment 4 would make GL expect
		// 12.
		OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), width, height, depth, 0, GLToolkit.getExternalFormat(dataFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		applyParameters(true);
	}

	/**
	 * Copies a copyWidth by copyHeight area at srcX, srcY of the read framebuffer into slice
	 * zOffset, at xOffset, yOffset.
	 */
	void copySubImage(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int srcX, int srcY) {
		toolkit.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0,
			xOffset, yOffset, zOffset,
			srcX, srcY, copyWidth, copyHeight);
		OpenGL.glFlush();
	}

	Texture3D(GLToolkit context, PixelFormat format, ComponentType filter, int inWidth, int inHeight, int inDepth) {
		super(context, 32879, format, filter, inWidth * inHeight * inDepth, false);
		width = inWidth;
		height = inHeight;
		depth = inDepth;
		toolkit.bindTexture(this);
		// Null data only allocates the storage, so the unpack alignment needs no change.
		OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), width, height, depth, 0, GLToolkit.getExternalFormat(pixelFormat), 5121, null, 0);
		applyParameters(true);
	}
}
