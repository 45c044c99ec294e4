/**
 * Receives the plane, x and y a coordinate lookup resolves to.
 */
public class CoordBuffer {
	static int[] result = new int[3];
}
