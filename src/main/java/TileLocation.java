/** A spot on a world tile: the tile, the quarter-tile offsets and the location's id. */
public class TileLocation {
	final Tile2 tile;
	final int offsetX;
	final int offsetY;
	final int locationId;

	TileLocation(Tile2 tile, int offsetX, int offsetY, int locationId) {
		this.tile = tile;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.locationId = locationId;
	}
}
