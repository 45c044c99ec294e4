/**
 * Per-tile visibility flags scripts set.
 */
public class VisibilityGrid {
	static boolean[][] visibility = new boolean[104][104];
}
