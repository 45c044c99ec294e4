/*
 * One-dimensional texture filled from byte data in its constructor. Each wrap setter binds the
 * texture first because glTexParameteri acts on the bound texture, and the repeat flag picks
 * between two wrap modes.
 */
import prinevio.OpenGL;

public class Texture1D extends Texture {
	int width;

	void setWrapS(boolean repeat) {
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	Texture1D(GLToolkit context, TextureFormat format, TextureFilter filter, int inWidth, byte[] data, TextureFormat dataFormat) {
		super(context, 3552, format, filter, inWidth, false);
		width = inWidth;
		toolkit.bindTexture(this);
		// Rows are byte-aligned during the upload, and the alignment is reset afterwards.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(target, 0, GLToolkit.getInternalFormat(pixelFormat, componentType), width, 0, GLToolkit.getExternalFormat(dataFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		applyParameters(true);
	}

	void setWrapT(boolean repeat) {
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(target, 10243, repeat ? 10497 : 33071);
	}
}
