/** Fixed-point blending of terrain values. */
public class Interpolation {
	/** Blends a toward b by t / 128. */
	static int lerp(int a, int b, int t, int unused) {
		return a * (128 - t) + b * t >> 7;
	}
}
