/**
 * Builds two-byte-per-sample noise data on top of NoiseTexture. Each allocate method sizes pixels
 * for a width by height by depth volume before calling renderNoiseWide. The three writer overrides
 * store the same lifted sample in both bytes of a pair.
 */
public class HalfNoiseTexture extends NoiseTexture {

	byte[] pixels;

	@Override
	void writeSampleOther(int i, byte b) {
		i *= 2;
		// Halves the unsigned sample and adds 127, so 0 becomes 127 and 255 becomes 254; the
		// result stays in 127..254 as an unsigned byte.
		b = (byte) (127 + ((b & 0xff) >> 1));
		pixels[i++] = b;
		pixels[i] = b;
	}

	byte[] allocateHalfBufferA(int width, int height, int depth) {
		// Two bytes per sample; pixels must be allocated before a writer override indexes it.
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	@Override
	void writeSample(int i, byte b) {
		i *= 2;
		b = (byte) (127 + ((b & 0xff) >> 1));
		pixels[i++] = b;
		pixels[i] = b;
	}

	byte[] allocateHalfBufferB(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	HalfNoiseTexture() {
		super(12, 5, 16, 2, 2, 0.45F);
	}

	byte[] allocateHalfBufferC(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	@Override
	void writeSampleAlt(int i, byte b) {
		i *= 2;
		b = (byte) (127 + ((b & 0xff) >> 1));
		pixels[i++] = b;
		pixels[i] = b;
	}
}
