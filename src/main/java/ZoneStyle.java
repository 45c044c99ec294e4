/** How a world map area's name label is styled on the map. */
public class ZoneStyle {
	static final ZoneStyle[] STYLES = { new ZoneStyle(0), new ZoneStyle(1), new ZoneStyle(2) };
	final int value;

	ZoneStyle(int value) {
		this.value = value;
	}

	static ZoneStyle findByValue(int value, int unused) {
		for (ZoneStyle style : STYLES)
			if (style.value == value)
				return style;
		return STYLES[0];
	}
}
