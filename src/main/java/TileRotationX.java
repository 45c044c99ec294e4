/** Where a tile of an 8 by 8 chunk lands on x when the chunk is turned by a quarter-turn count. */
public class TileRotationX {
	static int rotate(int x, int y, int rotation, int unused) {
		return ConfigDefinition3.rotateTileIndex(x, y, rotation, 1, 1, 0, unused);
	}
}
