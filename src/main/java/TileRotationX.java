/** Where a tile of an 8 by 8 chunk lands on x when the chunk is turned by a quarter-turn count. */
public class TileRotationX {
	static int rotate(int x, int y, int rotation, int unused) {
		rotation &= 3;
		return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x : 7 - y;
	}
}
