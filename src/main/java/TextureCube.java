/*
 * Builds a cube map whose six faces are defined by looping i from 0 to 5 over CUBE_POSITIVE_X + i.
 * One constructor takes int pixels and, with mipmaps, hands each face to uploadWithMipmaps;
 * another leaves the faces empty; a third takes bytes per face and generates mipmaps afterwards.
 * Each constructor ends with applyParameters, and newAttachment exposes a single face and level as
 * a render target.
 */
import prinevio.OpenGL;

/**
 * Cube map of six size-by-size faces. The face constants are consecutive, so CUBE_POSITIVE_X + i walks +X,
 * -X, +Y, -Y, +Z, -Z.
 */
public class TextureCube extends Texture {
	static final int CUBE_POSITIVE_X = 34069;
	static final int CUBE_NEGATIVE_X = 34070;
	static final int CUBE_POSITIVE_Y = 34071;
	static final int CUBE_NEGATIVE_Y = 34072;
	static final int CUBE_POSITIVE_Z = 34073;
	static final int CUBE_NEGATIVE_Z = 34074;
	int size;

	TextureCube(GLToolkit context, TextureFormat format, TextureFilter filter, int inSize, boolean hasMipmaps, int[][] data) {
		// The capacity is the texel count over all faces: a 64-pixel cube gives 64 * 64 * 6 =
		// 24576.
		super(context, 34067, format, filter, inSize * inSize * 6, hasMipmaps);
		size = inSize;
		toolkit.bindTexture(this);
		if (hasMipmaps) {
			for (int i = 0; i < 6; i++) {
				// data[i] must hold the pixels of face i; six entries are read, so a shorter array
				// throws.
				uploadWithMipmaps(CUBE_POSITIVE_X + i, GLToolkit.getInternalFormat(pixelFormat, componentType), size, size, 32993, toolkit.pixelType, data[i]);
			}
		} else {
			for (int i = 0; i < 6; i++) {
				OpenGL.glTexImage2Di(CUBE_POSITIVE_X + i, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), size, size, 0, 32993, toolkit.pixelType, data[i], 0);
			}
		}
		applyParameters(true);
	}

	TextureRenderTarget newAttachment(int inDimension, int inLevel) {
		return new TextureAttachment(this, inDimension, inLevel);
	}

	TextureCube(GLToolkit context, TextureFormat format, TextureFilter filter, int inSize) {
		super(context, 34067, format, filter, inSize * inSize * 6, false);
		size = inSize;
		toolkit.bindTexture(this);
		for (int i = 0; i < 6; i++) {
			OpenGL.glTexImage2Dub(CUBE_POSITIVE_X + i, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), size, size, 0, GLToolkit.getExternalFormat(pixelFormat), 5121, null, 0);
		}
		applyParameters(true);
	}

	TextureCube(GLToolkit context, TextureFormat format, TextureFilter filter, int inSize, boolean hasMipmaps, byte[][] data, TextureFormat dataFormat) {
		super(context, 34067, format, filter, inSize * inSize * 6, hasMipmaps);
		size = inSize;
		toolkit.bindTexture(this);
		for (int i = 0; i < 6; i++) {
			OpenGL.glTexImage2Dub(CUBE_POSITIVE_X + i, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), size, size, 0, GLToolkit.getExternalFormat(dataFormat), 5121, data[i], 0);
		}
		if (hasMipmaps) {
			// Generated only after all six faces are filled, so that every face has a level 0 to
			// build from.
			generateMipmaps();
		}
		applyParameters(true);
	}
}
