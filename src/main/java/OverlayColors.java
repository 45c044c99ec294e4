/** The colour a floor overlay gives the ground vertices it covers. */
public class OverlayColors {
	/**
	 * The overlay's HSL colour: its secondary colour where it has one (as the plain tile build's
	 * secondary colours and the world map take it); else a textured overlay is lit white so the
	 * texture shows unchanged.
	 */
	static int getColor(RenderContext context, LoginHelper overlay, int unused) {
		if (overlay.secondaryColor * 1311260471 != -1)
			return overlay.secondaryColor * 1311260471;
		if (overlay.texture * 578610845 != -1)
			return 127;
		return overlay.color * -389311945;
	}
}
