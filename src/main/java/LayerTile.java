/** A tile of an upper world map layer: its place in the chunk, colour, overlay shape and map elements. */
public class LayerTile extends TileObjects {
	int localX;
	int localY;
	/** The tile's blend id until the layer is coloured, then its RGB colour. */
	int color;
	int overlayId;
	int shape;

	LayerTile(int localX, int localY, int blendId, int tileShape, int faceData, int[] objectIds, byte[] objectData) {
		super(objectIds, objectData);
		this.localX = localX;
		this.localY = localY;
		this.color = blendId;
		this.overlayId = tileShape;
		this.shape = faceData;
	}
}
