/** An image held as palette indices, with an optional alpha byte per pixel. */
public abstract class IndexedSurfaceRenderer extends SurfaceRenderer {
	int[] palette;
	byte[] indices;
	byte[] alpha;
}
