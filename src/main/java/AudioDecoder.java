/** Decoder of streamed audio: takes encoded blocks, hands out PCM, reports its state. */
public interface AudioDecoder {
   void toggleState();
   void enqueueData(RSByteBuffer buffer);
   void setListener(Listener newListener);
   void pushInput(RSByteBuffer buffer);
   void setLoopRange(boolean enabled, int count, int start, int end);
   int getBufferedCount();
   int bytesToSamples(int bytes);
   int toByteCount(int samples);
   BucketSize getFormatConfig();
   CharFilter getEndianness();
   /**
    * configureFormat, configureAlt and configureB share one signature but are separate abstract
    * methods; none is defined in terms of another here.
    */
   void configureFormat(int rate, BucketSize format, CharFilter order, int minimumChannels);
   BucketSize getFormat();
   void setPlaybackEnabled(boolean enabled);
   int toSampleIndex(int bytes);
   void resume();
   void resumeDecoding();
   void appendInput(RSByteBuffer buffer);
   int getOutputBlockSize();
   void setOutputEnabled(boolean enabled);
   void setStreamEnabled(boolean enabled);
   void setMuted(boolean enabled);
   void setCallback(Listener newListener);
   void submitInput(RSByteBuffer buffer);
   void queueInput(RSByteBuffer buffer);
   void setObserver(Listener newListener);
   BucketSize getFormatAlt();
   void continueDecoding();
   void flipState();
   void restart();
   RSByteBuffer readOutput(int sampleCount);
   int getAvailableCount();
   int getQueuedSamples();
   CharFilter getEndiannessAlt();
   void configureAlt(int rate, BucketSize format, CharFilter order, int minimumChannels);
   DecoderState getStateAlt();
   boolean isActive();
   void configureB(int rate, BucketSize format, CharFilter order, int minimumChannels);
   DecoderState getState();
   DecoderState getStateB();
   int getBlockSize();
   int toByteCountC(int samples);
   void setLoopRangeAlt(boolean enabled, int count, int start, int end);
   boolean isReady();
   DecoderState getStateC();
   int toByteOffset(int samples);
   int samplesToBytes(int samples);
   RSByteBuffer readOutputAlt(int sampleCount);

   /**
    * The default methods from here on are aliases. Each calls one abstract method with its
    * arguments unchanged, so an implementation changes them only through that method. For example,
    * alignOffset returns exactly what toByteCount returns.
    */
   default int alignOffset(int samples) { return toByteCount(samples); }

   /**
    * clear has no behaviour of its own; it is a toggleState call, whatever the implementation
    * makes that do.
    */
   default void clear() { toggleState(); }

   default void configureLoop(boolean enabled, int count, int start, int end) { setLoopRange(enabled, count, start, end); }

   /**
    * flush goes through resume, not through resumeDecoding or continueDecoding.
    */
   default void flush() { resume(); }

   default DecoderState getDecoderState() { return getState(); }

   default int getFrameSize() { return getBlockSize(); }

   default CharFilter getLayout() { return getEndianness(); }

   /**
    * getPendingBytes is getBufferedCount and isDrained is isReady; neither alias adds a check.
    */
   default int getPendingBytes() { return getBufferedCount(); }

   default boolean isDrained() { return isReady(); }

   default void push(RSByteBuffer buffer) { enqueueData(buffer); }

   /**
    * read passes sampleCount straight to readOutput. readOutputAlt is a separate abstract method
    * that no default uses.
    */
   default RSByteBuffer read(int sampleCount) { return readOutput(sampleCount); }

   /**
    * setEnd maps to setPlaybackEnabled, not to setOutputEnabled, setStreamEnabled or setMuted.
    */
   default void setEnd(boolean enabled) { setPlaybackEnabled(enabled); }

   default int toSampleCount(int bytes) { return bytesToSamples(bytes); }
}
