/**
 * The way an NPC placed by the region's own NPC files faces at first (NPC definition opcode 125):
 * eight directions, each 2048 apart in the 14-bit angle space; also clears the definition caches
 * before a reload.
 */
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

	ColorPalette getDirection(int dummy) {
		return this;
	}

	int getId(byte dummy) {
		return id;
	}

	static ColorPalette[] values() {
		ColorPalette[] values = {DEFAULT_PALETTE, null, null, null, null, null, null, null};
		for (int id = 1; id < values.length; id++)
			values[id] = new ColorPalette(id);
		return values;
	}

	/** Empties the sprite, model, shape and particle caches of the definitions, so they load again. */
	static void reset(int dummy) {
		ClientEffect.clearStaticCaches(dummy);
	}
}
