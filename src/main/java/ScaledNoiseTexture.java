/**
 * Builds two-byte-per-sample noise data on top of BlendedNoiseTexture, writing the same scaled
 * value into both bytes of each pair.
 */
public class ScaledNoiseTexture extends BlendedNoiseTexture {

	byte[] pixels;

	@Override
	void writePixelSecond(int i, byte b) {
		i *= 2;
		int value = b & 0xff;
		pixels[i++] = (byte) (3 * value >> 5);
		pixels[i] = (byte) (3 * value >> 5);
	}

	byte[] allocateScaledBuffer(int width, int height, int depth) {
		// Two bytes per sample, sized before renderNoiseWide runs.
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	@Override
	void writePixelFirst(int i, byte b) {
		i *= 2;
		int value = b & 0xff;
		// 3 * value >> 5 maps 0..255 onto 0..23, for example 128 becomes 384>>5 = 12.
		pixels[i++] = (byte) (3 * value >> 5);
		pixels[i] = (byte) (3 * value >> 5);
	}

	ScaledNoiseTexture() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}

	@Override
	void writePixelPair(int i, byte b) {
		i *= 2;
		int value = b & 0xff;
		pixels[i++] = (byte) (3 * value >> 5);
		pixels[i] = (byte) (3 * value >> 5);
	}
}
