/**
 * Plays one sound at a time. load parses a header from an in-memory array or from block 0 of a
 * BlockSource: four magic bytes, loop start, cut point, channel count, sample format, and a table
 * of segment lengths and ids. pumpStream then hands raw segments to the AudioDecoder one chunk per
 * call. fillStreamBuffers pulls decoded blocks, or replays blocks cached in the owner's
 * ArchiveResource, into a ring of FlagSetterC slots and trims them at loop points; writeSamples
 * drains the ring, scaling each sample, into the BufferCodec entry. Most entry points lock on this
 * because update, fill and write share ring indices, counters and volume fields.
 */
public class SoundPlayer {

	/**
	 * Codec entry that receives the scaled samples. load creates it only when none exists,
	 * checkStopped and finishStreamed hand it back through codec.writeValue and null it, and
	 * writeSamples does nothing while it is null.
	 */
	Object entry;
	/**
	 * Identifier looked up in the codec's slot table by the gain methods to find the CachedEntry
	 * supplying base volume and default gain.
	 */
	int soundId;
	/**
	 * Sample position read from the header; on looping passes after the first, the fill step drops
	 * blocks that end before it and gives the block that crosses it a startOffset.
	 */
	int loopStart;
	/**
	 * Sample position read from the header at which a looping pass is cut: the block crossing it
	 * gets an endOffset, and the sample and block counters restart.
	 */
	int fadeStart;
	int channelCount;
	/**
	 * Format code from the header, passed to codec.createEntry together with the channel count.
	 */
	int sampleFormat;
	/**
	 * Number of entries in the segment table; the three segment arrays are sized from it, and the
	 * pump methods stop and push an end marker once their index reaches it.
	 */
	int segmentCount;
	/**
	 * Start of each segment within data, built cumulatively in load; used only on the in-memory
	 * path.
	 */
	int[] segmentOffsets;
	/**
	 * Byte length of each segment as read from the header table.
	 */
	int[] segmentLengths;
	/**
	 * Block id of each segment, used on the BlockSource path to fetch the next segment by
	 * archiveIndex.
	 */
	int[] segmentIds;
	/**
	 * Reader position just after the segment table, saved so the BlockSource path can push the
	 * rest of block 0 and the in-memory path can keep bufferOffset from falling inside the header.
	 */
	int headerEnd;
	byte[] data;
	BlockSource byteSource;
	/**
	 * Ring of decoded blocks sized requiredBuffers; the fill step writes at bufferWriteIndex and
	 * writeSamples reads at currentBufferIndex, and a null slot means empty.
	 */
	FlagSetterC[] segments;
	/**
	 * Ring slot that writeSamples is draining; it moves on, wrapping by the ring length, only
	 * after that slot has been released.
	 */
	int currentBufferIndex;
	AudioDecoder channel;
	BufferCodec codec;
	int bufferSize;
	int requiredBuffers;
	float pitch;

	/**
	 * Taken from the owner's context in load; when true, decoded blocks are cached in and replayed
	 * from that context, and noLoop is set to its opposite.
	 */
	boolean streamed;
	/**
	 * Byte position inside the current ring slot up to which samples have been handed to the
	 * codec; reset to 0 whenever the ring moves to the next slot.
	 */
	int bufferReadOffset = 0;
	/**
	 * Next ring slot for the fill step; it advances only when the slot just filled was kept.
	 */
	int bufferWriteIndex;

	/**
	 * Set by beginPlayback and cleared when the sound ends; notifyListener3 reports only while it
	 * is set.
	 */
	boolean started;
	/**
	 * Running total of samples read from the decoder; a fresh block is kept only while this total
	 * is ahead of sampleCounter.
	 */
	int samplesPending;
	/**
	 * Samples placed into the ring during the current looping pass, compared with loopStart and
	 * fadeStart to trim blocks; set back to 0 when a pass is cut.
	 */
	int sampleCounter;

	/**
	 * Index of the next block in the owner's archive context: hasSegment and copySegment use it,
	 * the pump methods compare the context length with it, it moves on with each block placed, and
	 * it returns to 0 at a pass cut.
	 */
	int retryCount;
	/**
	 * Set once the ring holds enough blocks (or the decoder is waiting or idle) and the gain is
	 * non-negative; writeSamples outputs nothing until then.
	 */
	boolean prebuffered;
	/**
	 * Count of looping passes completed, compared against fadeDuration to decide whether another
	 * pass may start.
	 */
	int loopsPlayed;

	/**
	 * Limit on looping passes, passed to channel.configureLoop when looping; a negative value lets
	 * passes continue without limit in the fill step and end test.
	 */
	int fadeDuration;
	/**
	 * Index into segmentIds for the next block on the BlockSource path; load moves it past the
	 * header block and it wraps to 0 after the last segment.
	 */
	int archiveIndex;
	/**
	 * Start in data of the chunk being pushed on the in-memory path, computed from the segment
	 * offset plus bytes already read.
	 */
	int bufferOffset;
	/**
	 * Bytes of the current segment already pushed; when it reaches the segment length,
	 * segmentIndex moves on and this returns to 0.
	 */
	int segmentBytesRead;
	/**
	 * Current playback volume in [0, 1] during fades; it scales each sample in writeSamples and
	 * the gain computed by updateGain.
	 */
	float volume;
	/**
	 * Volume at the moment a fade began, the starting point of the linear interpolation in
	 * updateState2.
	 */
	float previousVolume;
	/**
	 * Volume a fade is heading towards; updateState2 snaps volume to it once the clock passes
	 * fadeEndTime.
	 */
	float targetVolume;
	long fadeStartTime;
	long fadeEndTime;
	/**
	 * Index of the segment being pushed on the in-memory path.
	 */
	int segmentIndex;
	/**
	 * Lifecycle state. Guards compare PlayerState ids, so ranges such as at least PLAYING and
	 * below PAUSED depend on the order of those ids.
	 */
	PlayerState state;
	/**
	 * Player's owner. When it is an ActionController, its context supplies stream length, block
	 * cache and load status; other owners make those queries return 0, false or null.
	 */
	Object owner;
	/**
	 * While set, writeSamples outputs nothing; the other steps keep running.
	 */
	boolean paused;

	boolean looping;
	/**
	 * When set, the loop trimming and loop-limit checks are skipped and the sound ends after one
	 * pass.
	 */
	boolean noLoop;
	/**
	 * Gate for pumpStream: a chunk is pushed only while this is set, and each push clears it, so
	 * pushes happen once per time the flag is raised again.
	 */
	boolean finishing;
	/**
	 * When set, the fill step reads no new decoded blocks and the end test stops waiting for the
	 * source.
	 */
	boolean sourceExhausted;
	/**
	 * Raised when updateGain stores a different gain; isGainChanged returns it and clears it.
	 */
	boolean gainChanged;
	EffectCallback listener;

	/**
	 * Per-channel multipliers, two entries all 1.0 after load; writeSamples cycles through them
	 * per interleaved sample, and the gain and audibility tests use their maximum.
	 */
	float[] channelGains;
	/**
	 * Volume from the sound's CachedEntry, or 1.0 when none is found; multiplied into every
	 * sample.
	 */
	float baseVolume;
	/**
	 * Last gain stored by setGain; -1 marks the player as inaudible or not yet set, which holds
	 * back the READY state.
	 */
	float currentGain;

	/**
	 * Returns the owner's context length, or 0 when the owner is not an ActionController.
	 */
	int getSourceLength() {
		if (owner != null && owner instanceof ActionController) {
			ActionController actionController = (ActionController) owner;
			ArchiveResource actionContext = actionController.getContext(-1482756144);
			return actionContext.getLength((byte) 0);
		}

		return 0;
	}

	public PlayerState getState(int salt) {
		return state;
	}

	void setState(PlayerState state, int salt) {
		this.state = state;
	}

	/**
	 * Despite its name, true only when the state is exactly PAUSED.
	 */
	boolean isActive(int salt) {
		return PlayerState.PAUSED == state;
	}

	boolean isEnded(byte salt) {
		return state == PlayerState.ENDED;
	}

	void resume(byte salt) {
		paused = false;
	}

	/**
	 * Allowed only once the state is at or past STOPPING, otherwise it throws; it drops the owner
	 * and sets CLOSED, which the next updateState2 handles by releasing the entry and resetting.
	 */
	public void close(int salt) {
		if (getState(-1987443223).id * -796204969 < PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		}

		owner = null;
		setState(PlayerState.CLOSED, -457891396);
	}

	/**
	 * A non-positive duration sets volume and target at once and clears the fade times; otherwise
	 * the current volume becomes the fade start, and updateState2 interpolates until fadeEndTime.
	 * Example: volume 0.2, target 1.0, 500 ms: halfway through, volume is 0.6.
	 */
	void setVolumeWithFade(float originalVolume, int fadeDuration, byte salt) {
		if (fadeDuration <= 0) {
			volume = originalVolume;
			targetVolume = volume;

			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			// Saving the current volume first lets a new fade start from wherever an earlier fade
			// had reached.
			previousVolume = volume;
			targetVolume = originalVolume;

			fadeStartTime = Clock.nowMillis(-608803121) * 7778566838892110349L;
			fadeEndTime = (fadeStartTime * 8351249898418076869L + fadeDuration) * -2532868433049397839L;
		}
	}

	/**
	 * Reads the cached block at the given index from the owner's context and copies its written
	 * bytes into a fresh buffer, so the ring slot does not share the cache's storage; returns null
	 * when the owner is not an ActionController.
	 */
	RSByteBuffer copySegment(int requiredBuffers, int salt) {
		if (owner != null && owner instanceof ActionController) {
			ActionController actionController = (ActionController) owner;
			ArchiveResource actionContext = actionController.getContext(435931587);
			RSByteBuffer buffer = actionContext.readBlock(requiredBuffers, 1746169697);
			// The new buffer is sized to the source's write position, so only bytes actually
			// written are copied.
			RSByteBuffer result = new RSByteBuffer(buffer.index * 1035703165, true);
			result.writeBuffer(buffer, (byte) 71);
			return result;
		}

		return null;
	}

	/**
	 * Parses the header and prepares the ring, gains and decoder loop settings. It returns false
	 * when no codec entry can be made (state becomes ENDED) or when no header bytes are available
	 * yet, for example block 0 not yet present in the BlockSource. Source bytes are taken from the
	 * BlockSource when one is given, else from the buffer argument.
	 */
	boolean load(byte[] buffer, BlockSource wrapper, int soundId, float volume, boolean ignoredFlag, boolean looping, int fadeDuration, float pitch, Object owner, int salt) {
		synchronized (this) {
			if (wrapper != null) {
				this.data = null;
				byteSource = wrapper;
			} else {
				this.data = buffer;
			}

			this.owner = owner;
			this.soundId = 895706099 * soundId;
			this.volume = volume;
			this.looping = looping;
			this.fadeDuration = 254766129 * fadeDuration;
			this.pitch = pitch;

			// On the BlockSource path the header lives in block 0, so archiveIndex is set to 0
			// before fetching it.
			byte[] source = (byte[]) null;
			if (this.data != null) {
				source = this.data;
			} else if (byteSource != null) {
				archiveIndex = 0;
				source = byteSource.getBlock(archiveIndex * 1986961311, 1959940788);
			}

			if (source != null) {
				RSByteBuffer header = new RSByteBuffer(source);
				// header magic "JAGA"
				if (header.readUnsignedByte((short) -12683) != 74 || header.readUnsignedByte((short) -31384) != 65 || header.readUnsignedByte((short) 5724) != 71 || header.readUnsignedByte((short) -26190) != 65) {
					// A mismatch in any of the four magic bytes aborts the load with an exception.
					throw new RuntimeException("");
				}

				// Five header ints follow the magic, in this order: loop start, cut point, channel
				// count, sample format, segment count.
				loopStart = header.readInt(1226417901) * -1682460815;
				fadeStart = header.readInt(1723633168) * 1001561991;
				channelCount = header.readInt(1984904680) * 1993728055;
				sampleFormat = header.readInt(1504273562) * 1554127171;
				segmentCount = header.readInt(693445315) * 1054417403;

				// An existing entry from an earlier load is reused; only when none exists is a new
				// one created from the header format, the decoder's format and layout, the buffer
				// size and the pitch.
				if (entry == null) {
					entry = codec.createEntry(-259048597 * sampleFormat, channelCount * 488625543, channel.getFormat(), channel.getLayout(), bufferSize * 1360684543, this.pitch, (short) -14220);

					if (entry == null) {
						setState(PlayerState.ENDED, 1133123220);
						return false;
					}
				}

				// Three parallel arrays describe each segment: where it starts in data, how long
				// it is, and which block id holds it.
				segmentOffsets = new int[-27213517 * segmentCount];
				segmentLengths = new int[-27213517 * segmentCount];
				segmentIds = new int[segmentCount * -27213517];

				// Segment data starts after the table, and each segment begins where the previous
				// one ended. Example: lengths 100 and 250 from base B give offsets B and B+100.
				// Each table entry is read as length then id.
				int offset = header.index * 1035703165 + segmentCount * -217708136;
				for (int i = 0; i < segmentCount * -27213517; ++i) {
					segmentOffsets[i] = offset;
					segmentLengths[i] = header.readInt(987588870);
					segmentIds[i] = header.readInt(977504764);
					offset = offset + segmentLengths[i];
				}

				headerEnd = header.index * -770969789;
				// The ring gets one slot per required buffer; writeSamples and the fill step wrap
				// their indices by this length.
				segments = new FlagSetterC[2117555111 * requiredBuffers];
				channelGains = new float[2];

				for (int i = 0; i < channelGains.length; ++i) {
					channelGains[i] = 1.0F;
				}

				// Only an ActionController owner changes streamed and noLoop; with any other owner
				// they keep the values they already had.
				if (this.owner instanceof ActionController) {
					ArchiveResource actionContext = ((ActionController) this.owner).getContext(-1153004101);
					streamed = actionContext.isStreamed(1140085479);
					noLoop = !streamed;
				}

				// The loop limit reaches the decoder only for looping sounds; non-looping ones
				// pass 0 along with the loop start and cut point.
				channel.configureLoop(noLoop, this.looping ? -840667951 * this.fadeDuration : 0, loopStart * -1410256495, fadeStart * -888342985);
				if (byteSource != null) {
					// Block 0 holds both the header and the first audio bytes, so everything after
					// headerEnd is copied into a pooled array and pushed to the decoder as the
					// first chunk.
					int remaining = header.buffer.length - headerEnd * 1304258111;
					byte[] unconsumed = BufferPool.allocate(remaining, true, -582052297);
					System.arraycopy(header.buffer, headerEnd * 1304258111, unconsumed, 0, remaining);

					header.buffer = unconsumed;
					// The buffer's index is its write position, so setting it to the copied length
					// marks the whole array as filled data.
					header.index = remaining * -1691894315;

					channel.push(header);
					// Moves archiveIndex on so the next pumpStream fetches a later segment rather
					// than block 0 again.
					archiveIndex -= 1375290273;
				} else {
					// On the in-memory path nothing has been pushed yet, so the gate is opened for
					// the first pumpStream.
					finishing = true;
				}

				return true;
			}

			return source != null;
		}
	}

	void start(int salt) {
		synchronized (this) {
			beginPlayback(-1201269065);
		}
	}

	/**
	 * Moves to PAUSED from any state at or past STOPPING that is not already PAUSED; earlier
	 * states are left unchanged.
	 */
	public void finish(byte salt) {
		synchronized (this) {
			if (getState(-1984818380) != PlayerState.PAUSED && getState(-1984177387).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
				setState(PlayerState.PAUSED, 836361241);
			}
		}
	}

	/**
	 * Tracks the largest gain among channels whose gain times volume beats the running value, and
	 * the largest gain overall. Output counts as audible if the first reaches 1e-5, or if some
	 * gain and the fade target do. Example: volume 0, gains 1, target 0.5: 0×1 never exceeds 0, so
	 * the first stays 0, yet 1 and 0.5 pass, giving true.
	 */
	boolean hasAudibleOutput(byte salt) {
		if (channelGains == null) {
			return false;
		}
		float maxWithVolume = 0.0F;
		float maxGain = 0.0F;

		for (int i = 0; i < channelGains.length; ++i) {
			float channelGain = channelGains[i];
			if (volume * channelGain > maxWithVolume) {
				maxWithVolume = channelGain;
			}
			if (channelGain > maxGain) {
				maxGain = channelGain;
			}
		}

		// 1e-5 is the audibility threshold used by all the audibility tests in this class.
		if (maxWithVolume < 1.0E-5F) {
			if (maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Pushes at most one chunk of raw sound into the decoder per call. It skips when a streamed
	 * sound has more blocks cached in the context than retryCount and the decoder reports drained,
	 * and when the finishing gate is shut or the decoder is IDLE.
	 */
	void pumpStream(int salt) {
		synchronized (this) {
			int remaining = getSourceSampleCount((byte) 6);
			if (streamed && remaining > 1103943047 * retryCount && channel.isDrained()) {
				return;
			}

			DecoderState decoderState = channel.getDecoderState();
			if (!finishing || DecoderState.IDLE == decoderState) {
				return;
			}

			RSByteBuffer buffer;

			if (data != null) {
				// Past the last segment a null push tells the decoder the input has ended, and
				// segmentIndex rewinds so a later pass starts from the first segment.
				if (-607183737 * segmentIndex >= -27213517 * segmentCount) {
					channel.push(null);
					segmentIndex = 0;
				} else {
					// Keeps the start position from pointing into the header; the next line then
					// recomputes it from the segment offset and the bytes already read.
					if (76120251 * bufferOffset < 1304258111 * headerEnd) {
						bufferOffset = headerEnd * -48682419;
					}

					bufferOffset = (290264853 * segmentBytesRead + segmentOffsets[-607183737 * segmentIndex]) * -1706769293;

					int length = segmentLengths[segmentIndex * -607183737];
					int end = length;

					if (length + 290264853 * segmentBytesRead > length) {
						end = length + segmentOffsets[-607183737 * segmentIndex];
					} else {
						end = length + 76120251 * bufferOffset;
					}

					// Bytes read grow by the segment length, or only by what is left in data when
					// the segment would run past the array's end. Example: data length 1000,
					// bufferOffset 900, length 300: 100 is added.
					segmentBytesRead += -964984771 * (length + bufferOffset * 76120251 > data.length ? data.length - bufferOffset * 76120251 : length);

					// The chunk buffer is sized to the span from bufferOffset to end, and
					// writeBytes fills exactly that span.
					buffer = new RSByteBuffer(end - bufferOffset * 76120251, true);
					if (data == null) {
						throw new RuntimeException("");
					}
					if (buffer.buffer == null) {
						throw new RuntimeException("");
					}

					buffer.writeBytes(data, bufferOffset * 76120251, end - bufferOffset * 76120251, (byte) 80);
					channel.push(buffer);

					// Closes the gate so no further chunk is pushed until it is raised again.
					setFinishing(false, (byte) 80);

					// Once the whole segment has been read, the next call starts the following
					// segment from its first byte.
					if (290264853 * segmentBytesRead >= length) {
						segmentIndex -= 1968772809;
						segmentBytesRead = 0;
					}
				}
			} else if (byteSource != null) {
				if (1986961311 * archiveIndex >= segmentCount * -27213517) {
					archiveIndex = 0;
					channel.push(null);
				} else {
					// A missing block leaves archiveIndex and the gate unchanged, so a later call
					// asks for the same block again.
					byte[] block = byteSource.getBlock(segmentIds[1986961311 * archiveIndex], 1959940788);
					if (block != null) {
						buffer = new RSByteBuffer(block);
						buffer.index = -1691894315 * block.length;
						channel.push(buffer);

						setFinishing(false, (byte) -4);
						archiveIndex -= 1375290273;
					}
				}
			}
		}
	}

	public float getGain(byte salt) {
		return currentGain;
	}

	/**
	 * Allowed only before STOPPING, otherwise it throws; the state becomes STOPPING, which makes
	 * close, stop and the other CLOSED transitions legal.
	 */
	public void requestClose() {
		if (getState(-2072920802).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		}

		setState(PlayerState.STOPPING, 2063727570);
	}

	public void update(int salt) {
		synchronized (this) {
			updateState2(-1091174551);
		}
	}

	/**
	 * When the decoder reports DONE, the codec entry is handed back once indexOfItem reaches at
	 * least bufferSize, and the state returns to IDLE. reset then runs on every call, outside the
	 * first lock but under its own.
	 */
	void checkStopped() {
		synchronized (this) {
			if (channel.getDecoderState() == DecoderState.DONE) {
				if (entry != null) {
					int remaining = codec.indexOfItem(entry, 2019571787);
					if (remaining >= bufferSize * 1360684543) {
						codec.writeValue(entry, -1828096480);
						entry = null;
						setState(PlayerState.IDLE, -171564058);
					}
				} else {
					setState(PlayerState.IDLE, 719572822);
				}
			}
		}

		reset(713581959);
	}

	/**
	 * Same audibility test as hasAudibleOutput.
	 */
	boolean isAudible() {
		if (channelGains == null) {
			return false;
		}
		float maxWithVolume = 0.0F;
		float maxGain = 0.0F;

		for (int i = 0; i < channelGains.length; ++i) {
			float channelGain = channelGains[i];
			if (volume * channelGain > maxWithVolume) {
				maxWithVolume = channelGain;
			}
			if (channelGain > maxGain) {
				maxGain = channelGain;
			}
		}

		if (maxWithVolume < 1.0E-5F) {
			if (maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Same as checkStopped: on decoder DONE the entry is returned once the codec can take a full
	 * buffer, then reset runs whatever the decoder state.
	 */
	void finishStreamed(int salt) {
		synchronized (this) {
			if (channel.getDecoderState() == DecoderState.DONE) {
				if (entry != null) {
					int remaining = codec.indexOfItem(entry, 286377942);
					if (remaining >= bufferSize * 1360684543) {
						codec.writeValue(entry, -1828096480);
						entry = null;
						setState(PlayerState.IDLE, -326904340);
					}
				} else {
					setState(PlayerState.IDLE, 831250376);
				}
			}
		}

		reset(1468618135);
	}

	float getVolume() {
		return volume;
	}

	/**
	 * The new listener at once receives the current channel gains, so it need not wait for the
	 * next notify.
	 */
	void setListener(EffectCallback listener, int salt) {
		this.listener = listener;

		if (this.listener != null) {
			this.listener.onSamples(owner, channelGains, null, 1785445616);
		}
	}

	void pause(byte salt) {
		paused = true;
	}

	/**
	 * Runs only while the state lies between PLAYING and PAUSED (PAUSED excluded) and output is
	 * audible. The decoder is flushed and the ring refilled under the lock, then the thread yields
	 * outside it so other threads can take the lock.
	 */
	public void pollAndYield(int salt) {
		if (getState(-2030745020).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-2015682963).id * -796204969 < -796204969 * PlayerState.PAUSED.id && hasAudibleOutput((byte) -13)) {
			synchronized (this) {
				channel.flush();
				fillStreamBuffers2((short) 328);
			}
			Thread.yield();
		}
	}

	/**
	 * Starts playback only from states below PLAYING other than PAUSED. started is set before
	 * notifyListener3, which reports only when started is true, and the gain is recomputed so
	 * writeSamples has an up-to-date gain.
	 */
	void beginPlayback(int salt) {
		if (getState(-2122003933) != PlayerState.PAUSED && getState(-2015395015).id * -796204969 < -796204969 * PlayerState.PLAYING.id) {
			setState(PlayerState.PLAYING, 889333535);
			started = true;
			notifyListener3(2095502424);
			updateGain(231141722);
		}
	}

	void setFinishing(boolean finishing, byte salt) {
		this.finishing = finishing;
	}

	/**
	 * Drains the current ring slot into the codec, at most as many bytes as indexOfItem reports
	 * room for. Example: room 400, slot holds 1000 bytes, 800 already read: 200 are written. A
	 * startOffset ahead of the read position and within this span makes the read jump to it; a
	 * non-negative endOffset clips the span.
	 */
	public void writeSamples(int salt) {
		synchronized (this) {
			if (!paused && entry != null) {
				int remaining = codec.indexOfItem(entry, -835075310);
				if (remaining > 0 && segments != null && segments[currentBufferIndex * 1994273] != null && prebuffered) {
					int actualWritten = remaining;
					if (remaining + 192974403 * bufferReadOffset > 1035703165 * segments[currentBufferIndex * 1994273].data.index) {
						actualWritten = segments[1994273 * currentBufferIndex].data.index * 1035703165 - bufferReadOffset * 192974403;
					}

					if (192974403 * bufferReadOffset < 659028641 * segments[1994273 * currentBufferIndex].startOffset && actualWritten + 192974403 * bufferReadOffset > 659028641 * segments[currentBufferIndex * 1994273].startOffset && segments[currentBufferIndex * 1994273].startOffset * 659028641 >= 0) {
						// Skips the bytes before startOffset so output resumes exactly at the loop
						// entry, then the span is re-clipped to the slot's length.
						bufferReadOffset += segments[currentBufferIndex * 1994273].startOffset * 1870671691 - 1 * bufferReadOffset;
						actualWritten = remaining;
						if (remaining + bufferReadOffset * 192974403 > 1035703165 * segments[1994273 * currentBufferIndex].data.index) {
							actualWritten = 1035703165 * segments[currentBufferIndex * 1994273].data.index - 192974403 * bufferReadOffset;
						}
					}

					if (actualWritten + 192974403 * bufferReadOffset > -1932170977 * segments[currentBufferIndex * 1994273].endOffset && -1932170977 * segments[currentBufferIndex * 1994273].endOffset >= 0) {
						actualWritten = segments[1994273 * currentBufferIndex].endOffset * -1932170977 - 192974403 * bufferReadOffset;
					}

					// Samples are scaled in place in the slot's array, and the same bytes are then
					// passed to the codec.
					writeSamples(segments[currentBufferIndex * 1994273].data.buffer, 192974403 * bufferReadOffset, bufferReadOffset * 192974403 + actualWritten, (byte) 67);
					codec.writeBytes(entry, segments[currentBufferIndex * 1994273].data.buffer, 192974403 * bufferReadOffset, actualWritten, (byte) 11);

					bufferReadOffset += actualWritten * 393326187;
					remaining = remaining - actualWritten;

					// The slot is finished when the read reaches its written length, or a
					// non-negative endOffset; it is released and nulled so the fill step can reuse
					// it, and reading moves to the next slot from offset 0.
					if (192974403 * bufferReadOffset >= segments[1994273 * currentBufferIndex].data.index * 1035703165 || 192974403 * bufferReadOffset >= -1932170977 * segments[currentBufferIndex * 1994273].endOffset && segments[currentBufferIndex * 1994273].endOffset * -1932170977 >= 0) {
						segments[currentBufferIndex * 1994273].release(-854588405);
						segments[1994273 * currentBufferIndex] = null;
						currentBufferIndex -= 1171745311;
						currentBufferIndex = 1994273 * currentBufferIndex % segments.length * -1171745311;
						bufferReadOffset = 0;
					}
				}
			}
		}
	}

	/**
	 * Scales interleaved samples in place between offset and end, stopping early at the array's
	 * end. Each sample uses baseVolume × volume × its channel's gain, cycling through
	 * channelGains. Only 16-bit (two bytes, little-endian) and 8-bit formats are accepted; any
	 * other depth throws. Example: two channels, 16-bit: bytes 0–1 channel 0, 2–3 channel 1, 4–5
	 * channel 0.
	 */
	void writeSamples(byte[] buffer, int offset, int end, byte salt) {
		int index = offset;
		int channelIndex = 0;

		int bitDepth = channel.getFormat().capacity * -1737504979;
		while (index < buffer.length && index < end) {
			float gain = baseVolume * this.volume * channelGains[channelIndex];
			if (16 == bitDepth) {
				// The low byte is taken unsigned and the high byte signed, giving a signed value.
				// Example: bytes 0x10 and 0xFF give 16 − 256 = −240.
				int original = (buffer[index] & 255) + (buffer[index + 1] << 8);
				// 16-bit samples are scaled by the gain, the same as 8-bit ones. Example: gain
				// 0.5 turns a 16-bit 1000 into 500.
				original = (int) (original * gain);

				// Written back low byte first, the same order it was read in.
				buffer[index++] = (byte) original;
				buffer[index++] = (byte) (original >> 8);
			} else {
				if (8 != bitDepth) {
					throw new RuntimeException("");
				}

				byte value = buffer[index];
				// 8-bit samples are treated as signed bytes, and the cast truncates toward zero.
				// Example: 100 × 0.5 gives 50, and −3 × 0.5 gives −1.
				value = (byte) (int) (value * gain);
				buffer[index++] = value;
			}

			++channelIndex;
			channelIndex %= channelGains.length;
		}
	}

	/**
	 * Asks the decoder for the next decoded block of about sampleCount samples; null means nothing
	 * was ready.
	 */
	RSByteBuffer readBlock(int sampleCount, int salt) {
		return channel.read(sampleCount);
	}

	/**
	 * Stores a copy of a freshly decoded block in the owner's context, so later looping passes can
	 * replay it through copySegment instead of decoding again.
	 */
	void writeBlock(RSByteBuffer block, int salt) {
		if (owner != null && owner instanceof ActionController) {
			ActionController actionController = (ActionController) owner;
			ArchiveResource actionContext = actionController.getContext(-288147894);
			byte[] buffer = new byte[1035703165 * block.index];
			System.arraycopy(block.buffer, 0, buffer, 0, 1035703165 * block.index);
			RSByteBuffer copy = new RSByteBuffer(buffer);
			// The copy keeps the source's write position, so the cached block reports the same
			// filled length.
			copy.index = block.index * 1;
			actionContext.writeBlock(copy, 480799790);
		}
	}

	/**
	 * True when the owner's context already holds block i; always false for owners that are not
	 * ActionControllers.
	 */
	boolean hasSegment(int i, short salt) {
		if (owner != null && owner instanceof ActionController) {
			ActionController actionController = (ActionController) owner;
			ArchiveResource actionContext = actionController.getContext(-1506252041);
			return actionContext.hasBlock(i, (byte) 92);
		} else {
			return false;
		}
	}

	/**
	 * Same query as getSourceLength: the owner context's length, or 0 without an ActionController
	 * owner.
	 */
	int getSourceSampleCount(byte salt) {
		if (owner != null && owner instanceof ActionController) {
			ActionController actionController = (ActionController) owner;
			ArchiveResource actionContext = actionController.getContext(-495445406);
			return actionContext.getLength((byte) 0);
		} else {
			return 0;
		}
	}

	/**
	 * Asks the owner's context whether it reports itself loaded. Without an ActionController
	 * owner, or with a null context, it returns false, which the fill step treats as not ready.
	 */
	boolean isSourceReady(int salt) {
		synchronized (this) {
			if (owner != null && owner instanceof ActionController) {
				ActionController actionController = (ActionController) owner;
				ArchiveResource actionContext = actionController.getContext(-1691072051);
				if (actionContext != null) {
					return actionContext.isLoaded(-1773089274);
				}
			}

			return false;
		}
	}

	boolean isFinished() {
		return state == PlayerState.ENDED;
	}

	public void refresh() {
		synchronized (this) {
			updateState2(-885230103);
		}
	}

	/**
	 * Returns the player to an empty state: ring slots are released before the ring is dropped,
	 * the decoder is cleared, and counters and fade values are zeroed. state, entry, paused,
	 * noLoop, channelGains and the constructor sizes are left as they are, so a later load sees
	 * their earlier values unless it sets them.
	 */
	void reset(int salt) {
		synchronized (this) {
			data = null;
			soundId = 0;
			volume = 0.0F;
			baseVolume = 0.0F;
			looping = false;
			fadeDuration = 0;
			pitch = 1.0F;
			byteSource = null;
			archiveIndex = 0;
			bufferOffset = 0;

			if (segments != null) {
				for (int i = 0; i < segments.length; ++i) {
					if (segments[i] != null) {
						segments[i].release(-478647660);
					}
				}
			}
			segments = null;
			streamed = false;
			currentBufferIndex = 0;
			loopStart = 0;
			fadeStart = 0;
			sampleFormat = 0;
			channelCount = 0;
			segmentCount = 0;
			segmentOffsets = null;
			segmentLengths = null;
			segmentIds = null;
			headerEnd = 0;
			started = false;
			channel.clear();
			finishing = false;
			listener = null;
			owner = null;
			bufferReadOffset = 0;
			sampleCounter = 0;
			samplesPending = 0;
			sourceExhausted = false;
			segmentIndex = 0;
			bufferWriteIndex = 0;
			prebuffered = false;
			segmentBytesRead = 0;
			// A gain of −1 holds off READY in the fill step, which needs a non-negative gain,
			// until updateGain finds the sound audible.
			setGain(-1.0F, -2124381962);
			gainChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			previousVolume = 0.0F;
			retryCount = 0;
			loopsPlayed = 0;
		}
	}

	public void tick() {
		synchronized (this) {
			updateState2(-1036554768);
		}
	}

	/**
	 * Same transition as close: allowed only at or past STOPPING, otherwise it throws; it then
	 * drops the owner and sets CLOSED.
	 */
	public void requestHalt() {
		if (getState(-2110354249).id * -796204969 < PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			owner = null;
			setState(PlayerState.CLOSED, -1663234310);
		}
	}

	/**
	 * Same as requestClose: valid only before STOPPING; moves to STOPPING.
	 */
	public void requestRelease() {
		if (getState(-2120852832).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			setState(PlayerState.STOPPING, -2072402576);
		}
	}

	/**
	 * Per-tick update, acting only from PLAYING onward. CLOSED leads to finishStreamed. Otherwise
	 * the stream is pumped, any fade advanced, the gain recomputed, and the listener notified
	 * while below PAUSED.
	 */
	void updateState2(int salt) {
		if (getState(-1974391106).id * -796204969 >= PlayerState.PLAYING.id * -796204969) {
			if (getState(-2105141340) == PlayerState.CLOSED) {
				finishStreamed(1867836197);
			} else {
				pumpStream(1506387398);

				if (targetVolume != volume) {
					long now = Clock.nowMillis(-1198001859);
					// Past the end time the fade snaps to its target, so a late tick cannot
					// overshoot.
					if (now > fadeEndTime * -2719756375730498735L) {
						volume = targetVolume;
					} else {
						float volumeDiff = targetVolume - previousVolume;
						long fadeDurationMillis = fadeEndTime * -2719756375730498735L - fadeStartTime * 8351249898418076869L;
						// Linear fade: rate = volume change / fade length in ms. Example: previous
						// 0.2, target 1.0, start 1000, end 1500: rate 0.0016 per ms, so at 1250
						// volume is 0.2 + 250 × 0.0016 = 0.6.
						float volumeRate = volumeDiff / fadeDurationMillis;

						volume = previousVolume + (now - fadeStartTime * 8351249898418076869L) * volumeRate;
						// Clamped to [0, 1] so clock jitter cannot push volume outside the range
						// writeSamples expects.
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}

				updateGain(851408594);
				if (getState(-2138897454).id * -796204969 < PlayerState.PAUSED.id * -796204969) {
					notifyListener3(1927843059);
				}
			}
		}
	}

	/**
	 * Starts IDLE with the given buffer size and ring size. It registers a CachePaths callback
	 * built around this player with the decoder, and reset comes last because it calls
	 * channel.clear, which needs channel assigned first.
	 */
	public SoundPlayer(CameraPosState group, int bufferSize, int requiredBuffers, AudioDecoder channel, BufferCodec codec) {
		this.sampleCounter = 0;
		this.samplesPending = 0;
		this.segmentIndex = 0;
		this.bufferWriteIndex = 0;
		this.segmentBytesRead = 0;
		this.targetVolume = 0.0F;
		this.fadeEndTime = 0L;
		this.fadeStartTime = 0L;
		this.previousVolume = 0.0F;
		this.retryCount = 0;
		this.loopsPlayed = 0;
		this.codec = codec;
		this.setState(PlayerState.IDLE, -400834528);
		this.bufferSize = bufferSize * 1984010751;
		this.requiredBuffers = requiredBuffers * -853793769;
		this.channel = channel;
		this.currentBufferIndex = 0;
		this.finishing = false;
		this.channel.setCallback(new CachePaths(this));
		this.reset(638770376);
	}

	/**
	 * Same transition as close: throws before STOPPING, otherwise drops the owner and sets CLOSED.
	 */
	public void stop() {
		if (getState(-1982629634).id * -796204969 < PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			owner = null;
			setState(PlayerState.CLOSED, -720312421);
		}
	}

	/**
	 * Same gain computation as updateGain: entry default gain (0.1 when none) × volume × largest
	 * channel gain, or −1 when not audible.
	 */
	void recomputeGain() {
		CachedEntry entry = codec.getSlotInfo(-245969078).find(soundId * -1959727813, -741695454);
		baseVolume = entry != null ? entry.getVolume((byte) -4) : 1.0F;
		float baseGain = entry != null ? entry.getDefaultGain((byte) -96) : 0.1F;
		baseGain *= volume;

		float maxChannelGain = 0.0F;
		// With no channels the maximum is taken as 1, so the gain is not forced to zero.
		if (channelGains.length <= 0) {
			maxChannelGain = 1.0F;
		}

		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}

		baseGain *= maxChannelGain;

		if (!hasAudibleOutput((byte) 58)) {
			baseGain = -1.0F;
		}

		// The flag is raised only on an actual change, so isGainChanged reports changes rather
		// than every recomputation.
		if (getGain((byte) -60) != baseGain) {
			setGain(baseGain, -1534633904);
			gainChanged = true;
		}
	}

	float getCurrentVolume() {
		return volume;
	}

	/**
	 * Same as requestRelease(): valid only before STOPPING, otherwise throws.
	 */
	public void requestRelease(byte salt) {
		if (this.getState(-2083795138).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			this.setState(PlayerState.STOPPING, -614616526);
		}
	}

	/**
	 * Same as start: beginPlayback under the player's lock.
	 */
	void restartA() {
		synchronized (this) {
			beginPlayback(-1663243302);
		}
	}

	void restartB() {
		synchronized (this) {
			beginPlayback(-1397317827);
		}
	}

	/**
	 * Same as finish: moves to PAUSED from any state at or past STOPPING except PAUSED.
	 */
	public void endIfStopped() {
		synchronized (this) {
			if (getState(-2082591566) != PlayerState.PAUSED && getState(-1994765532).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
				setState(PlayerState.PAUSED, -1690834409);
			}
		}
	}

	/**
	 * Same as pollAndYield.
	 */
	public void pollAndYield2() {
		if (getState(-1993479387).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-2014372151).id * -796204969 < -796204969 * PlayerState.PAUSED.id && hasAudibleOutput((byte) -32)) {
			synchronized (this) {
				channel.flush();
				fillStreamBuffers2((short) 328);
			}
			Thread.yield();
		}
	}

	/**
	 * Same transition as close: throws before STOPPING, otherwise clears the owner and sets
	 * CLOSED.
	 */
	public void shutdown() {
		if (getState(-2145833902).id * -796204969 < PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			owner = null;
			setState(PlayerState.CLOSED, -656641176);
		}
	}

	/**
	 * Calls finish(true) on the owner's context when it has one; the fill step calls it once a
	 * streamed sound ends.
	 */
	void startSourcePlayback(byte salt) {
		synchronized (this) {
			if (this.owner != null && this.owner instanceof ActionController) {
				ActionController actionController = (ActionController) this.owner;
				ArchiveResource actionContext = actionController.getContext(413179597);
				if (actionContext != null) {
					actionContext.finish(true, -560752270);
				}
			}
		}
	}

	/**
	 * Same audibility test as hasAudibleOutput.
	 */
	boolean isAudible2() {
		if (channelGains == null) {
			return false;
		}
		float maxWithVolume = 0.0F;
		float maxGain = 0.0F;

		for (int i = 0; i < channelGains.length; ++i) {
			float channelGain = channelGains[i];
			if (this.volume * channelGain > maxWithVolume) {
				maxWithVolume = channelGain;
			}
			if (channelGain > maxGain) {
				maxGain = channelGain;
			}
		}

		if (maxWithVolume < 1.0E-5F) {
			if (maxGain >= 1.0E-5F && this.targetVolume >= 1.0E-5F) {
				return true;
			}
			return false;
		}
		return true;
	}

	float getVolume2(byte salt) {
		return this.volume;
	}

	/**
	 * Same as updateGain: recomputes baseVolume and the gain, raising gainChanged on a change.
	 */
	void updateGain2() {
		CachedEntry entry = codec.getSlotInfo(-170276218).find(soundId * -1959727813, 1247596173);
		baseVolume = entry != null ? entry.getVolume((byte) -36) : 1.0F;
		float baseGain = entry != null ? entry.getDefaultGain((byte) -102) : 0.1F;
		baseGain *= volume;

		float maxChannelGain = 0.0F;
		if (channelGains.length <= 0) {
			maxChannelGain = 1.0F;
		}

		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}

		baseGain *= maxChannelGain;

		if (!hasAudibleOutput((byte) 20)) {
			baseGain = -1.0F;
		}

		if (getGain((byte) -75) != baseGain) {
			setGain(baseGain, -1583080757);
			gainChanged = true;
		}
	}

	/**
	 * Same computation as updateGain.
	 */
	void updateGain3() {
		CachedEntry entry = codec.getSlotInfo(1927174916).find(soundId * -1959727813, -1016628308);
		baseVolume = entry != null ? entry.getVolume((byte) -41) : 1.0F;
		float baseGain = entry != null ? entry.getDefaultGain((byte) -31) : 0.1F;
		baseGain *= volume;

		float maxChannelGain = 0.0F;
		if (channelGains.length <= 0) {
			maxChannelGain = 1.0F;
		}

		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}

		baseGain *= maxChannelGain;

		if (!hasAudibleOutput((byte) 20)) {
			baseGain = -1.0F;
		}

		if (getGain((byte) -92) != baseGain) {
			setGain(baseGain, -1977333952);
			gainChanged = true;
		}
	}

	/**
	 * Same computation as updateGain.
	 */
	void updateGain4() {
		CachedEntry entry = codec.getSlotInfo(-1763151489).find(soundId * -1959727813, 1339633031);
		baseVolume = entry != null ? entry.getVolume((byte) -71) : 1.0F;
		float baseGain = entry != null ? entry.getDefaultGain((byte) -78) : 0.1F;
		baseGain *= volume;

		float maxChannelGain = 0.0F;
		if (channelGains.length <= 0) {
			maxChannelGain = 1.0F;
		}

		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}

		baseGain *= maxChannelGain;

		if (!hasAudibleOutput((byte) 59)) {
			baseGain = -1.0F;
		}

		if (getGain((byte) -58) != baseGain) {
			setGain(baseGain, -1488950529);
			gainChanged = true;
		}
	}

	/**
	 * Called by beginPlayback and every state update. baseVolume and default gain come from the
	 * sound's CachedEntry, or 1.0 and 0.1 without one. Example: default gain 0.5, volume 0.8,
	 * largest channel gain 1 gives 0.4; if the output is not audible the gain becomes −1 instead.
	 */
	void updateGain(int salt) {
		CachedEntry entry = codec.getSlotInfo(-1976840834).find(soundId * -1959727813, -165477709);
		baseVolume = entry != null ? entry.getVolume((byte) -77) : 1.0F;
		float baseGain = entry != null ? entry.getDefaultGain((byte) -32) : 0.1F;
		baseGain *= volume;

		float maxChannelGain = 0.0F;
		if (channelGains.length <= 0) {
			maxChannelGain = 1.0F;
		}
		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}

		baseGain *= maxChannelGain;

		if (!hasAudibleOutput((byte) 45)) {
			baseGain = -1.0F;
		}

		if (getGain((byte) -25) != baseGain) {
			setGain(baseGain, -1768516952);
			gainChanged = true;
		}
	}

	/**
	 * Same as update and tick: one updateState2 step under the lock.
	 */
	public void refresh2() {
		synchronized (this) {
			updateState2(-1669791523);
		}
	}

	/**
	 * Same test as notifyListener3.
	 */
	void notifyListener() {
		if (started && getState(-2057738883).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-2101004511).id * -796204969 < PlayerState.ENDED.id * -796204969 && listener != null && volume == targetVolume) {
			listener.onSamples(owner, channelGains, null, 2113495631);
		}
	}

	/**
	 * Same steps as updateState2: finishStreamed on CLOSED, otherwise pump, fade, gain and notify.
	 */
	void updateState3() {
		if (getState(-2059814617).id * -796204969 >= PlayerState.PLAYING.id * -796204969) {
			if (getState(-2002822175) == PlayerState.CLOSED) {
				finishStreamed(400148992);
			} else {
				pumpStream(2010238460);

				if (targetVolume != volume) {
					long now = Clock.nowMillis(1867930101);
					if (now > fadeEndTime * -2719756375730498735L) {
						volume = targetVolume;
					} else {
						float volumeDiff = targetVolume - previousVolume;
						long fadeDurationMillis = fadeEndTime * -2719756375730498735L - fadeStartTime * 8351249898418076869L;
						float volumeRate = volumeDiff / fadeDurationMillis;

						volume = previousVolume + (now - fadeStartTime * 8351249898418076869L) * volumeRate;
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}

				updateGain(-2016216868);
				if (getState(-2086793709).id * -796204969 < PlayerState.PAUSED.id * -796204969) {
					notifyListener3(1724307909);
				}
			}
		}
	}

	/**
	 * Same logic as pumpStream: at most one chunk pushed per call while the finishing gate is
	 * open.
	 */
	void pumpStream2() {
		synchronized (this) {
			int remaining = getSourceSampleCount((byte) 6);
			if (streamed && remaining > 1103943047 * retryCount && channel.isDrained()) {
				return;
			}

			DecoderState decoderState = channel.getDecoderState();
			if (!finishing || DecoderState.IDLE == decoderState) {
				return;
			}

			RSByteBuffer buffer;

			if (data != null) {
				if (-607183737 * segmentIndex >= -27213517 * segmentCount) {
					channel.push(null);
					segmentIndex = 0;
				} else {
					if (76120251 * bufferOffset < 1304258111 * headerEnd) {
						bufferOffset = headerEnd * -48682419;
					}

					bufferOffset = (290264853 * segmentBytesRead + segmentOffsets[-607183737 * segmentIndex]) * -1706769293;

					int length = segmentLengths[segmentIndex * -607183737];
					int end = length;

					if (length + 290264853 * segmentBytesRead > length) {
						end = length + segmentOffsets[-607183737 * segmentIndex];
					} else {
						end = length + 76120251 * bufferOffset;
					}

					segmentBytesRead += -964984771 * (length + bufferOffset * 76120251 > data.length ? data.length - bufferOffset * 76120251 : length);

					buffer = new RSByteBuffer(end - bufferOffset * 76120251, true);
					if (data == null) {
						throw new RuntimeException("");
					}
					if (buffer.buffer == null) {
						throw new RuntimeException("");
					}

					buffer.writeBytes(data, bufferOffset * 76120251, end - bufferOffset * 76120251, (byte) 65);
					channel.push(buffer);

					setFinishing(false, (byte) -3);

					if (290264853 * segmentBytesRead >= length) {
						segmentIndex -= 1968772809;
						segmentBytesRead = 0;
					}
				}
			} else if (byteSource != null) {
				if (1986961311 * archiveIndex >= segmentCount * -27213517) {
					archiveIndex = 0;
					channel.push(null);
				} else {
					byte[] block = byteSource.getBlock(segmentIds[1986961311 * archiveIndex], 1959940788);
					if (block != null) {
						buffer = new RSByteBuffer(block);
						buffer.index = -1691894315 * block.length;
						channel.push(buffer);

						setFinishing(false, (byte) -10);
						archiveIndex -= 1375290273;
					}
				}
			}
		}
	}

	/**
	 * Same logic as pumpStream.
	 */
	void pumpStream3() {
		synchronized (this) {
			int remaining = getSourceSampleCount((byte) 6);
			if (streamed && remaining > 1103943047 * retryCount && channel.isDrained()) {
				return;
			}

			DecoderState decoderState = channel.getDecoderState();
			if (!finishing || DecoderState.IDLE == decoderState) {
				return;
			}

			RSByteBuffer buffer;

			if (data != null) {
				if (-607183737 * segmentIndex >= -27213517 * segmentCount) {
					channel.push(null);
					segmentIndex = 0;
				} else {
					if (76120251 * bufferOffset < 1304258111 * headerEnd) {
						bufferOffset = headerEnd * -48682419;
					}

					bufferOffset = (290264853 * segmentBytesRead + segmentOffsets[-607183737 * segmentIndex]) * -1706769293;

					int length = segmentLengths[segmentIndex * -607183737];
					int end = length;

					if (length + 290264853 * segmentBytesRead > length) {
						end = length + segmentOffsets[-607183737 * segmentIndex];
					} else {
						end = length + 76120251 * bufferOffset;
					}

					segmentBytesRead += -964984771 * (length + bufferOffset * 76120251 > data.length ? data.length - bufferOffset * 76120251 : length);

					buffer = new RSByteBuffer(end - bufferOffset * 76120251, true);
					if (data == null) {
						throw new RuntimeException("");
					}
					if (buffer.buffer == null) {
						throw new RuntimeException("");
					}

					buffer.writeBytes(data, bufferOffset * 76120251, end - bufferOffset * 76120251, (byte) -51);
					channel.push(buffer);

					setFinishing(false, (byte) 3);

					if (290264853 * segmentBytesRead >= length) {
						segmentIndex -= 1968772809;
						segmentBytesRead = 0;
					}
				}
			} else if (byteSource != null) {
				if (1986961311 * archiveIndex >= segmentCount * -27213517) {
					archiveIndex = 0;
					channel.push(null);
				} else {
					byte[] block = byteSource.getBlock(segmentIds[1986961311 * archiveIndex], 1959940788);
					if (block != null) {
						buffer = new RSByteBuffer(block);
						buffer.index = -1691894315 * block.length;
						channel.push(buffer);

						setFinishing(false, (byte) -6);
						archiveIndex -= 1375290273;
					}
				}
			}
		}
	}

	/**
	 * Same as beginPlayback.
	 */
	void beginPlayback2() {
		if (this.getState(-2056098231) != PlayerState.PAUSED && this.getState(-2122934755).id * -796204969 < -796204969 * PlayerState.PLAYING.id) {
			this.setState(PlayerState.PLAYING, -2146651928);
			this.started = true;
			this.notifyListener3(2089645456);
			this.updateGain(-229530672);
		}
	}

	/**
	 * Same test as notifyListener3.
	 */
	void notifyListener2() {
		if (started && getState(-2092663836).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-2038549371).id * -796204969 < PlayerState.ENDED.id * -796204969 && listener != null && volume == targetVolume) {
			listener.onSamples(owner, channelGains, null, 1639473067);
		}
	}

	void resume2() {
		paused = false;
	}

	void pause2() {
		paused = true;
	}

	/**
	 * Same as requestClose: throws at or past STOPPING, otherwise sets STOPPING.
	 */
	public void requestClose2() {
		if (getState(-2051468098).id * -796204969 >= PlayerState.STOPPING.id * -796204969) {
			throw new RuntimeException("");
		} else {
			setState(PlayerState.STOPPING, -147067429);
		}
	}

	Object getSource(int salt) {
		return this.owner;
	}

	/**
	 * Same as pollAndYield.
	 */
	public void pollAndYield3() {
		if (getState(-2119499259).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-1978895465).id * -796204969 < -796204969 * PlayerState.PAUSED.id && hasAudibleOutput((byte) 22)) {
			synchronized (this) {
				this.channel.flush();
				this.fillStreamBuffers2((short) 328);
			}
			Thread.yield();
		}
	}

	/**
	 * Reports the channel gains to the listener only when playback has started, the state is from
	 * PLAYING up to but not including ENDED, a listener is set, and no fade is in progress.
	 */
	void notifyListener3(int salt) {
		if (started && getState(-2106279963).id * -796204969 >= -796204969 * PlayerState.PLAYING.id && getState(-2028183256).id * -796204969 < PlayerState.ENDED.id * -796204969 && listener != null && volume == targetVolume) {
			listener.onSamples(owner, channelGains, null, 1628029015);
		}
	}

	/**
	 * Refills the ring, then decides whether the sound has become READY or ENDED. When the decoder
	 * reports drained, a streamed sound whose context already has the next block replays it from
	 * the cache. Otherwise, if the context is not loaded or the sound is not streamed, a new block
	 * is read from the decoder. Both routes apply the same loop trimming.
	 */
	void fillStreamBuffers() {
		if (segments == null) {
			return;
		}

		boolean nullSlot = true;
		DecoderState decoderState = channel.getDecoderState();

		if (channel.isDrained()) {
			// Replays a block cached on an earlier pass, only into an empty write slot, so nothing
			// still unread is overwritten.
			if (streamed && hasSegment(retryCount * 1103943047, (short) 138)) {
				if (segments[-1562719487 * bufferWriteIndex] == null) {
					RSByteBuffer block = copySegment(retryCount * 1103943047, -2085084126);
					if (block != null) {
						segments[-1562719487 * bufferWriteIndex] = new FlagSetterC(this, block, false);

						int frameSize = channel.getFrameSize();
						// Block bytes are divided by the frame size before conversion. Example:
						// 4096 bytes with frame size 4 pass 1024 to toSampleCount.
						int samples = channel.toSampleCount(1035703165 * segments[-1562719487 * bufferWriteIndex].data.index / frameSize);
						sampleCounter += samples * 1551323175;

						// Trimming applies only on passes after the first: a block ending before
						// loopStart is dropped, and one crossing it gets a startOffset of
						// alignOffset((sampleCounter − loopStart) × frameSize). Example: counter
						// 1200, loopStart 1000, frame 4: alignOffset(800).
						if (!noLoop && looping && loopsPlayed * -2144226185 > 0) {
							if (sampleCounter * 765271959 < -1410256495 * loopStart) {
								segments[bufferWriteIndex * -1562719487] = null;
							} else if (sampleCounter * 765271959 >= loopStart * -1410256495 && sampleCounter * 765271959 - samples < -1410256495 * loopStart) {
								segments[bufferWriteIndex * -1562719487].startOffset = channel.alignOffset((sampleCounter * 765271959 - -1410256495 * loopStart) * frameSize) * 791570785;
							}
						}

						retryCount -= 694624201;
						// When the pass reaches fadeStart and more passes are allowed, the block
						// is cut. Example: 500 samples, counter 2100, fadeStart 2000: overshoot
						// 100, so endOffset is alignOffset(400 × frameSize). Counters then restart
						// and loopsPlayed moves on.
						if (!noLoop && looping && 765271959 * sampleCounter >= fadeStart * -888342985 && (-2144226185 * loopsPlayed < -840667951 * fadeDuration || fadeDuration * -840667951 < 0)) {
							int overshoot = sampleCounter * 765271959 - fadeStart * -888342985;
							int endBytes = samples - overshoot;

							segments[-1562719487 * bufferWriteIndex].endOffset = channel.alignOffset(frameSize * endBytes) * 2086851295;

							retryCount = 0;
							sampleCounter = 0;
							loopsPlayed -= 283351737;
						}

						// A dropped block leaves the write index where it is, so the next call
						// refills the same slot.
						if (segments[-1562719487 * bufferWriteIndex] != null) {
							bufferWriteIndex += 1193161985;
							bufferWriteIndex = -1562719487 * bufferWriteIndex % segments.length * 1193161985;
						}
					}
				}
			} else if (!isSourceReady(748170195) || !streamed) {
				int remainingSamples = channel.getPendingBytes();
				int requiredSamples = channel.toSampleCount(bufferSize * 1360684543);

				if (!sourceExhausted && segments[bufferWriteIndex * -1562719487] == null) {
					// Nothing is read while the decoder waits or has no pending bytes. If it is
					// waiting and more looping passes are allowed, setEnd(true) is signalled to it
					// instead.
					if (DecoderState.WAITING == decoderState || remainingSamples <= 0) {
						if (decoderState == DecoderState.WAITING && looping && !noLoop && (-2144226185 * loopsPlayed < fadeDuration * -840667951 || fadeDuration * -840667951 < 0)) {
							channel.setEnd(true);
						}
					} else {
						RSByteBuffer block = readBlock(requiredSamples, 332057181);
						segments[bufferWriteIndex * -1562719487] = block != null ? new FlagSetterC(this, block, false) : null;

						int sampleSize = segments[bufferWriteIndex * -1562719487] != null ? 1035703165 * segments[bufferWriteIndex * -1562719487].data.index : 0;
						int frameSize = channel.getFrameSize();
						int samples = channel.toSampleCount(sampleSize / frameSize);

						// samplesPending counts every decoded sample, and a block is kept only
						// while that count is ahead of sampleCounter; otherwise the slot is
						// emptied again at the else branch below.
						samplesPending += samples * -38901601;
						if (-488590497 * samplesPending > 765271959 * sampleCounter) {
							sampleCounter += 1551323175 * samples;
							remainingSamples -= samples;

							if (!noLoop && looping && loopsPlayed * -2144226185 > 0) {
								if (765271959 * sampleCounter < -1410256495 * loopStart) {
									segments[bufferWriteIndex * -1562719487] = null;
								} else if (sampleCounter * 765271959 >= loopStart * -1410256495 && 765271959 * sampleCounter - samples < -1410256495 * loopStart) {
									segments[bufferWriteIndex * -1562719487].startOffset = channel.alignOffset(frameSize * (sampleCounter * 765271959 - -1410256495 * loopStart)) * 791570785;
								}
							}

							if (segments[bufferWriteIndex * -1562719487] != null) {
								// A streamed sound caches each new block at index retryCount,
								// unless one is already there, so later passes can replay it.
								if (streamed && !hasSegment(retryCount * 1103943047, (short) 138)) {
									writeBlock(segments[bufferWriteIndex * -1562719487].data, -543534360);
								}

								// This cut test also accepts loopsPlayed equal to the limit; the
								// else branch just moves retryCount to the next block index.
								if (!noLoop && looping && 765271959 * sampleCounter >= -888342985 * fadeStart && (-2144226185 * loopsPlayed <= fadeDuration * -840667951 || fadeDuration * -840667951 < 0)) {
									int overshoot = 765271959 * sampleCounter - -888342985 * fadeStart;
									int endBytes = samples - overshoot;

									segments[-1562719487 * bufferWriteIndex].endOffset = channel.alignOffset(endBytes * frameSize) * 2086851295;

									retryCount = 0;
									loopsPlayed -= 283351737;
									sampleCounter = 0;
								} else {
									retryCount -= 694624201;
								}

								bufferWriteIndex += 1193161985;
								bufferWriteIndex = -1562719487 * bufferWriteIndex % segments.length * 1193161985;
							}
						} else {
							segments[-1562719487 * bufferWriteIndex] = null;
						}
					}
				}
			}
		}

		// A single non-empty slot is enough to keep the sound from ending.
		int nonEmptySlots = 0;
		for (int i = 0; i < segments.length; ++i) {
			if (segments[i] != null) {
				++nonEmptySlots;
				nullSlot = false;
			}
		}

		// READY is set once, needing a non-negative gain and either a full enough ring or a
		// decoder that is waiting or idle.
		if (!prebuffered && getGain((byte) -44) >= 0.0F && (nonEmptySlots >= 2117555111 * requiredBuffers || decoderState == DecoderState.WAITING || decoderState == DecoderState.IDLE)) {
			prebuffered = true;
			setState(PlayerState.READY, 1347236130);
		}

		// The sound ends only when the decoder is drained, every slot is empty, the source is
		// loaded or exhausted (or the decoder waits), and no further looping pass is due.
		if (!channel.isDrained()) {
			return;
		}

		if (!nullSlot) {
			return;
		}

		if (!isSourceReady(748170195) && !sourceExhausted && DecoderState.WAITING != decoderState) {
			return;
		}

		if (looping && !noLoop && (loopsPlayed * -2144226185 < -840667951 * fadeDuration || fadeDuration * -840667951 < 0)) {
			return;
		}

		// Clearing started stops listener notifications; a streamed sound also tells its context
		// to finish.
		setState(PlayerState.ENDED, -768399661);
		started = false;

		if (streamed) {
			startSourcePlayback((byte) -43);
		}
	}

	/**
	 * Returns whether the gain changed since the last call and clears the flag, so each change is
	 * reported once.
	 */
	public boolean isGainChanged(int salt) {
		boolean changed = gainChanged;
		gainChanged = false;
		return changed;
	}

	/**
	 * Same fill and end logic as fillStreamBuffers; this is the variant called by the pollAndYield
	 * methods under the player's lock.
	 */
	void fillStreamBuffers2(short salt) {
		if (segments == null) {
			return;
		}

		boolean nullSlot = true;
		DecoderState decoderState = channel.getDecoderState();

		if (channel.isDrained()) {
			// Cached-block replay path, identical to the one in fillStreamBuffers.
			if (streamed && hasSegment(retryCount * 1103943047, (short) 138)) {
				if (segments[-1562719487 * bufferWriteIndex] == null) {
					RSByteBuffer block = copySegment(retryCount * 1103943047, -1926258077);
					if (block != null) {
						segments[-1562719487 * bufferWriteIndex] = new FlagSetterC(this, block, false);

						int frameSize = channel.getFrameSize();
						int samples = channel.toSampleCount(1035703165 * segments[-1562719487 * bufferWriteIndex].data.index / frameSize);
						sampleCounter += samples * 1551323175;

						if (!noLoop && looping && loopsPlayed * -2144226185 > 0) {
							if (sampleCounter * 765271959 < -1410256495 * loopStart) {
								segments[bufferWriteIndex * -1562719487] = null;
							} else if (sampleCounter * 765271959 >= loopStart * -1410256495 && sampleCounter * 765271959 - samples < -1410256495 * loopStart) {
								segments[bufferWriteIndex * -1562719487].startOffset = channel.alignOffset((sampleCounter * 765271959 - -1410256495 * loopStart) * frameSize) * 791570785;
							}
						}

						retryCount -= 694624201;
						if (!noLoop && looping && 765271959 * sampleCounter >= fadeStart * -888342985 && (-2144226185 * loopsPlayed < -840667951 * fadeDuration || fadeDuration * -840667951 < 0)) {
							int overshoot = sampleCounter * 765271959 - fadeStart * -888342985;
							int endBytes = samples - overshoot;

							segments[-1562719487 * bufferWriteIndex].endOffset = channel.alignOffset(frameSize * endBytes) * 2086851295;

							retryCount = 0;
							sampleCounter = 0;
							loopsPlayed -= 283351737;
						}

						if (segments[-1562719487 * bufferWriteIndex] != null) {
							bufferWriteIndex += 1193161985;
							bufferWriteIndex = -1562719487 * bufferWriteIndex % segments.length * 1193161985;
						}
					}
				}
			} else if (!isSourceReady(748170195) || !streamed) {
				int remainingSamples = channel.getPendingBytes();
				int requiredSamples = channel.toSampleCount(bufferSize * 1360684543);

				if (!sourceExhausted && segments[bufferWriteIndex * -1562719487] == null) {
					if (DecoderState.WAITING == decoderState || remainingSamples <= 0) {
						if (decoderState == DecoderState.WAITING && looping && !noLoop && (-2144226185 * loopsPlayed < fadeDuration * -840667951 || fadeDuration * -840667951 < 0)) {
							channel.setEnd(true);
						}
					} else {
						RSByteBuffer block = readBlock(requiredSamples, 240657916);
						segments[bufferWriteIndex * -1562719487] = block != null ? new FlagSetterC(this, block, false) : null;

						int sampleSize = segments[bufferWriteIndex * -1562719487] != null ? 1035703165 * segments[bufferWriteIndex * -1562719487].data.index : 0;
						int frameSize = channel.getFrameSize();
						int samples = channel.toSampleCount(sampleSize / frameSize);

						samplesPending += samples * -38901601;
						if (-488590497 * samplesPending > 765271959 * sampleCounter) {
							sampleCounter += 1551323175 * samples;
							remainingSamples -= samples;

							if (!noLoop && looping && loopsPlayed * -2144226185 > 0) {
								if (765271959 * sampleCounter < -1410256495 * loopStart) {
									segments[bufferWriteIndex * -1562719487] = null;
								} else if (sampleCounter * 765271959 >= loopStart * -1410256495 && 765271959 * sampleCounter - samples < -1410256495 * loopStart) {
									segments[bufferWriteIndex * -1562719487].startOffset = channel.alignOffset(frameSize * (sampleCounter * 765271959 - -1410256495 * loopStart)) * 791570785;
								}
							}

							if (segments[bufferWriteIndex * -1562719487] != null) {
								if (streamed && !hasSegment(retryCount * 1103943047, (short) 138)) {
									writeBlock(segments[bufferWriteIndex * -1562719487].data, -543534360);
								}

								if (!noLoop && looping && 765271959 * sampleCounter >= -888342985 * fadeStart && (-2144226185 * loopsPlayed <= fadeDuration * -840667951 || fadeDuration * -840667951 < 0)) {
									int overshoot = 765271959 * sampleCounter - -888342985 * fadeStart;
									int endBytes = samples - overshoot;

									segments[-1562719487 * bufferWriteIndex].endOffset = channel.alignOffset(endBytes * frameSize) * 2086851295;

									retryCount = 0;
									loopsPlayed -= 283351737;
									sampleCounter = 0;
								} else {
									retryCount -= 694624201;
								}

								bufferWriteIndex += 1193161985;
								bufferWriteIndex = -1562719487 * bufferWriteIndex % segments.length * 1193161985;
							}
						} else {
							segments[-1562719487 * bufferWriteIndex] = null;
						}
					}
				}
			}
		}

		int nonEmptySlots = 0;
		for (int i = 0; i < segments.length; ++i) {
			if (segments[i] != null) {
				++nonEmptySlots;
				nullSlot = false;
			}
		}

		// Same one-time READY test: non-negative gain and a full enough ring, or a waiting or idle
		// decoder.
		if (!prebuffered && getGain((byte) -117) >= 0.0F && (nonEmptySlots >= 2117555111 * requiredBuffers || decoderState == DecoderState.WAITING || decoderState == DecoderState.IDLE)) {
			prebuffered = true;
			setState(PlayerState.READY, 806067748);
		}

		if (!channel.isDrained()) {
			return;
		}

		if (!nullSlot) {
			return;
		}

		if (!isSourceReady(748170195) && !sourceExhausted && DecoderState.WAITING != decoderState) {
			return;
		}

		if (looping && !noLoop && (loopsPlayed * -2144226185 < -840667951 * fadeDuration || fadeDuration * -840667951 < 0)) {
			return;
		}

		// The sound has ended: started is cleared and a streamed sound's context is told to
		// finish.
		setState(PlayerState.ENDED, 1120354506);
		started = false;

		if (streamed) {
			startSourcePlayback((byte) -109);
		}
	}

	/**
	 * Locks so a gain written here is seen consistently by threads that read it through getGain.
	 */
	void setGain(float gain, int salt) {
		synchronized (this) {
			currentGain = gain;
		}
	}

	/**
	 * Despite its name, performs the full updateState2 step: close handling, pump, fade, gain and
	 * notify.
	 */
	void updateGain1() {
		if (getState(-2059222173).id * -796204969 >= PlayerState.PLAYING.id * -796204969) {
			if (getState(-2032854939) == PlayerState.CLOSED) {
				finishStreamed(-731374261);
			} else {
				pumpStream(1848079234);

				if (targetVolume != volume) {
					long now = Clock.nowMillis(-859391226);
					if (now > fadeEndTime * -2719756375730498735L) {
						volume = targetVolume;
					} else {
						float volumeDiff = targetVolume - previousVolume;
						long fadeDurationMillis = fadeEndTime * -2719756375730498735L - fadeStartTime * 8351249898418076869L;
						float volumeRate = volumeDiff / fadeDurationMillis;

						volume = previousVolume + (now - fadeStartTime * 8351249898418076869L) * volumeRate;
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}

				updateGain(207746528);
				if (getState(-1986644778).id * -796204969 < PlayerState.PAUSED.id * -796204969) {
					notifyListener3(1532377096);
				}
			}
		}
	}

	/**
	 * Same clearing as reset.
	 */
	void reset3() {
		synchronized (this) {
			data = null;
			soundId = 0;
			volume = 0.0F;
			baseVolume = 0.0F;
			looping = false;
			fadeDuration = 0;
			pitch = 1.0F;
			byteSource = null;
			archiveIndex = 0;
			bufferOffset = 0;

			if (segments != null) {
				for (int i = 0; i < segments.length; ++i) {
					if (segments[i] != null) {
						segments[i].release(-913191972);
					}
				}
			}
			segments = null;
			streamed = false;
			currentBufferIndex = 0;
			loopStart = 0;
			fadeStart = 0;
			sampleFormat = 0;
			channelCount = 0;
			segmentCount = 0;
			segmentOffsets = null;
			segmentLengths = null;
			segmentIds = null;
			headerEnd = 0;
			started = false;
			channel.clear();
			finishing = false;
			listener = null;
			owner = null;
			bufferReadOffset = 0;
			sampleCounter = 0;
			samplesPending = 0;
			sourceExhausted = false;
			segmentIndex = 0;
			bufferWriteIndex = 0;
			prebuffered = false;
			segmentBytesRead = 0;
			setGain(-1.0F, -1774106163);
			gainChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			previousVolume = 0.0F;
			retryCount = 0;
			loopsPlayed = 0;
		}
	}

	/**
	 * Same as startSourcePlayback: finish(true) on the owner's context under the lock.
	 */
	void updateGain6() {
		synchronized (this) {
			if (owner != null && owner instanceof ActionController) {
				ActionController actionController = (ActionController) owner;
				ArchiveResource actionContext = actionController.getContext(-655824389);
				if (actionContext != null) {
					actionContext.finish(true, -2021521078);
				}
			}
		}
	}

	/**
	 * Same as startSourcePlayback.
	 */
	void updateGain7() {
		synchronized (this) {
			if (owner != null && owner instanceof ActionController) {
				ActionController actionController = (ActionController) owner;
				ArchiveResource actionContext = actionController.getContext(-658862003);
				if (actionContext != null) {
					actionContext.finish(true, -1686798570);
				}
			}
		}
	}

	void pause3() {
		paused = true;
	}

	void pause4() {
		this.paused = true;
	}

	/**
	 * Same clearing as reset.
	 */
	void reset4() {
		synchronized (this) {
			this.data = null;
			this.soundId = 0;
			this.volume = 0.0F;
			this.baseVolume = 0.0F;
			this.looping = false;
			this.fadeDuration = 0;
			this.pitch = 1.0F;
			this.byteSource = null;
			this.archiveIndex = 0;
			this.bufferOffset = 0;
			if (this.segments != null) {
				for (int i = 0; i < this.segments.length; ++i) {
					if (this.segments[i] != null) {
						this.segments[i].release(-590710145);
					}
				}
			}

			this.segments = null;
			this.streamed = false;
			this.currentBufferIndex = 0;
			this.loopStart = 0;
			this.fadeStart = 0;
			this.sampleFormat = 0;
			this.channelCount = 0;
			this.segmentCount = 0;
			this.segmentOffsets = null;
			this.segmentLengths = null;
			this.segmentIds = null;
			this.headerEnd = 0;
			this.started = false;
			this.channel.clear();
			this.finishing = false;
			this.listener = null;
			this.owner = null;
			this.bufferReadOffset = 0;
			this.sampleCounter = 0;
			this.samplesPending = 0;
			this.sourceExhausted = false;
			this.segmentIndex = 0;
			this.bufferWriteIndex = 0;
			this.prebuffered = false;
			this.segmentBytesRead = 0;
			this.setGain(-1.0F, -2094186174);
			this.gainChanged = false;
			this.targetVolume = 0.0F;
			this.fadeEndTime = 0L;
			this.fadeStartTime = 0L;
			this.previousVolume = 0.0F;
			this.retryCount = 0;
			this.loopsPlayed = 0;
		}
	}

	/**
	 * Same clearing as reset.
	 */
	void reset5() {
		synchronized (this) {
			this.data = null;
			this.soundId = 0;
			this.volume = 0.0F;
			this.baseVolume = 0.0F;
			this.looping = false;
			this.fadeDuration = 0;
			this.pitch = 1.0F;
			this.byteSource = null;
			this.archiveIndex = 0;
			this.bufferOffset = 0;
			if (this.segments != null) {
				for (int i = 0; i < this.segments.length; ++i) {
					if (this.segments[i] != null) {
						this.segments[i].release(-1817822826);
					}
				}
			}

			this.segments = null;
			this.streamed = false;
			this.currentBufferIndex = 0;
			this.loopStart = 0;
			this.fadeStart = 0;
			this.sampleFormat = 0;
			this.channelCount = 0;
			this.segmentCount = 0;
			this.segmentOffsets = null;
			this.segmentLengths = null;
			this.segmentIds = null;
			this.headerEnd = 0;
			this.started = false;
			this.channel.clear();
			this.finishing = false;
			this.listener = null;
			this.owner = null;
			this.bufferReadOffset = 0;
			this.sampleCounter = 0;
			this.samplesPending = 0;
			this.sourceExhausted = false;
			this.segmentIndex = 0;
			this.bufferWriteIndex = 0;
			this.prebuffered = false;
			this.segmentBytesRead = 0;
			this.setGain(-1.0F, -2056464193);
			this.gainChanged = false;
			this.targetVolume = 0.0F;
			this.fadeEndTime = 0L;
			this.fadeStartTime = 0L;
			this.previousVolume = 0.0F;
			this.retryCount = 0;
			this.loopsPlayed = 0;
		}
	}

	// Quicksort of keys with values permuted alongside; the pivot is swapped to the right end first
	static void sortByKey(long[] keys, int[] values, int left, int right, byte salt) {
		// A range with fewer than two elements is already sorted. Keys less than the pivot are
		// swapped to the store position, and the pivot then lands at store. tieBreak makes keys
		// equal to the pivot count as smaller at odd indices only, spreading duplicates over both
		// sides; it is 0 for a Long.MAX_VALUE pivot so pivot + 1 cannot overflow. Example: pivot
		// 5: a 5 at index 3 compares 5 < 6 and moves left, a 5 at index 2 stays.
		if (left < right) {
			int middle = (right + left) / 2;
			int store = left;
			long pivot = keys[middle];
			keys[middle] = keys[right];
			keys[right] = pivot;
			int pivotValue = values[middle];
			values[middle] = values[right];
			values[right] = pivotValue;
			int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = left; i < right; i++) {
				if (keys[i] < pivot + (i & tieBreak)) {
					long tempKey = keys[i];
					keys[i] = keys[store];
					keys[store] = tempKey;
					int tempValue = values[i];
					values[i] = values[store];
					values[store++] = tempValue;
				}
			}
			keys[right] = keys[store];
			keys[store] = pivot;
			values[right] = values[store];
			values[store] = pivotValue;
			// The pivot sits in its final place at store, so both recursive calls exclude it.
			sortByKey(keys, values, left, store - 1, (byte) -114);
			sortByKey(keys, values, store + 1, right, (byte) -19);
			return;
		}
	}

	static final void popAndDispatch(ScriptState scriptState, byte salt) {
		// Pops a script id from the int stack and uses its upper 16 bits to pick the context.
		// Example: id 0x00030005 selects scriptContexts[3].
		int scriptId = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions scriptDef = ScriptOps3.getCachedDefinition(scriptId, 1359296344);
		ScriptContext ctx = ObjectDefinitions.scriptContexts[scriptId >> 16];
		EnumType.setObjectStringArgs(scriptDef, ctx, scriptState, -18);
	}

	/**
	 * Takes the definitions and context from the alternate frame when the state's useAltFrame is
	 * set, otherwise from the main frame, and hands them to setObjectStringArgs.
	 */
	static final void runScriptOp(ScriptState scriptState, int salt) {
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;

		ObjectDefinitions scriptDef = frame.definitions;
		ScriptContext ctx = frame.context;

		EnumType.setObjectStringArgs(scriptDef, ctx, scriptState, -1228504878);
	}

	/**
	 * Draws the context menu: it loads the menu font on first use, then paints the title, hover
	 * highlights, borders and row text. An expanded menu lists entries from bottom to top; a
	 * collapsed one lists groups from top to bottom plus any open group's submenu. Highlights are
	 * filled before borders and text so the text stays on top.
	 */
	static void drawMenu(RenderContext renderContext, short salt) {
		int panelX = MenuInputHandler.menuX * -154229467;
		int panelY = MenuInputHandler.panelY * -672217233;
		int panelWidth = -640878625 * MenuInputHandler.panelWidth;
		int innerHeight = 506128673 * MenuInputHandler.menuHeight - 3;
		int titleHeight = 20;
		if (MenuFont.font == null || MenuFontMetrics.metrics == null) {
			MenuFont.font = (AbstractFontRenderer) ReflectionCache.entityCache.loadFont(client.fontArchive, 392149181 * FadeCalculator.nextId, true, true, 471109127);
			MenuFontMetrics.metrics = ReflectionCache.entityCache.loadMetrics(client.fontArchive, 392149181 * FadeCalculator.nextId, (byte) -84);
			// On the call that finishes loading the font, the selection is cleared and a tooltip
			// shown, and the method returns without drawing the menu.
			if (MenuFont.font != null && MenuFontMetrics.metrics != null) {
				Cursor.clearSelection(-1713906601);
				int tooltipX = panelX + panelWidth / 2;
				// The tooltip x is the panel's centre, moved left so the panel width fits on the
				// canvas and then floored at 0. Example: x 700, width 200, canvas 765: 800
				// exceeds, so x becomes 565.
				if (panelWidth + tooltipX > 893721729 * Layout.canvasWidth) {
					tooltipX = Layout.canvasWidth * 893721729 - panelWidth;
				}

				if (tooltipX < 0) {
					tooltipX = 0;
				}

				UiHelper.showTooltip(tooltipX, -672217233 * MenuInputHandler.panelY, (byte) -71);
				return;
			}
		}

		AbstractFontRenderer font;
		// Falls back to the default font when either the loaded font or its metrics is missing.
		if (MenuFont.font != null && MenuFontMetrics.metrics != null) {
			font = MenuFont.font;
		} else {
			font = CachedEntry.defaultFont;
		}

		FontMetrics metrics = FontLoader.getFontMetrics(-1703722911);
		TextRenderer.drawText(renderContext, -154229467 * MenuInputHandler.menuX, MenuInputHandler.panelY * -672217233, MenuInputHandler.panelWidth * -640878625, 506128673 * MenuInputHandler.menuHeight, titleHeight, font, metrics, Localizer.localizer.localize(ClientConstants.language, -270660035), -439059486);
		// Highlight alpha drops with the fade level and scroll amount, floored at 0, and is
		// shifted into the top byte of the ARGB fill colour.
		int alpha = 255 - -462652559 * Clip.fadeLevel - -1578885649 * MenuInputHandler.scrollAccum;
		if (alpha < 0) {
			alpha = 0;
		}

		int mouseX = InputManager.current.getMouseX(-1798797931);
		int mouseY = InputManager.current.getFrameY((byte) 1);
		if (!MenuInputHandler.collapsed) {
			int row = 0;
			for (MenuEntry entry = (MenuEntry) MenuInputHandler.entries.first(-1556132777); entry != null; entry = (MenuEntry) MenuInputHandler.entries.next((byte) 58)) {
				// Rows are placed in reverse order, so the first entry sits lowest. Example: five
				// entries: row 0 gets offset 4 × entryHeight below the title line.
				int rowY = metrics.ascent * -1744737569 + (titleHeight + panelY) + 1 + MenuInputHandler.entryHeight * 117625805 * (MenuInputHandler.entryCount * -1410835387 - 1 - row);
				// A row is highlighted when the mouse is strictly inside the panel's x range and
				// between the row's ascent and descent lines, and the entry is visible.
				if (mouseX > MenuInputHandler.menuX * -154229467 && mouseX < -154229467 * MenuInputHandler.menuX + -640878625 * MenuInputHandler.panelWidth && mouseY > rowY - -1744737569 * metrics.ascent - 1 && mouseY < rowY + metrics.descent * 776576275 && entry.visible) {
					renderContext.fillRect(-154229467 * MenuInputHandler.menuX, rowY - metrics.ascent * -1744737569, MenuInputHandler.panelWidth * -640878625, MenuInputHandler.entryHeight * 117625805, alpha << 24 | PublicCounter.publicCounter * -454726981, 1);
				}

				++row;
			}
		} else {
			int row = 0;
			for (MenuGroup group = (MenuGroup) MenuInputHandler.groups.first((byte) 1); group != null; group = (MenuGroup) MenuInputHandler.groups.next(758409206)) {
				int rowY = MenuInputHandler.entryHeight * 117625805 * row + (metrics.ascent * -1744737569 + (titleHeight + panelY) + 1);
				// A group row can be highlighted if it holds more than one entry or its single
				// entry is visible.
				if (mouseX > -154229467 * MenuInputHandler.menuX && mouseX < -640878625 * MenuInputHandler.panelWidth + -154229467 * MenuInputHandler.menuX && mouseY > rowY - metrics.ascent * -1744737569 - 1 && mouseY < rowY + 776576275 * metrics.descent && (group.size * -430587295 > 1 || ((MenuEntry) group.entries.sentinel.nextDual).visible)) {
					renderContext.fillRect(-154229467 * MenuInputHandler.menuX, rowY - metrics.ascent * -1744737569, MenuInputHandler.panelWidth * -640878625, 117625805 * MenuInputHandler.entryHeight, alpha << 24 | -454726981 * PublicCounter.publicCounter, 1);
				}

				++row;
			}

			if (MenuInputHandler.openGroup != null) {
				// The open group's submenu gets its own title, highlights and border at the group
				// position and size.
				TextRenderer.drawText(renderContext, -375528479 * MenuInputHandler.groupX, MenuInputHandler.groupY * -1223846191, -577229045 * MenuInputHandler.groupMenuWidth, -229924375 * MenuInputHandler.sharedIndex, titleHeight, font, metrics, MenuInputHandler.openGroup.name, 1780220795);
				row = 0;

				for (MenuEntry entry = (MenuEntry) MenuInputHandler.openGroup.entries.first((byte) 57); entry != null; entry = (MenuEntry) MenuInputHandler.openGroup.entries.next(837713763)) {
					int rowY = row * (MenuInputHandler.entryHeight * 117625805) + (1 + (-1744737569 * metrics.ascent + (titleHeight + MenuInputHandler.groupY * -1223846191)));
					if (mouseX > MenuInputHandler.groupX * -375528479 && mouseX < MenuInputHandler.groupX * -375528479 + -577229045 * MenuInputHandler.groupMenuWidth && mouseY > rowY - metrics.ascent * -1744737569 - 1 && mouseY < rowY + 776576275 * metrics.descent && entry.visible) {
						renderContext.fillRect(-375528479 * MenuInputHandler.groupX, rowY - -1744737569 * metrics.ascent, -577229045 * MenuInputHandler.groupMenuWidth, MenuInputHandler.entryHeight * 117625805, alpha << 24 | -454726981 * PublicCounter.publicCounter, 1);
					}

					++row;
				}

				InterfaceDef.drawBorder(renderContext, MenuInputHandler.groupX * -375528479, MenuInputHandler.groupY * -1223846191, MenuInputHandler.groupMenuWidth * -577229045, MenuInputHandler.sharedIndex * -229924375, titleHeight, (byte) 6);
			}
		}

		// The main border is drawn after all highlights so it is not painted over.
		InterfaceDef.drawBorder(renderContext, MenuInputHandler.menuX * -154229467, MenuInputHandler.panelY * -672217233, -640878625 * MenuInputHandler.panelWidth, MenuInputHandler.menuHeight * 506128673, titleHeight, (byte) 50);
		if (!MenuInputHandler.collapsed) {
			int row = 0;
			for (MenuEntry entry = (MenuEntry) MenuInputHandler.entries.first(-1290306938); entry != null; entry = (MenuEntry) MenuInputHandler.entries.next((byte) 74)) {
				int rowY = 1 + (titleHeight + panelY + metrics.ascent * -1744737569) + (MenuInputHandler.entryCount * -1410835387 - 1 - row) * (MenuInputHandler.entryHeight * 117625805);
				// Text colours are ORed with 0xFF000000 so they are fully opaque whatever alpha
				// bits the stored colours carry.
				WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, panelX, panelY, panelWidth, innerHeight, rowY, entry, font, metrics, ColorDefaults.highlightRgb * -1886141939 | -16777216, ScriptHandler.sharedCounter * -953555395 | -16777216, (short) -18671);
				++row;
			}
			return;
		}

		int row = 0;
		for (MenuGroup group = (MenuGroup) MenuInputHandler.groups.first((byte) 106); group != null; group = (MenuGroup) MenuInputHandler.groups.next(1974193502)) {
			int rowY = metrics.ascent * -1744737569 + (titleHeight + MenuInputHandler.panelY * -672217233) + 1 + MenuInputHandler.entryHeight * 117625805 * row;
			// A group with one entry is drawn as that plain entry; larger groups go through
			// drawGroupEntry.
			if (-430587295 * group.size == 1) {
				WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, MenuInputHandler.menuX * -154229467, -672217233 * MenuInputHandler.panelY, -640878625 * MenuInputHandler.panelWidth, 506128673 * MenuInputHandler.menuHeight, rowY, (MenuEntry) group.entries.sentinel.nextDual, font, metrics, -1886141939 * ColorDefaults.highlightRgb | -16777216, -953555395 * ScriptHandler.sharedCounter | -16777216, (short) -9268);
			} else {
				GroupEntryRenderer.drawGroupEntry(mouseX, mouseY, -154229467 * MenuInputHandler.menuX, -672217233 * MenuInputHandler.panelY, MenuInputHandler.panelWidth * -640878625, 506128673 * MenuInputHandler.menuHeight, rowY, group, font, metrics, -1886141939 * ColorDefaults.highlightRgb | -16777216, -953555395 * ScriptHandler.sharedCounter | -16777216, -674057013);
			}

			++row;
		}

		// Open group entries are listed from top to bottom, one row height apart below the submenu
		// title.
		if (MenuInputHandler.openGroup != null) {
			row = 0;

			for (MenuEntry entry = (MenuEntry) MenuInputHandler.openGroup.entries.first((byte) -12); entry != null; entry = (MenuEntry) MenuInputHandler.openGroup.entries.next(-508343337)) {
				int rowY = row * (MenuInputHandler.entryHeight * 117625805) + (MenuInputHandler.groupY * -1223846191 + titleHeight + -1744737569 * metrics.ascent + 1);
				WidgetTextRenderer.drawMenuEntry(mouseX, mouseY, -375528479 * MenuInputHandler.groupX, -1223846191 * MenuInputHandler.groupY, MenuInputHandler.groupMenuWidth * -577229045, -229924375 * MenuInputHandler.sharedIndex, rowY, entry, font, metrics, ColorDefaults.highlightRgb * -1886141939 | -16777216, ScriptHandler.sharedCounter * -953555395 | -16777216, (short) -17911);
				++row;
			}
		}
	}
}
