/**
 * A named map area made of rectangles, with the bounds that enclose them all.
 */
public class AreaRecord {
	int id;
	String name;
	String label;
	int colour;
	int secondaryColour;
	boolean visible;
	int category;
	int level;
	/**
	 * Holds AreaRect nodes, of which recomputeBounds reads only the tile bounds.
	 */
	NodeList rects = new NodeList();
	int minX;
	int minY;
	int maxX;
	int maxY;

	AreaRecord(int id, String name, String label, int colour, int secondaryColour, boolean visible, int category, int level) {
		this.id = id;
		this.name = name;
		this.label = label;
		this.colour = colour;
		this.secondaryColour = secondaryColour;
		this.visible = visible;
		this.category = category;
		this.level = level;
	}

	void recomputeBounds(int dummy) {
		// Starts from the empty extremes and widens over each rect, ignoring plane and display
		// bounds; rerun it after rects change. With no rects, minX stays Integer.MAX_VALUE, above
		// maxX at Integer.MIN_VALUE.
		minX = minY = Integer.MAX_VALUE;
		maxX = maxY = Integer.MIN_VALUE;
		for (AreaRect rect = (AreaRect) rects.first(0); rect != null; rect = (AreaRect) rects.next((byte) 0)) {
			minX = Math.min(minX, rect.minX);
			minY = Math.min(minY, rect.minY);
			maxX = Math.max(maxX, rect.maxX);
			maxY = Math.max(maxY, rect.maxY);
		}
	}
}
