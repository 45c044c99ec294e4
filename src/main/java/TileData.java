/**
 * Plain holder for one tile's shape, colours, size, group and flags.
 */
public class TileData {

	int groupId;
	short colorA;
	int originY;
	int width;
	int height;
	short colorB;
	short colorC;
	short colorD;
	short colorE;
	int flags;
	byte shape;

	TileData() {
		this.flags = 0;
	}
}
