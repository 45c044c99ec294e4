/** The six faces of a cube map texture, ready for a GPU toolkit to upload. */
public class CubeMapTexture {
	RenderToolkit toolkit;
	TextureFormat format;
	TextureFilter filter;
	int size;
	boolean translucent;
	int[][] faces;

	CubeMapTexture(RenderToolkit toolkit, TextureFormat format, TextureFilter filter, int size, boolean translucent, int[][] faces) {
		this.toolkit = toolkit;
		this.format = format;
		this.filter = filter;
		this.size = size;
		this.translucent = translucent;
		this.faces = faces;
	}
}
