/** Where the corner tile of an object in an 8 by 8 chunk lands on y when the chunk is turned by a quarter-turn count. */
public class TileRotationY {
	/**
	 * The y twin of ConfigDefinition3.rotateTileIndex: the corner of an object of sizeX by sizeY
	 * tiles (swapped when flags bit 0, its own quarter turn, is set), so that it stays in the chunk.
	 */
	static int rotate(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
		if ((flags & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		rotation &= 3;
		return rotation == 0 ? y : rotation == 1 ? 7 - x - (sizeX - 1) : rotation == 2 ? 7 - y - (sizeY - 1) : x;
	}
}
