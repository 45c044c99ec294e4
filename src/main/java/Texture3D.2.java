import prinevio.OpenGL;

public class Texture3D extends Texture2 implements VolumeTexture {
	int height;
	int width;
	int depth;

	@Override
	public void reset() {
		super.destroy();
	}

	@Override
	public void updateState(TextureUnit unit) {
		super.applyState(unit);
	}

	@Override
	public void release() {
		super.destroy();
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void unbind() {
		super.destroy();
	}

	@Override
	public void applyState(TextureUnit unit) {
		super.applyState(unit);
	}

	@Override
	public void applyStateAlt(TextureUnit unit) {
		super.applyState(unit);
	}

	@Override
	public void clearState() {
		super.resetState();
	}

	@Override
	public void clearStateAlt() {
		super.resetState();
	}

	@Override
	public void bindState(TextureUnit unit) {
		super.applyState(unit);
	}

	@Override
	public void setState(TextureUnit unit) {
		super.applyState(unit);
	}

	@Override
	public void resetState() {
		super.resetState();
	}

	@Override
	public void configureState(TextureUnit unit) {
		super.applyState(unit);
	}

	/**
	 * The capacity passed up is the texel count. For example, 16 by 16 by 16 gives 4096.
	 */
	Texture3D(GLRenderer glRenderer, TextureFormat
			format, int sizeX, int sizeY, int sizeZ, boolean mipmaps, byte[] bs) {
		// 32879 is GL_TEXTURE_3D
		super(glRenderer, 32879, format,
				TextureDataType.UNSIGNED_BYTE, sizeX * sizeY * sizeZ, mipmaps);
		width = sizeX;
		height = sizeY;
		depth = sizeZ;
		renderer.bindTexture(this);
		// 3317 is GL_UNPACK_ALIGNMENT
		OpenGL.glPixelStorei(3317, 1);
		// 5121 is GL_UNSIGNED_BYTE. The data is level 0 with no border.
		OpenGL.glTexImage3Dub(target, 0,
				GLRenderer.getInternalFormat(textureFormat,
						dataType),
				width, height, depth, 0,
				GLRenderer.getFormat(textureFormat), 5121,
				bs, 0);
		// Puts back the default alignment of 4 so later uploads are not read with byte alignment.
		OpenGL.glPixelStorei(3317, 4);
		if (mipmaps)
			generateMipmaps();
	}
}
