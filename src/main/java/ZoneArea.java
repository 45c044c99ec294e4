/** One section of a world map area: a world rectangle on a plane and the map rectangle it is drawn at. */
public class ZoneArea extends Node {
	int plane;
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	/** Map bounds, stored times 765195077, 820646489, -1951080503 and 1064431733. */
	int minX;
	int maxX;
	int minY;
	int maxY;

	ZoneArea(int plane, int sourceMinX, int sourceMinY, int sourceMaxX, int sourceMaxY, int mapX, int mapY) {
		this.plane = plane;
		this.sourceMinX = sourceMinX;
		this.sourceMinY = sourceMinY;
		this.sourceMaxX = sourceMaxX;
		this.sourceMaxY = sourceMaxY;
		this.minX = mapX * 765195077;
		this.maxX = (mapX + sourceMaxX - sourceMinX) * 820646489;
		this.minY = mapY * -1951080503;
		this.maxY = (mapY + sourceMaxY - sourceMinY) * 1064431733;
	}

	boolean containsSource(int x, int y, byte unused) {
		return x >= sourceMinX && x <= sourceMaxX && y >= sourceMinY && y <= sourceMaxY;
	}

	boolean containsSourceAtLevel(int level, int x, int y, int unused) {
		return level == plane && containsSource(x, y, (byte) 0);
	}

	boolean containsTarget(int x, int y, int unused) {
		return x >= minX * 433432461 && x <= maxX * -1936452119 && y >= minY * -1030657415 && y <= maxY * -607625251;
	}

	/** Writes plane, map x and map y of world tile (x, y). */
	void mapSourceToTarget(int x, int y, int[] out, byte unused) {
		out[0] = plane;
		out[1] = x - sourceMinX + minX * 433432461;
		out[2] = y - sourceMinY + minY * -1030657415;
	}

	/** Writes plane, world x and world y of map tile (x, y). */
	void mapTargetToSource(int x, int y, int[] out, int unused) {
		out[0] = plane;
		out[1] = x - minX * 433432461 + sourceMinX;
		out[2] = y - minY * -1030657415 + sourceMinY;
	}
}
