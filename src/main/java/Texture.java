import prinevio.OpenGL;

/** Base of the GL textures: one GL texture object with its target, channel layout, component type, texel count and sampling state. */
public abstract class Texture {
	static int[] nameBuffer = new int[1];
	GLToolkit toolkit;
	GLToolkit renderer;
	int target;
	int textureTarget;
	TextureFormat pixelFormat;
	TextureFormat textureFormat;
	TextureFilter componentType;
	TextureFilter textureFilter;
	TextureFilter dataType;
	int textureId;
	int textureName;
	int texelCount;
	boolean mipmapped;
	boolean linear = true;

	Texture(GLToolkit toolkit, int target, TextureFormat format, TextureFilter type, int texelCount, boolean mipmapped) {
		this.toolkit = this.renderer = toolkit;
		this.target = this.textureTarget = target;
		this.pixelFormat = this.textureFormat = format;
		this.componentType = this.textureFilter = this.dataType = type;
		this.texelCount = texelCount;
		this.mipmapped = mipmapped;
		OpenGL.glGenTextures(1, nameBuffer, 0);
		this.textureId = this.textureName = nameBuffer[0];
		toolkit.textureMemory += getMemorySize();
	}

	/** Bytes the texture takes on the card, a third more with its mipmap levels. */
	int getMemorySize() {
		int size = texelCount * (pixelFormat.componentCount * 85057111) * (componentType.byteSize * -585041629);
		return mipmapped ? size * 4 / 3 : size;
	}

	public void bind() {
		toolkit.bindTexture(this);
	}

	public boolean isReady() {
		return textureId != 0;
	}

	/** Sets the minifying and magnifying filters: linear (with the mipmap levels when there are some) or nearest. */
	void applyParameters(boolean linear) {
		this.linear = linear;
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(target, 10241, linear ? (mipmapped ? 9987 : 9729) : (mipmapped ? 9984 : 9728));
		OpenGL.glTexParameteri(target, 10240, linear ? 9729 : 9728);
	}

	public void applyParameters(Placeholder placeholder) {
		applyParameters(placeholder != Placeholder.secondary);
	}

	public void setMipmapped(boolean mipmapped) {
		if (this.mipmapped != mipmapped) {
			toolkit.textureMemory -= getMemorySize();
			this.mipmapped = mipmapped;
			toolkit.textureMemory += getMemorySize();
			applyParameters(linear);
		}
	}

	public void setWrapMode(boolean wrapS, boolean wrapT) {
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, wrapS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, wrapT ? 10497 : 33071);
	}

	/** Has the card build the mipmap levels from level 0. */
	void generateMipmaps() {
		toolkit.bindTexture(this);
		OpenGL.glGenerateMipmapEXT(target);
	}

	/** Uploads level 0 of int pixels and every smaller level, each the box-filtered half of the one before. */
	void uploadWithMipmaps(int face, int internalFormat, int width, int height, int format, int type, int[] pixels) {
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Di(face, level, internalFormat, width, height, 0, format, type, pixels, 0);
			if (width <= 1 && height <= 1) {
				return;
			}
			int halfWidth = Math.max(1, width >> 1);
			int halfHeight = Math.max(1, height >> 1);
			int[] half = new int[halfWidth * halfHeight];
			for (int y = 0; y < halfHeight; y++) {
				for (int x = 0; x < halfWidth; x++) {
					int x0 = Math.min(x * 2, width - 1), x1 = Math.min(x * 2 + 1, width - 1);
					int y0 = Math.min(y * 2, height - 1) * width, y1 = Math.min(y * 2 + 1, height - 1) * width;
					int a = pixels[y0 + x0], b = pixels[y0 + x1], c = pixels[y1 + x0], d = pixels[y1 + x1];
					int texel = 0;
					for (int shift = 0; shift < 32; shift += 8) {
						texel |= ((a >>> shift & 255) + (b >>> shift & 255) + (c >>> shift & 255) + (d >>> shift & 255) >> 2) << shift;
					}
					half[y * halfWidth + x] = texel;
				}
			}
			pixels = half;
			width = halfWidth;
			height = halfHeight;
		}
	}

	void uploadMipmapsInts(int face, int width, int height, int[] pixels) {
		uploadWithMipmaps(face, GLToolkit.getInternalFormat(textureFormat, textureFilter), width, height, 32993, renderer.pixelType, pixels);
	}

	void uploadMipmapsBytes(int face, int width, int height, byte[] pixels) {
		OpenGL.glTexImage2Dub(face, 0, GLToolkit.getInternalFormat(textureFormat, textureFilter), width, height, 0, GLToolkit.getExternalFormat(textureFormat), 5121, pixels, 0);
		generateMipmaps();
	}

	void uploadMipmapsFloats(int face, int width, int height, float[] pixels) {
		OpenGL.glTexImage2Df(face, 0, GLToolkit.getInternalFormat(textureFormat, textureFilter), width, height, 0, GLToolkit.getExternalFormat(textureFormat), 5126, pixels, 0);
		generateMipmaps();
	}

	/** Hands the GL name back to the toolkit, which deletes it on its own thread; later calls do nothing. */
	public void unload() {
		if (textureId != 0) {
			toolkit.releaseTextureObject(textureId, getMemorySize());
			textureId = textureName = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		unload();
		super.finalize();
	}
}
