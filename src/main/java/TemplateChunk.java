/** One chunk copy of a template map: where it comes from in the world and where it lands in the scene. */
public class TemplateChunk extends Node {
	/** All fields are stored encoded; readers multiply by the matching constant. */
	int sourceX;
	int sourceY;
	int sourcePlane;
	int destX;
	int destY;
	int destPlane;
	int width;
	int length;
	int rotation;

	TemplateChunk(int sourcePlane, int sourceX, int sourceY, int destPlane, int destX, int destY, int width, int length,
			int rotation) {
		this.sourcePlane = sourcePlane * 695793225;
		this.sourceX = sourceX * -180702135;
		this.sourceY = sourceY * 1766683631;
		this.destPlane = destPlane * -357488797;
		this.destX = destX * -61727051;
		this.destY = destY * -1582837961;
		this.width = width * -585511279;
		this.length = length * -1290389325;
		this.rotation = rotation * -1585965699;
	}
}
