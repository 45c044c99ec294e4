/**
 * A named zone made of ZoneArea parts held in nodes, used for point hit tests and for mapping a
 * point between source and target spaces. Every test walks the parts in list order, stops at the
 * first part that matches and returns true, and returns false when no part matches or the list is
 * empty. The touch methods also write the mapped coordinates into out on a hit and leave it
 * untouched on a miss. recomputeBounds and resetBounds rebuild the bounding box from the parts
 * after the list changes.
 */
public class HitZone extends Node {
	public int level;
	public String name;
	public String tooltip;
	NodeList nodes;
	public int maxX;
	int kind = 1349380537;
	public int maxY;
	public int minX;
	public int itemId;
	public int minY;
	boolean solid;
	public int size;
	public static int instanceCount;

	boolean hitsAtLayer(int x, int y, int layer) {
		// Matches on each part's source area only, like hitsAt.
		for (ZoneArea part = (ZoneArea) nodes.first(-1006834337); part != null; part = (ZoneArea) nodes.next((byte) 70)) {
			if (part.containsSource(x, y, (byte) -40)) {
				return true;
			}
		}
		return false;
	}

	public boolean touchAt(int x, int y, int[] out, int check) {
		// Tests the target area and maps target to source, the opposite direction to
		// touchAtCoords.
		for (ZoneArea part = (ZoneArea) nodes.first(-1842928403); part != null; part = (ZoneArea) nodes.next((byte) 67)) {
			if (part.containsTarget(x, y, 882585074)) {
				part.mapTargetToSource(x, y, out, -734116835);
				return true;
			}
		}
		return false;
	}

	/**
	 * Numeric fields are kept in scaled form: each argument is stored multiplied by a constant,
	 * and reads multiply by a paired constant.
	 */
	HitZone(int itemId, String name, String tooltip, int size, int kind, boolean solid, int level, int style) {
		this.level = -1493898459;
		minX = -145047552;
		maxX = 0;
		minY = -301383680;
		maxY = 0;
		this.solid = true;
		this.itemId = 822408859 * itemId;
		this.name = name;
		this.tooltip = tooltip;
		this.size = size * 935359025;
		this.kind = kind * -1349380537;
		this.solid = solid;
		this.level = level * 1493898459;
		// a decoded level of 255 falls back to 0
		if (255 == -1170815149 * this.level) {
			this.level = 0;
		}

		ObjectFactory.findByValue(style, -1794032363);
		// Starts empty, so hit tests return false and bounds keep their starting values until
		// parts are added.
		nodes = new NodeList();
	}

	void recomputeBounds(int check) {
		// Bounds restart from fixed starting values, not from the first part's bounds; a part
		// widens them only when it lies strictly beyond.
		minX = -145047552;
		maxX = 0;
		minY = -301383680;
		maxY = 0;
		for (ZoneArea part = (ZoneArea) nodes.first(-844847611); part != null; part = (ZoneArea) nodes.next((byte) 11)) {
			// Compares both values in read-back form, then stores the winner through another
			// multiplier so the field keeps its scaled form.
			if (433432461 * part.minX < -1266587837 * minX)
				minX = 1859961071 * part.minX;
			if (-1936452119 * part.maxX > -1714345247 * maxX)
				maxX = 1222644745 * part.maxX;
			if (-1030657415 * part.minY < 632136621 * minY)
				minY = 1430412157 * part.minY;
			if (-607625251 * part.maxY > 1350255497 * maxY)
				maxY = -1072914251 * part.maxY;
		}
	}

	boolean hitsAt(int x, int y) {
		for (ZoneArea part = (ZoneArea) nodes.first(-908782437); part != null; part = (ZoneArea) nodes.next((byte) 59)) {
			if (part.containsSource(x, y, (byte) 86)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same steps as recomputeBounds.
	 */
	void resetBounds() {
		minX = -145047552;
		maxX = 0;
		minY = -301383680;
		maxY = 0;
		for (ZoneArea part = (ZoneArea) nodes.first(-2056919872); part != null; part = (ZoneArea) nodes.next((byte) 24)) {
			if (433432461 * part.minX < -1266587837 * minX)
				minX = 1859961071 * part.minX;
			if (-1936452119 * part.maxX > -1714345247 * maxX)
				maxX = 1222644745 * part.maxX;
			if (-1030657415 * part.minY < 632136621 * minY)
				minY = 1430412157 * part.minY;
			if (-607625251 * part.maxY > 1350255497 * maxY)
				maxY = -1072914251 * part.maxY;
		}
	}

	boolean hitsAtPoint(int x, int y) {
		for (ZoneArea part = (ZoneArea) nodes.first(-1553529171); part != null; part = (ZoneArea) nodes.next((byte) 22)) {
			if (part.containsSource(x, y, (byte) 8)) {
				return true;
			}
		}
		return false;
	}

	boolean hitsAtSpot(int x, int y) {
		for (ZoneArea part = (ZoneArea) nodes.first(-944112010); part != null; part = (ZoneArea) nodes.next((byte) 60)) {
			if (part.containsSource(x, y, (byte) 39)) {
				return true;
			}
		}
		return false;
	}

	boolean hitsAtCell(int x, int y) {
		for (ZoneArea part = (ZoneArea) nodes.first(-1812714567); part != null; part = (ZoneArea) nodes.next((byte) 10)) {
			if (part.containsSource(x, y, (byte) 1)) {
				return true;
			}
		}
		return false;
	}

	public boolean touchAtWithin(int level, int x, int y, int[] out, byte check) {
		for (ZoneArea part = (ZoneArea) nodes.first(-2016581437); part != null; part = (ZoneArea) nodes.next((byte) 13)) {
			// The part must contain the point at the given level, and the point is then mapped
			// from source to target.
			if (part.containsSourceAtLevel(level, x, y, -531596159)) {
				part.mapSourceToTarget(x, y, out, (byte) 1);
				return true;
			}
		}
		return false;
	}

	boolean hitsAtCoords(int x, int y) {
		for (ZoneArea part = (ZoneArea) nodes.first(-1637981783); part != null; part = (ZoneArea) nodes.next((byte) 54)) {
			if (part.containsSource(x, y, (byte) 43)) {
				return true;
			}
		}
		return false;
	}

	public boolean touchAtCoords(int x, int y, int[] out, int check) {
		for (ZoneArea part = (ZoneArea) nodes.first(-1821740870); part != null; part = (ZoneArea) nodes.next((byte) 17)) {
			// Same as touchAtWithin with no level check.
			if (part.containsSource(x, y, (byte) 34)) {
				part.mapSourceToTarget(x, y, out, (byte) 1);
				return true;
			}
		}
		return false;
	}

}
