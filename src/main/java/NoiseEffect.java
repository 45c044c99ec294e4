/** Integer value noise for generated terrain: a hash of the tile giving 0 to 255. */
public class NoiseEffect {
	static int noise(int x, int y, int dummy) {
		int n = x + y * 57;
		n = n << 13 ^ n;
		int value = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
		return value >> 19 & 0xff;
	}
}
