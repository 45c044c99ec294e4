/** Blends RGB colours channel by channel. */
public class ColourInterpolator {
	/** from blended towards to by amount / 255. */
	public static int interpolateColour(int from, int to, float amount, int dummy) {
		float t = amount / 255.0F;
		int r = (int) ((from >> 16 & 255) + ((to >> 16 & 255) - (from >> 16 & 255)) * t);
		int g = (int) ((from >> 8 & 255) + ((to >> 8 & 255) - (from >> 8 & 255)) * t);
		int b = (int) ((from & 255) + ((to & 255) - (from & 255)) * t);
		return r << 16 | g << 8 | b;
	}
}
