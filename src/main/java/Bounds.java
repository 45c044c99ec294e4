/**
 * Plain holder of four int fields named as X and Y minimums and maximums.
 */
public class Bounds {
	int minX;
	int minY;
	int maxX;
	int maxY;

	Bounds() {
	}
}
