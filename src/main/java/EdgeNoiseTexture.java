/**
 * Builds two-byte-per-sample noise data on top of BlendedNoiseTexture. Each allocate method sizes
 * pixels for a width by height by depth volume and then calls renderNoiseWide. The three writer
 * overrides store 0xFF first and a scaled sample second.
 */
public class EdgeNoiseTexture extends BlendedNoiseTexture {

	byte[] pixels;

	byte[] allocateEdgeBufferA(int width, int height, int depth) {
		// Two bytes per sample, so 64×64×1 gives 8192 bytes; the array must exist before any
		// writer override indexes it.
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	@Override
	void writePixelFirst(int i, byte b) {
		// Sample index i maps to byte pair 2i and 2i+1.
		i *= 2;
		int value = b & 0xff;
		pixels[i++] = (byte) -1;
		// The unsigned sample times 3, shifted right by 5: 255 gives 765>>5 = 23, so the second
		// byte stays in 0..23.
		pixels[i] = (byte) (3 * value >> 5);
	}

	byte[] allocateEdgeBufferB(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	@Override
	void writePixelSecond(int i, byte b) {
		i *= 2;
		int value = b & 0xff;
		pixels[i++] = (byte) -1;
		pixels[i] = (byte) (3 * value >> 5);
	}

	byte[] allocateEdgeBufferC(int width, int height, int depth) {
		pixels = new byte[width * height * depth * 2];
		renderNoiseWide(width, height, depth);
		return pixels;
	}

	EdgeNoiseTexture() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}

	@Override
	void writePixelPair(int i, byte b) {
		i *= 2;
		int value = b & 0xff;
		pixels[i++] = (byte) -1;
		pixels[i] = (byte) (3 * value >> 5);
	}
}
