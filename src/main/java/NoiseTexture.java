/**
 * A tileable 3D fractal value noise volume: octaves of seeded lattice noise, each scale times
 * finer and persistence times weaker, written out one byte sample at a time.
 */
public abstract class NoiseTexture {
	int seed;
	int octaves;
	int frequency;
	int scale;
	int depthScale;
	float persistence;

	NoiseTexture(int seed, int octaves, int frequency, int scale, int depthScale, float persistence) {
		this.seed = seed;
		this.octaves = octaves;
		this.frequency = frequency;
		this.scale = scale;
		this.depthScale = depthScale;
		this.persistence = persistence;
	}

	abstract void writeSample(int index, byte value);

	abstract void writeSampleOther(int index, byte value);

	abstract void writeSampleAlt(int index, byte value);

	/** The noise at (x, y, z) in 0..1, wrapping every period lattice cells. */
	static float lattice(int seed, float x, float y, float z, int periodX, int periodY, int periodZ) {
		int x0 = (int) Math.floor(x);
		int y0 = (int) Math.floor(y);
		int z0 = (int) Math.floor(z);
		float fx = x - x0;
		float fy = y - y0;
		float fz = z - z0;
		float value = 0.0F;
		for (int corner = 0; corner < 8; corner++) {
			int cx = x0 + (corner & 1);
			int cy = y0 + (corner >> 1 & 1);
			int cz = z0 + (corner >> 2);
			float weight = ((corner & 1) != 0 ? fx : 1 - fx) * ((corner >> 1 & 1) != 0 ? fy : 1 - fy) * ((corner >> 2) != 0 ? fz : 1 - fz);
			value += weight * hash(seed, Math.floorMod(cx, periodX), Math.floorMod(cy, periodY), Math.floorMod(cz, periodZ));
		}
		return value;
	}

	static float hash(int seed, int x, int y, int z) {
		int h = seed * 374761393 + x * 668265263 + y * 2147483647 + z * 1274126177;
		h = (h ^ h >>> 13) * 1274126177;
		return ((h ^ h >>> 16) & 0xffff) / 65535.0F;
	}

	/** The fractal sum at sample (x, y, z) of a width by height by depth volume, in 0..1. */
	float sample(int x, int y, int z, int width, int height, int depth) {
		float total = 0.0F;
		float weight = 1.0F;
		float weights = 0.0F;
		int cells = frequency;
		for (int octave = 0; octave < octaves; octave++) {
			int cellsZ = Math.max(1, cells * depthScale / Math.max(scale, 1));
			total += weight * lattice(seed + octave, (float) x * cells / width, (float) y * cells / height, (float) z * cellsZ / depth, cells, cells, cellsZ);
			weights += weight;
			weight *= persistence;
			cells *= scale;
		}
		return total / weights;
	}

	void renderNoiseWide(int width, int height, int depth) {
		int index = 0;
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					writeSample(index++, (byte) (sample(x, y, z, width, height, depth) * 255.0F));
				}
			}
		}
	}
}
