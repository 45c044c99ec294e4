/** The map elements drawn on one world map tile: their ids and packed shape and rotation bytes. */
public class TileObjects {
	int[] objectIds;
	byte[] objectData;

	TileObjects(int[] objectIds, byte[] objectData) {
		this.objectIds = objectIds;
		this.objectData = objectData;
	}
}
