import java.util.HashMap;

/**
 * An int array of the cache, by id; a table of them answers the scripts' array lookups. Also
 * draws an overlay's sprite at the last projected screen point.
 */
public class IntArrayEntry {
	int[] values;
	HashMap<Integer, IntArrayEntry> arrays = new HashMap<Integer, IntArrayEntry>();

	IntArrayEntry() {
	}

	IntArrayEntry(int[] values) {
		this.values = values;
	}

	/** The array with this id in the table; an unknown id gives an empty array. */
	IntArrayEntry getArray(int id, int dummy) {
		IntArrayEntry array = arrays.get(id);
		return array != null ? array : new IntArrayEntry(new int[0]);
	}

	IntArrayEntry getCharacterIndexes(int id, int dummy) {
		return getArray(id, dummy);
	}

	IntArrayEntry get(int id, int dummy) {
		return getArray(id, dummy);
	}

	/** The index of the first element equal to the character, or -1. */
	int indexOf(char c, int dummy) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == c) {
				return i;
			}
		}
		return -1;
	}

	/** Draws the sprite centred on client.screenCoords, raised by offsetY; nothing when the point is off screen. */
	static void drawSpriteAtCenter(OverlayComponent overlay, int offsetY, boolean tinted, boolean visible, int dummy) {
		if (!visible || overlay.sprite == null || client.screenCoords[0] < 0.0F) {
			return;
		}
		int x = (int) client.screenCoords[0] - (overlay.sprite.getDisplayWidth() >> 1);
		int y = (int) client.screenCoords[1] - offsetY - overlay.sprite.getDisplayHeight();
		if (tinted) {
			overlay.sprite.drawTinted(x, y, 1, -1, 1);
		} else {
			overlay.sprite.draw(x, y);
		}
	}
}
