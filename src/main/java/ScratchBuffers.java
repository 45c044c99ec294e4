/**
 * Receives the plane, x and y a map source resolves a coordinate to.
 */
public class ScratchBuffers {
	static int[] scratch = new int[3];
}
