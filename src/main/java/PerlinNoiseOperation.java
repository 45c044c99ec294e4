/**
 * Generates one row of multi-octave gradient noise in 12-bit fixed point, where 4096 is 1.0.
 * initialize builds the permutation from seed, and computeTables fills the per-octave weights and
 * scales; generateSamples reads both tables and the permutation, so it must come after them. For
 * each octave, generateSamples fixes the two lattice rows and the vertical fade once per row, then
 * calls sampleNoise for each column. It sums the weighted results into output.
 */
public class PerlinNoiseOperation extends TextureOperation {
	int frequency;
	/**
	 * Per-octave whole-number scale factors, 2 to the octave index, shifted into fixed point
	 * before use.
	 */
	short[] amplitudeTable;
	int seed;
	int length;
	int stepCount;
	int decayRate;
	/**
	 * Per-octave weights in fixed point; a weight within ±8 marks an octave that is not sampled.
	 */
	short[] decayTable;
	boolean looping;
	/**
	 * Indexed with the sum of two 0..255 values, so lookups reach at most index 510.
	 */
	byte[] permutationTable = new byte[512];
	static final int defaultMode = 0;
	static final int fixedPointScale = 1638;
	static final int channelCount = 4;
	static final int silenceThreshold = 8;
	static final boolean useInterpolation = true;
	static final int bitDepth = 4;

	/**
	 * Fills output with one value per baseScaleTable column; row picks the vertical position
	 * through scaleTable, and the byte argument is unused.
	 */
	void generateSamples(int row, int[] output, byte dummy) {
		int rowPhase = -507955859 * length * TableUtils.scaleTable[row];
		// A single octave writes output directly, with no threshold test on its weight.
		if (stepCount * 1496598285 == 1) {
			int weight = decayTable[0];
			int scale = amplitudeTable[0] << 12;
			// wrapY is the cell count at this scale; the next row cell wraps to 0 when it reaches
			// that count.
			int wrapY = length * -507955859 * scale >> 12;
			int wrapX = scale * (frequency * -362300611) >> 12;
			int posY = scale * rowPhase >> 12;
			int cellY = posY >> 12;
			int nextCellY = cellY + 1;
			if (nextCellY >= wrapY) nextCellY = 0;
			// Keep only the fraction inside the cell, 0..4095, which is also the fadeTable index.
			posY &= 4095;
			int fadeY = NoiseGenerator.fadeTable[posY];
			int hashY0 = permutationTable[cellY & 255] & 255;
			int hashY1 = permutationTable[nextCellY & 255] & 255;
			if (looping) {
				for (int x = 0; (x
						< -428327311 * TableUtils.baseScaleTableSize); x++) {
					int posX
						= frequency * -362300611 * TableUtils.baseScaleTable[x];
					int value = sampleNoise(scale * posX >> 12, posY, hashY0,
								hashY1, fadeY, wrapX, (byte) 63);
					value = value * weight >> 12;
					// Halving and adding 2048 shifts signed noise upward: 4096 becomes 4096 and
					// -4096 becomes 0.
					output[x] = (value >> 1) + 2048;
				}
			} else {
				for (int x = 0; (x
						< -428327311 * TableUtils.baseScaleTableSize); x++) {
					int posX
						= frequency * -362300611 * TableUtils.baseScaleTable[x];
					int value = sampleNoise(scale * posX >> 12, posY, hashY0,
								hashY1, fadeY, wrapX, (byte) 63);
					output[x] = value * weight >> 12;
				}
			}
		} else {
			int weight = decayTable[0];
			// The first octave writes output only when its weight lies outside ±8.
			if (weight > 8 || weight < -8) {
				int scale = amplitudeTable[0] << 12;
				int wrapY = scale * (length * -507955859) >> 12;
				int wrapX = scale * (frequency * -362300611) >> 12;
				int posY = scale * rowPhase >> 12;
				int cellY = posY >> 12;
				int nextCellY = cellY + 1;
				if (nextCellY >= wrapY) nextCellY = 0;
				posY &= 4095;
				int fadeY = NoiseGenerator.fadeTable[posY];
				int hashY0 = permutationTable[cellY & 255] & 255;
				int hashY1 = permutationTable[nextCellY & 255] & 255;
				for (int x = 0; (x
						< TableUtils.baseScaleTableSize * -428327311); x++) {
					int posX
						= frequency * -362300611 * TableUtils.baseScaleTable[x];
					int value = sampleNoise(scale * posX >> 12, posY, hashY0,
								hashY1, fadeY, wrapX, (byte) 63);
					output[x] = value * weight >> 12;
				}
			}
			for (int octave = 1; octave < 1496598285 * stepCount; octave++) {
				weight = decayTable[octave];
				// Any later octave whose weight is within ±8 is skipped entirely.
				if (weight > 8 || weight < -8) {
					int scale = amplitudeTable[octave] << 12;
					int wrapY = length * -507955859 * scale >> 12;
					int wrapX = scale * (frequency * -362300611) >> 12;
					int posY = scale * rowPhase >> 12;
					int cellY = posY >> 12;
					int nextCellY = 1 + cellY;
					if (nextCellY >= wrapY) nextCellY = 0;
					posY &= 4095;
					int fadeY = NoiseGenerator.fadeTable[posY];
					int hashY0 = permutationTable[cellY & 255] & 255;
					int hashY1 = permutationTable[nextCellY & 255] & 255;
					if (looping
						&& 1496598285 * stepCount - 1 == octave) {
						// Last octave: add it and shift the sum into the unsigned range
						for (int x = 0; x < (TableUtils.baseScaleTableSize
										     * -428327311);
						     x++) {
							int posX = (-362300611 * frequency
								     * TableUtils.baseScaleTable[x]);
							int value = sampleNoise(scale * posX >> 12,
										posY, hashY0, hashY1, fadeY,
										wrapX, (byte) 63);
							value = (value * weight >> 12) + output[x];
							output[x] = (value >> 1) + 2048;
						}
					} else {
						for (int x = 0; x < (TableUtils.baseScaleTableSize
										     * -428327311);
						     x++) {
							int posX
								= frequency * -362300611 * TableUtils.baseScaleTable[x];
							int value = sampleNoise(scale * posX >> 12,
										posY, hashY0, hashY1, fadeY,
										wrapX, (byte) 63);
							output[x] += weight * value >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Walks back from the last octave to octave 1 and adjusts stepCount once for each trailing
	 * octave whose decay lies within ±8. It stops at the first louder octave, and octave 0 is
	 * never examined.
	 */
	void initialize() {
		permutationTable = TableUtils.getPermutation(seed * 678599515,
							     -1410835387);
		computeTables((byte) -64);
		for (int index = 1496598285 * stepCount - 1; index >= 1; index--) {
			short decay = decayTable[index];
			if (decay > 8 || decay < -8) break;
			stepCount -= -1138368571;
		}
	}

	/**
	 * Performs the same steps as initialize; its argument is unused.
	 */
	void initializeWithOffset(int dummy) {
		permutationTable = TableUtils.getPermutation(seed * 678599515,
							     -1410835387);
		computeTables((byte) -102);
		for (int index = 1496598285 * stepCount - 1; index >= 1; index--) {
			short decay = decayTable[index];
			if (decay > 8 || decay < -8) break;
			stepCount -= -1138368571;
		}
	}

	PerlinNoiseOperation() {
		super(0, true);
		seed = 0;
		frequency = 1719259220;
		length = -2101841516;
		stepCount = -258506988;
		decayRate = -1250678366;
		looping = true;
	}

	void computeTables(byte dummy) {
		// A positive rate rebuilds both tables, with decay[i] = (rate/4096)^i in fixed point and
		// amplitude[i] = 2^i; for example, rate 2048 gives decays 4096, 2048, 1024 and amplitudes
		// 1, 2, 4.
		if (decayRate * -1488344893 > 0) {
			decayTable = new short[1496598285 * stepCount];
			amplitudeTable = new short[stepCount * 1496598285];
			for (int index = 0; index < 1496598285 * stepCount;
			     index++) {
				decayTable[index]
				    = ((short)
				       (int)
				       (Math.pow((float) (decayRate * -1488344893) / 4096.0F,
						 (double) index)
					* 4096.0));
				amplitudeTable[index]
				    = (short) (int) Math.pow(2.0, (double) index);
			}
		} else if (decayTable != null
			   && (stepCount * 1496598285
			       == decayTable.length)) {
			amplitudeTable = new short[1496598285 * stepCount];
			for (int index = 0; (index < 1496598285 * stepCount);
			     index++)
				amplitudeTable[index]
				    = ((short)
				       (int) Math.pow(2.0, (double) index));
		}
	}

	// Gradient noise at one point, blended between the two rows by fadeY
	int sampleNoise(int x, int fracY, int hashY0, int hashY1,
			int fadeY, int wrapX, byte dummy) {
		// The integer part of x picks the cell, and the neighbouring cell wraps to 0 at wrapX.
		int cellX = x >> 12;
		int nextCellX = 1 + cellX;
		if (nextCellX >= wrapX) nextCellX = 0;
		x &= 4095;
		// Masking to 0..255 keeps hash plus cell inside the permutation table.
		cellX &= 255;
		nextCellX &= 255;
		int xMinusOne = x - 4096;
		int yMinusOne = fracY - 4096;
		int fadeX = NoiseGenerator.fadeTable[x];
		// The low two bits pick one of four diagonal gradients, (1,1), (-1,1), (1,-1) or (-1,-1),
		// so each dot product with the corner offset is just signed sums.
		int gradient = permutationTable[hashY0 + cellX] & 3;
		int dotLeft;
		if (gradient <= 1) {
			if (gradient == 0) dotLeft = fracY + x;
			else dotLeft = fracY - x;
		} else if (2 == gradient) dotLeft = x - fracY;
		else dotLeft = -x - fracY;
		gradient = permutationTable[nextCellX + hashY0] & 3;
		int dotRight;
		if (gradient <= 1) {
			if (gradient == 0) dotRight = xMinusOne + fracY;
			else dotRight = fracY - xMinusOne;
		} else if (gradient == 2) dotRight = xMinusOne - fracY;
		else dotRight = -xMinusOne - fracY;
		// Blends the two top corners by fadeX; with x = 2048 and fracY = 0, gradients 0 and 3 both
		// give 2048, so top is 2048 whatever fadeX is.
		int top = (fadeX * (dotRight - dotLeft) >> 12) + dotLeft;
		gradient = permutationTable[cellX + hashY1] & 3;
		if (gradient <= 1) {
			if (gradient == 0) dotLeft = yMinusOne + x;
			else dotLeft = yMinusOne - x;
		} else if (2 == gradient) dotLeft = x - yMinusOne;
		else dotLeft = -x - yMinusOne;
		gradient = permutationTable[nextCellX + hashY1] & 3;
		if (gradient <= 1) {
			if (gradient == 0) dotRight = yMinusOne + xMinusOne;
			else dotRight = yMinusOne - xMinusOne;
		} else if (gradient == 2) dotRight = xMinusOne - yMinusOne;
		else dotRight = -xMinusOne - yMinusOne;
		int bottom = (fadeX * (dotRight - dotLeft) >> 12) + dotLeft;
		// The top and bottom rows are finally blended by fadeY.
		return (fadeY * (bottom - top) >> 12) + top;
	}
}
