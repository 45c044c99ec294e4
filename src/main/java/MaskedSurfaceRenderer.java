/** A glyph image as a coverage mask: rawAlpha is on/off, packedAlpha (when present) holds 0..255 coverage. */
public class MaskedSurfaceRenderer {
	byte[] packedAlpha;
	byte[] rawAlpha;
	int xOffset;
	int yOffset;
}
