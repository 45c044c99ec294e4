/** The GL form of a text clip shape: an alpha texture the glyphs are filtered through. */
public class TexturedBorderRenderer extends BorderRenderer {
	final GlTexture filterTexture;

	TexturedBorderRenderer(GlTexture filterTexture) {
		this.filterTexture = filterTexture;
	}
}
