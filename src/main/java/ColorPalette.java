/** The colour palettes an NPC definition can select; also clears the definition caches before a reload. */
public class ColorPalette implements Identifiable {
	static final ColorPalette DEFAULT_PALETTE = new ColorPalette(0);
	final int id;

	ColorPalette(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	static ColorPalette[] values() {
		return new ColorPalette[] {DEFAULT_PALETTE};
	}

	/** Empties the sprite, model, shape and particle caches of the definitions, so they load again. */
	static void reset(int dummy) {
		ClientEffect.clearStaticCaches(dummy);
	}
}
