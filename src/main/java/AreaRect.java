/**
 * One rectangle of a map area: its plane, its tile bounds and the bounds it is shown at.
 */
public class AreaRect extends Node {
	int plane;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int displayMinX;
	int displayMinY;
	int displayMaxX;
	int displayMaxY;

	AreaRect(int plane, int minX, int minY, int maxX, int maxY, int displayMinX, int displayMinY, int displayMaxX, int displayMaxY) {
		this.plane = plane;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.displayMinX = displayMinX;
		this.displayMinY = displayMinY;
		this.displayMaxX = displayMaxX;
		this.displayMaxY = displayMaxY;
	}
}
