import prinevio.OpenGL;

/** A GL 2D texture of width by height texels, stored in a power-of-two size when the card needs one: maxU and maxV are the share of the stored texture the image fills. */
public class GlTexture extends Texture {
	int width;
	int height;
	int storedWidth;
	int storedHeight;
	float maxU = 1.0F;
	float maxV = 1.0F;

	GlTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter type, int width, int height, boolean mipmaps) {
		super(toolkit, target, format, type, width * height, mipmaps);
		this.width = width;
		this.height = height;
		storedWidth = toolkit.supportsNonPowerOfTwoTextures ? width : MathUtils.nextPowerOfTwo(width, (short) 0);
		storedHeight = toolkit.supportsNonPowerOfTwoTextures ? height : MathUtils.nextPowerOfTwo(height, (short) 0);
		maxU = (float) width / storedWidth;
		maxV = (float) height / storedHeight;
		toolkit.bindTexture(this);
	}

	GlTexture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter type, int width, int height, boolean mipmaps, byte[] pixels, TextureFormat dataFormat, boolean flip) {
		this(toolkit, target, format, type, width, height, mipmaps);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage2Dub(target, 0, GLToolkit.getInternalFormat(format, type), storedWidth, storedHeight, 0, GLToolkit.getExternalFormat(dataFormat), 5121, null, 0);
		uploadSubImage(0, 0, width, height, pixels, dataFormat, 0, 0, flip);
		OpenGL.glPixelStorei(3317, 4);
		applyParameters(true);
	}

	GlTexture(GLToolkit toolkit, int width, int height, boolean mipmaps, int[] pixels, int offset, int rowLength) {
		this(toolkit, 3553, TextureFormat.RGBA, TextureFilter.UNSIGNED_BYTE, width, height, mipmaps);
		OpenGL.glTexImage2Di(target, 0, 6408, storedWidth, storedHeight, 0, 32993, toolkit.pixelType, null, 0);
		uploadPixels(0, 0, width, height, pixels, offset, rowLength);
		applyParameters(true);
	}

	/** An ARGB image stored bottom up, as the glyph atlas reads it: its top row is at maxV. */
	static GlTexture createArgbTexture(GLToolkit toolkit, int width, int height, boolean mipmaps, int[] pixels, int offset, int rowLength) {
		int[] flipped = new int[width * height];
		for (int row = 0; row < height; row++) {
			System.arraycopy(pixels, offset + row * (rowLength == 0 ? width : rowLength), flipped, (height - 1 - row) * width, width);
		}
		return new GlTexture(toolkit, width, height, mipmaps, flipped, 0, 0);
	}

	/** A byte image stored bottom up, as the glyph atlas reads it: its top row is at maxV. */
	static GlTexture createByteTexture(GLToolkit toolkit, TextureFormat format, TextureFilter type, int width, int height, boolean mipmaps, byte[] pixels, TextureFormat dataFormat) {
		return new GlTexture(toolkit, 3553, format, type, width, height, mipmaps, pixels, dataFormat, true);
	}

	/** Replaces a width by height area at x, y with byte texels of dataFormat, rows rowLength texels apart (0: width); flip stores the rows bottom up. */
	void uploadSubImage(int x, int y, int width, int height, byte[] pixels, TextureFormat dataFormat, int offset, int rowLength, boolean flip) {
		toolkit.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		if (flip) {
			int stride = (rowLength == 0 ? width : rowLength) * (dataFormat.componentCount * 85057111);
			for (int row = 0; row < height; row++) {
				OpenGL.glTexSubImage2Dub(target, 0, x, y + height - 1 - row, width, 1, GLToolkit.getExternalFormat(dataFormat), 5121, pixels, offset + row * stride);
			}
		} else {
			OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, GLToolkit.getExternalFormat(dataFormat), 5121, pixels, offset);
		}
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	void uploadBytes(int x, int y, int width, int height, byte[] pixels, TextureFormat dataFormat, int offset, int rowLength) {
		uploadSubImage(x, y, width, height, pixels, dataFormat, offset, rowLength, false);
	}

	/** Replaces a width by height area at x, y with ARGB pixels, rows rowLength apart (0: width). */
	void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
		toolkit.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, toolkit.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	void configure(boolean wrapS, boolean wrapT) {
		setWrapMode(wrapS, wrapT);
	}
}
