/** Where a tile of an 8 by 8 chunk lands on y when the chunk is turned by a quarter-turn count. */
public class TileRotationY {
	static int rotate(int x, int y, int rotation, int unused) {
		rotation &= 3;
		return rotation == 0 ? y : rotation == 1 ? 7 - x : rotation == 2 ? 7 - y : x;
	}
}
