import java.util.HashMap;

/** Entries kept by index and by name; its static sprites are the icons text can show. */
public class FontSpriteCache {
	public static Sprite[] sprites;
	/** The glyph sprites of the message box font. */
	static SurfaceRenderer[] fontSprites;
	Object[] values;
	HashMap names = new HashMap();
	KeyHasher hasher;

	FontSpriteCache(int capacity, KeyHasher hasher) {
		values = new Object[capacity];
		this.hasher = hasher;
	}

	void put(int index, String name, Object value, int dummy) {
		values[index] = value;
		names.put(name, value);
	}

	Object getByIndex(int index, int dummy) {
		return index >= 0 && index < values.length ? values[index] : null;
	}

	Object getByName(String name, byte dummy) {
		return names.get(name);
	}
}
