/** An object on a world tile: the tile and the object's id. */
public class TileTarget {
	final Tile2 tile;
	final int objectId;

	TileTarget(Tile2 tile, int objectId) {
		this.tile = tile;
		this.objectId = objectId;
	}
}
