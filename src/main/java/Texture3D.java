/*
 * Volume textures, created from byte data, empty, or with mipmaps generated from level 0. Each
 * constructor binds the texture, defines level 0 with width, height and depth, then calls
 * applyParameters, and the capacity handed to Texture is the texel count. copySubImage copies a
 * rectangle from the current read framebuffer into one depth slice.
 */
import prinevio.OpenGL;

public class Texture3D extends Texture {
	int width;
	int height;
	int depth;

	Texture3D(GLToolkit context, TextureFormat format, TextureFilter filter, int inWidth, int inHeight, int inDepth, byte[] data, TextureFormat dataFormat) {
		super(context, 32879, format, filter, inWidth * inHeight * inDepth, false);
		width = inWidth;
		height = inHeight;
		depth = inDepth;
		toolkit.bindTexture(this);
		// byte-aligned rows while uploading, then back to the default alignment
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), width, height, depth, 0, GLToolkit.getExternalFormat(dataFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		applyParameters(true);
	}

	void copySubImage(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int srcX, int srcY) {
		toolkit.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0,
			xOffset, yOffset, zOffset,
			srcX, srcY, copyWidth, copyHeight);
		// Flushed right after the copy so that the command is submitted to the driver.
		OpenGL.glFlush();
	}

	Texture3D(GLToolkit context, TextureFormat format, TextureFilter filter, int inWidth, int inHeight, int inDepth) {
		super(context, 32879, format, filter, inWidth * inHeight * inDepth, false);
		width = inWidth;
		height = inHeight;
		depth = inDepth;
		toolkit.bindTexture(this);
		// Null data allocates the volume without filling it, so the unpack alignment is left
		// alone.
		OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), width, height, depth, 0, GLToolkit.getExternalFormat(pixelFormat), 5121, null, 0);
		applyParameters(true);
	}

	/**
	 * Unsigned byte texels, uploaded as level 0 and, with mipmaps, the levels the card builds
	 * from it. The capacity passed up is the texel count, 4096 for 16 by 16 by 16.
	 */
	Texture3D(GLToolkit renderer, TextureFormat format, int sizeX, int sizeY, int sizeZ, boolean mipmaps, byte[] bs) {
		// 32879 is GL_TEXTURE_3D
		super(renderer, 32879, format, TextureFilter.UNSIGNED_BYTE, sizeX * sizeY * sizeZ, mipmaps);
		width = sizeX;
		height = sizeY;
		depth = sizeZ;
		renderer.bindTexture(this);
		// 3317 is GL_UNPACK_ALIGNMENT
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(target, 0, GLToolkit.getInternalFormat(textureFormat, dataType), width, height, depth, 0, GLToolkit.getExternalFormat(textureFormat), 5121, bs, 0);
		OpenGL.glPixelStorei(3317, 4);
		if (mipmaps)
			generateMipmaps();
		applyParameters(true);
	}
}
