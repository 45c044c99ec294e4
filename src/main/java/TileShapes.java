/** Picks the blend mask of a world map overlay tile for its rotation. */
public class TileShapes {
	static int getShapeIndex(int rotation, int overlayIndex, short unused) {
		return rotation & 3;
	}
}
