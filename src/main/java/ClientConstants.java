/** The client's language and a few shared helpers (colour packing, CPU benchmark, cache clearing). */
public class ClientConstants {
	public static Language language = Language.DEFAULT;

	static void clearCaches(byte dummy) {
		ConfigTable.clearCaches(dummy);
		AnimatedMapEffect.clearCaches(dummy);
	}

	/** Milliseconds this machine takes for a fixed block of floating-point work. */
	static int getQualityLevel(int dummy) {
		long start = System.nanoTime();
		double sum = 0.0;
		for (int i = 1; i <= 4000000; i++) {
			sum += Math.sqrt(i) / i;
		}
		int elapsed = (int) ((System.nanoTime() - start) / 1000000L);
		return Double.isNaN(sum) ? 0 : elapsed;
	}

	/** Packs 8-bit hue, saturation and lightness into the 16-bit HSL form; saturation drops as lightness rises. */
	static int packHsl(int hue, int saturation, int lightness, int dummy) {
		if (lightness > 179) {
			saturation /= 2;
		}
		if (lightness > 192) {
			saturation /= 2;
		}
		if (lightness > 217) {
			saturation /= 2;
		}
		if (lightness > 243) {
			saturation /= 2;
		}
		return (lightness >> 1) + (saturation >> 5 << 7) + ((hue & 255) >> 2 << 10);
	}
}
