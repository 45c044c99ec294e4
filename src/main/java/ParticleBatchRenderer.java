/*
 * Draws a frame's particles as camera-facing textured quads. renderParticles computes a depth key
 * for each particle. It then walks the list in runs of consecutive particles that share a texture
 * key (startX) and blend flag, scatters each run into depth bins (crowded bins spill into overflow
 * bins), sets texture and line width, and calls emitQuads. emitQuads writes four interleaved
 * vertices per particle into vertexStream and issues one draw for the run. The bin tables, fill
 * counters and stream are instance state shared by both methods and refilled for every run.
 * createBuffers must run before any drawing, and beginBatch and endBatch bracket each frame to
 * change and then restore lighting, depth writes and line width.
 */
import prinevio.OpenGL;

/**
 * The bin tables, counters and vertex stream are fields sized once in the constructor and
 * overwritten by every run, so two batches cannot be built at the same time on one instance.
 */
public class ParticleBatchRenderer
{

	/**
	 * Scratch copy of the matrix read back from OpenGL in emitQuads; elements 0, 4, 8 and 1, 5, 9
	 * supply the axes for unrotated quads.
	 */
	float[] modelViewMatrix = new float[16];

	/**
	 * Buffer for quad vertex data
	 */
	VertexDataBuffer vertexBuffer;

	/**
	 * Texture coordinate attribute
	 */
	PlacedObject texCoordAttrib;

	/**
	 * Position attribute
	 */
	PlacedObject positionAttrib;

	/**
	 * Color attribute
	 */
	PlacedObject colorAttrib;

	/**
	 * Buffered vertex stream for quad geometry
	 */
	StreamBuffer vertexStream = new StreamBuffer(786336);

	/**
	 * Total depth bin count
	 */
	int binCount = 1600;

	/**
	 * Bit shift for depth-to-bin mapping (log2)
	 */
	int depthShift;

	/**
	 * Per-bin particle capacity
	 */
	int binCapacity = 64;

	/**
	 * Pre-computed depth keys for all particles
	 */
	int[] depthKeys;

	/**
	 * Per-bin fill counters
	 */
	int[] binFill;

	/**
	 * Per-overflow-bin fill counters
	 */
	int[] overflowBinFill;

	/**
	 * Per-overflow-bin particle capacity
	 */
	int overflowBinCount = 768;

	/**
	 * Number of overflow bins
	 */
	int overflowBinCapacity = 64;

	/**
	 * Particles per depth bin
	 */
	Particle[][] binnedParticles;

	/**
	 * Overflow bins for particles exceeding per-bin capacity
	 */
	Particle[][] overflowBins;

	/**
	 * Active overflow bin count (reset each batch)
	 */
	int overflowBinsUsed;

	/**
	 * Saved line width before particle rendering (state save/restore)
	 */
	static float savedLineWidth;

	/**
	 * Sizes every table: binCount bins of binCapacity slots, overflowBinCapacity overflow bins of
	 * overflowBinCount slots, and one depth key per particle. The vertex buffer and attribute
	 * bindings stay null until createBuffers runs.
	 */
	ParticleBatchRenderer()
	{
		// These repeat the field initializers and run after them, so a size must be changed here
		// to take effect.
		overflowBinCount = 768;
		binCount = 1600;
		// renderParticles subtracts this from the log2 of a frame's depth range to choose how far
		// to shift depths so they fit the table.
		depthShift = BitUtil.log2(binCount, 1582102582);
		binCapacity = 64;
		// Bounds a frame to 8191 particles; the depth pass indexes past the end beyond that, and
		// the exception ends drawing inside renderParticles' try block.
		depthKeys = new int[8191];
		binFill = new int[binCount];
		overflowBinFill = new int[overflowBinCapacity];
		binnedParticles = new Particle[binCount][binCapacity];
		overflowBins = new Particle[overflowBinCapacity][overflowBinCount];
		overflowBinsUsed = 0;
	}

	/**
	 * Renders the frame's particles, sorted into depth bins and batched by texture and blend flag.
	 */
	void renderParticles(GLToolkit target, AnimationFrame frame)
	{
		// Without a camera matrix nothing is drawn and beginBatch is skipped, so no GL state
		// changes and none needs restoring.
		if (target.cameraMatrix == null) return;
		beginBatch(target);
		// Elements 2, 6, 10 and 14 produce the transformed z coordinate, so the dot product below
		// gives each particle's depth along the view axis.
		float zX = target.cameraMatrix.values[2];
		float zY = target.cameraMatrix.values[6];
		float zZ = target.cameraMatrix.values[10];
		float zOffset = target.cameraMatrix.values[14];
		try
		{
			int i = 0;
			int minDepth = Integer.MAX_VALUE;
			int maxDepth = 0;
			LinkedNode head = frame.particleList.sentinel;
			for (LinkedNode node = head.next; node != head; node = node.next)
			{
				Particle particle = (Particle) node;
				// Positions are fixed point with 12 fractional bits; the shift drops the fraction
				// (endX 8192 becomes 2), and the float sum is truncated to an int key.
				int depth = (int) (zX * (particle.endX >> 12) + zY * (particle.endY >> 12) + zZ * (particle.priority >> 12) + zOffset);
				if (depth > maxDepth) maxDepth = depth;
				if (depth < minDepth) minDepth = depth;
				depthKeys[i++] = depth;
			}
			// binRange becomes the number of bins cleared and scanned. Keys map to (depth -
			// minDepth) >> shift, which lies between 0 and binRange >> shift, so that value plus 2
			// covers every index used.
			int binRange = maxDepth - minDepth;
			int shift;
			// Only a range too wide for binCount bins is coarsened, by a shift that grows with its
			// bit length. Example: minDepth 100 and maxDepth 1000 give range 900, shift stays 0,
			// 902 bins are scanned, and depth 350 lands in bin 250.
			if (binRange + 2 > binCount)
			{
				shift = 1 + BitUtil.log2(binRange, 1643355859) - depthShift;
				binRange = (binRange >> shift) + 2;
			} else
			{
				shift = 0;
				binRange += 2;
			}
			// The second pass restarts at the list head; i must advance once per visited particle
			// so depthKeys[i] stays matched to the current particle.
			LinkedNode cursor = head.next;
			i = 0;
			// currentKey and blend describe the run being collected; needNewGroup makes the first
			// particle of each run load them.
			int currentKey = -2;
			boolean blend = true;
			boolean needNewGroup = true;
			// Each iteration collects one run and draws it, so interleaved keys such as A, B, A
			// cost three draws.
			while (cursor != head)
			{
				// Bins are refilled from scratch for each run; only the first binRange counters
				// need clearing because only those are filled or scanned.
				overflowBinsUsed = 0;
				for (int bin = 0; bin < binRange; bin++)
				{
					binFill[bin] = 0;
				}
				// Resets every overflow bin's count so a reused overflow index starts empty.
				for (int overflow = 0; overflow < binCapacity; overflow++)
				{
					overflowBinFill[overflow] = 0;
				}
				// On a run change the loop breaks before cursor advances, so the differing
				// particle begins the next run.
				for (; cursor != head; cursor = cursor.next)
				{
					Particle particle = (Particle) cursor;
					if (needNewGroup)
					{
						currentKey = particle.startX;
						blend = particle.blendEnabled;
						needNewGroup = false;
					}
					// i > 0 stops the very first particle from ending a run; for later runs
					// needNewGroup has just loaded the particle's own key and flag, so the test
					// cannot fire on it either.
					if (i > 0 && (currentKey != particle.startX || blend != particle.blendEnabled))
					{
						needNewGroup = true;
						break;
					}
					// Subtraction binds tighter than the shift, so this is (key - minDepth) >>
					// shift. i advances even if the particle is dropped below.
					int binIndex = depthKeys[i++] - minDepth >> shift;
					// Keys at or beyond binCount are skipped without being drawn.
					if (binIndex < binCount)
					{
						// The first 64 particles of a bin go into its own slot row, and binFill
						// counts them.
						if (binFill[binIndex] < binCapacity) binnedParticles[binIndex][binFill[binIndex]++] = particle; else
						{
							// Past capacity, binFill stops counting particles. The 65th particle
							// sets it to 65 + k, where k is the next free overflow index, so
							// binFill - binCapacity - 1 recovers k. The first bin to overflow gets
							// k 0 and binFill 65, the second gets k 1 and binFill 66.
							if (binFill[binIndex] == binCapacity)
							{
								// Once the number of used overflow bins reaches binCapacity, the
								// extra particles of a newly full bin are skipped; continue still
								// advances cursor, and i has already moved on.
								if (overflowBinsUsed == binCapacity) continue;
								binFill[binIndex] += 1 + overflowBinsUsed++;
							}
							// Later particles of an overflowing bin append to its overflow bin,
							// which holds up to overflowBinCount (768).
							overflowBins[binFill[binIndex] - binCapacity - 1][overflowBinFill[binFill[binIndex] - binCapacity - 1]++] = particle;
						}
					}
				}
				// A negative texture key is passed on as -1 rather than as its own value.
				if (currentKey >= 0) target.setActiveTexture(currentKey); else target.setActiveTexture(-1);
				// Blended runs get the width saved by beginBatch and other runs 1.0; setLineWidth
				// is called only when the width would change.
				if (blend)
				{
					if (target.lineWidth != savedLineWidth) target.setLineWidth(savedLineWidth);
				} else if (target.lineWidth != 1.0F) target.setLineWidth(1.0F);
				// Draws the run just binned before the next iteration clears the same tables.
				emitQuads(target, binRange);
			}
		} catch (Exception e)
		{
		}
		// Runs whether drawing finished or the catch above swallowed an exception, so depth
		// writes, lights and line width are restored either way.
		endBatch(target);
	}

	/**
	 * Builds vertex data for a range of depth bins, uploads via VBO, and issues a draw call
	 */
	void emitQuads(GLToolkit target, int binLimit)
	{
		// Reads the current GL matrix; elements 0, 4, 8 serve as the right axis and 1, 5, 9 as the
		// up axis for unrotated quads.
		OpenGL.glGetFloatv(2982, modelViewMatrix, 0);
		float m00 = modelViewMatrix[0];
		float m10 = modelViewMatrix[4];
		float m20 = modelViewMatrix[8];
		float m01 = modelViewMatrix[1];
		float m11 = modelViewMatrix[5];
		float m21 = modelViewMatrix[9];
		// With r = right and u = up: p = r + u, m = r - u and n = u - r. An unrotated quad's
		// corners are centre - p*size, + n*size, + p*size and + m*size, which are -r-u, -r+u, +r+u
		// and +r-u, with texture coordinates (0,0), (0,1), (1,1), (1,0).
		float pX = m00 + m01;
		float pY = m10 + m11;
		float pZ = m20 + m21;
		float mX = m00 - m01;
		float mY = m10 - m11;
		float mZ = m20 - m21;
		float nX = m01 - m00;
		float nY = m11 - m10;
		float nZ = m21 - m20;
		// Per-call scratch that transformPoint fills with a rotated particle's right and up
		// half-extents.
		float[] rightOffset = new float[3];
		float[] upOffset = new float[3];
		// Copied once per call, then combined into particleMatrix for each rotated particle.
		target.billboardMatrix.copyFrom(target.cameraRotation);
		// Restarts the stream so each call produces exactly one upload and one draw.
		vertexStream.index = 0;
		// The branches differ only in float byte order, and colour bytes are written the same way
		// in both. A vertex layout change must be made in all eight quad writers below.
		if (target.bigEndian)
		{
			// Bins are emitted from the highest index (largest depth key) down to 0, and within a
			// bin from the last particle stored to the first.
			for (int i = binLimit - 1; i >= 0; i--)
			{
				// A fill above binCapacity holds an encoded overflow index, so the direct count is
				// capped at 64; the overflow bin is drawn separately below.
				int count = binFill[i] > binCapacity ? binCapacity : binFill[i];
				if (count > 0)
				{
					for (int j = count - 1; j >= 0; j--)
					{
						Particle particle = binnedParticles[i][j];
						// startY packs alpha in the top byte, then red, green and blue. For
						// example, 0x80FF4020 gives red 0xFF, green 0x40, blue 0x20 and alpha
						// 0x80, written in R, G, B, A order.
						int color = particle.startY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = particle.endX >> 12;
						float y = particle.endY >> 12;
						float z = particle.priority >> 12;
						// size is the half-extent: each corner lies size units along both axes
						// from the centre.
						int size = particle.hash >> 12;
						// Rotated particles need their own basis; unrotated ones reuse the shared
						// p, n and m vectors.
						if (particle.angle != 0)
						{
							// Rotates by angle, scales by size and combines the result with the
							// camera rotation; transforming the unit x and y axes gives this
							// particle's scaled right and up half-extents.
							target.particleMatrix.setRotationScaleTranslation(particle.angle, size, size, 0.0F, 0.0F, 0.0F);
							target.particleMatrix.multiply(target.billboardMatrix);
							target.particleMatrix.transformPoint(1.0F, 0.0F, 0.0F, rightOffset);
							target.particleMatrix.transformPoint(0.0F, 1.0F, 0.0F, upOffset);
							// Each vertex is 24 bytes: two texture floats, three position floats
							// and four colour bytes, matching the offsets in createBuffers.
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(x - rightOffset[0] - upOffset[0]);
							vertexStream.writeFloatBigEndian(y - rightOffset[1] - upOffset[1]);
							vertexStream.writeFloatBigEndian(z - rightOffset[2] - upOffset[2]);
							vertexStream.writeByte(red, -1689436025);
							vertexStream.writeByte(green, -1505990160);
							vertexStream.writeByte(blue, -1795582436);
							vertexStream.writeByte(alpha, -1355595435);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(x - rightOffset[0] + upOffset[0]);
							vertexStream.writeFloatBigEndian(y - rightOffset[1] + upOffset[1]);
							vertexStream.writeFloatBigEndian(z - rightOffset[2] + upOffset[2]);
							vertexStream.writeByte(red, -1985846537);
							vertexStream.writeByte(green, -1061333467);
							vertexStream.writeByte(blue, -1343690822);
							vertexStream.writeByte(alpha, -1874749084);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(x + rightOffset[0] + upOffset[0]);
							vertexStream.writeFloatBigEndian(y + rightOffset[1] + upOffset[1]);
							vertexStream.writeFloatBigEndian(z + rightOffset[2] + upOffset[2]);
							vertexStream.writeByte(red, -1357609737);
							vertexStream.writeByte(green, -1229422531);
							vertexStream.writeByte(blue, -1218412774);
							vertexStream.writeByte(alpha, -1156083165);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(x + rightOffset[0] - upOffset[0]);
							vertexStream.writeFloatBigEndian(y + rightOffset[1] - upOffset[1]);
							vertexStream.writeFloatBigEndian(z + rightOffset[2] - upOffset[2]);
							vertexStream.writeByte(red, -1309989485);
							vertexStream.writeByte(green, -1135360938);
							vertexStream.writeByte(blue, -1714857120);
							vertexStream.writeByte(alpha, -1572158648);
						} else
						{
							// Uses the same corner order and texture coordinates as the rotated
							// case; size 3 puts the first corner at the centre minus 3*(right +
							// up).
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(x + pX * -size);
							vertexStream.writeFloatBigEndian(y + pY * -size);
							vertexStream.writeFloatBigEndian(z + pZ * -size);
							vertexStream.writeByte(red, -1775871573);
							vertexStream.writeByte(green, -1078974227);
							vertexStream.writeByte(blue, -1405614838);
							vertexStream.writeByte(alpha, -1395952674);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(x + nX * size);
							vertexStream.writeFloatBigEndian(y + nY * size);
							vertexStream.writeFloatBigEndian(z + nZ * size);
							vertexStream.writeByte(red, -1621101473);
							vertexStream.writeByte(green, -1755208900);
							vertexStream.writeByte(blue, -1830933706);
							vertexStream.writeByte(alpha, -1217167973);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(x + pX * size);
							vertexStream.writeFloatBigEndian(y + pY * size);
							vertexStream.writeFloatBigEndian(z + pZ * size);
							vertexStream.writeByte(red, -1701417419);
							vertexStream.writeByte(green, -1590523738);
							vertexStream.writeByte(blue, -2091338301);
							vertexStream.writeByte(alpha, -2036239794);
							vertexStream.writeFloatBigEndian(1.0F);
							vertexStream.writeFloatBigEndian(0.0F);
							vertexStream.writeFloatBigEndian(x + mX * size);
							vertexStream.writeFloatBigEndian(y + mY * size);
							vertexStream.writeFloatBigEndian(z + mZ * size);
							vertexStream.writeByte(red, -1952263104);
							vertexStream.writeByte(green, -2043740818);
							vertexStream.writeByte(blue, -1917697007);
							vertexStream.writeByte(alpha, -1350304011);
						}
					}
					// An overflowing bin's extra particles are drawn right after its first 64,
					// keeping them in the same depth position.
					if (binFill[i] > binCapacity)
					{
						// Decodes the overflow index from the fill, e.g. 66 - 64 - 1 = 1.
						int overflowIndex = binFill[i] - binCapacity - 1;
						for (int k = overflowBinFill[overflowIndex] - 1; k >= 0; k--)
						{
							Particle particle = overflowBins[overflowIndex][k];
							int color = particle.startY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = particle.endX >> 12;
							float y = particle.endY >> 12;
							float z = particle.priority >> 12;
							int size = particle.hash >> 12;
							if (particle.angle != 0)
							{
								target.particleMatrix.setRotationScaleTranslation(particle.angle, size, size, 0.0F, 0.0F, 0.0F);
								target.particleMatrix.multiply(target.billboardMatrix);
								target.particleMatrix.transformPoint(1.0F, 0.0F, 0.0F, rightOffset);
								target.particleMatrix.transformPoint(0.0F, 1.0F, 0.0F, upOffset);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(x - rightOffset[0] - upOffset[0]);
								vertexStream.writeFloatBigEndian(y - rightOffset[1] - upOffset[1]);
								vertexStream.writeFloatBigEndian(z - rightOffset[2] - upOffset[2]);
								vertexStream.writeByte(red, -1104528123);
								vertexStream.writeByte(green, -1798985205);
								vertexStream.writeByte(blue, -1235516443);
								vertexStream.writeByte(alpha, -1779880211);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(x - rightOffset[0] + upOffset[0]);
								vertexStream.writeFloatBigEndian(y - rightOffset[1] + upOffset[1]);
								vertexStream.writeFloatBigEndian(z - rightOffset[2] + upOffset[2]);
								vertexStream.writeByte(red, -1612942955);
								vertexStream.writeByte(green, -1353367915);
								vertexStream.writeByte(blue, -1369708130);
								vertexStream.writeByte(alpha, -1596558647);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(x + rightOffset[0] + upOffset[0]);
								vertexStream.writeFloatBigEndian(y + rightOffset[1] + upOffset[1]);
								vertexStream.writeFloatBigEndian(z + rightOffset[2] + upOffset[2]);
								vertexStream.writeByte(red, -1189696851);
								vertexStream.writeByte(green, -1164060993);
								vertexStream.writeByte(blue, -1949437806);
								vertexStream.writeByte(alpha, -1037058603);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(x + rightOffset[0] - upOffset[0]);
								vertexStream.writeFloatBigEndian(y + rightOffset[1] - upOffset[1]);
								vertexStream.writeFloatBigEndian(z + rightOffset[2] - upOffset[2]);
								vertexStream.writeByte(red, -2053668148);
								vertexStream.writeByte(green, -2012809944);
								vertexStream.writeByte(blue, -1515872534);
								vertexStream.writeByte(alpha, -1417608171);
							} else
							{
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(x + pX * -size);
								vertexStream.writeFloatBigEndian(y + pY * -size);
								vertexStream.writeFloatBigEndian(z + pZ * -size);
								vertexStream.writeByte(red, -1575329177);
								vertexStream.writeByte(green, -1344633075);
								vertexStream.writeByte(blue, -1227208100);
								vertexStream.writeByte(alpha, -1981090755);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(x + nX * size);
								vertexStream.writeFloatBigEndian(y + nY * size);
								vertexStream.writeFloatBigEndian(z + nZ * size);
								vertexStream.writeByte(red, -1718365048);
								vertexStream.writeByte(green, -1078148197);
								vertexStream.writeByte(blue, -1420242800);
								vertexStream.writeByte(alpha, -1094358913);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(x + pX * size);
								vertexStream.writeFloatBigEndian(y + pY * size);
								vertexStream.writeFloatBigEndian(z + pZ * size);
								vertexStream.writeByte(red, -1796674971);
								vertexStream.writeByte(green, -1073118154);
								vertexStream.writeByte(blue, -1846948446);
								vertexStream.writeByte(alpha, -1990811549);
								vertexStream.writeFloatBigEndian(1.0F);
								vertexStream.writeFloatBigEndian(0.0F);
								vertexStream.writeFloatBigEndian(x + mX * size);
								vertexStream.writeFloatBigEndian(y + mY * size);
								vertexStream.writeFloatBigEndian(z + mZ * size);
								vertexStream.writeByte(red, -1669894799);
								vertexStream.writeByte(green, -1016885538);
								vertexStream.writeByte(blue, -1317329058);
								vertexStream.writeByte(alpha, -1926411653);
							}
						}
					}
				}
			}
		} else
		{
			// Little-endian twin of the loop above; apart from float byte order it must write
			// identical data.
			for (int i = binLimit - 1; i >= 0; i--)
			{
				int count = binFill[i] > binCapacity ? binCapacity : binFill[i];
				if (count > 0)
				{
					for (int j = count - 1; j >= 0; j--)
					{
						Particle particle = binnedParticles[i][j];
						int color = particle.startY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = particle.endX >> 12;
						float y = particle.endY >> 12;
						float z = particle.priority >> 12;
						int size = particle.hash >> 12;
						if (particle.angle != 0)
						{
							target.particleMatrix.setRotationScaleTranslation(particle.angle, size, size, 0.0F, 0.0F, 0.0F);
							target.particleMatrix.multiply(target.billboardMatrix);
							target.particleMatrix.transformPoint(1.0F, 0.0F, 0.0F, rightOffset);
							target.particleMatrix.transformPoint(0.0F, 1.0F, 0.0F, upOffset);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(x - rightOffset[0] - upOffset[0]);
							vertexStream.writeFloatLittleEndian(y - rightOffset[1] - upOffset[1]);
							vertexStream.writeFloatLittleEndian(z - rightOffset[2] - upOffset[2]);
							vertexStream.writeByte(red, -1551611952);
							vertexStream.writeByte(green, -2021519860);
							vertexStream.writeByte(blue, -1289643740);
							vertexStream.writeByte(alpha, -1415850209);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(x - rightOffset[0] + upOffset[0]);
							vertexStream.writeFloatLittleEndian(y - rightOffset[1] + upOffset[1]);
							vertexStream.writeFloatLittleEndian(z - rightOffset[2] + upOffset[2]);
							vertexStream.writeByte(red, -2105638143);
							vertexStream.writeByte(green, -2129856529);
							vertexStream.writeByte(blue, -1941435410);
							vertexStream.writeByte(alpha, -2086029013);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(x + rightOffset[0] + upOffset[0]);
							vertexStream.writeFloatLittleEndian(y + rightOffset[1] + upOffset[1]);
							vertexStream.writeFloatLittleEndian(z + rightOffset[2] + upOffset[2]);
							vertexStream.writeByte(red, -1755924567);
							vertexStream.writeByte(green, -1350671790);
							vertexStream.writeByte(blue, -1871717813);
							vertexStream.writeByte(alpha, -2135149982);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(x + rightOffset[0] - upOffset[0]);
							vertexStream.writeFloatLittleEndian(y + rightOffset[1] - upOffset[1]);
							vertexStream.writeFloatLittleEndian(z + rightOffset[2] - upOffset[2]);
							vertexStream.writeByte(red, -1317746559);
							vertexStream.writeByte(green, -1541686551);
							vertexStream.writeByte(blue, -1321025242);
							vertexStream.writeByte(alpha, -1274352887);
						} else
						{
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(x + pX * -size);
							vertexStream.writeFloatLittleEndian(y + pY * -size);
							vertexStream.writeFloatLittleEndian(z + pZ * -size);
							vertexStream.writeByte(red, -1394144634);
							vertexStream.writeByte(green, -1862666356);
							vertexStream.writeByte(blue, -1037264781);
							vertexStream.writeByte(alpha, -1418175194);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(x + nX * size);
							vertexStream.writeFloatLittleEndian(y + nY * size);
							vertexStream.writeFloatLittleEndian(z + nZ * size);
							vertexStream.writeByte(red, -1572098611);
							vertexStream.writeByte(green, -1782321487);
							vertexStream.writeByte(blue, -1654818713);
							vertexStream.writeByte(alpha, -2120763691);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(x + pX * size);
							vertexStream.writeFloatLittleEndian(y + pY * size);
							vertexStream.writeFloatLittleEndian(z + pZ * size);
							vertexStream.writeByte(red, -1862181591);
							vertexStream.writeByte(green, -1286809167);
							vertexStream.writeByte(blue, -2040890149);
							vertexStream.writeByte(alpha, -1175517139);
							vertexStream.writeFloatLittleEndian(1.0F);
							vertexStream.writeFloatLittleEndian(0.0F);
							vertexStream.writeFloatLittleEndian(x + mX * size);
							vertexStream.writeFloatLittleEndian(y + mY * size);
							vertexStream.writeFloatLittleEndian(z + mZ * size);
							vertexStream.writeByte(red, -1173147621);
							vertexStream.writeByte(green, -1110832777);
							vertexStream.writeByte(blue, -1217655799);
							vertexStream.writeByte(alpha, -1647512532);
						}
					}
					if (binFill[i] > binCapacity)
					{
						int overflowIndex = binFill[i] - binCapacity - 1;
						for (int k = overflowBinFill[overflowIndex] - 1; k >= 0; k--)
						{
							Particle particle = overflowBins[overflowIndex][k];
							int color = particle.startY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = particle.endX >> 12;
							float y = particle.endY >> 12;
							float z = particle.priority >> 12;
							int size = particle.hash >> 12;
							if (particle.angle != 0)
							{
								target.particleMatrix.setRotationScaleTranslation(particle.angle, size, size, 0.0F, 0.0F, 0.0F);
								target.particleMatrix.multiply(target.billboardMatrix);
								target.particleMatrix.transformPoint(1.0F, 0.0F, 0.0F, rightOffset);
								target.particleMatrix.transformPoint(0.0F, 1.0F, 0.0F, upOffset);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(x - rightOffset[0] - upOffset[0]);
								vertexStream.writeFloatLittleEndian(y - rightOffset[1] - upOffset[1]);
								vertexStream.writeFloatLittleEndian(z - rightOffset[2] - upOffset[2]);
								vertexStream.writeByte(red, -1892439831);
								vertexStream.writeByte(green, -1248678856);
								vertexStream.writeByte(blue, -1134860257);
								vertexStream.writeByte(alpha, -1422233495);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(x - rightOffset[0] + upOffset[0]);
								vertexStream.writeFloatLittleEndian(y - rightOffset[1] + upOffset[1]);
								vertexStream.writeFloatLittleEndian(z - rightOffset[2] + upOffset[2]);
								vertexStream.writeByte(red, -1545884895);
								vertexStream.writeByte(green, -2024343526);
								vertexStream.writeByte(blue, -1472659109);
								vertexStream.writeByte(alpha, -2091088209);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(x + rightOffset[0] + upOffset[0]);
								vertexStream.writeFloatLittleEndian(y + rightOffset[1] + upOffset[1]);
								vertexStream.writeFloatLittleEndian(z + rightOffset[2] + upOffset[2]);
								vertexStream.writeByte(red, -2121450906);
								vertexStream.writeByte(green, -1417754956);
								vertexStream.writeByte(blue, -1121098234);
								vertexStream.writeByte(alpha, -2005756019);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(x + rightOffset[0] - upOffset[0]);
								vertexStream.writeFloatLittleEndian(y + rightOffset[1] - upOffset[1]);
								vertexStream.writeFloatLittleEndian(z + rightOffset[2] - upOffset[2]);
								vertexStream.writeByte(red, -1238303731);
								vertexStream.writeByte(green, -1606587996);
								vertexStream.writeByte(blue, -1505499127);
								vertexStream.writeByte(alpha, -2115018602);
							} else
							{
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(x + pX * -size);
								vertexStream.writeFloatLittleEndian(y + pY * -size);
								vertexStream.writeFloatLittleEndian(z + pZ * -size);
								vertexStream.writeByte(red, -1824271806);
								vertexStream.writeByte(green, -1823362903);
								vertexStream.writeByte(blue, -1150817458);
								vertexStream.writeByte(alpha, -1247316754);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(x + nX * size);
								vertexStream.writeFloatLittleEndian(y + nY * size);
								vertexStream.writeFloatLittleEndian(z + nZ * size);
								vertexStream.writeByte(red, -1710465911);
								vertexStream.writeByte(green, -1858288359);
								vertexStream.writeByte(blue, -1460603473);
								vertexStream.writeByte(alpha, -1670691834);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(x + pX * size);
								vertexStream.writeFloatLittleEndian(y + pY * size);
								vertexStream.writeFloatLittleEndian(z + pZ * size);
								vertexStream.writeByte(red, -1777662040);
								vertexStream.writeByte(green, -2058691339);
								vertexStream.writeByte(blue, -1869853576);
								vertexStream.writeByte(alpha, -1387573663);
								vertexStream.writeFloatLittleEndian(1.0F);
								vertexStream.writeFloatLittleEndian(0.0F);
								vertexStream.writeFloatLittleEndian(x + mX * size);
								vertexStream.writeFloatLittleEndian(y + mY * size);
								vertexStream.writeFloatLittleEndian(z + mZ * size);
								vertexStream.writeByte(red, -1911571173);
								vertexStream.writeByte(green, -1964523032);
								vertexStream.writeByte(blue, -1256267171);
								vertexStream.writeByte(alpha, -1366512234);
							}
						}
					}
				}
			}
		}
		// Skips the upload and draw when the run wrote nothing. The length derived from index is
		// uploaded with a 24-byte stride, and dividing it by 24 gives the vertex count, four per
		// particle.
		if (vertexStream.index * 1035703165 != 0)
		{
			vertexBuffer.upload(24, vertexStream.buffer, vertexStream.index * 1035703165);
			// Binds position, colour and texture coordinates from the one shared buffer; the
			// second slot is passed null.
			target.setVertexAttributes(positionAttrib, null, colorAttrib, texCoordAttrib);
			target.drawArrays(7, 0, vertexStream.index * 1035703165 / 24);
		}
	}

	/**
	 * Saves the current line width and disables lights 0 and 1 for particle drawing
	 */
	void beginBatch(GLToolkit target)
	{
		// The field is static, so every renderer instance shares it. renderParticles reads it for
		// blended runs and endBatch restores it.
		savedLineWidth = target.lineWidth;
		target.prepareUnlitDraw();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		// With depth writes off, particles leave the depth buffer unchanged, so overlap among them
		// is decided only by emitQuads' bin order.
		target.setDepthWriteEnabled(false);
		// Sets one normal for all particle vertices, since the vertex layout carries no normal.
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Re-enables lights 0 and 1 and restores the saved line width
	 */
	void endBatch(GLToolkit target)
	{
		// Undoes beginBatch, re-enabling both lights whatever their state was before it.
		target.setDepthWriteEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		// Restores the width that renderParticles may have set to 1.0 for non-blended runs.
		if (target.lineWidth != savedLineWidth) target.setLineWidth(savedLineWidth);
	}

	/**
	 * Creates the vertex buffer and its attribute bindings for particle rendering
	 */
	void createBuffers(GLToolkit target)
	{
		// Must run before the first emitQuads, which uses vertexBuffer and all three attributes;
		// every vertex is 24 bytes.
		vertexBuffer = target.createVertexBuffer(24, null, 196584, true);
		// Texture coordinates: two components at offset 0.
		texCoordAttrib = new PlacedObject(vertexBuffer, 5126, 2, 0);
		// Position: three components at offset 8, after the two 4-byte texture floats.
		positionAttrib = new PlacedObject(vertexBuffer, 5126, 3, 8);
		// Colour: four byte components at offset 20, after 8 + 12 bytes of floats, filling out the
		// 24-byte stride.
		colorAttrib = new PlacedObject(vertexBuffer, 5121, 4, 20);
	}

}
