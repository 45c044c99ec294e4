/** Ground of one scene level: corner heights with world-space lookups; toolkits add the mesh, lighting and shadows. */
public abstract class HeightMap {
	/** Size in tiles; heights has one more corner than tiles on each axis. */
	public final int width;
	public final int length;
	public final int[][] heights;
	public final int tileSize;
	public final int tileShift;

	protected HeightMap(int width, int length, int[][] heights, int tileSize) {
		this.width = width;
		this.length = length;
		this.heights = heights;
		this.tileSize = tileSize;
		this.tileShift = Integer.numberOfTrailingZeros(tileSize);
	}

	/** Height of the corner at tile coordinates (x, z), clamped onto the grid. */
	public final int getVertexHeight(int x, int z, int unused) {
		x = Math.max(0, Math.min(heights.length - 1, x));
		z = Math.max(0, Math.min(heights[x].length - 1, z));
		return heights[x][z];
	}

	public final int getTileHeight(int x, int z, int unused) {
		return getVertexHeight(x, z, unused);
	}

	/** Ground height under world position (x, z), interpolated across the tile's corners; the far east and north edge gives its corners. */
	public final int getHeightAt(int x, int z, int unused) {
		int tileX = Math.min(x >> tileShift, width - 1);
		int tileZ = Math.min(z >> tileShift, length - 1);
		if (x < 0 || z < 0 || x > width << tileShift || z > length << tileShift)
			return 0;
		int fx = x - (tileX << tileShift);
		int fz = z - (tileZ << tileShift);
		int south = heights[tileX][tileZ] * (tileSize - fx) + heights[tileX + 1][tileZ] * fx >> tileShift;
		int north = heights[tileX][tileZ + 1] * (tileSize - fx) + heights[tileX + 1][tileZ + 1] * fx >> tileShift;
		return south * (tileSize - fz) + north * fz >> tileShift;
	}

	public final int getHeight(int x, int z, int unused) {
		return getHeightAt(x, z, unused);
	}

	/** Ground height under world position (x, z) on a plane of the loaded scene. */
	public static int getHeight(int x, int z, int plane, int unused) {
		CollisionMap2 scene = client.region == null ? null : client.region.getSceneGraph((byte) 0);
		if (scene == null || scene.heightMaps == null)
			return 0;
		int level = plane;
		int tileX = x >> scene.tileShift * -1043934057;
		int tileZ = z >> scene.tileShift * -1043934057;
		if (level < 3 && tileX >= 0 && tileZ >= 0 && tileX < scene.sizeX * -864485111 && tileZ < scene.sizeY * 1261297955
				&& client.region.getCollisionMaps(0).isBridge(tileX, tileZ, (short) 0))
			level++;
		HeightMap heightMap = scene.heightMaps[Math.min(level, scene.heightMaps.length - 1)];
		return heightMap == null ? 0 : heightMap.getHeightAt(x, z, unused);
	}

	public abstract void addTile(int x, int z, int[] vertexX, int[] upperOffsets, int[] vertexZ, int[] lowerOffsets,
			int[] corners, int[] pointsX, int[] pointsZ, int[] primary, int[] quaternary, int[] secondary, int[] tertiary,
			ColorParams params, boolean seam);

	public abstract void addBlendedTile(int x, int z, int[] vertexX, int[] upperOffsets, int[] vertexZ, int[] lowerOffsets,
			int[] colors, int[] secondaryColors, int[] textures, int[] textureScales, ColorParams params, boolean seam);

	/** Ends the tile adds; the mesh is built from what was added. */
	public abstract void finish();

	public abstract void applyLight(Light light, int[] tileCodes);

	public abstract void draw(int cameraTileX, int cameraTileZ, int radius, boolean[][] visible, boolean underlay, int flags);

	public abstract boolean canDrawShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored);

	public abstract void drawShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored);

	public abstract void removeShadow(ModelState shadow, int x, int y, int z, int rotation, boolean mirrored);

	/** The shadow cast down from tile (x, z) of this level, reusing the given one when it fits. */
	public abstract ModelState getShadow(int x, int z, ModelState reuse);
}
