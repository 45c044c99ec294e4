/*
 * Decodes a paged, packetized audio stream into interleaved PCM chunks. Callers push byte chunks
 * through the input entry points, and advanceDecoder (reached through the resume family) moves one
 * chunk at a time into packetOutputs. decodePackets appends that chunk to packetBuffer, splits
 * complete pages into packets and hands each packet to decodePacketAudio. decodePacketAudio either
 * reads a header packet into the setup tables or decodes audio through residue, coupling, floor,
 * inverse transform and overlap-add. Converted samples go to outputQueue, which drainOutput
 * empties, and bufferedSamples is the frame count guarded by that queue's lock. Float buffers come
 * from a static pool shared by all instances, and reset decides how much setup survives a stop or
 * a loop restart.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * State transitions: input entry points set PLAYING, the resume family passes through ACTIVE, end
 * of input leads to DRAINING and then IDLE, and toggleState drops to PAUSED or STOPPED.
 */
public class BitStream implements AudioDecoder {
   DecoderState state;
   Listener listener;
   /**
    * Chunks pushed by callers but not yet copied into packetBuffer; advanceDecoder takes them from
    * the front, one per call.
    */
   List pendingInput;
   /**
    * Becomes true only after a setup packet has been parsed; it is read and written under the
    * instance lock through isReady and setReady.
    */
   boolean ready;
   BucketSize bucketSize;
   CharFilter charFilter;
   /**
    * Set once the identification packet is parsed; the channel count can be read from then on,
    * while sampleRateSafe waits for ready.
    */
   boolean headerRead;
   int channelCount;
   int sampleRate;
   int bitrateMaximum;
   int bitrateNominal;
   int bitrateMinimum;
   /**
    * loopStart and loopEnd are inclusive sample positions compared against sampleCursor;
    * reset(false) sets both to -1.
    */
   int loopStart;
   int loopEnd;
   int shortBlockSize;
   int longBlockSize;
   /**
    * True while a loop restart is replaying from the stream start and has not yet reached
    * loopStart; reset(true) sets it and the output loop clears it at loopStart.
    */
   boolean inLoop;
   /**
    * Per mode, an index into floorSetups; readHeaderPacket rejects any value not below the setup
    * count.
    */
   int[] channelMapping;
   Codebook[] codebooks;
   Floor[] floors;
   ResidueDecoder[] residueDecoders;
   FloorSetup[] floorSetups;
   /**
    * Per mode, whether the mode decodes with longBlockSize.
    */
   boolean[] blockFlags;
   /**
    * Transform tables for short blocks, built by readHeaderPacket and picked in decodePacketAudio
    * when the mode is short; the twiddleLong fields hold the same tables for long blocks.
    */
   ChannelBuffer twiddleFwd0;
   ChannelBuffer twiddleFwd1;
   ChannelBuffer twiddleFwd2;
   int[] bitReverseShort;
   ChannelBuffer twiddleLong0;
   ChannelBuffer twiddleLong1;
   ChannelBuffer twiddleLong2;
   int[] bitReverseLong;
   /**
    * True while packetBuffer may hold page data still to walk; it is cleared when a page is
    * incomplete so the next chunk gets pulled.
    */
   boolean packetActive;
   /**
    * Chunks handed over from pendingInput and waiting to be appended to packetBuffer.
    */
   List packetOutputs;
   RSByteBuffer packetBuffer;
   /**
    * Count of bytes in packetBuffer from the current page start onward that have not been
    * consumed.
    */
   int bufferedBytes;
   /**
    * Distance the position was moved past the start of an incomplete page; decodePackets subtracts
    * it to parse that page again once more bytes arrive.
    */
   int bufferOffset;
   /**
    * Bit reader cursor: bytePosition indexes inputBytes and bitIndex (0 to 7) selects the bit,
    * read least significant first.
    */
   int bytePosition;
   int bitIndex;
   byte[] inputBytes;
   boolean loopEnabled;
   int loopCount;
   /**
    * Converted PCM chunks in decode order; their own monitor guards them together with
    * bufferedSamples.
    */
   List outputQueue;
   /**
    * Frames (samples per channel) currently queued; divided by the sample rate this gives the
    * buffered seconds that throttle decoding.
    */
   int bufferedSamples;
   int requestedMinimum;
   /**
    * Buffered seconds above which decoding pauses once setup is done.
    */
   float latencyLimit;
   /**
    * Per page, the absolute start offset and byte length of each complete packet found in the
    * lacing table; the two lists stay index-aligned.
    */
   List blockStarts;
   List blockEnds;
   /**
    * Out-parameter through which decodePacketAudio returns its overlapped output.
    */
   AtomicReference decodeResult;
   /**
    * Samples cut from the end of the final page; zeroed at the start of each page's packet loop.
    */
   int trimCount;
   ChannelBuffer[] spareWindows;
   /**
    * The previous block's windowed samples per channel, kept for overlap-add; swapped with
    * currentWindow after every audio packet.
    */
   ChannelBuffer[] prevWindow;
   /**
    * Block size of the previous packet; 0 means there is no predecessor, so the next packet
    * produces no output.
    */
   int previousLength;
   /**
    * Number of samples of the previous block's right half that overlap the next block.
    */
   int overlapLength;
   /**
    * Copy of channelSilent from the previous packet, so a channel that was silent then adds
    * nothing in overlap-add.
    */
   boolean[] prevChannelSilent;
   /**
    * Per-channel work buffers of longBlockSize floats holding residue, then spectrum, then the
    * time-domain block of the packet being decoded.
    */
   ChannelBuffer[] currentWindow;
   /**
    * True for a channel whose floor reported no residue; coupling may clear it for a while, and
    * savedChannelSilent restores it afterwards.
    */
   boolean[] channelSilent;
   boolean[] savedChannelSilent;
   /**
    * Flags of the channels in one submap, packed in channel order for decodeResidue.
    */
   boolean[] scratchFlags;
   /**
    * Values of packetCounter recorded the first time the cursor reaches loopStart and loopEnd; -1
    * until then.
    */
   int loopStartMark;
   int loopEndMark;
   int packetCounter;
   /**
    * Increases with each page while skipIndex is negative, so it ends up holding the page count at
    * which loopStart was first reached.
    */
   int loopStartPacket;
   /**
    * Index within its page of the packet in which loopStart was first reached; -1 until then.
    */
   int skipIndex;
   /**
    * Pages seen since the last reset, counted from -1.
    */
   int packetCount;
   /**
    * Number of loop restarts done; reset(true) increments it.
    */
   int loopIteration;
   /**
    * Stream position of the next sample to emit, compared against the loop bounds.
    */
   int sampleCursor;
   /**
    * Limits the starvation notification to one per period without input.
    */
   boolean waitingForInput;
   /**
    * Samples decoded since the last header packet or reset, compared against the page granule to
    * trim the final page.
    */
   int granuleTotal;
   /**
    * Shared by every instance: codebook sets matched on stream parameters and reused by
    * readCodebooks.
    */
   static List layoutCache;
   /**
    * Shared pool of float buffers; acquire and release both lock on it.
    */
   static LruCache channelBufferPool;

   /**
    * Starts PAUSED with signed 16-bit little-endian output; reset(false) then sets the rest of the
    * initial state, including loop fields and counters.
    */
   public BitStream(float limit) {
      this.state = DecoderState.PAUSED;
      this.pendingInput = new ArrayList();
      this.packetOutputs = new ArrayList();
      this.packetBuffer = null;
      this.bufferedBytes = 0;
      this.bufferOffset = 0;
      this.outputQueue = new ArrayList();
      this.blockStarts = new ArrayList();
      this.blockEnds = new ArrayList();
      this.decodeResult = new AtomicReference(null);
      this.trimCount = 0;
      this.loopEnabled = false;
      this.bufferedSamples = 0;
      this.channelSilent = null;
      this.savedChannelSilent = null;
      this.scratchFlags = null;
      this.latencyLimit = limit;
      this.bucketSize = BucketSize.SIGNED_16;
      this.charFilter = CharFilter.LITTLE_ENDIAN;
      this.reset(false);
   }

   @Override
   public void toggleState() {
      if(this.getState() != DecoderState.ACTIVE) {
         this.reset(false);
         this.setState(DecoderState.PAUSED);
      } else {
         this.reset(false);
         this.setState(DecoderState.STOPPED);
      }
   }

   @Override
   public void enqueueData(RSByteBuffer buffer) {
      // Once DRAINING or IDLE, new chunks are released instead of queued; a null buffer marks end
      // of input.
      if(this.getState() != DecoderState.DRAINING && this.getState() != DecoderState.IDLE) {
         if(buffer == null) {
            // Looping holds when it is enabled and either loopCount is negative (no limit) or
            // iterations remain; with loopCount 2, restarts happen at iterations 0 and 1 and stop
            // at 2.
            boolean looping = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
            // Without a loop, an empty queue means nothing is left to hand out, so the decoder
            // goes IDLE; otherwise DRAINING lets drainOutput hand out the rest and switch to IDLE
            // itself.
            if(this.outputQueue.isEmpty()) {
               if(!looping) {
                  this.clearInputBuffer();
                  this.setState(DecoderState.IDLE);
               }
            } else if(!looping) {
               this.clearInputBuffer();
               this.setState(DecoderState.DRAINING);
            }

            // A loop restart keeps setup and queued output but drops pending input, so decoding
            // resumes from the next chunk pushed, counted as the next iteration.
            if(looping) {
               this.reset(true);
            }
         } else {
            this.enqueueInput(buffer);
         }
      } else if(buffer != null) {
         buffer.release((byte)91);
      }
   }

   void setState(DecoderState newState) {
      this.state = newState;
   }

   @Override
   public void setListener(Listener newListener) {
      // advanceDecoder calls the listener without a null check when input runs out, so one must be
      // set before decoding starts; setCallback and setObserver set the same field.
      this.listener = newListener;
   }

   @Override
   public void pushInput(RSByteBuffer buffer) {
      // Same end-of-input and queuing rules as enqueueData; only the release tag differs.
      if(this.getState() != DecoderState.DRAINING && this.getState() != DecoderState.IDLE) {
         if(buffer == null) {
            boolean looping = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
            if(this.outputQueue.isEmpty()) {
               if(!looping) {
                  this.clearInputBuffer();
                  this.setState(DecoderState.IDLE);
               }
            } else if(!looping) {
               this.clearInputBuffer();
               this.setState(DecoderState.DRAINING);
            }

            if(looping) {
               this.reset(true);
            }
         } else {
            this.enqueueInput(buffer);
         }
      } else if(buffer != null) {
         buffer.release((byte)120);
      }
   }

   /**
    * Throws until ready, that is until the setup packet, even though sampleRate is already known
    * after the identification packet.
    */
   int getSampleRate() {
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public void setLoopRange(boolean enabled, int count, int start, int end) {
      this.loopEnabled = enabled;
      this.loopCount = count;
      this.loopStart = start;
      this.loopEnd = end;
   }

   @Override
   public int getBufferedCount() {
      return this.getBufferedSamples();
   }

   @Override
   public int bytesToSamples(int bytes) {
      // Divides by the per-sample byte width derived from the format's capacity field; the result
      // counts single-channel samples, which callers divide by getBlockSize to get frames.
      return bytes / (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   @Override
   public int toByteCount(int samples) {
      // Multiplies samples by the same per-sample byte width that bytesToSamples divides by.
      return samples * (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   void processPending() {
      // Runs only when not STOPPED or WAITING_INPUT and, once ready, while buffered seconds stay
      // within latencyLimit. ready is tested first because sampleRateSafe throws before setup. The
      // division is integer, so at 44100 Hz a count of 88199 frames counts as 1 second.
      if(this.getState() != DecoderState.STOPPED && this.getState() != DecoderState.WAITING_INPUT && (!this.ready || !(this.bufferedSamples / this.sampleRateSafe() > this.latencyLimit))) {
         // A page still in progress is finished before another chunk is taken.
         if(!this.hasPendingPacket()) {
            RSByteBuffer next = (RSByteBuffer)(this.pendingInput != null && !this.pendingInput.isEmpty() ? this.pendingInput.get(0) : null);
            if(next == null) {
               // Reports starvation once; only enqueueInput's switch to PLAYING lets this method
               // run again.
               if(!this.waitingForInput) {
                  this.setState(DecoderState.WAITING_INPUT);
                  this.listener.onEvent(1656215322);
                  this.waitingForInput = true;
               }

               return;
            }

            this.waitingForInput = false;
            this.packetActive = true;
            this.pendingInput.remove(0);
            this.queuePacket(next);
         }

         this.decodePackets();
      }
   }

   @Override
   public BucketSize getFormatConfig() {
      return this.bucketSize;
   }

   @Override
   public CharFilter getEndianness() {
      return this.charFilter;
   }

   boolean isSupportedFormat(int rate, BucketSize format, CharFilter order) {
      // Rate and byte order are not checked; the four listed formats pass and any other format
      // makes the configure methods throw.
      if(format == BucketSize.SIGNED_16) {
         return true;
      } else if(format == BucketSize.SIGNED_8) {
         return true;
      } else if(format == BucketSize.UNSIGNED_16) {
         return true;
      } else {
         return format == BucketSize.UNSIGNED_8;
      }
   }

   int getChannelCount() {
      if(this.headerRead) {
         return this.channelCount;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public void configureFormat(int rate, BucketSize format, CharFilter order, int minimumChannels) {
      // requestedMinimum is stored before the check, so it stays changed even when the format is
      // rejected.
      this.requestedMinimum = minimumChannels;
      if(this.isSupportedFormat(rate, format, order)) {
         this.bucketSize = format;
         this.charFilter = order;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public BucketSize getFormat() {
      return this.bucketSize;
   }

   synchronized void setReady(boolean value) {
      this.ready = value;
   }

   ChannelBuffer[] createFloatBuffers(int count, int length) {
      // Each buffer comes from the pool zeroed, with its logical length, channelIndex, equal to
      // length.
      ChannelBuffer[] buffers = new ChannelBuffer[count];

      for(int i = 0; i < buffers.length; ++i) {
         buffers[i] = this.acquireFloatBuffer(length);
      }

      return buffers;
   }

   ChannelBuffer acquireFloatBuffer(int length) {
      // The pool lock is held for the whole search, so two decoders cannot claim the same buffer.
      synchronized(channelBufferPool) {
         ChannelBuffer buffer = (ChannelBuffer)channelBufferPool.getAny((byte) 2);
         ChannelBuffer bestFit = null;
         // Among free buffers longer than requested, the shortest is remembered; a free buffer of
         // exactly the requested length ends the search at once. With free buffers of 256 and 512
         // and a request of 128, the 256 buffer is used.
         int bestLength = length;

         for(; buffer != null; buffer = (ChannelBuffer)channelBufferPool.getFromTable(1154184763)) {
            if(buffer.samples.length > length && !buffer.inUse && (bestFit == null || buffer.samples.length < bestLength)) {
               bestFit = buffer;
               bestLength = bestFit.samples.length;
            }

            if(buffer.samples.length == length && !buffer.inUse) {
               break;
            }
         }

         // The loop reaches null only when no exact match was found, and then the best larger fit,
         // if any, is taken.
         if(buffer == null) {
            buffer = bestFit;
         }

         if(buffer != null) {
            // The whole array is zeroed, not only the requested part, and channelIndex records the
            // requested length, which can be shorter than samples.length.
            for(int i = 0; i < buffer.samples.length; ++i) {
               buffer.samples[i] = 0.0F;
            }

            buffer.channelIndex = length;
         } else {
            buffer = new ChannelBuffer(this);
            // A new buffer gets the first free pool key below 1000; if all of them are taken, slot
            // ends at 1000.
            int slot = 0;
            boolean found = false;

            // first free slot in the pool
            while(!found && slot < 1000) {
               if(channelBufferPool.get(slot) != null) {
                  ++slot;
                  continue;
               }

               found = true;
            }

            buffer.size = slot;
            float[] samples = new float[length];
            buffer.samples = samples;
            buffer.inUse = true;
            buffer.channelIndex = length;
            channelBufferPool.evictStrong(-856474372);
            // samples.length * 4 is the byte size of the float array.
            channelBufferPool.put(buffer, buffer.size, samples.length * 4, 751691816);
         }

         buffer.inUse = true;
         return buffer;
      }
   }

   @Override
   public void setPlaybackEnabled(boolean enabled) {
      // false performs a full reset through toggleState; true restarts only from IDLE, keeping
      // setup and queued output, and enters PLAYING.
      if(!enabled) {
         this.toggleState();
      } else if(this.getState() == DecoderState.IDLE) {
         this.reset(true);
         this.setState(DecoderState.PLAYING);
      }
   }

   /**
    * Tolerates a null array and null entries, since releaseBuffer ignores null.
    */
   void releaseBuffers(ChannelBuffer[] buffers) {
      if(buffers != null) {
         for(int i = 0; i < buffers.length; ++i) {
            this.releaseBuffer(buffers[i]);
         }
      }
   }

   @Override
   public int toSampleIndex(int bytes) {
      // Same computation as bytesToSamples.
      return bytes / (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   @Override
   public void resume() {
      // ACTIVE is set before processPackets so advanceDecoder does not bail out on STOPPED;
      // processPackets then moves to PLAYING unless decoding changed the state.
      if(this.getState() == DecoderState.STOPPED || this.getState() == DecoderState.PAUSED || this.getState() == DecoderState.PLAYING) {
         this.setState(DecoderState.ACTIVE);
         this.processPackets();
      }
   }

   void queuePacket(RSByteBuffer buffer) {
      this.packetOutputs.add(buffer);
   }

   boolean hasPendingPacket() {
      return this.packetActive;
   }

   /**
    * Maps -1..1 around 128: 0.0 gives 128, 0.5 gives 191 and 1.0 gives 255; values beyond that
    * range clamp to 0 or 255.
    */
   int toUnsigned8(float value) {
      int scaled = (int)(value * 127.0F + 128.0F);
      if(scaled > 255) {
         return 255;
      } else {
         return scaled < 0?0:scaled;
      }
   }

   /**
    * Checks the type byte at offset and then a fixed six-byte signature after it; no bounds check
    * is done, so seven bytes must be present.
    */
   boolean matchesPacketHeader(byte[] data, int offset, int packetType) {
      if(data[offset] != packetType) {
         return false;
      } else if(data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Only granuleTotal is cleared once ready, so header packets of a replayed stream change
    * nothing else. Identification (type 1) fills the stream parameters, type 3 is accepted and
    * ignored, setup (type 5) builds the decode tables and sets ready, and any other type throws.
    */
   void readHeaderPacket(byte[] data, int offset) {
      this.granuleTotal = 0;
      if(!this.isReady()) {
         if(data == null) {
            throw new RuntimeException("");
         }

         int packetType = 0;
         if(this.matchesPacketHeader(data, offset, 1)) {
            packetType = 1;
         } else if(this.matchesPacketHeader(data, offset, 3)) {
            packetType = 3;
         } else {
            if(!this.matchesPacketHeader(data, offset, 5)) {
               throw new RuntimeException("" + packetType);
            }

            packetType = 5;
         }

         if(packetType == 1) {
            // Bit reading starts after the type byte and the six signature bytes.
            this.setBitSource(data, offset + 7);
            int version = this.readBits(32);
            this.channelCount = this.readBits(8);
            this.sampleRate = this.readBits(32);
            this.bitrateMaximum = this.readBits(32);
            this.bitrateNominal = this.readBits(32);
            this.bitrateMinimum = this.readBits(32);
            // Block sizes are powers of two from 4-bit exponents: 8 gives 256 and 11 gives 2048.
            this.shortBlockSize = 1 << this.readBits(4);
            this.longBlockSize = 1 << this.readBits(4);
            int framing = this.readBits(1);
            // Rejects a nonzero version, a zero framing bit, zero channels or rate, short blocks
            // below 64, long blocks above 8192, or a short size larger than the long one.
            if(version != 0 || framing == 0 || this.channelCount == 0 || this.sampleRate == 0 || this.shortBlockSize < 64 || this.longBlockSize > 8192 || this.shortBlockSize > this.longBlockSize) {
               throw new RuntimeException("");
            }

            this.headerRead = true;
            // packetCounter starts at -1 after a reset, so it reads 0 after the first
            // identification packet; the loop marks copy it.
            ++this.packetCounter;
         } else if(packetType != 3 && packetType == 5) {
            // A setup packet before the identification packet throws, since block sizes and
            // channel count are needed below.
            if(!this.matchesPacketHeader(data, offset, 5) || !this.headerRead) {
               throw new RuntimeException("");
            }

            this.setBitSource(data, offset + 7);
            if(this.currentWindow != null) {
               this.releaseBuffers(this.currentWindow);
               this.currentWindow = null;
            }

            // One work buffer per channel, sized for a long block so it fits either block size.
            this.currentWindow = this.createFloatBuffers(this.channelCount, this.longBlockSize);

            // twiddle factors and bit-reverse tables for the short (0) and long (1) block sizes
            for(int blockType = 0; blockType < 2; ++blockType) {
               int blockSize = blockType != 0?this.longBlockSize:this.shortBlockSize;
               // For a 256 block: half is 128, quarter 64 and eighth 32. twiddleA holds 64 pairs
               // of cos and negative sin of 4πi/N, twiddleB 64 pairs of cos and sin of
               // (2i+1)π/(2N), and twiddleC 32 pairs at (4i+2)π/N.
               int half = blockSize >> 1;
               int quarter = blockSize >> 2;
               int eighth = blockSize >> 3;
               ChannelBuffer twiddleA = this.acquireFloatBuffer(half);

               for(int i = 0; i < quarter; ++i) {
                  twiddleA.samples[2 * i] = (float)Math.cos(4 * i * 3.141592653589793D / blockSize);
                  twiddleA.samples[2 * i + 1] = -(float)Math.sin(4 * i * 3.141592653589793D / blockSize);
               }

               ChannelBuffer twiddleB = this.acquireFloatBuffer(half);

               for(int i = 0; i < quarter; ++i) {
                  twiddleB.samples[2 * i] = (float)Math.cos((2 * i + 1) * 3.141592653589793D / (2 * blockSize));
                  twiddleB.samples[2 * i + 1] = (float)Math.sin((2 * i + 1) * 3.141592653589793D / (2 * blockSize));
               }

               ChannelBuffer twiddleC = this.acquireFloatBuffer(quarter);

               for(int i = 0; i < eighth; ++i) {
                  twiddleC.samples[2 * i] = (float)Math.cos((4 * i + 2) * 3.141592653589793D / blockSize);
                  twiddleC.samples[2 * i + 1] = -(float)Math.sin((4 * i + 2) * 3.141592653589793D / blockSize);
               }

               // Maps each of the eighth indices to its bit-reversed counterpart over the bit
               // width computed from eighth - 1; the transform reorders groups of eight samples by
               // it.
               int[] bitReverse = new int[eighth];
               int bits = BitUtil.highestBit(eighth - 1, 787536418);

               for(int i = 0; i < eighth; ++i) {
                  bitReverse[i] = WidgetSequenceStep.reverseBits(i, bits, 433154866);
               }

               if(blockType != 0) {
                  this.twiddleLong0 = twiddleA;
                  this.twiddleLong1 = twiddleB;
                  this.twiddleLong2 = twiddleC;
                  this.bitReverseLong = bitReverse;
               } else {
                  this.twiddleFwd0 = twiddleA;
                  this.twiddleFwd1 = twiddleB;
                  this.twiddleFwd2 = twiddleC;
                  this.bitReverseShort = bitReverse;
               }
            }

            // Order in the setup packet: codebooks, then a count of 16-bit values that are read
            // and discarded, then floors, residues, floor setups and modes.
            this.readCodebooks();
            int count = this.readBits(6) + 1;

            for(int i = 0; i < count; ++i) {
               this.readBits(16);
            }

            count = this.readBits(6) + 1;
            // Floor, residue and setup arrays are reallocated only when their count changes;
            // existing objects are reused and re-initialised from the bit stream.
            if(this.floors == null || this.floors.length != count) {
               this.floors = new Floor[count];
            }

            for(int i = 0; i < count; ++i) {
               if(this.floors[i] == null) {
                  this.floors[i] = new Floor();
               }

               this.floors[i].init(this, this.channelCount);
            }

            int residueCount = this.readBits(6) + 1;
            if(this.residueDecoders == null || this.residueDecoders.length != residueCount) {
               this.residueDecoders = new ResidueDecoder[residueCount];
            }

            for(int i = 0; i < residueCount; ++i) {
               if(this.residueDecoders[i] == null) {
                  this.residueDecoders[i] = new ResidueDecoder();
               }

               this.residueDecoders[i].readHeader(this);
            }

            int setupCount = this.readBits(6) + 1;
            if(this.floorSetups == null || this.floorSetups.length != setupCount) {
               this.floorSetups = new FloorSetup[setupCount];
            }

            for(int i = 0; i < setupCount; ++i) {
               if(this.floorSetups[i] == null) {
                  this.floorSetups[i] = new FloorSetup();
               }

               this.floorSetups[i].readSetup(this);
            }

            int modeCount = this.readBits(6) + 1;
            this.blockFlags = new boolean[modeCount];
            this.channelMapping = new int[modeCount];

            for(int i = 0; i < modeCount; ++i) {
               // Each mode holds one block flag, two 16-bit fields that are read and dropped, and
               // an 8-bit index into floorSetups.
               this.blockFlags[i] = this.readFlag() != 0;
               this.readBits(16);
               this.readBits(16);
               this.channelMapping[i] = this.readBits(8);
               if(this.channelMapping[i] >= setupCount) {
                  throw new RuntimeException("");
               }
            }

            // ready flips only here, after every table is in place; decodePacketAudio throws for
            // audio packets that arrive before this point.
            this.setReady(true);
            return;
         }
      }
   }

   @Override
   public void resumeDecoding() {
      // Same transitions as resume.
      if(this.getState() == DecoderState.STOPPED || this.getState() == DecoderState.PAUSED || this.getState() == DecoderState.PLAYING) {
         this.setState(DecoderState.ACTIVE);
         this.processPackets();
      }
   }

   boolean isOggPage(RSByteBuffer buffer) {
      // Compares four bytes against a fixed capture pattern; each readUnsignedByte moves the
      // buffer's position, and the page parser relies on that to continue at the next header
      // field.
      if(buffer.readUnsignedByte((short) 337) == 79 && buffer.readUnsignedByte((short) -22437) == 103 && buffer.readUnsignedByte((short) -8597) == 103 && buffer.readUnsignedByte((short) 423) == 83) {
         return true;
      } else {
         return false;
      }
   }

   int readFlag() {
      // Reads one bit, least significant first: with bitIndex 7 the increment makes 8,
      // bytePosition moves to the next byte and bitIndex wraps to 0.
      int bit = this.inputBytes[this.bytePosition] >> this.bitIndex & 1;
      ++this.bitIndex;
      this.bytePosition += this.bitIndex >> 3;
      this.bitIndex &= 7;
      return bit;
   }

   void processPackets() {
      // Skipped while DRAINING; ACTIVE becomes PLAYING afterwards, while a WAITING_INPUT set by
      // advanceDecoder is left as is.
      if(this.getState() != DecoderState.DRAINING) {
         this.advanceDecoder();
         if(this.getState() == DecoderState.ACTIVE) {
            this.setState(DecoderState.PLAYING);
         }
      }
   }

   void clearInputBuffer() {
      this.inputBytes = null;
   }

   void readCodebooks() {
      // Looks for a cached layout with startX and startY of 0, the same codebook count, rowCount
      // equal to channelCount, columnCount equal to sampleRate and flags equal to bitrateNominal.
      // On a hit its Codebook objects are shared and readCached runs on each; otherwise new
      // codebooks are read and the set is added to the static cache, from which nothing here
      // removes entries.
      int count = this.readBits(8) + 1;
      Iterator iterator = layoutCache.iterator();
      LayoutBlock layout;

      // reuse a cached codebook set for a stream with the same layout
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int i = 0; i < count; ++i) {
               if(this.codebooks[i] == null) {
                  this.codebooks[i] = new Codebook();
               }

               this.codebooks[i].read(this);
            }

            LayoutBlock created = new LayoutBlock(this.channelCount, this.sampleRate, this.bitrateMaximum, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            layoutCache.add(created);
            return;
         }

         layout = (LayoutBlock)iterator.next();
      } while(layout.startX != 0 || layout.startY != 0 || layout.codebooks.length != count || layout.rowCount != this.channelCount || layout.columnCount != this.sampleRate || layout.flags != this.bitrateNominal);

      this.codebooks = layout.codebooks;

      for(int i = 0; i < this.codebooks.length; ++i) {
         this.codebooks[i].readCached(this);
      }
   }

   /**
    * Counts bits up to the highest set bit: 5 gives 3, 1 gives 1, and 0 or a negative value gives
    * 0. decodePacketAudio applies it to the mode count minus one, so two modes need one bit and a
    * single mode needs none.
    */
   int bitLength(int value) {
      int bits;
      for(bits = 0; value > 0; value >>= 1) {
         ++bits;
      }

      return bits;
   }

   @Override
   public void appendInput(RSByteBuffer buffer) {
      // Same end-of-input and queuing rules as enqueueData.
      if(this.getState() != DecoderState.DRAINING && this.getState() != DecoderState.IDLE) {
         if(buffer == null) {
            boolean looping = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
            if(this.outputQueue.isEmpty()) {
               if(!looping) {
                  this.clearInputBuffer();
                  this.setState(DecoderState.IDLE);
               }
            } else if(!looping) {
               this.clearInputBuffer();
               this.setState(DecoderState.DRAINING);
            }

            if(looping) {
               this.reset(true);
            }
         } else {
            this.enqueueInput(buffer);
         }
      } else if(buffer != null) {
         buffer.release((byte)104);
      }
   }

   RSByteBuffer newByteBuffer(int size) {
      return new RSByteBuffer(size, true);
   }

   /**
    * Sets PLAYING for every chunk, which also lifts WAITING_INPUT so decoding can continue.
    */
   synchronized void enqueueInput(RSByteBuffer buffer) {
      this.pendingInput.add(buffer);
      this.setState(DecoderState.PLAYING);
   }

   /**
    * Holds the instance lock while it appends all handed-over chunks to packetBuffer and then
    * walks as many complete pages as buffering allows.
    */
   synchronized void decodePackets() {
      // resumePosition starts at the current read position; combined with bufferOffset below, it
      // points back at the first byte of an unfinished page.
      int resumePosition = this.packetBuffer != null?this.packetBuffer.index * 1035703165:0;
      int incoming = 0;
      Iterator iterator = this.packetOutputs.iterator();

      while(iterator.hasNext()) {
         RSByteBuffer chunk = (RSByteBuffer)iterator.next();
         incoming += chunk.index * 1035703165;
      }

      if(this.packetBuffer != null) {
         // When the room left after the position cannot take the new bytes, a buffer of incoming
         // plus bufferedBytes is made and the unconsumed bytes from the page start are copied to
         // its front; resumePosition equal to bufferOffset then yields position 0.
         if(this.packetBuffer.buffer.length - this.packetBuffer.index * 1035703165 < incoming) {
            RSByteBuffer grown = this.newByteBuffer(incoming + this.bufferedBytes);
            grown.writeBytes(this.packetBuffer.buffer, this.packetBuffer.index * 1035703165 - this.bufferOffset, this.bufferedBytes, (byte) 9);
            this.packetBuffer.release((byte)111);
            this.packetBuffer = grown;
            resumePosition = this.bufferOffset;
         }
      } else {
         // First call after a reset: the buffer is sized exactly for the incoming bytes.
         this.packetBuffer = this.newByteBuffer(incoming);
         this.bufferedBytes = 0;
         resumePosition = 0;
      }

      iterator = this.packetOutputs.iterator();

      while(iterator.hasNext()) {
         RSByteBuffer chunk = (RSByteBuffer)iterator.next();
         this.packetBuffer.writeBytes(chunk.buffer, 0, chunk.index * 1035703165, (byte) 41);
         this.bufferedBytes += chunk.index * 1035703165;
         chunk.release((byte)74);
      }

      // Rewinds to the start of the pending page: a page begun at 100 that was left with position
      // 140 and bufferOffset 40 resumes at 100.
      this.packetBuffer.index = (resumePosition - this.bufferOffset) * -1691894315;
      this.bufferOffset = 0;
      this.packetOutputs.clear();

      // Continues while a page may be present, the position is inside the buffer and, once ready,
      // buffered seconds stay within latencyLimit; ready is tested first because sampleRateSafe
      // throws before setup.
      while(this.packetActive && this.packetBuffer.index * 1035703165 < this.packetBuffer.buffer.length && (!this.ready || !(this.bufferedSamples / this.sampleRateSafe() > this.latencyLimit))) {
         // Fewer than 27 bytes cannot hold a page header, so the position moves to the end of the
         // buffered bytes and that distance is saved in bufferOffset for the next call to step
         // back.
         if(this.packetBuffer == null || this.bufferedBytes < 27) {
            if(this.packetBuffer != null) {
               this.bufferOffset = this.bufferedBytes;
               this.packetBuffer.index += this.bufferedBytes * -1691894315;
            }

            this.packetActive = false;
            break;
         }

         int pageStart = this.packetBuffer.index * 1035703165;
         int granuleDelta = 0;
         int samplesWritten = 0;
         // Bytes that do not start with the capture pattern stop parsing and leave packetActive
         // set.
         if(!this.isOggPage(this.packetBuffer)) {
            break;
         }

         ++this.packetCount;
         // Until loopStart has been seen, loopStartPacket keeps pace with packetCount.
         if(this.skipIndex < 0) {
            ++this.loopStartPacket;
         }

         this.blockStarts.clear();
         this.blockEnds.clear();
         this.packetBuffer.readUnsignedByte((short) -797);
         int headerType = this.packetBuffer.readUnsignedByte((short) 1625);
         // Only the low 32 bits of the granule position are assembled, least significant byte
         // first.
         int granule = this.packetBuffer.readUnsignedByte((short) -8809) & 0xff | (this.packetBuffer.readUnsignedByte((short) -1200) & 0xff) << 8 | (this.packetBuffer.readUnsignedByte((short) -28303) & 0xff) << 16 | this.packetBuffer.readUnsignedByte((short) 3678) << 24;
         // granuleDelta is 0 beforehand, so it ends up equal to the page's granule value.
         granuleDelta = granule - granuleDelta;
         this.packetBuffer.index -= 1300505264;
         int segmentCount = this.packetBuffer.readUnsignedByte((short) -9701);
         int segmentPosition = this.packetBuffer.index * 1035703165;
         // Packet data starts right after the segment table of segmentCount lacing bytes.
         int dataEnd = segmentPosition + segmentCount;
         // A segment table that runs past the buffered bytes means the page is incomplete:
         // position and offset are set as in the short-header case and packetActive is cleared, so
         // this page is parsed again later.
         if(dataEnd > pageStart + this.bufferedBytes) {
            this.packetBuffer.index = (pageStart + this.bufferedBytes) * -1691894315;
            this.bufferOffset = this.packetBuffer.index * 1035703165 - pageStart;
            this.packetActive = false;
         }

         int packetStart = dataEnd;
         int packetLength = 0;
         if(this.packetActive) {
            // Each lacing value adds to the current packet, and a value below 255 closes it.
            // Lacing 255, 255, 10 gives one packet of 520 bytes; 30, 40 gives two packets of 30
            // and 40. A trailing run of 255 is not recorded as a packet.
            for(int segment = 0; segment < segmentCount; ++segment) {
               int lacing = this.packetBuffer.buffer[segmentPosition++] & 0xff;
               dataEnd += lacing;
               packetLength += lacing;
               if(dataEnd > pageStart + this.bufferedBytes) {
                  this.packetBuffer.index = (pageStart + this.bufferedBytes) * -1691894315;
                  this.bufferOffset = this.packetBuffer.index * 1035703165 - pageStart;
                  this.packetActive = false;
                  break;
               }

               if(lacing < 255) {
                  this.blockStarts.add(Integer.valueOf(packetStart));
                  this.blockEnds.add(Integer.valueOf(packetLength));
                  packetStart = dataEnd;
                  packetLength = 0;
               }
            }
         }

         if(this.packetActive) {
            int pageEnd = dataEnd;
            int packetIndex = -1;
            Iterator starts = this.blockStarts.iterator();
            Iterator lengths = this.blockEnds.iterator();
            boolean skipped = false;
            this.trimCount = 0;

            while(starts.hasNext()) {
               Integer start = (Integer)starts.next();
               Integer length = (Integer)lengths.next();
               ++packetIndex;
               // On a loop restart, packets before skipIndex on pages before loopStartPacket are
               // not decoded; instead the cursor gains the page's granule value once per page.
               if(this.isReady() && this.inLoop && this.packetCount < this.loopStartPacket && packetIndex < this.skipIndex) {
                  this.sampleCursor += skipped?0:granuleDelta;
                  skipped = true;
                  continue;
               }

               // The reference is cleared first so that a failed decode leaves null rather than
               // the previous packet's buffers.
               this.decodeResult.set(null);
               boolean decodedOk = this.decodePacketAudio(this.packetBuffer.buffer, start, length, this.decodeResult);
               ChannelBuffer[] decoded = (ChannelBuffer[])this.decodeResult.get();
               if(decodedOk && (!this.inLoop || this.packetCount >= this.loopStartPacket || packetIndex >= this.skipIndex)) {
                  if(decoded != null) {
                     // channelIndex of the first output buffer is the packet's sample count per
                     // channel.
                     int sampleCount = decoded[0].channelIndex;
                     this.granuleTotal += sampleCount;
                     // On a page whose header type is 4, samples beyond the page granule are cut:
                     // a granuleTotal of 1100 against a granule of 1000 gives trimCount 100, so a
                     // 200-sample packet keeps 100.
                     if(this.granuleTotal > granule && headerType == 4) {
                        this.trimCount = this.granuleTotal - granule - this.trimCount;
                        sampleCount -= this.trimCount;
                        if(this.trimCount > decoded[0].channelIndex) {
                           this.trimCount = decoded[0].channelIndex;
                        }

                        if(sampleCount < 0) {
                           sampleCount = 0;
                        }
                     }

                     int firstSample = 0;
                     int byteCount = this.toByteCount(sampleCount) * decoded.length;
                     // While replaying toward the loop start, samples before loopStart are
                     // skipped: cursor 1000, loopStart 1200 and 512 samples give firstSample 200
                     // and move the cursor to 1200. If the packet does not reach loopStart, it
                     // only advances the cursor.
                     if(this.inLoop && this.sampleCursor < this.loopStart) {
                        int fullBytes = byteCount;
                        byteCount -= this.toByteCount(this.loopStart - this.sampleCursor);
                        if(byteCount <= 0) {
                           this.sampleCursor += this.bytesToSamples(fullBytes);
                           this.releaseBuffers(decoded);
                           decoded = null;
                           continue;
                        }

                        firstSample += this.loopStart - this.sampleCursor;
                        this.sampleCursor = this.loopStart;
                     }

                     // When repeats remain and the packet crosses loopEnd, the output size shrinks
                     // by the samples after it: cursor 9900, 200 samples and loopEnd 9999 drop
                     // 100.
                     if(this.sampleCursor + sampleCount > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                        byteCount -= this.toByteCount(this.sampleCursor + sampleCount - this.loopEnd - 1);
                        if(byteCount <= 0) {
                           this.releaseBuffers(decoded);
                           decoded = null;
                           continue;
                        }
                     }

                     // Output has getBlockSize channels. When requestedMinimum exceeds the
                     // stream's channels, the size grows in proportion and the extra channels
                     // repeat stream channels by modulo, so mono with a minimum of 2 writes
                     // channel 0 twice.
                     int outputChannels = this.getBlockSize();
                     if(this.getChannelCount() < this.getBlockSize()) {
                        int extraChannels = this.getBlockSize() - this.getChannelCount();
                        byteCount += byteCount / this.getChannelCount() * extraChannels;
                     }

                     RSByteBuffer output = this.newByteBuffer(byteCount);

                     for(int sample = firstSample; sample < sampleCount; ++sample) {
                        boolean clipping = this.inLoop;
                        // With loopCount 0, no loop marks or clipping apply.
                        if(this.loopCount != 0) {
                           // The first arrival at loopStart records the packet counter and this
                           // packet's index in its page, which later restarts use to skip ahead;
                           // reaching loopStart also ends inLoop.
                           if(this.sampleCursor == this.loopStart) {
                              if(this.loopStartMark < 0) {
                                 this.loopStartMark = this.packetCounter;
                                 this.skipIndex = packetIndex;
                              }

                              this.inLoop = false;
                           }

                           if(this.sampleCursor == this.loopEnd && this.loopEndMark < 0) {
                              this.loopEndMark = this.packetCounter;
                           }

                           // Past loopEnd with repeats left, samples are clipped: they are counted
                           // but not written.
                           if(this.sampleCursor > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                              clipping = true;
                           }
                        }

                        // Clipped samples outside the loop range advance the cursor without
                        // output; if more of them pile up than the page granule value, the method
                        // throws.
                        if(!clipping || this.sampleCursor >= this.loopStart && this.sampleCursor <= this.loopEnd) {
                           for(int channel = 0; channel < outputChannels; ++channel) {
                              float value;
                              if(channel < decoded.length) {
                                 value = decoded[channel].samples[sample];
                              } else {
                                 value = decoded[channel % this.getChannelCount()].samples[sample];
                              }

                              // Samples are interleaved per frame, with each channel converted to
                              // the configured width and byte order.
                              if(this.bucketSize == BucketSize.SIGNED_16) {
                                 int converted = this.toSigned16(value);
                                 if(this.charFilter == CharFilter.LITTLE_ENDIAN) {
                                    output.writeShortLE(converted, 1788389020);
                                 } else {
                                    output.writeShort(converted, (short) -5164);
                                 }
                              } else if(this.bucketSize == BucketSize.UNSIGNED_16) {
                                 int converted = this.toUnsigned16(value);
                                 if(this.charFilter == CharFilter.LITTLE_ENDIAN) {
                                    output.writeShortLE(converted, 2114271763);
                                 } else {
                                    output.writeShort(converted, (short) -4464);
                                 }
                              } else if(this.bucketSize == BucketSize.SIGNED_8) {
                                 int converted = this.toSigned8(value);
                                 output.writeByte(converted, -1551460979);
                              } else if(this.bucketSize == BucketSize.UNSIGNED_8) {
                                 int converted = this.toUnsigned8(value);
                                 output.writeByte(converted, -1327391635);
                              }
                           }

                           ++this.sampleCursor;
                           ++samplesWritten;
                        } else {
                           ++this.sampleCursor;
                           if(++samplesWritten > granuleDelta) {
                              throw new RuntimeException();
                           }
                        }
                     }

                     // The frame count is updated together with the add, under the same queue lock
                     // that drainOutput takes.
                     synchronized(this.outputQueue) {
                        this.bufferedSamples += this.bytesToSamples(output.index * 1035703165) / this.getBlockSize();
                        this.outputQueue.add(output);
                     }
                  }
               } else if(this.isReady()) {
                  this.previousLength = 0;
                  if(this.prevWindow == null || this.prevWindow != null && (this.prevWindow.length != this.channelCount || this.prevWindow[0].channelIndex != this.longBlockSize)) {
                     if(this.prevWindow != null) {
                        this.releaseBuffers(this.prevWindow);
                     }

                     this.prevWindow = this.createFloatBuffers(this.channelCount, this.longBlockSize);
                  }
               }

               // Output buffers go back to the pool once copied; releaseBuffers accepts null.
               this.releaseBuffers(decoded);
               decoded = null;
            }

            // Moves past the whole page and removes its bytes from the count.
            this.packetBuffer.index = pageEnd * -1691894315;
            this.bufferedBytes -= pageEnd - pageStart;
         }
      }
   }

   /**
    * Scales by 32767 and clamps: 1.0 gives 32767, and -1.5 gives -49150, which clamps to -32768.
    */
   int toSigned16(float value) {
      int scaled = (int)(value * 32767.0F);
      if(scaled > 32767) {
         return 32767;
      } else {
         return scaled < -32768?-32768:scaled;
      }
   }

   /**
    * Offsets by 32768: 0.0 gives 32768, 1.0 gives 65535 and -1.0 gives 1.
    */
   int toUnsigned16(float value) {
      int scaled = (int)(value * 32767.0F + 32768.0F);
      if(scaled > 65535) {
         return 65535;
      } else {
         return scaled < 0?0:scaled;
      }
   }

   /**
    * 0.5 gives 63; values beyond ±1 clamp to 127 or -128.
    */
   int toSigned8(float value) {
      int scaled = (int)(value * 127.0F);
      if(scaled > 127) {
         return 127;
      } else {
         return scaled < -128?-128:scaled;
      }
   }

   /**
    * Reads count bits least significant first, spanning bytes. From bitIndex 5, reading 6 takes
    * the top 3 bits of the current byte as bits 0-2 and the low 3 bits of the next byte as bits
    * 3-5, leaving bitIndex at 3. A count of 0 returns 0 without moving.
    */
   int readBits(int count) {
      int value = 0;
      int shift = 0;
      int available;

      for(; count >= 8 - this.bitIndex; count -= available) {
         available = 8 - this.bitIndex;
         int mask = (1 << available) - 1;
         value += (this.inputBytes[this.bytePosition] >> this.bitIndex & mask) << shift;
         this.bitIndex = 0;
         ++this.bytePosition;
         shift += available;
      }

      if(count > 0) {
         int mask = (1 << count) - 1;
         value += (this.inputBytes[this.bytePosition] >> this.bitIndex & mask) << shift;
         this.bitIndex += count;
      }

      return value;
   }

   int getBufferedSamples() {
      return this.bufferedSamples;
   }

   @Override
   public int getOutputBlockSize() {
      if(this.headerRead) {
         // Output channel count: the larger of the stream's channels and requestedMinimum, so 1
         // channel with a minimum of 2 gives 2; throws before the identification packet.
         return this.getChannelCount() < this.requestedMinimum?this.requestedMinimum:this.getChannelCount();
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same as setPlaybackEnabled.
    */
   @Override
   public void setOutputEnabled(boolean enabled) {
      if(!enabled) {
         this.toggleState();
      } else if(this.getState() == DecoderState.IDLE) {
         this.reset(true);
         this.setState(DecoderState.PLAYING);
      }
   }

   /**
    * Same as setPlaybackEnabled.
    */
   @Override
   public void setStreamEnabled(boolean enabled) {
      if(!enabled) {
         this.toggleState();
      } else if(this.getState() == DecoderState.IDLE) {
         this.reset(true);
         this.setState(DecoderState.PLAYING);
      }
   }

   /**
    * Same as setPlaybackEnabled.
    */
   @Override
   public void setMuted(boolean enabled) {
      if(!enabled) {
         this.toggleState();
      } else if(this.getState() == DecoderState.IDLE) {
         this.reset(true);
         this.setState(DecoderState.PLAYING);
      }
   }

   /**
    * The pull step reached through processPackets: it takes at most one pending chunk per call,
    * only when no page is in progress, and then runs decodePackets.
    */
   void advanceDecoder() {
      if(this.getState() != DecoderState.STOPPED && this.getState() != DecoderState.WAITING_INPUT && (!this.ready || !(this.bufferedSamples / this.sampleRateSafe() > this.latencyLimit))) {
         if(!this.hasPendingPacket()) {
            RSByteBuffer next = (RSByteBuffer)(this.pendingInput != null && !this.pendingInput.isEmpty() ? this.pendingInput.get(0) : null);
            if(next == null) {
               if(!this.waitingForInput) {
                  this.setState(DecoderState.WAITING_INPUT);
                  this.listener.onEvent(498973862);
                  this.waitingForInput = true;
               }

               return;
            }

            this.waitingForInput = false;
            this.packetActive = true;
            this.pendingInput.remove(0);
            this.queuePacket(next);
         }

         this.decodePackets();
      }
   }

   /**
    * Points the bit reader at offset with bitIndex 0; header and audio packets each call this
    * before reading.
    */
   void setBitSource(byte[] data, int offset) {
      this.inputBytes = data;
      this.bytePosition = offset;
      this.bitIndex = 0;
   }

   @Override
   public void setCallback(Listener newListener) {
      this.listener = newListener;
   }

   @Override
   public void submitInput(RSByteBuffer buffer) {
      // Same end-of-input and queuing rules as enqueueData.
      if(this.getState() != DecoderState.DRAINING && this.getState() != DecoderState.IDLE) {
         if(buffer == null) {
            boolean looping = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
            if(this.outputQueue.isEmpty()) {
               if(!looping) {
                  this.clearInputBuffer();
                  this.setState(DecoderState.IDLE);
               }
            } else if(!looping) {
               this.clearInputBuffer();
               this.setState(DecoderState.DRAINING);
            }

            if(looping) {
               this.reset(true);
            }
         } else {
            this.enqueueInput(buffer);
         }
      } else if(buffer != null) {
         buffer.release((byte)120);
      }
   }

   @Override
   public void queueInput(RSByteBuffer buffer) {
      // Same end-of-input and queuing rules as enqueueData.
      if(this.getState() != DecoderState.DRAINING && this.getState() != DecoderState.IDLE) {
         if(buffer == null) {
            boolean looping = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
            if(this.outputQueue.isEmpty()) {
               if(!looping) {
                  this.clearInputBuffer();
                  this.setState(DecoderState.IDLE);
               }
            } else if(!looping) {
               this.clearInputBuffer();
               this.setState(DecoderState.DRAINING);
            }

            if(looping) {
               this.reset(true);
            }
         } else {
            this.enqueueInput(buffer);
         }
      } else if(buffer != null) {
         buffer.release((byte)113);
      }
   }

   @Override
   public void setObserver(Listener newListener) {
      this.listener = newListener;
   }

   @Override
   public BucketSize getFormatAlt() {
      return this.bucketSize;
   }

   @Override
   public void continueDecoding() {
      // Same transitions as resume.
      if(this.getState() == DecoderState.STOPPED || this.getState() == DecoderState.PAUSED || this.getState() == DecoderState.PLAYING) {
         this.setState(DecoderState.ACTIVE);
         this.processPackets();
      }
   }

   @Override
   public void flipState() {
      // Same transitions as toggleState.
      if(this.getState() != DecoderState.ACTIVE) {
         this.reset(false);
         this.setState(DecoderState.PAUSED);
      } else {
         this.reset(false);
         this.setState(DecoderState.STOPPED);
      }
   }

   @Override
   public void restart() {
      // Same transitions as resume.
      if(this.getState() == DecoderState.STOPPED || this.getState() == DecoderState.PAUSED || this.getState() == DecoderState.PLAYING) {
         this.setState(DecoderState.ACTIVE);
         this.processPackets();
      }
   }

   @Override
   public RSByteBuffer readOutput(int sampleCount) {
      // Hands back up to sampleCount single-channel samples from the output queue.
      return this.drainOutput(sampleCount);
   }

   @Override
   public int getAvailableCount() {
      // Counts frames, not single-channel samples.
      return this.getBufferedSamples();
   }

   @Override
   public int getQueuedSamples() {
      return this.getBufferedSamples();
   }

   int readFlagB() {
      // Same one-bit read as readFlag.
      int bit = this.inputBytes[this.bytePosition] >> this.bitIndex & 1;
      ++this.bitIndex;
      this.bytePosition += this.bitIndex >> 3;
      this.bitIndex &= 7;
      return bit;
   }

   int getBitIndex() {
      return this.bitIndex;
   }

   int sampleRateOrThrow() {
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * sampleCount is in single-channel samples, so the result holds toByteCount(sampleCount) bytes
    * spread across channels. Chunks are taken from the front of the queue; a partly used chunk has
    * its remainder moved to the front of its array and goes back at the head of the queue. With
    * 16-bit samples, 100 samples want 200 bytes, so a 300-byte chunk gives 200 and keeps 100.
    */
   RSByteBuffer drainOutput(int sampleCount) {
      RSByteBuffer result = this.newByteBuffer(this.toByteCount(sampleCount));
      int remaining = sampleCount;
      synchronized(this.outputQueue) {
         while(!this.outputQueue.isEmpty()) {
            RSByteBuffer chunk = (RSByteBuffer)this.outputQueue.remove(0);
            // The chunk's frames come off the count in full, and the frames of any leftover are
            // added back below.
            this.bufferedSamples -= this.bytesToSamples(chunk.index * 1035703165) / this.getBlockSize();
            int wanted = this.toByteCount(remaining);
            int copied = chunk.index * 1035703165 < wanted?chunk.index * 1035703165:wanted;
            result.writeBytes(chunk.buffer, 0, copied, (byte) -60);
            remaining -= this.bytesToSamples(copied);
            int leftover = chunk.index * 1035703165 - copied;
            if(leftover != 0) {
               System.arraycopy(chunk.buffer, copied, chunk.buffer, 0, leftover);
               chunk.index = leftover * -1691894315;
               this.bufferedSamples += this.bytesToSamples(leftover) / this.getBlockSize();
               this.outputQueue.add(0, chunk);
            } else {
               chunk.release((byte)78);
            }

            if(remaining <= 0) {
               break;
            }
         }

         // DRAINING ends in IDLE only once the queue is empty.
         if(this.outputQueue.isEmpty() && this.getState() == DecoderState.DRAINING) {
            this.setState(DecoderState.IDLE);
         }

         return result;
      }
   }

   /**
    * keepSetup false clears stream parameters, transform tables, windows, queued output and loop
    * settings. keepSetup true keeps all of these and starts the next loop iteration with inLoop
    * set. Either way, pending input, handed-over chunks and the packet buffer are released, and
    * the cursor and page counters restart.
    */
   synchronized void reset(boolean keepSetup) {
      if(!keepSetup) {
         this.shortBlockSize = 0;
         this.longBlockSize = 0;
         this.blockFlags = null;
         this.channelMapping = null;
         this.releaseBuffers(this.spareWindows);
         this.spareWindows = null;
         this.releaseBuffers(this.prevWindow);
         this.prevWindow = null;
         this.previousLength = 0;
         this.overlapLength = 0;
         this.prevChannelSilent = null;
         this.releaseBuffers(this.currentWindow);
         this.currentWindow = null;
         this.releaseBuffer(this.twiddleFwd0);
         this.releaseBuffer(this.twiddleFwd1);
         this.releaseBuffer(this.twiddleFwd2);
         this.releaseBuffer(this.twiddleLong0);
         this.releaseBuffer(this.twiddleLong1);
         this.releaseBuffer(this.twiddleLong2);
         this.twiddleFwd0 = null;
         this.twiddleFwd1 = null;
         this.twiddleFwd2 = null;
         this.twiddleLong0 = null;
         this.twiddleLong1 = null;
         this.twiddleLong2 = null;
         this.bitReverseShort = null;
         this.bitReverseLong = null;
      }

      this.granuleTotal = 0;
      Iterator iterator = this.packetOutputs.iterator();

      while(iterator.hasNext()) {
         RSByteBuffer chunk = (RSByteBuffer)iterator.next();
         chunk.release((byte)104);
      }

      this.packetOutputs.clear();
      this.packetActive = false;
      if(this.packetBuffer != null) {
         synchronized(this.packetBuffer) {
            this.packetBuffer.release((byte)72);
            this.packetBuffer = null;
         }
      }

      this.bufferedBytes = 0;
      this.bufferOffset = 0;
      // Queued output survives a loop restart, so playback continues across it.
      if(!keepSetup) {
         synchronized(this.outputQueue) {
            Iterator outputs = this.outputQueue.iterator();

            while(outputs.hasNext()) {
               RSByteBuffer chunk = (RSByteBuffer)outputs.next();
               chunk.release((byte)121);
            }

            this.outputQueue.clear();
         }

         this.bufferedSamples = 0;
      }

      synchronized(this.pendingInput) {
         Iterator inputs = this.pendingInput.iterator();

         while(inputs.hasNext()) {
            RSByteBuffer chunk = (RSByteBuffer)inputs.next();
            chunk.release((byte)115);
         }

         this.pendingInput.clear();
      }

      this.waitingForInput = false;
      this.sampleCursor = 0;
      // Both counters start at -1 so the first increment yields 0.
      this.packetCounter = -1;
      this.packetCount = -1;
      if(!keepSetup) {
         this.setReady(false);
         this.headerRead = false;
         this.loopStart = -1;
         this.loopEnd = -1;
         this.loopCount = 0;
         this.loopIteration = 0;
         this.loopStartMark = -1;
         this.loopEndMark = -1;
         this.loopStartPacket = -1;
         this.skipIndex = -1;
         this.inLoop = false;
         this.loopEnabled = false;
      } else {
         ++this.loopIteration;
         this.inLoop = true;
      }
   }

   @Override
   public CharFilter getEndiannessAlt() {
      return this.charFilter;
   }

   /**
    * The low 21 bits are the mantissa, bits 21-30 the exponent and bit 31 the sign; the value is
    * ±mantissa × 2^(exponent − 788). Mantissa 1 gives 1.0 with exponent 788 and 2.0 with exponent
    * 789.
    */
   float unpackFloat(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)(mantissa * Math.pow(2.0D, exponent - 788));
   }

   @Override
   public void configureAlt(int rate, BucketSize format, CharFilter order, int minimumChannels) {
      // Same checks and side effect as configureFormat.
      this.requestedMinimum = minimumChannels;
      if(this.isSupportedFormat(rate, format, order)) {
         this.bucketSize = format;
         this.charFilter = order;
      } else {
         throw new RuntimeException("");
      }
   }

   int getChannelCountChecked() {
      if(this.headerRead) {
         return this.channelCount;
      } else {
         throw new RuntimeException("");
      }
   }

   int sampleRateChecked() {
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public DecoderState getStateAlt() {
      return this.state;
   }

   @Override
   public synchronized boolean isActive() {
      return this.ready;
   }

   @Override
   public void configureB(int rate, BucketSize format, CharFilter order, int minimumChannels) {
      // Same checks and side effect as configureFormat.
      this.requestedMinimum = minimumChannels;
      if(this.isSupportedFormat(rate, format, order)) {
         this.bucketSize = format;
         this.charFilter = order;
      } else {
         throw new RuntimeException("");
      }
   }

   int sampleRateSafe() {
      // Throws before ready; the throttling tests call it only after checking ready.
      if(this.isReady()) {
         return this.sampleRate;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public DecoderState getState() {
      return this.state;
   }

   boolean hasPending() {
      return this.packetActive;
   }

   @Override
   public DecoderState getStateB() {
      return this.state;
   }

   int readFlagC() {
      // Same one-bit read as readFlag.
      int bit = this.inputBytes[this.bytePosition] >> this.bitIndex & 1;
      ++this.bitIndex;
      this.bytePosition += this.bitIndex >> 3;
      this.bitIndex &= 7;
      return bit;
   }

   int readFlagD() {
      // Same one-bit read as readFlag.
      int bit = this.inputBytes[this.bytePosition] >> this.bitIndex & 1;
      ++this.bitIndex;
      this.bytePosition += this.bitIndex >> 3;
      this.bitIndex &= 7;
      return bit;
   }

   int readFlagE() {
      // Same one-bit read as readFlag.
      int bit = this.inputBytes[this.bytePosition] >> this.bitIndex & 1;
      ++this.bitIndex;
      this.bytePosition += this.bitIndex >> 3;
      this.bitIndex &= 7;
      return bit;
   }

   void releaseBuffer(ChannelBuffer buffer) {
      // Only marks the buffer free under the pool lock; it stays in the pool, and its contents are
      // zeroed when it is next acquired.
      if(buffer != null) {
         synchronized(channelBufferPool) {
            buffer.inUse = false;
         }
      }
   }

   int getBitOffset() {
      return this.bitIndex;
   }

   void clearByteSource() {
      this.inputBytes = null;
   }

   void releaseInputBytes() {
      this.inputBytes = null;
   }

   void pumpInput() {
      // Same pull step as advanceDecoder, with a different listener event.
      if(this.getState() != DecoderState.STOPPED && this.getState() != DecoderState.WAITING_INPUT && (!this.ready || !(this.bufferedSamples / this.sampleRateSafe() > this.latencyLimit))) {
         if(!this.hasPendingPacket()) {
            RSByteBuffer next = (RSByteBuffer)(this.pendingInput != null && !this.pendingInput.isEmpty() ? this.pendingInput.get(0) : null);
            if(next == null) {
               if(!this.waitingForInput) {
                  this.setState(DecoderState.WAITING_INPUT);
                  this.listener.onEvent(1720137603);
                  this.waitingForInput = true;
               }

               return;
            }

            this.waitingForInput = false;
            this.packetActive = true;
            this.pendingInput.remove(0);
            this.queuePacket(next);
         }

         this.decodePackets();
      }
   }

   @Override
   public int getBlockSize() {
      // Returns the output channel count, computed as in getOutputBlockSize.
      if(this.headerRead) {
         return this.getChannelCount() < this.requestedMinimum?this.requestedMinimum:this.getChannelCount();
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same page walk as decodePackets, under the instance lock: append handed-over chunks, rewind
    * to the pending page, split pages into packets and queue converted output.
    */
   synchronized void decodePacketsLocked() {
      int resumePosition = this.packetBuffer != null?this.packetBuffer.index * 1035703165:0;
      int incoming = 0;
      Iterator iterator = this.packetOutputs.iterator();

      while(iterator.hasNext()) {
         RSByteBuffer chunk = (RSByteBuffer)iterator.next();
         incoming += chunk.index * 1035703165;
      }

      if(this.packetBuffer != null) {
         // Grows the buffer and copies unconsumed bytes to its front when the new chunks do not
         // fit after the position.
         if(this.packetBuffer.buffer.length - this.packetBuffer.index * 1035703165 < incoming) {
            RSByteBuffer grown = this.newByteBuffer(incoming + this.bufferedBytes);
            grown.writeBytes(this.packetBuffer.buffer, this.packetBuffer.index * 1035703165 - this.bufferOffset, this.bufferedBytes, (byte) -15);
            this.packetBuffer.release((byte)92);
            this.packetBuffer = grown;
            resumePosition = this.bufferOffset;
         }
      } else {
         this.packetBuffer = this.newByteBuffer(incoming);
         this.bufferedBytes = 0;
         resumePosition = 0;
      }

      iterator = this.packetOutputs.iterator();

      while(iterator.hasNext()) {
         RSByteBuffer chunk = (RSByteBuffer)iterator.next();
         this.packetBuffer.writeBytes(chunk.buffer, 0, chunk.index * 1035703165, (byte) -97);
         this.bufferedBytes += chunk.index * 1035703165;
         chunk.release((byte)117);
      }

      // Rewinds to the first byte of an unfinished page by subtracting bufferOffset.
      this.packetBuffer.index = (resumePosition - this.bufferOffset) * -1691894315;
      this.bufferOffset = 0;
      this.packetOutputs.clear();

      // Page loop bounded by buffered bytes and, once ready, by latencyLimit.
      while(this.packetActive && this.packetBuffer.index * 1035703165 < this.packetBuffer.buffer.length && (!this.ready || !(this.bufferedSamples / this.sampleRateSafe() > this.latencyLimit))) {
         if(this.packetBuffer == null || this.bufferedBytes < 27) {
            if(this.packetBuffer != null) {
               this.bufferOffset = this.bufferedBytes;
               this.packetBuffer.index += this.bufferedBytes * -1691894315;
            }

            this.packetActive = false;
            break;
         }

         int pageStart = this.packetBuffer.index * 1035703165;
         int granuleDelta = 0;
         int samplesWritten = 0;
         if(!this.isOggPage(this.packetBuffer)) {
            break;
         }

         ++this.packetCount;
         if(this.skipIndex < 0) {
            ++this.loopStartPacket;
         }

         this.blockStarts.clear();
         this.blockEnds.clear();
         this.packetBuffer.readUnsignedByte((short) -17584);
         int headerType = this.packetBuffer.readUnsignedByte((short) -31072);
         // The low 32 bits of the granule position, least significant byte first.
         int granule = this.packetBuffer.readUnsignedByte((short) -30788) & 0xff | (this.packetBuffer.readUnsignedByte((short) -16508) & 0xff) << 8 | (this.packetBuffer.readUnsignedByte((short) -889) & 0xff) << 16 | this.packetBuffer.readUnsignedByte((short) -8372) << 24;
         granuleDelta = granule - granuleDelta;
         this.packetBuffer.index -= 1300505264;
         int segmentCount = this.packetBuffer.readUnsignedByte((short) -30064);
         int segmentPosition = this.packetBuffer.index * 1035703165;
         int dataEnd = segmentPosition + segmentCount;
         // An incomplete segment table parks the position at the end of the buffered bytes and
         // stops until more input arrives.
         if(dataEnd > pageStart + this.bufferedBytes) {
            this.packetBuffer.index = (pageStart + this.bufferedBytes) * -1691894315;
            this.bufferOffset = this.packetBuffer.index * 1035703165 - pageStart;
            this.packetActive = false;
         }

         int packetStart = dataEnd;
         int packetLength = 0;
         if(this.packetActive) {
            // Lacing values below 255 close a packet; its start and length go to blockStarts and
            // blockEnds.
            for(int segment = 0; segment < segmentCount; ++segment) {
               int lacing = this.packetBuffer.buffer[segmentPosition++] & 0xff;
               dataEnd += lacing;
               packetLength += lacing;
               if(dataEnd > pageStart + this.bufferedBytes) {
                  this.packetBuffer.index = (pageStart + this.bufferedBytes) * -1691894315;
                  this.bufferOffset = this.packetBuffer.index * 1035703165 - pageStart;
                  this.packetActive = false;
                  break;
               }

               if(lacing < 255) {
                  this.blockStarts.add(Integer.valueOf(packetStart));
                  this.blockEnds.add(Integer.valueOf(packetLength));
                  packetStart = dataEnd;
                  packetLength = 0;
               }
            }
         }

         if(this.packetActive) {
            int pageEnd = dataEnd;
            int packetIndex = -1;
            Iterator starts = this.blockStarts.iterator();
            Iterator lengths = this.blockEnds.iterator();
            boolean skipped = false;
            this.trimCount = 0;

            while(starts.hasNext()) {
               Integer start = (Integer)starts.next();
               Integer length = (Integer)lengths.next();
               ++packetIndex;
               // Packets before skipIndex on pages before loopStartPacket are skipped on a loop
               // restart, adding the page granule to the cursor once per page.
               if(this.isReady() && this.inLoop && this.packetCount < this.loopStartPacket && packetIndex < this.skipIndex) {
                  this.sampleCursor += skipped?0:granuleDelta;
                  skipped = true;
                  continue;
               }

               this.decodeResult.set(null);
               boolean decodedOk = this.decodePacketAudio(this.packetBuffer.buffer, start, length, this.decodeResult);
               ChannelBuffer[] decoded = (ChannelBuffer[])this.decodeResult.get();
               if(decodedOk && (!this.inLoop || this.packetCount >= this.loopStartPacket || packetIndex >= this.skipIndex)) {
                  if(decoded != null) {
                     int sampleCount = decoded[0].channelIndex;
                     this.granuleTotal += sampleCount;
                     // On a page with header type 4, samples beyond the page granule are trimmed
                     // from this packet.
                     if(this.granuleTotal > granule && headerType == 4) {
                        this.trimCount = this.granuleTotal - granule - this.trimCount;
                        sampleCount -= this.trimCount;
                        if(this.trimCount > decoded[0].channelIndex) {
                           this.trimCount = decoded[0].channelIndex;
                        }

                        if(sampleCount < 0) {
                           sampleCount = 0;
                        }
                     }

                     int firstSample = 0;
                     int byteCount = this.toByteCount(sampleCount) * decoded.length;
                     if(this.inLoop && this.sampleCursor < this.loopStart) {
                        int fullBytes = byteCount;
                        byteCount -= this.toByteCount(this.loopStart - this.sampleCursor);
                        if(byteCount <= 0) {
                           this.sampleCursor += this.bytesToSamples(fullBytes);
                           this.releaseBuffers(decoded);
                           decoded = null;
                           continue;
                        }

                        // firstSample skips the samples before loopStart; sampleCursor is not
                        // moved here, so the per-sample loop below advances it from its current
                        // value.
                        firstSample += this.loopStart - this.sampleCursor;
                     }

                     // With repeats left, the output size shrinks by the samples past loopEnd.
                     if(this.sampleCursor + sampleCount > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                        byteCount -= this.toByteCount(this.sampleCursor + sampleCount - this.loopEnd - 1);
                        if(byteCount <= 0) {
                           this.releaseBuffers(decoded);
                           decoded = null;
                           continue;
                        }
                     }

                     int outputChannels = this.getBlockSize();
                     if(this.getChannelCount() < this.getBlockSize()) {
                        int extraChannels = this.getBlockSize() - this.getChannelCount();
                        byteCount += byteCount / this.getChannelCount() * extraChannels;
                     }

                     RSByteBuffer output = this.newByteBuffer(byteCount);

                     for(int sample = firstSample; sample < sampleCount; ++sample) {
                        boolean clipping = this.inLoop;
                        if(this.loopCount != 0) {
                           if(this.sampleCursor == this.loopStart) {
                              if(this.loopStartMark < 0) {
                                 this.loopStartMark = this.packetCounter;
                                 this.skipIndex = packetIndex;
                              }

                              this.inLoop = false;
                           }

                           if(this.sampleCursor == this.loopEnd && this.loopEndMark < 0) {
                              this.loopEndMark = this.packetCounter;
                           }

                           if(this.sampleCursor > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
                              clipping = true;
                           }
                        }

                        if(!clipping || this.sampleCursor >= this.loopStart && this.sampleCursor <= this.loopEnd) {
                           for(int channel = 0; channel < outputChannels; ++channel) {
                              float value;
                              if(channel < decoded.length) {
                                 value = decoded[channel].samples[sample];
                              } else {
                                 value = decoded[channel % this.getChannelCount()].samples[sample];
                              }

                              if(this.bucketSize == BucketSize.SIGNED_16) {
                                 int converted = this.toSigned16(value);
                                 if(this.charFilter == CharFilter.LITTLE_ENDIAN) {
                                    output.writeShortLE(converted, 2119077053);
                                 } else {
                                    output.writeShort(converted, (short) 2766);
                                 }
                              } else if(this.bucketSize == BucketSize.UNSIGNED_16) {
                                 int converted = this.toUnsigned16(value);
                                 if(this.charFilter == CharFilter.LITTLE_ENDIAN) {
                                    output.writeShortLE(converted, 1747969137);
                                 } else {
                                    output.writeShort(converted, (short) -2116);
                                 }
                              } else if(this.bucketSize == BucketSize.SIGNED_8) {
                                 int converted = this.toSigned8(value);
                                 output.writeByte(converted, -1180953946);
                              } else if(this.bucketSize == BucketSize.UNSIGNED_8) {
                                 int converted = this.toUnsigned8(value);
                                 output.writeByte(converted, -2018666730);
                              }
                           }

                           ++this.sampleCursor;
                           ++samplesWritten;
                        } else {
                           ++this.sampleCursor;
                           if(++samplesWritten > granuleDelta) {
                              throw new RuntimeException();
                           }
                        }
                     }

                     // Frame count and queue change together under the queue lock.
                     synchronized(this.outputQueue) {
                        this.bufferedSamples += this.bytesToSamples(output.index * 1035703165) / this.getBlockSize();
                        this.outputQueue.add(output);
                     }
                  }
               } else if(this.isReady()) {
                  this.previousLength = 0;
                  if(this.prevWindow == null || this.prevWindow != null && (this.prevWindow.length != this.channelCount || this.prevWindow[0].channelIndex != this.longBlockSize)) {
                     if(this.prevWindow != null) {
                        this.releaseBuffers(this.prevWindow);
                     }

                     this.prevWindow = this.createFloatBuffers(this.channelCount, this.longBlockSize);
                  }
               }

               this.releaseBuffers(decoded);
               decoded = null;
            }

            // Consumes the page and removes its bytes from the count.
            this.packetBuffer.index = pageEnd * -1691894315;
            this.bufferedBytes -= pageEnd - pageStart;
         }
      }
   }

   // Decodes one audio packet; the overlapped output (or null) is stored in the given reference.
   boolean decodePacketAudio(byte[] data, int offset, int length, AtomicReference result) {
      // A packet running past the array returns false without reading anything; null data throws.
      if(data == null) {
         throw new RuntimeException("");
      } else if(offset + length > data.length) {
         return false;
      }

      this.setBitSource(data, offset);
      // A first bit of 1 marks a header packet, which goes to readHeaderPacket at the same offset
      // (it reads the type byte again); false tells the caller that nothing was produced.
      int packetType = this.readFlag();
      if(packetType != 0) {
         this.readHeaderPacket(data, offset);
         return false;
      }

      if(!this.isReady()) {
         throw new RuntimeException();
      }

      // The mode index takes bitLength(modes − 1) bits; an index beyond the tables fails the
      // packet.
      int modeIndex = this.readBits(this.bitLength(this.channelMapping.length - 1));
      if(modeIndex >= this.blockFlags.length || modeIndex >= this.channelMapping.length) {
         return false;
      }

      boolean longBlock = this.blockFlags[modeIndex];
      int blockSize = longBlock?this.longBlockSize:this.shortBlockSize;
      boolean previousLong = false;
      boolean nextLong = false;
      // Only long blocks carry the two flags telling whether the previous and next blocks are
      // long.
      if(longBlock) {
         previousLong = this.readFlag() != 0;
         nextLong = this.readFlag() != 0;
      }

      int halfBlock = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // A long block next to a short one gets a short slope centred on its quarter point: with
      // long 2048 and short 256, the left slope runs from 448 to 576 over 128 samples and the
      // right from 1472 to 1600. Otherwise the slopes cover a full half, 0 to 1024 and 1024 to
      // 2048.
      if(longBlock && !previousLong) {
         leftStart = (blockSize >> 2) - (this.shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (this.shortBlockSize >> 2);
         leftSize = this.shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfBlock;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if(longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (this.shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (this.shortBlockSize >> 2);
         rightSize = this.shortBlockSize >> 1;
      } else {
         rightStart = halfBlock;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      FloorSetup setup = this.floorSetups[this.channelMapping[modeIndex]];
      // The flag arrays are reallocated only when the channel count changes.
      if(this.channelSilent == null || this.channelSilent.length != this.channelCount) {
         this.channelSilent = new boolean[this.channelCount];
         this.savedChannelSilent = new boolean[this.channelCount];
      }

      for(int channel = 0; channel < this.channelCount; ++channel) {
         // Without a partition map, every channel uses submap 0 for its floor.
         int submap = setup.partitionMap != null?setup.partitionMap[channel]:0;
         int floorIndex = setup.partitionLow[submap];
         this.channelSilent[channel] = !this.floors[floorIndex].hasResidue(channel);
         this.savedChannelSilent[channel] = this.channelSilent[channel];
      }

      // Coupled pairs are decoded together: if either channel has residue, both are marked
      // non-silent for residue decoding.
      for(int i = 0; i < setup.pointCount; ++i) {
         if(!this.channelSilent[setup.pointValuesA[i]] || !this.channelSilent[setup.pointValuesB[i]]) {
            this.channelSilent[setup.pointValuesA[i]] = false;
            this.channelSilent[setup.pointValuesB[i]] = false;
         }
      }

      if(this.scratchFlags == null || this.scratchFlags.length != this.channelCount) {
         this.scratchFlags = new boolean[this.channelCount];
      }

      // Per submap, the flags of its channels are packed in channel order into scratchFlags;
      // without a partition map every channel belongs to every submap.
      for(int submap = 0; submap < setup.partitionCount; ++submap) {
         int flagCount = 0;

         for(int channel = 0; channel < this.channelCount; ++channel) {
            int channelSubmap = setup.partitionMap != null?setup.partitionMap[channel]:submap;
            if(channelSubmap == submap) {
               this.scratchFlags[flagCount++] = this.channelSilent[channel];
            }
         }

         ResidueDecoder residue = this.residueDecoders[setup.partitionFloor[submap]];
         ChannelBuffer[] decoded;
         if(residue.residueType == 2) {
            // type 2 residue works on the channels interleaved into one vector
            ChannelBuffer[] interleaved = this.createFloatBuffers(1, this.channelCount * blockSize);

            // Channel c's sample i goes to i × channelCount + c, and the decoded length is half of
            // channelCount × blockSize; the same mapping copies the result back. An
            // ArrayIndexOutOfBoundsException is caught and printed per element, so decoding
            // continues.
            for(int i = 0; i < blockSize; ++i) {
               for(int channel = 0; channel < this.channelCount; ++channel) {
                  try {
                     interleaved[0].samples[i * this.channelCount + channel] = this.currentWindow[channel].samples[i];
                  } catch (ArrayIndexOutOfBoundsException exception) {
                     exception.printStackTrace();
                  }
               }
            }

            interleaved = residue.decodeResidue(interleaved, this.channelCount * blockSize >> 1, this.scratchFlags);
            decoded = this.currentWindow;

            for(int i = 0; i < blockSize; ++i) {
               for(int channel = 0; channel < this.channelCount; ++channel) {
                  try {
                     decoded[channel].samples[i] = interleaved[0].samples[this.channelCount * i + channel];
                  } catch (ArrayIndexOutOfBoundsException exception) {
                     exception.printStackTrace();
                  }
               }
            }

            this.releaseBuffers(interleaved);
            interleaved = null;
         } else {
            // Other residue types decode directly into the per-channel buffers over half a block.
            decoded = residue.decodeResidue(this.currentWindow, blockSize >> 1, this.scratchFlags);
         }

         // With a partition map, the buffers returned for this submap are put back at their
         // channels in order; otherwise the returned array replaces currentWindow, and the old
         // array goes back to the pool if it differs.
         if(setup.partitionMap != null) {
            flagCount = 0;

            for(int channel = 0; channel < this.channelCount; ++channel) {
               int channelSubmap = setup.partitionMap[channel];
               if(channelSubmap == submap) {
                  this.currentWindow[channel] = decoded[flagCount++];
               }
            }
         } else {
            if(this.currentWindow != decoded) {
               this.releaseBuffers(this.currentWindow);
            }

            this.currentWindow = decoded;
         }
      }

      // inverse channel coupling
      for(int i = setup.pointCount - 1; i >= 0; --i) {
         ChannelBuffer magnitude = this.currentWindow[setup.pointValuesA[i]];
         ChannelBuffer angle = this.currentWindow[setup.pointValuesB[i]];

         // Only the first channelIndex samples of the magnitude buffer are processed.
         for(int j = 0; j < magnitude.channelIndex; ++j) {
            float magnitudeValue = magnitude.samples[j];
            float angleValue = angle.samples[j];
            float newMagnitude = magnitudeValue;
            float newAngle = angleValue;
            if(magnitudeValue > 0.0F) {
               if(angleValue > 0.0F) {
                  newMagnitude = magnitudeValue;
                  newAngle = magnitudeValue - angleValue;
               } else {
                  newAngle = magnitudeValue;
                  newMagnitude = magnitudeValue + angleValue;
               }
            } else if(angleValue > 0.0F) {
               newMagnitude = magnitudeValue;
               newAngle = magnitudeValue + angleValue;
            } else {
               newAngle = magnitudeValue;
               newMagnitude = magnitudeValue - angleValue;
            }

            magnitude.samples[j] = newMagnitude;
            angle.samples[j] = newAngle;
         }
      }

      // Restores the floor-only silence flags, so channels forced on for coupling but without
      // their own floor skip the curve and the transform.
      for(int i = 0; i < this.channelSilent.length; ++i) {
         this.channelSilent[i] = this.savedChannelSilent[i];
      }

      for(int channel = 0; channel < this.channelCount; ++channel) {
         if(!this.channelSilent[channel]) {
            int submap = setup.partitionMap != null?setup.partitionMap[channel]:0;
            int floorIndex = setup.partitionLow[submap];
            // The floor curve is applied over the first half block, which holds the spectrum.
            this.floors[floorIndex].clearChannel(channel);
            this.floors[floorIndex].applyCurve(this.currentWindow[channel], blockSize >> 1, channel);
         }
      }

      // inverse MDCT and windowing per channel
      for(int channel = 0; channel < this.channelCount; ++channel) {
         // A silent channel only has its upper half zeroed; its samples never enter overlap-add
         // because channelSilent, and later prevChannelSilent, exclude it.
         if(this.channelSilent[channel]) {
            for(int i = blockSize >> 1; i < blockSize; ++i) {
               this.currentWindow[channel].samples[i] = 0.0F;
            }
         } else {
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            ChannelBuffer buffer = this.currentWindow[channel];

            // The spectrum is halved and mirrored, negated, into the upper half, filling the full
            // block that the in-place transform works on.
            for(int i = 0; i < half; ++i) {
               buffer.samples[i] *= 0.5F;
            }

            for(int i = half; i < blockSize; ++i) {
               buffer.samples[i] = -buffer.samples[blockSize - i - 1];
            }

            ChannelBuffer twiddleA = longBlock?this.twiddleLong0:this.twiddleFwd0;
            ChannelBuffer twiddleB = longBlock?this.twiddleLong1:this.twiddleFwd1;
            ChannelBuffer twiddleC = longBlock?this.twiddleLong2:this.twiddleFwd2;
            int[] bitReverse = longBlock?this.bitReverseLong:this.bitReverseShort;

            // The first butterfly pass pairs samples from both ends and rotates them by twiddleA.
            for(int i = 0; i < quarter; ++i) {
               float first = buffer.samples[4 * i] - buffer.samples[blockSize - 4 * i - 1];
               float second = buffer.samples[4 * i + 2] - buffer.samples[blockSize - 4 * i - 3];
               float cos = twiddleA.samples[2 * i];
               float sin = twiddleA.samples[2 * i + 1];
               buffer.samples[blockSize - 4 * i - 1] = first * cos - second * sin;
               buffer.samples[blockSize - 4 * i - 3] = first * sin + second * cos;
            }

            // The second pass combines the upper and lower halves and rotates the differences by
            // twiddleA entries read from its far end.
            for(int i = 0; i < eighth; ++i) {
               float upper3 = buffer.samples[half + 3 + 4 * i];
               float upper1 = buffer.samples[half + 1 + 4 * i];
               float lower3 = buffer.samples[4 * i + 3];
               float lower1 = buffer.samples[4 * i + 1];
               buffer.samples[half + 3 + 4 * i] = upper3 + lower3;
               buffer.samples[half + 1 + 4 * i] = upper1 + lower1;
               float cos = twiddleA.samples[half - 4 - 4 * i];
               float sin = twiddleA.samples[half - 3 - 4 * i];
               buffer.samples[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
               buffer.samples[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
            }

            int log2 = BitUtil.highestBit(blockSize - 1, 1519919975);

            // Each further pass doubles the group count and halves the span, rotating differences
            // by twiddleA at a stride of 8 << stage.
            for(int stage = 0; stage < log2 - 3; ++stage) {
               int span = blockSize >> stage + 2;
               int twiddleStep = 8 << stage;

               for(int group = 0; group < 2 << stage; ++group) {
                  int upperBase = blockSize - span * 2 * group;
                  int lowerBase = blockSize - span * (2 * group + 1);

                  for(int i = 0; i < blockSize >> stage + 4; ++i) {
                     int step = 4 * i;
                     float upper1 = buffer.samples[upperBase - 1 - step];
                     float upper3 = buffer.samples[upperBase - 3 - step];
                     float lower1 = buffer.samples[lowerBase - 1 - step];
                     float lower3 = buffer.samples[lowerBase - 3 - step];
                     buffer.samples[upperBase - 1 - step] = upper1 + lower1;
                     buffer.samples[upperBase - 3 - step] = upper3 + lower3;
                     float cos = twiddleA.samples[i * twiddleStep];
                     float sin = twiddleA.samples[i * twiddleStep + 1];
                     buffer.samples[lowerBase - 1 - step] = (upper1 - lower1) * cos - (upper3 - lower3) * sin;
                     buffer.samples[lowerBase - 3 - step] = (upper3 - lower3) * cos + (upper1 - lower1) * sin;
                  }
               }
            }

            // Swaps the odd-indexed samples of eight-sample groups into bit-reversed order; each
            // pair is swapped only once because only i < reversed acts.
            for(int i = 1; i < eighth - 1; ++i) {
               int reversed = bitReverse[i];
               if(i < reversed) {
                  int from = 8 * i;
                  int to = 8 * reversed;
                  float swap = buffer.samples[from + 1];
                  buffer.samples[from + 1] = buffer.samples[to + 1];
                  buffer.samples[to + 1] = swap;
                  swap = buffer.samples[from + 3];
                  buffer.samples[from + 3] = buffer.samples[to + 3];
                  buffer.samples[to + 3] = swap;
                  swap = buffer.samples[from + 5];
                  buffer.samples[from + 5] = buffer.samples[to + 5];
                  buffer.samples[to + 5] = swap;
                  swap = buffer.samples[from + 7];
                  buffer.samples[from + 7] = buffer.samples[to + 7];
                  buffer.samples[to + 7] = swap;
               }
            }

            // Unpacking: odd entries move into the lower half, then a four-way scatter fills the
            // upper half from the front.
            for(int i = 0; i < half; ++i) {
               buffer.samples[i] = buffer.samples[2 * i + 1];
            }

            for(int i = 0; i < eighth; ++i) {
               buffer.samples[blockSize - 1 - 2 * i] = buffer.samples[4 * i];
               buffer.samples[blockSize - 2 - 2 * i] = buffer.samples[4 * i + 1];
               buffer.samples[blockSize - quarter - 1 - 2 * i] = buffer.samples[4 * i + 2];
               buffer.samples[blockSize - quarter - 2 - 2 * i] = buffer.samples[4 * i + 3];
            }

            // The final rotation pass with twiddleC combines mirrored pairs of the upper half and
            // halves the results.
            for(int i = 0; i < eighth; ++i) {
               float cos = twiddleC.samples[2 * i];
               float sin = twiddleC.samples[2 * i + 1];
               float upperEven = buffer.samples[half + 2 * i];
               float upperOdd = buffer.samples[half + 2 * i + 1];
               float lowerEven = buffer.samples[blockSize - 2 - 2 * i];
               float lowerOdd = buffer.samples[blockSize - 1 - 2 * i];
               float rotated = sin * (upperEven - lowerEven) + cos * (upperOdd + lowerOdd);
               buffer.samples[half + 2 * i] = (upperEven + lowerEven + rotated) * 0.5F;
               buffer.samples[blockSize - 2 - 2 * i] = (upperEven + lowerEven - rotated) * 0.5F;
               rotated = sin * (upperOdd + lowerOdd) - cos * (upperEven - lowerEven);
               buffer.samples[half + 2 * i + 1] = (upperOdd - lowerOdd + rotated) * 0.5F;
               buffer.samples[blockSize - 1 - 2 * i] = (-upperOdd + lowerOdd + rotated) * 0.5F;
            }

            // twiddleB rotates the upper half into the first quarter pairs; the loops that follow
            // unfold these into the full block by mirroring and negating quarters.
            for(int i = 0; i < quarter; ++i) {
               buffer.samples[i] = buffer.samples[2 * i + half] * twiddleB.samples[2 * i] + buffer.samples[2 * i + 1 + half] * twiddleB.samples[2 * i + 1];
               buffer.samples[half - 1 - i] = buffer.samples[2 * i + half] * twiddleB.samples[2 * i + 1] - buffer.samples[2 * i + 1 + half] * twiddleB.samples[2 * i];
            }

            for(int i = 0; i < quarter; ++i) {
               buffer.samples[blockSize - quarter + i] = -buffer.samples[i];
            }

            for(int i = 0; i < quarter; ++i) {
               buffer.samples[i] = buffer.samples[quarter + i];
            }

            for(int i = 0; i < quarter; ++i) {
               buffer.samples[quarter + i] = -buffer.samples[quarter - i - 1];
            }

            for(int i = 0; i < quarter; ++i) {
               buffer.samples[half + i] = buffer.samples[blockSize - i - 1];
            }

            // Window slopes compute w as the sine of the position within the slope and then
            // multiply by sin(π/2 · w²); the right slope uses the falling half of the sine.
            // Samples outside the slopes are left as they are, since overlap-add reads only from
            // leftStart to the middle and overlapLength samples past the previous middle.
            for(int i = leftStart; i < leftEnd; ++i) {
               float window = (float)Math.sin((i - leftStart + 0.5D) / leftSize * 0.5D * 3.141592653589793D);
               this.currentWindow[channel].samples[i] *= (float)Math.sin(1.5707963267948966D * window * window);
            }

            for(int i = rightStart; i < rightEnd; ++i) {
               float window = (float)Math.sin((i - rightStart + 0.5D) / rightSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
               this.currentWindow[channel].samples[i] *= (float)Math.sin(1.5707963267948966D * window * window);
            }
         }
      }

      // overlap-add with the previous block
      ChannelBuffer[] output = null;
      // The first packet after a reset or a failed decode has no predecessor and returns null
      // output.
      if(this.previousLength > 0) {
         // By precedence this is (previousLength + blockSize) >> 2: two 256 blocks give 128, and
         // 256 followed by 2048 gives 576.
         int outputLength = this.previousLength + blockSize >> 2;
         output = this.createFloatBuffers(this.channelCount, outputLength);

         for(int channel = 0; channel < this.channelCount; ++channel) {
            if(!this.prevChannelSilent[channel]) {
               // The previous block's right half, starting at its middle, is added at the start of
               // the output for overlapLength samples.
               for(int i = 0; i < this.overlapLength; ++i) {
                  int source = (this.previousLength >> 1) + i;
                  output[channel].samples[i] += this.prevWindow[channel].samples[source];
               }
            }

            if(!this.channelSilent[channel]) {
               // The current left half from leftStart is aligned to the output end: with 2048
               // after 256, indices 448..1023 land at 0..575, so the previous block's 128
               // overlapping samples meet the slope at 448..575.
               for(int i = leftStart; i < blockSize >> 1; ++i) {
                  int target = output[channel].channelIndex - (blockSize >> 1) + i;
                  output[channel].samples[target] += this.currentWindow[channel].samples[i];
               }
            }
         }
      }

      // The buffers swap roles: this block becomes prevWindow and the old previous buffers become
      // the next work area, so only the output buffers are allocated per packet.
      ChannelBuffer[] previous = this.prevWindow;
      this.prevWindow = this.currentWindow;
      this.currentWindow = previous;
      this.previousLength = blockSize;
      // How far the right slope reaches past the middle: 1024 for a long block followed by a long
      // one, 576 when followed by a short one, and 128 for a 256 block.
      this.overlapLength = rightEnd - (blockSize >> 1);
      // Cloned because channelSilent is rewritten by the next packet.
      this.prevChannelSilent = this.channelSilent.clone();
      result.set(output);
      return true;
   }

   @Override
   public int toByteCountC(int samples) {
      // Same computation as toByteCount.
      return samples * (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   int getBytePosition() {
      return this.bytePosition;
   }

   @Override
   public void setLoopRangeAlt(boolean enabled, int count, int start, int end) {
      // Same effect as setLoopRange.
      this.loopEnabled = enabled;
      this.loopCount = count;
      this.loopStart = start;
      this.loopEnd = end;
   }

   @Override
   public synchronized boolean isReady() {
      return this.ready;
   }

   @Override
   public DecoderState getStateC() {
      return this.state;
   }

   @Override
   public int toByteOffset(int samples) {
      // Same computation as toByteCount.
      return samples * (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   @Override
   public int samplesToBytes(int samples) {
      // Same computation as toByteCount.
      return samples * (this.getFormatConfig().capacity * -1737504979 / 8);
   }

   @Override
   public RSByteBuffer readOutputAlt(int sampleCount) {
      // Same as readOutput.
      return this.drainOutput(sampleCount);
   }

   static {
      // The codebook cache and the buffer pool live as long as the class and are shared by every
      // decoder instance.
      layoutCache = new ArrayList();
      channelBufferPool = new LruCache(524288, 1024);
   }
}
