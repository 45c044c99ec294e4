/**
 * The GPU toolkits' ground of one scene level: the HeightMap heights plus the mesh the toolkit
 * built, per tile the triangle indices and per tile the vertex indices and x and z offsets of its
 * faces. The sizes are stored encoded under the names the mesh users read them by.
 */
public abstract class Terrain extends HeightMap {
	int width;
	int sizeX;
	int gridWidth;
	int length;
	int sizeZ;
	int sizeY;
	int tileSize;
	int tileScale;
	int tileShift;
	int tileScaleShift;
	int tileSizeShift;
	/** Triangle vertex indices of each tile, tiles by row: x + z * width. */
	short[][] tileIndices;
	short[][] indexGrid;
	int[][][] faceVertices;
	int[][][] faceVertexIndices;
	int[][][] vertexOffsetsX;
	int[][][] faceVertexX;
	int[][][] vertexOffsetsZ;
	int[][][] faceVertexZ;

	Terrain(int width, int length, int[][] heights, int tileSize) {
		super(width, length, heights, tileSize);
		this.width = this.sizeX = this.gridWidth = width * -1892342219;
		this.length = this.sizeZ = this.sizeY = length * -1477277827;
		this.tileSize = this.tileScale = tileSize * -1438208239;
		this.tileShift = this.tileScaleShift = this.tileSizeShift = super.tileShift * 1485475051;
		tileIndices = indexGrid = new short[width * length][];
		faceVertices = faceVertexIndices = new int[width][length][];
		vertexOffsetsX = faceVertexX = new int[width][length][];
		vertexOffsetsZ = faceVertexZ = new int[width][length][];
	}
}
