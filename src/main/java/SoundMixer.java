/*
 * Mixes raw PCM byte arrays held by SoundSource objects into one circular buffer and streams it to
 * a Java Sound SourceDataLine. The constructor opens the line and allocates the buffers. A refresh
 * method records how much the line can accept. A mix method sums one block from every source with
 * data into mixBuffer at writePosition, clamping each sample, and sets pendingBytes. A flush
 * method then writes those bytes to the line, zeroes them and advances writePosition. Static
 * helpers also copy clamped script-stack values onto an ObjectDefinitions and start, move or stop
 * a SoundEmitter's effects.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Holds the output line, the mix ring buffer and the source list. A refresh call must come before
 * a flush, because availableBytes caps every mixed block.
 */
public class SoundMixer {
	/**
	 * Becomes true only after the line is opened and started and both buffers exist. Every refresh
	 * method checks it before touching the line.
	 */
	boolean open;
	int bitDepth;
	/**
	 * Ring buffer of bufferSize bytes. Source samples are added into it in place, and flushing
	 * zeroes each range after it is written, so the next pass sums onto silence.
	 */
	byte[] mixBuffer;
	/**
	 * Scratch array one sample wide (the bit-depth product divided by 8). It receives the bytes of
	 * the sample already in mixBuffer before a new one is added.
	 */
	byte[] frameBuffer;
	/**
	 * Snapshot of line.available(). It is stored through one multiplier and read back through
	 * another when the mix block is capped.
	 */
	int availableBytes;
	/**
	 * Bytes mixed by the last pass that the flush loop has not yet written to the line.
	 */
	int pendingBytes;
	SourceDataLine line;
	float outputRate;
	/**
	 * Byte offset in mixBuffer where each mix pass starts adding and each flush starts writing. It
	 * always wraps modulo mixBuffer.length.
	 */
	int writePosition;
	int channelCount;
	/**
	 * Raw list of SoundSource objects. The mix methods read data, outBuffer, readOffset and
	 * remainingBytes from each entry and update them.
	 */
	List sources;
	SoundBufferCodec owner;

	public static ArchiveCache archiveCache;

	/**
	 * Fixes bitDepth and channelCount to constants and takes the rate and buffer size from the
	 * caller. If no matching line exists or it is unavailable, it returns early, leaving open
	 * false and both buffers null.
	 */
	SoundMixer(SoundBufferCodec owner, float rate, int bufferSize) {
		this.owner = owner;
		bitDepth = -1964966736;
		channelCount = 1929255890;
		sources = new ArrayList();
		// open is false in a freshly built object, so this branch always runs.
		if (!open) {
			try {
				outputRate = rate;
				// Rejects sample sizes above 16 bits, because the mixer writes exactly two bytes
				// per sample.
				if (bitDepth * -371581469 > 16)
					throw new RuntimeException("");
				// Signed, little-endian PCM (bigEndian is false), using the sample-bits and
				// channel products. This byte order matches how the mix loops assemble and write
				// samples.
				AudioFormat audioFormat
						= new AudioFormat(outputRate, -371581469 * bitDepth,
								-1727620519 * channelCount, true, false);
				try {
					// Asks AudioSystem for a SourceDataLine supporting this format and buffer
					// size. getLine throws IllegalArgumentException when none matches, and that
					// case is caught below.
					DataLine.Info info = new DataLine.Info(SourceDataLine.class,
							audioFormat, bufferSize);
					line = (SourceDataLine) AudioSystem.getLine(info);
				} catch (IllegalArgumentException e) {
					return;
				}
				// Requests a line buffer of bufferSize bytes, the same length later given to
				// mixBuffer. start() lets written data play at once.
				line.open(audioFormat, bufferSize);
				line.start();
			} catch (LineUnavailableException e) {
				return;
			}
			mixBuffer = new byte[bufferSize];
			// One sample's bytes; for example, 16 bits gives a 2-byte frameBuffer. The "* 1"
			// leaves the value unchanged.
			frameBuffer = new byte[bitDepth * -371581469 * 1 / 8];
			writePosition = 0;
			// Set last, so any early return above leaves the mixer marked closed.
			open = true;
		}
	}

	/**
	 * Records how many bytes the line can take without blocking. It does nothing before the line
	 * is open or when line is null, which keeps the previous availableBytes.
	 */
	void refreshAvailableBytes(int i) {
		if (open) {
			if (line != null) {
				availableBytes = line.available() * -753587637;
			}
		}

	}

	/**
	 * Same as refreshAvailableBytes but without the argument.
	 */
	void refreshAvailableBytesNow() {
		if (open) {
			if (line != null) {
				availableBytes = line.available() * -753587637;
			}
		}

	}

	// Mixes the next block of every ready source into the ring buffer, resampling sources whose rate differs.
	void mixSources(int i) {
		// The whole pass runs under this object's monitor, so source offsets, writePosition and
		// pendingBytes change together for each block.
		synchronized (this) {
			// Starts at Integer.MAX_VALUE, so the first source with data sets it. It ends as the
			// smallest positive remaining count among the sources.
			int blockSize = Integer.MAX_VALUE;
			// Bytes per output frame: channels times bytes per sample. For example, 2 channels of
			// 16-bit samples gives 4.
			double frameBytes = -1727620519 * channelCount * (bitDepth * -371581469 / 8);
			boolean anyReady = false;
			Iterator iterator = sources.iterator();

			while (iterator.hasNext()) {
				SoundSource soundSource = (SoundSource) iterator.next();
				// The field remainingBytes grows as data is consumed, so this difference is the
				// unread byte count of the source.
				int remaining = soundSource.data.length - soundSource.remainingBytes * -2045172835;
				// For a source at another rate, scales the count to output-rate bytes, then rounds
				// up to whole frames. For example, 1001 bytes at 22050 into 44100 gives 2002, and
				// with 4-byte frames ceil(500.5)×4 = 2004.
				if (soundSource.sourceRate != outputRate) {
					remaining = (int) (remaining * (outputRate / soundSource.sourceRate));
					remaining = (int) (frameBytes * Math.ceil(remaining / frameBytes));
				}

				// Saves the per-source figure so the second loop can compare it with the final
				// blockSize.
				soundSource.writeCount = remaining * -1429999333;
				// Sources with nothing left neither lower blockSize nor count as ready.
				if (remaining > 0 && remaining < blockSize) {
					anyReady = true;
					blockSize = remaining;
				}
			}

			// Caps the block at the line's free space, so the flush that follows never writes more
			// than the snapshot allowed.
			if (blockSize > 572182371 * availableBytes) {
				blockSize = 572182371 * availableBytes;
			}

			// When no source has data or the line reported no room, nothing is mixed and
			// pendingBytes is left as it was.
			if (blockSize != 0 && anyReady) {
				// Bytes per output sample; position moves by this much after each mixed sample.
				int sampleBytes = bitDepth * -371581469 / 8;
				Iterator mixIterator = sources.iterator();

				while (mixIterator.hasNext()) {
					SoundSource source = (SoundSource) mixIterator.next();
					// blockSize is the minimum positive remaining count, or smaller after the cap.
					// So every source that still has data passes this test, and exhausted sources
					// are skipped.
					if (source.writeCount * 718012691 >= blockSize) {
						// Every source starts at the same writePosition, so their samples add into
						// the same bytes.
						int position = writePosition * 1009978167;
						// Advance per sample for written and, on the direct path, for readOffset:
						// the sampleRate product divided by 8.
						int step = source.sampleRate * 422587697 / 8;
						double frame = 0.0D;
						int channel = 0;
						double targetRate = outputRate;
						double sourceRate = source.sourceRate;
						// Snapshot of readOffset. The resampling path indexes from it and moves
						// readOffset only once, after the loop.
						int baseOffset = source.readOffset * -1422654275;

						// Mixes one sample per iteration until blockSize bytes are covered or the
						// source's writeCount is no longer positive.
						for (int written = 0; source.writeCount * 718012691 > 0 && written < blockSize; written += step) {
							short mixed = 0;
							short sample = 0;
							byte[] frameData = frameBuffer;

							// Assembles the existing mix sample little-endian. Because the
							// compound assignment narrows to short, bytes 0xFF,0xFF give -1 and
							// bytes 0x34,0x12 give 0x1234.
							for (int b = 0; b < frameData.length; b++) {
								frameData[b] = mixBuffer[position + b];
								mixed |= (frameData[b] & 0xff) << b * 8;
							}

							if (outputRate != source.sourceRate) {
								byte[] sourceData = source.outBuffer;
								// Fractional source frame for the current output frame. For
								// example, at 22050 into 44100, frame 3 maps to 1.5, so frames 1
								// and 2 are read with fraction 0.5.
								float sourcePosition = (float) (frame / targetRate * sourceRate);
								float sourceFloor = (float) Math.floor(sourcePosition);
								short low = 0;
								short high = 0;
								int lowIndex = (int) Math.floor(sourcePosition);
								int highIndex = (int) Math.ceil(sourcePosition);
								// Byte offset = frame × channels (the bufferCapacity product) ×
								// sample bytes + channel × sample bytes, plus baseOffset. For
								// example, with 2-byte samples and 2 channels, frame 1, channel 1
								// gives 4 + 2 = 6.
								lowIndex = channel * sourceData.length + source.bufferCapacity * -561966199 * sourceData.length * lowIndex;
								highIndex = sourceData.length * (-561966199 * source.bufferCapacity) * highIndex + sourceData.length * channel;
								lowIndex += baseOffset;
								highIndex += baseOffset;
								// Wrapping modulo data.length makes reads past the end continue
								// from the start of the data.
								lowIndex %= source.data.length;
								highIndex %= source.data.length;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[lowIndex + b];
									low |= (sourceData[b] & 0xff) << b * 8;
								}

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[b + highIndex];
									high |= (sourceData[b] & 0xff) << 8 * b;
								}

								// floor leaves a fraction in [0, 1). Anything outside that range
								// throws.
								float fraction = sourcePosition - sourceFloor;
								if (fraction < 0.0F || fraction > 1.0F) {
									throw new RuntimeException("");
								}

								float delta = high - low;
								// Linear interpolation low + fraction × (high − low). For example,
								// low 100, high 200 and fraction 0.5 gives 150.
								sample = (short) (int) (fraction * delta + low);
								// channel cycles through the source's channels. frame advances
								// only after the last channel, so every channel of a frame shares
								// one sourcePosition.
								channel++;
								channel %= source.bufferCapacity * -561966199;
								if (channel == 0) {
									frame += 1.0D;
								}
							} else {
								// Same-rate path: reads at the live readOffset, then advances it
								// by step and wraps it modulo the data length, and adds step to
								// the consumed count at once.
								byte[] sourceData = source.outBuffer;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[-1422654275 * source.readOffset + b];
									sample |= (sourceData[b] & 0xff) << b * 8;
								}

								source.readOffset += -1356523883 * step;
								source.readOffset = source.readOffset * -1422654275 % source.data.length * -1356523883;
								source.remainingBytes += -1594525003 * step;
							}

							// Sums the new and existing samples, then clamps to the signed 16-bit
							// range. For example, 30000 + 10000 = 40000 is stored as 32767.
							int total = sample + mixed;
							if (total > 32767) {
								total = 32767;
							}

							if (total < -32768) {
								total = -32768;
							}

							// Stores the low byte then the high byte at position, the same order
							// the sample was read in.
							mixBuffer[position] = (byte) total;
							mixBuffer[position + 1] = (byte) (total >> 8);
							position += sampleBytes;
							// Wraps position to the start of mixBuffer when it reaches the end of
							// the ring.
							position %= mixBuffer.length;
						}

						// A resampled source is advanced once by the source bytes that blockSize
						// output bytes represent, rounded up to whole frames. For example, 2000
						// output bytes at 22050 into 44100 consume 1000 source bytes.
						if (source.sourceRate != outputRate) {
							double consumed = sourceRate / targetRate * blockSize;
							int consumedBytes = (int) (frameBytes * Math.ceil(consumed / frameBytes));
							source.readOffset += -1356523883 * consumedBytes;
							source.readOffset = -1356523883 * (-1422654275 * source.readOffset % source.data.length);
							source.remainingBytes += -1594525003 * consumedBytes;
						}
					}
				}

				// Hands the block length to the flush loop, which writes exactly this many bytes
				// starting at writePosition.
				pendingBytes = 783950165 * blockSize;
				return;
			}
			return;
		}
	}

	/**
	 * Appends without checking for duplicates. A source added twice is mixed twice per pass, and
	 * its offsets advance twice.
	 */
	void addSource(SoundSource newSource, int i) {
		sources.add(newSource);
	}

	/**
	 * Same steps as mixSources, with no argument.
	 */
	void mixSourcesCopy() {
		synchronized (this) {
			int blockSize = Integer.MAX_VALUE;
			double frameBytes = -1727620519 * channelCount * (bitDepth * -371581469 / 8);
			boolean anyReady = false;
			Iterator iterator = sources.iterator();

			while (iterator.hasNext()) {
				SoundSource soundSource = (SoundSource) iterator.next();
				int remaining = soundSource.data.length - soundSource.remainingBytes * -2045172835;
				if (soundSource.sourceRate != outputRate) {
					remaining = (int) (remaining * (outputRate / soundSource.sourceRate));
					remaining = (int) (frameBytes * Math.ceil(remaining / frameBytes));
				}

				soundSource.writeCount = remaining * -1429999333;
				if (remaining > 0 && remaining < blockSize) {
					anyReady = true;
					blockSize = remaining;
				}
			}

			// Caps the block at the line's free space, as in mixSources.
			if (blockSize > 572182371 * availableBytes) {
				blockSize = 572182371 * availableBytes;
			}

			if (blockSize != 0 && anyReady) {
				int sampleBytes = bitDepth * -371581469 / 8;
				Iterator mixIterator = sources.iterator();

				while (mixIterator.hasNext()) {
					SoundSource source = (SoundSource) mixIterator.next();
					// Every source with data passes, because blockSize is the minimum positive
					// remaining count.
					if (source.writeCount * 718012691 >= blockSize) {
						int position = writePosition * 1009978167;
						int step = source.sampleRate * 422587697 / 8;
						double frame = 0.0D;
						int channel = 0;
						double targetRate = outputRate;
						double sourceRate = source.sourceRate;
						int baseOffset = source.readOffset * -1422654275;

						for (int written = 0; source.writeCount * 718012691 > 0 && written < blockSize; written += step) {
							short mixed = 0;
							short sample = 0;
							byte[] frameData = frameBuffer;

							for (int b = 0; b < frameData.length; b++) {
								frameData[b] = mixBuffer[position + b];
								mixed |= (frameData[b] & 0xff) << b * 8;
							}

							if (outputRate != source.sourceRate) {
								byte[] sourceData = source.outBuffer;
								float sourcePosition = (float) (frame / targetRate * sourceRate);
								float sourceFloor = (float) Math.floor(sourcePosition);
								short low = 0;
								short high = 0;
								int lowIndex = (int) Math.floor(sourcePosition);
								int highIndex = (int) Math.ceil(sourcePosition);
								lowIndex = channel * sourceData.length + source.bufferCapacity * -561966199 * sourceData.length * lowIndex;
								highIndex = sourceData.length * (-561966199 * source.bufferCapacity) * highIndex + sourceData.length * channel;
								lowIndex += baseOffset;
								highIndex += baseOffset;
								lowIndex %= source.data.length;
								highIndex %= source.data.length;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[lowIndex + b];
									low |= (sourceData[b] & 0xff) << b * 8;
								}

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[b + highIndex];
									high |= (sourceData[b] & 0xff) << 8 * b;
								}

								float fraction = sourcePosition - sourceFloor;
								if (fraction < 0.0F || fraction > 1.0F) {
									throw new RuntimeException("");
								}

								float delta = high - low;
								sample = (short) (int) (fraction * delta + low);
								channel++;
								channel %= source.bufferCapacity * -561966199;
								if (channel == 0) {
									frame += 1.0D;
								}
							} else {
								byte[] sourceData = source.outBuffer;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[-1422654275 * source.readOffset + b];
									sample |= (sourceData[b] & 0xff) << b * 8;
								}

								source.readOffset += -1356523883 * step;
								source.readOffset = source.readOffset * -1422654275 % source.data.length * -1356523883;
								source.remainingBytes += -1594525003 * step;
							}

							// Clamped to the signed 16-bit range before the two bytes are stored.
							int total = sample + mixed;
							if (total > 32767) {
								total = 32767;
							}

							if (total < -32768) {
								total = -32768;
							}

							mixBuffer[position] = (byte) total;
							mixBuffer[position + 1] = (byte) (total >> 8);
							position += sampleBytes;
							position %= mixBuffer.length;
						}

						// Resampled sources move readOffset once, by the source-byte equivalent of
						// blockSize.
						if (source.sourceRate != outputRate) {
							double consumed = sourceRate / targetRate * blockSize;
							int consumedBytes = (int) (frameBytes * Math.ceil(consumed / frameBytes));
							source.readOffset += -1356523883 * consumedBytes;
							source.readOffset = -1356523883 * (-1422654275 * source.readOffset % source.data.length);
							source.remainingBytes += -1594525003 * consumedBytes;
						}
					}
				}

				pendingBytes = 783950165 * blockSize;
				return;
			}
			return;
		}
	}

	/**
	 * List.remove drops only the first matching entry. A source that is absent leaves the list
	 * unchanged.
	 */
	void removeSource(SoundSource source, int i) {
		sources.remove(source);
	}

	/**
	 * Same as refreshAvailableBytes without the argument.
	 */
	void pollAvailableBytes() {
		if (open) {
			if (line != null) {
				availableBytes = line.available() * -753587637;
			}
		}

	}

	/**
	 * Clears pendingBytes, mixes one block, then writes it to the line from writePosition in
	 * chunks split at the end of mixBuffer. If mixing finds nothing to do, the loop is skipped.
	 */
	void flushToLine() {
		pendingBytes = 0;
		mixSources(1926110837);

		while (pendingBytes * 1447351293 > 0) {
			int chunk = 1447351293 * pendingBytes;
			// Splits the write at the ring's end. For example, with an 8192-byte buffer,
			// writePosition 8000 and 400 pending, it writes 192 bytes, wraps to 0, then writes the
			// other 208.
			if (writePosition * 1009978167 + chunk >= mixBuffer.length) {
				chunk = mixBuffer.length - writePosition * 1009978167;
			}

			// SourceDataLine.write blocks until the whole chunk is queued. availableBytes capped
			// the block, so the line had room for it when last polled.
			line.write(mixBuffer, 1009978167 * writePosition, chunk);

			// Zeroes what was just written, so the next mix pass adds sources onto silence rather
			// than onto old samples.
			for (int j = 0; j < chunk; ++j) {
				mixBuffer[j + 1009978167 * writePosition] = 0;
			}

			writePosition += -1118135673 * chunk;
			// Wraps writePosition modulo mixBuffer.length, so it lands on 0 after a chunk that
			// reached the end.
			writePosition = writePosition * 1009978167 % mixBuffer.length * -1118135673;
			pendingBytes -= 783950165 * chunk;
		}

	}

	/**
	 * Same as flushToLine: mixes one block, then writes, zeroes and wraps it.
	 */
	void flushToLineCopy() {
		pendingBytes = 0;
		mixSources(2106801034);

		while (pendingBytes * 1447351293 > 0) {
			int chunk = 1447351293 * this.pendingBytes;
			// Splits the write at the end of mixBuffer, as in flushToLine.
			if (this.writePosition * 1009978167 + chunk >= this.mixBuffer.length) {
				chunk = this.mixBuffer.length - this.writePosition * 1009978167;
			}

			this.line.write(this.mixBuffer, 1009978167 * this.writePosition, chunk);

			for (int j = 0; j < chunk; ++j) {
				this.mixBuffer[j + 1009978167 * this.writePosition] = 0;
			}

			this.writePosition += -1118135673 * chunk;
			this.writePosition = this.writePosition * 1009978167 % this.mixBuffer.length * -1118135673;
			this.pendingBytes -= 783950165 * chunk;
		}

	}

	/**
	 * Same as flushToLine; the argument is not used.
	 */
	void flushToLineLimited(int i) {
		pendingBytes = 0;
		mixSources(1719548664);

		while (pendingBytes * 1447351293 > 0) {
			int chunk = 1447351293 * pendingBytes;
			if (writePosition * 1009978167 + chunk >= mixBuffer.length) {
				chunk = mixBuffer.length - writePosition * 1009978167;
			}

			line.write(mixBuffer, 1009978167 * writePosition, chunk);

			for (int j = 0; j < chunk; ++j) {
				mixBuffer[j + 1009978167 * writePosition] = 0;
			}

			writePosition += -1118135673 * chunk;
			writePosition = writePosition * 1009978167 % mixBuffer.length * -1118135673;
			pendingBytes -= 783950165 * chunk;
		}

	}

	/**
	 * Same steps as mixSources, with no argument.
	 */
	void mixSourcesCopy2() {
		synchronized (this) {
			int blockSize = Integer.MAX_VALUE;
			double frameBytes = -1727620519 * channelCount * (bitDepth * -371581469 / 8);
			boolean anyReady = false;
			Iterator iterator = sources.iterator();

			while (iterator.hasNext()) {
				SoundSource soundSource = (SoundSource) iterator.next();
				int remaining = soundSource.data.length - soundSource.remainingBytes * -2045172835;
				if (soundSource.sourceRate != outputRate) {
					remaining = (int) (remaining * (outputRate / soundSource.sourceRate));
					remaining = (int) (frameBytes * Math.ceil(remaining / frameBytes));
				}

				soundSource.writeCount = remaining * -1429999333;
				if (remaining > 0 && remaining < blockSize) {
					anyReady = true;
					blockSize = remaining;
				}
			}

			// Caps the block at the line's free space.
			if (blockSize > 572182371 * availableBytes) {
				blockSize = 572182371 * availableBytes;
			}

			if (blockSize != 0 && anyReady) {
				int sampleBytes = bitDepth * -371581469 / 8;
				Iterator mixIterator = sources.iterator();

				while (mixIterator.hasNext()) {
					SoundSource source = (SoundSource) mixIterator.next();
					if (source.writeCount * 718012691 >= blockSize) {
						int position = writePosition * 1009978167;
						int step = source.sampleRate * 422587697 / 8;
						double frame = 0.0D;
						int channel = 0;
						double targetRate = outputRate;
						double sourceRate = source.sourceRate;
						int baseOffset = source.readOffset * -1422654275;

						for (int written = 0; source.writeCount * 718012691 > 0 && written < blockSize; written += step) {
							short mixed = 0;
							short sample = 0;
							byte[] frameData = frameBuffer;

							for (int b = 0; b < frameData.length; b++) {
								frameData[b] = mixBuffer[position + b];
								mixed |= (frameData[b] & 0xff) << b * 8;
							}

							if (outputRate != source.sourceRate) {
								byte[] sourceData = source.outBuffer;
								float sourcePosition = (float) (frame / targetRate * sourceRate);
								float sourceFloor = (float) Math.floor(sourcePosition);
								short low = 0;
								short high = 0;
								int lowIndex = (int) Math.floor(sourcePosition);
								int highIndex = (int) Math.ceil(sourcePosition);
								lowIndex = channel * sourceData.length + source.bufferCapacity * -561966199 * sourceData.length * lowIndex;
								highIndex = sourceData.length * (-561966199 * source.bufferCapacity) * highIndex + sourceData.length * channel;
								lowIndex += baseOffset;
								highIndex += baseOffset;
								lowIndex %= source.data.length;
								highIndex %= source.data.length;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[lowIndex + b];
									low |= (sourceData[b] & 0xff) << b * 8;
								}

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[b + highIndex];
									high |= (sourceData[b] & 0xff) << 8 * b;
								}

								float fraction = sourcePosition - sourceFloor;
								if (fraction < 0.0F || fraction > 1.0F) {
									throw new RuntimeException("");
								}

								float delta = high - low;
								sample = (short) (int) (fraction * delta + low);
								channel++;
								channel %= source.bufferCapacity * -561966199;
								if (channel == 0) {
									frame += 1.0D;
								}
							} else {
								byte[] sourceData = source.outBuffer;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[-1422654275 * source.readOffset + b];
									sample |= (sourceData[b] & 0xff) << b * 8;
								}

								source.readOffset += -1356523883 * step;
								source.readOffset = source.readOffset * -1422654275 % source.data.length * -1356523883;
								source.remainingBytes += -1594525003 * step;
							}

							// Clamped to the signed 16-bit range before being stored low byte
							// first.
							int total = sample + mixed;
							if (total > 32767) {
								total = 32767;
							}

							if (total < -32768) {
								total = -32768;
							}

							mixBuffer[position] = (byte) total;
							mixBuffer[position + 1] = (byte) (total >> 8);
							position += sampleBytes;
							position %= mixBuffer.length;
						}

						if (source.sourceRate != outputRate) {
							double consumed = sourceRate / targetRate * blockSize;
							int consumedBytes = (int) (frameBytes * Math.ceil(consumed / frameBytes));
							source.readOffset += -1356523883 * consumedBytes;
							source.readOffset = -1356523883 * (-1422654275 * source.readOffset % source.data.length);
							source.remainingBytes += -1594525003 * consumedBytes;
						}
					}
				}

				pendingBytes = 783950165 * blockSize;
				return;
			}
			return;
		}
	}

	/**
	 * Same steps as mixSources, with no argument.
	 */
	void mixSourcesCopy3() {
		synchronized (this) {
			int blockSize = Integer.MAX_VALUE;
			double frameBytes = -1727620519 * channelCount * (bitDepth * -371581469 / 8);
			boolean anyReady = false;
			Iterator iterator = sources.iterator();

			while (iterator.hasNext()) {
				SoundSource soundSource = (SoundSource) iterator.next();
				int remaining = soundSource.data.length - soundSource.remainingBytes * -2045172835;
				if (soundSource.sourceRate != outputRate) {
					remaining = (int) (remaining * (outputRate / soundSource.sourceRate));
					remaining = (int) (frameBytes * Math.ceil(remaining / frameBytes));
				}

				soundSource.writeCount = remaining * -1429999333;
				if (remaining > 0 && remaining < blockSize) {
					anyReady = true;
					blockSize = remaining;
				}
			}

			// Caps the block at the line's free space.
			if (blockSize > 572182371 * availableBytes) {
				blockSize = 572182371 * availableBytes;
			}

			if (blockSize != 0 && anyReady) {
				int sampleBytes = bitDepth * -371581469 / 8;
				Iterator mixIterator = sources.iterator();

				while (mixIterator.hasNext()) {
					SoundSource source = (SoundSource) mixIterator.next();
					if (source.writeCount * 718012691 >= blockSize) {
						int position = writePosition * 1009978167;
						int step = source.sampleRate * 422587697 / 8;
						double frame = 0.0D;
						int channel = 0;
						double targetRate = outputRate;
						double sourceRate = source.sourceRate;
						int baseOffset = source.readOffset * -1422654275;

						for (int written = 0; source.writeCount * 718012691 > 0 && written < blockSize; written += step) {
							short mixed = 0;
							short sample = 0;
							byte[] frameData = frameBuffer;

							for (int b = 0; b < frameData.length; b++) {
								frameData[b] = mixBuffer[position + b];
								mixed |= (frameData[b] & 0xff) << b * 8;
							}

							if (outputRate != source.sourceRate) {
								byte[] sourceData = source.outBuffer;
								float sourcePosition = (float) (frame / targetRate * sourceRate);
								float sourceFloor = (float) Math.floor(sourcePosition);
								short low = 0;
								short high = 0;
								int lowIndex = (int) Math.floor(sourcePosition);
								int highIndex = (int) Math.ceil(sourcePosition);
								lowIndex = channel * sourceData.length + source.bufferCapacity * -561966199 * sourceData.length * lowIndex;
								highIndex = sourceData.length * (-561966199 * source.bufferCapacity) * highIndex + sourceData.length * channel;
								lowIndex += baseOffset;
								highIndex += baseOffset;
								lowIndex %= source.data.length;
								highIndex %= source.data.length;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[lowIndex + b];
									low |= (sourceData[b] & 0xff) << b * 8;
								}

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[b + highIndex];
									high |= (sourceData[b] & 0xff) << 8 * b;
								}

								float fraction = sourcePosition - sourceFloor;
								if (fraction < 0.0F || fraction > 1.0F) {
									throw new RuntimeException("");
								}

								float delta = high - low;
								sample = (short) (int) (fraction * delta + low);
								channel++;
								channel %= source.bufferCapacity * -561966199;
								if (channel == 0) {
									frame += 1.0D;
								}
							} else {
								byte[] sourceData = source.outBuffer;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[-1422654275 * source.readOffset + b];
									sample |= (sourceData[b] & 0xff) << b * 8;
								}

								source.readOffset += -1356523883 * step;
								source.readOffset = source.readOffset * -1422654275 % source.data.length * -1356523883;
								source.remainingBytes += -1594525003 * step;
							}

							// Clamped to the signed 16-bit range before being stored low byte
							// first.
							int total = sample + mixed;
							if (total > 32767) {
								total = 32767;
							}

							if (total < -32768) {
								total = -32768;
							}

							mixBuffer[position] = (byte) total;
							mixBuffer[position + 1] = (byte) (total >> 8);
							position += sampleBytes;
							position %= mixBuffer.length;
						}

						if (source.sourceRate != outputRate) {
							double consumed = sourceRate / targetRate * blockSize;
							int consumedBytes = (int) (frameBytes * Math.ceil(consumed / frameBytes));
							source.readOffset += -1356523883 * consumedBytes;
							source.readOffset = -1356523883 * (-1422654275 * source.readOffset % source.data.length);
							source.remainingBytes += -1594525003 * consumedBytes;
						}
					}
				}

				pendingBytes = 783950165 * blockSize;
				return;
			}
			return;
		}
	}

	/**
	 * Same steps as mixSources, with no argument.
	 */
	void mixSourcesCopy4() {
		synchronized (this) {
			int blockSize = Integer.MAX_VALUE;
			double frameBytes = -1727620519 * channelCount * (bitDepth * -371581469 / 8);
			boolean anyReady = false;
			Iterator iterator = sources.iterator();

			while (iterator.hasNext()) {
				SoundSource soundSource = (SoundSource) iterator.next();
				int remaining = soundSource.data.length - soundSource.remainingBytes * -2045172835;
				if (soundSource.sourceRate != outputRate) {
					remaining = (int) (remaining * (outputRate / soundSource.sourceRate));
					remaining = (int) (frameBytes * Math.ceil(remaining / frameBytes));
				}

				soundSource.writeCount = remaining * -1429999333;
				if (remaining > 0 && remaining < blockSize) {
					anyReady = true;
					blockSize = remaining;
				}
			}

			// Caps the block at the line's free space.
			if (blockSize > 572182371 * availableBytes) {
				blockSize = 572182371 * availableBytes;
			}

			if (blockSize != 0 && anyReady) {
				int sampleBytes = bitDepth * -371581469 / 8;
				Iterator mixIterator = sources.iterator();

				while (mixIterator.hasNext()) {
					SoundSource source = (SoundSource) mixIterator.next();
					if (source.writeCount * 718012691 >= blockSize) {
						int position = writePosition * 1009978167;
						int step = source.sampleRate * 422587697 / 8;
						double frame = 0.0D;
						int channel = 0;
						double targetRate = outputRate;
						double sourceRate = source.sourceRate;
						int baseOffset = source.readOffset * -1422654275;

						for (int written = 0; source.writeCount * 718012691 > 0 && written < blockSize; written += step) {
							short mixed = 0;
							short sample = 0;
							byte[] frameData = frameBuffer;

							for (int b = 0; b < frameData.length; b++) {
								frameData[b] = mixBuffer[position + b];
								mixed |= (frameData[b] & 0xff) << b * 8;
							}

							if (outputRate != source.sourceRate) {
								byte[] sourceData = source.outBuffer;
								float sourcePosition = (float) (frame / targetRate * sourceRate);
								float sourceFloor = (float) Math.floor(sourcePosition);
								short low = 0;
								short high = 0;
								int lowIndex = (int) Math.floor(sourcePosition);
								int highIndex = (int) Math.ceil(sourcePosition);
								lowIndex = channel * sourceData.length + source.bufferCapacity * -561966199 * sourceData.length * lowIndex;
								highIndex = sourceData.length * (-561966199 * source.bufferCapacity) * highIndex + sourceData.length * channel;
								lowIndex += baseOffset;
								highIndex += baseOffset;
								lowIndex %= source.data.length;
								highIndex %= source.data.length;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[lowIndex + b];
									low |= (sourceData[b] & 0xff) << b * 8;
								}

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[b + highIndex];
									high |= (sourceData[b] & 0xff) << 8 * b;
								}

								float fraction = sourcePosition - sourceFloor;
								if (fraction < 0.0F || fraction > 1.0F) {
									throw new RuntimeException("");
								}

								float delta = high - low;
								sample = (short) (int) (fraction * delta + low);
								channel++;
								channel %= source.bufferCapacity * -561966199;
								if (channel == 0) {
									frame += 1.0D;
								}
							} else {
								byte[] sourceData = source.outBuffer;

								for (int b = 0; b < sourceData.length; b++) {
									sourceData[b] = source.data[-1422654275 * source.readOffset + b];
									sample |= (sourceData[b] & 0xff) << b * 8;
								}

								source.readOffset += -1356523883 * step;
								source.readOffset = source.readOffset * -1422654275 % source.data.length * -1356523883;
								source.remainingBytes += -1594525003 * step;
							}

							// Clamped to the signed 16-bit range before being stored low byte
							// first.
							int total = sample + mixed;
							if (total > 32767) {
								total = 32767;
							}

							if (total < -32768) {
								total = -32768;
							}

							mixBuffer[position] = (byte) total;
							mixBuffer[position + 1] = (byte) (total >> 8);
							position += sampleBytes;
							position %= mixBuffer.length;
						}

						if (source.sourceRate != outputRate) {
							double consumed = sourceRate / targetRate * blockSize;
							int consumedBytes = (int) (frameBytes * Math.ceil(consumed / frameBytes));
							source.readOffset += -1356523883 * consumedBytes;
							source.readOffset = -1356523883 * (-1422654275 * source.readOffset % source.data.length);
							source.remainingBytes += -1594525003 * consumedBytes;
						}
					}
				}

				pendingBytes = 783950165 * blockSize;
				return;
			}
			return;
		}
	}

	/**
	 * Same as flushToLine: mixes one block, then writes, zeroes and wraps it in chunks.
	 */
	void flushToLineCopy2() {
		this.pendingBytes = 0;
		this.mixSources(2074076649);

		while (this.pendingBytes * 1447351293 > 0) {
			int chunk = 1447351293 * this.pendingBytes;
			// Splits the write at the end of mixBuffer.
			if (this.writePosition * 1009978167 + chunk >= this.mixBuffer.length) {
				chunk = this.mixBuffer.length - this.writePosition * 1009978167;
			}

			this.line.write(this.mixBuffer, 1009978167 * this.writePosition, chunk);

			for (int j = 0; j < chunk; ++j) {
				this.mixBuffer[j + 1009978167 * this.writePosition] = 0;
			}

			this.writePosition += -1118135673 * chunk;
			this.writePosition = this.writePosition * 1009978167 % this.mixBuffer.length * -1118135673;
			this.pendingBytes -= 783950165 * chunk;
		}

	}

	/**
	 * Builds a new array on each call holding the 42 FlagRegistry entries from ENTRY_4361 through
	 * ENTRY_4402, in a fixed order that is not sorted by name.
	 */
	public static FlagRegistry[] getAllEntries(int dummy) {
		return new FlagRegistry[]{FlagRegistry.ENTRY_4363, FlagRegistry.ENTRY_4389, FlagRegistry.ENTRY_4382, FlagRegistry.ENTRY_4387, FlagRegistry.ENTRY_4386, FlagRegistry.ENTRY_4380, FlagRegistry.ENTRY_4362, FlagRegistry.ENTRY_4393, FlagRegistry.ENTRY_4371, FlagRegistry.ENTRY_4395, FlagRegistry.ENTRY_4390, FlagRegistry.ENTRY_4373, FlagRegistry.ENTRY_4379, FlagRegistry.ENTRY_4376, FlagRegistry.ENTRY_4384, FlagRegistry.ENTRY_4392, FlagRegistry.ENTRY_4367, FlagRegistry.ENTRY_4366, FlagRegistry.ENTRY_4400, FlagRegistry.ENTRY_4388, FlagRegistry.ENTRY_4377, FlagRegistry.ENTRY_4370, FlagRegistry.ENTRY_4375, FlagRegistry.ENTRY_4368, FlagRegistry.ENTRY_4361, FlagRegistry.ENTRY_4397, FlagRegistry.ENTRY_4398, FlagRegistry.ENTRY_4399, FlagRegistry.ENTRY_4372, FlagRegistry.ENTRY_4385, FlagRegistry.ENTRY_4374, FlagRegistry.ENTRY_4402, FlagRegistry.ENTRY_4381, FlagRegistry.ENTRY_4383, FlagRegistry.ENTRY_4369, FlagRegistry.ENTRY_4378, FlagRegistry.ENTRY_4394, FlagRegistry.ENTRY_4391, FlagRegistry.ENTRY_4396, FlagRegistry.ENTRY_4365, FlagRegistry.ENTRY_4401, FlagRegistry.ENTRY_4364};
	}

	/**
	 * Ignores state and only calls ClientFlags.clearFlags.
	 */
	static final void handleSoundCommand(ScriptState state,
			int dummy) {
		ClientFlags.clearFlags(-1575218040);
	}

	/**
	 * Moves intStackPointer down, then reads ten consecutive ints starting at the new pointer. It
	 * clamps some of them and stores all of them on script before marking it visible.
	 */
	static final void readSoundParams(ObjectDefinitions script, ScriptContext countCargoItemsResult,
			ScriptState
			armourEquipped,
			byte dummy) {
		armourEquipped.intStackPointer -= -1755652754;
		script.usePanelTint = true;
		// The first three values are clamped to 0..2816 before being stored through their
		// multipliers. For example, 3000 becomes 2816 and −5 becomes 0.
		script.ambientCount = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437], 2816), 0) * 559342781;
		script.shadowLevel = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 1], 2816), 0) * 953582693;
		script.glowLevel = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 2], 2816), 0) * 1683843749;
		// The next three values are each clamped to 0..255 and packed as 0xRRGGBB. For example,
		// 255, 128, 0 gives 0xFF8000.
		int red = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 3], 255), 0);
		int green = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 4], 255), 0);
		int blue = Math.max(Math.min(armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 5], 255), 0);
		script.sortPriority = 902134067 * (red << 16 | green << 8 | blue);
		// The last four values are stored without clamping.
		script.animationSpeed = -1704776577 * armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 6];
		script.cacheSlot = -1639026419 * armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 7];
		script.lightLevel = armourEquipped.intStack[-524809437 * armourEquipped.intStackPointer + 8] * 1848015517;
		script.boundsY = -519341833 * armourEquipped.intStack[armourEquipped.intStackPointer * -524809437 + 9];
		// Called after every field is set, so the widget sees the complete update.
		WidgetActionSender.markWidgetVisible(script, (byte) 50);
	}

	/**
	 * Does nothing unless the emitter has a model id other than −1 or a soundIds array. When in
	 * range, it keeps a primary effect for the model and fires timed random effects from soundIds.
	 * When out of range, it fades and drops the primary effect.
	 */
	static void updateSoundEmitter(SoundEmitter emitter, int plane, int cameraX, int cameraY, int dt,
			int dummy) {
		if (-1 != emitter.modelId * 1696772307 || emitter.soundIds != null) {
			int volume = emitter.animDelay * 1842831173;
			// The emitter counts as in range only if its radius is nonzero, the animations
			// preference is nonzero and it is on the given plane.
			if (-1205608341 * emitter.radius != 0
					&& ObjectKind.preferences.animations.getValue(1577380608) != 0
					&& plane == 310683891 * emitter.plane) {
				// A primary controller in STATE_5145 or STATE_5152 is released and cleared, so the
				// branch below can create a new one in the same call.
				if (emitter.actionController != null
						&& (emitter.actionController.getState(986711275) == ModeEnum.STATE_5145
						|| emitter.actionController.getState(986711275) == ModeEnum.STATE_5152)) {
					EffectManager.effects.release(emitter.actionController, (byte) -61);
					emitter.actionController = null;
				}

				int primaryX;
				if (emitter.actionController == null) {
					if (1696772307 * emitter.modelId >= 0) {
						int effectVolume = 256;
						// Places the effect at the midpoint local + (world − local) × 0.5. For
						// example, local 100 and world 300 gives 200.
						primaryX = (int) (1323173269 * emitter.localX
								+ (emitter.worldX * 226728427 - emitter.localX * 1323173269) * 0.5F);
						int primaryY = (int) (emitter.localY * 2033590029 + 0.5F
								* (emitter.worldY * -518477211 - 2033590029 * emitter.localY));
						emitter.primaryPosition.x = primaryX;
						emitter.primaryPosition.z = primaryY;
						emitter.actionController = EffectManager.effects
								.create(EffectLayer.LAYER_1987, emitter, 1696772307 * emitter.modelId, -1, 0,
										ViewMode.VIEW_1877.getMaskWithArg(-2036839423), DisplayModeSorter.SORTER_1938,
										-1364051655 * emitter.pendingSize, -1205608341 * emitter.radius, emitter.primaryPosition, 0,
										effectVolume, false, -1809572577);
						// create may return null. Volume and play are applied only to a real
						// controller.
						if (emitter.actionController != null) {
							// Scales the animDelay product by 1/255. For example, 255 gives 1.0
							// and 128 gives about 0.5.
							float normalized = (float) volume / 255.0F;
							emitter.actionController.setVolume(normalized, 150, 2007057295);
							emitter.actionController.play((byte) 124);
						}
					}
				} else {
					// An existing primary controller only has its position moved to the midpoint.
					// primaryX here holds the Y midpoint, which goes into z.
					int secondaryX = (int) (1323173269 * emitter.localX
							+ (226728427 * emitter.worldX - 1323173269 * emitter.localX) * 0.5F);
					primaryX = (int) (0.5F
							* (-518477211 * emitter.worldY - emitter.localY * 2033590029)
							+ emitter.localY * 2033590029);
					emitter.primaryPosition.x = secondaryX;
					emitter.primaryPosition.z = primaryX;
				}

				int randomValue;
				int index;
				int secondaryX;
				int secondaryY;
				if (emitter.secondaryActionController == null) {
					if (emitter.soundIds != null
							&& (emitter.secondaryTimer -= dt * 1783233805) * 910301637 <= 0) {
						// 256 when both the idleAnimation and animationSpeed products are 256.
						// Otherwise a random value from the animationSpeed product up to, but not
						// including, the idleAnimation product.
						randomValue = emitter.idleAnimation * 1196198305 == 256
								&& -685766757 * emitter.animationSpeed == 256 ? 256
								: (int) (Math.random()
								* (1196198305 * emitter.idleAnimation - emitter.animationSpeed * -685766757))
								+ emitter.animationSpeed * -685766757;
						// Picks one entry of soundIds uniformly at random.
						index = (int) (Math.random() * (double) emitter.soundIds.length);
						secondaryX = (int) ((226728427 * emitter.worldX
								- 1323173269 * emitter.localX) * 0.5F
								+ 1323173269 * emitter.localX);
						secondaryY = (int) (2033590029 * emitter.localY + 0.5F
								* (-518477211 * emitter.worldY - 2033590029 * emitter.localY));
						emitter.secondaryPosition.x = secondaryX;
						emitter.secondaryPosition.z = secondaryY;
						emitter.secondaryActionController = EffectManager.effects
								.create(EffectLayer.LAYER_1986, emitter, emitter.soundIds[index], 0, volume,
										ViewMode.VIEW_1876.getMaskWithArg(-2085317709), DisplayModeSorter.SORTER_1938,
										emitter.pendingSize * -1364051655,
										emitter.radius * -1205608341 + -1364051655 * emitter.pendingSize,
										emitter.secondaryPosition, 0, randomValue, false, -1308920669);
						if (emitter.secondaryActionController != null) {
							emitter.secondaryActionController.play((byte) 97);
						}

						// Rearms the timer with a random delay from the groupId product up to the
						// fixedRotation product.
						emitter.secondaryTimer = (emitter.groupId * 660971489
								+ (int) (Math.random()
								* (double) (emitter.fixedRotation * 367455623 - 660971489 * emitter.groupId)))
								* 1783233805;
					}
				} else {
					// An existing secondary controller is moved to the midpoint, reusing
					// randomValue for z. It is released once it is in STATE_5145 or STATE_5152.
					secondaryX = (int) (emitter.localX * 1323173269
							+ (226728427 * emitter.worldX - emitter.localX * 1323173269) * 0.5F);
					randomValue = (int) (emitter.localY * 2033590029
							+ (-518477211 * emitter.worldY - 2033590029 * emitter.localY) * 0.5F);
					emitter.secondaryPosition.x = secondaryX;
					emitter.secondaryPosition.z = randomValue;
					if (emitter.secondaryActionController.getState(986711275) == ModeEnum.STATE_5145
							|| emitter.secondaryActionController.getState(986711275) == ModeEnum.STATE_5152) {
						EffectManager.effects.release(emitter.secondaryActionController, (byte) 19);
						emitter.secondaryActionController = null;
					}
				}

			} else {
				// Out of range: the primary effect fades over 100 and is released. Any secondary
				// controller is left as is.
				if (emitter.actionController != null) {
					emitter.actionController.fade(100, 2089355650);
					EffectManager.effects.release(emitter.actionController, (byte) 73);
					emitter.actionController = null;
				}

			}
		}
	}
}
