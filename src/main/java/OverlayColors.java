/** The colour a floor overlay gives the ground vertices it covers. */
public class OverlayColors {
	/** The overlay's HSL colour; a textured overlay is lit white so the texture shows unchanged. */
	static int getColor(RenderContext context, LoginHelper overlay, int unused) {
		if (overlay.texture * 578610845 != -1)
			return 127;
		return overlay.color * -389311945;
	}
}
