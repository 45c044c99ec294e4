/**
 * A noise volume whose fractal sum is shaped: values below threshold fade to 0, the rest are
 * raised to exponent.
 */
public abstract class BlendedNoiseTexture extends NoiseTexture {
	float threshold;
	float exponent;

	BlendedNoiseTexture(int seed, int octaves, int frequency, int depthFrequency, int scale, float threshold, float persistence, float exponent) {
		// The depth frequency is rescaled by scale / frequency and kept at least 1; a frequency of
		// 0 counts as 1. Example: depthFrequency 4, scale 64 and frequency 8 give 32.
		super(seed, octaves, frequency, scale, Math.max(1, depthFrequency * scale / Math.max(frequency, 1)), persistence);
		this.threshold = threshold;
		this.exponent = exponent;
	}

	abstract void writePixelFirst(int index, byte value);

	abstract void writePixelSecond(int index, byte value);

	abstract void writePixelPair(int index, byte value);

	@Override
	void writeSample(int index, byte value) {
		writePixelFirst(index, shape(value));
	}

	private byte shape(byte value) {
		float v = (value & 255) / 255.0F;
		// Values below threshold become 0; the rest are stretched to 0..1 and raised to exponent.
		// With threshold 0.5 and exponent 2, byte 191 gives 0.749, then 0.498, then 0.248, which
		// is written as 63.
		v = v < threshold ? 0.0F : (float) Math.pow((v - threshold) / (1.0F - threshold), exponent);
		return (byte) (v * 255.0F);
	}

	@Override
	void writeSampleOther(int index, byte value) {
		writePixelSecond(index, shape(value));
	}

	@Override
	void writeSampleAlt(int index, byte value) {
		writePixelPair(index, shape(value));
	}
}
