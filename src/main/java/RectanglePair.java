/**
 * Two axis-aligned rectangles tied to a parent RegionGroup; a point counts as inside when it falls
 * within either one, with bounds included. contains, containsPoint and isInside perform the
 * identical test, and each bound is read back by multiplying its field by a constant.
 */
public class RectanglePair extends Node {
	int minX1 = 2006408913;
	int maxX1;
	int minY1;
	int maxY1;
	int minX2;
	int maxX2;
	int minY2;
	int maxY2;
	RegionGroup parent;

	boolean contains(int x, int y) {
		if (x >= minX1 * -1169406513 && x <= -1991962139 * maxX1
		    && y >= minY1 * -864034411
		    && y <= -1893367789 * maxY1)
			return true;
		// The second rectangle is tested only when the point misses the first.
		if (x >= minX2 * -1905629359 && x <= maxX2 * -1609574011
		    && y >= -1337384511 * minY2
		    && y <= maxY2 * 1231935033)
			return true;
		return false;
	}

	boolean containsPoint(int x, int y, int dummy) {
		if (x >= minX1 * -1169406513 && x <= -1991962139 * maxX1
		    && y >= minY1 * -864034411
		    && y <= -1893367789 * maxY1)
			return true;
		if (x >= minX2 * -1905629359 && x <= maxX2 * -1609574011
		    && y >= -1337384511 * minY2
		    && y <= maxY2 * 1231935033)
			return true;
		return false;
	}

	boolean isInside(int x, int y) {
		if (x >= minX1 * -1169406513 && x <= -1991962139 * maxX1
		    && y >= minY1 * -864034411
		    && y <= -1893367789 * maxY1)
			return true;
		if (x >= minX2 * -1905629359 && x <= maxX2 * -1609574011
		    && y >= -1337384511 * minY2
		    && y <= maxY2 * 1231935033)
			return true;
		return false;
	}

	/**
	 * Queues a PacketValueSender carrying value through ScriptStateHelper.addRecentEntry; the int
	 * argument is unused.
	 */
	public static void sendValue(int value, int dummy) {
		ScriptStateHelper.addRecentEntry
		    (new PacketValueSender(value), 819075086);
	}

	RectanglePair(RegionGroup regionGroup) {
		maxX1 = Integer.MIN_VALUE;
		minY1 = 1620483651;
		maxY1 = Integer.MIN_VALUE;
		minX2 = 633126479;
		maxX2 = Integer.MIN_VALUE;
		minY2 = 649204159;
		maxY2 = Integer.MIN_VALUE;
		parent = regionGroup;
	}
}
