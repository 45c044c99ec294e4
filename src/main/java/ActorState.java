/** Holds the smooth value-noise lookup of map generation. */
public class ActorState {

	/**
	 * Value noise at (x, z) for a grid of the given scale (a power of two): the smoothed noise of
	 * the four grid corners, cosine-interpolated across the cell. The result is in 0..255.
	 */
	static int noise(int x, int z, int scale, int dummy) {
		int cellX = x / scale;
		int fracX = x & scale - 1;
		int cellZ = z / scale;
		int fracZ = z & scale - 1;
		int a = MapRegion.averageHeight(cellX, cellZ);
		int b = MapRegion.averageHeight(cellX + 1, cellZ);
		int c = MapRegion.averageHeight(cellX, cellZ + 1);
		int d = MapRegion.averageHeight(cellX + 1, cellZ + 1);
		int near = TableUtils.cosineInterpolate(a, b, fracX, scale, dummy);
		int far = TableUtils.cosineInterpolate(c, d, fracX, scale, dummy);
		return TableUtils.cosineInterpolate(near, far, fracZ, scale, dummy);
	}
}
