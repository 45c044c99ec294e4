/**
 * Accumulates pairs of sample bytes in a fixed ring buffer, tracking the write position and the
 * free byte count. The writers copy byte pairs and wrap the write offset at the buffer end, and
 * the getters report the remaining count. Static script handlers here run a script with a
 * temporary host, pop widget ids and dispatch them, push results, and store values in cached
 * settings.
 */
public class SoundSource {
   int bufferCapacity;
   SoundMixer mixer;
   SoundBufferCodec owner;
   int readOffset;
   int sampleRate;
   /**
    * Starts from the data buffer's length and drops with each pair written; all three getters
    * return it.
    */
   int remainingBytes;
   int writeCount;
   float sourceRate;
   byte[] outBuffer;
   /**
    * Position in data for the next pair, kept below data.length by the modulo in the writers.
    */
   int writeOffset;
   byte[] data;

   SoundSource(SoundBufferCodec owner, SoundMixer mixer, int bufferSize, float volume, int sampleRate, int capacity, boolean firstFlag, boolean secondFlag) {
      this.owner = owner;
      this.mixer = mixer;
      // bufferSize fixes the ring's length for the life of the source.
      this.data = new byte[bufferSize];
      // Holds one sample: the bit depth over 8, so 16 bits gives 2 bytes.
      this.outBuffer = new byte[sampleRate / 8];
      this.remainingBytes = this.data.length * -1594525003;
      this.sourceRate = volume;
      this.sampleRate = sampleRate * -2099639343;
      this.bufferCapacity = 1879003833 * capacity;
      // Writing starts at the beginning of the buffer, with the counters at zero.
      this.writeOffset = 0;
      this.readOffset = 0;
      this.writeCount = 0;
   }

   int getAvailableBytes(int dummy) {
      return this.remainingBytes * -2045172835;
   }

   int getAvailableBytesAlt() {
      return this.remainingBytes * -2045172835;
   }

   // Copies sample pairs into the ring buffer, wrapping the write offset.
   void writeSamplesWithFlag(byte[] source, int start, int length, int dummy) {
      int offset = start;

      // Each pass copies two bytes, so an odd length also copies the byte just past start +
      // length.
      while(offset < length + start) {
         this.data[724570887 * this.writeOffset] = source[offset];
         this.data[1 + 724570887 * this.writeOffset] = source[1 + offset];
         offset += 2;
         this.writeOffset -= 492448402;
         // The modulo wraps the offset back to the buffer's start once it reaches data.length.
         this.writeOffset = this.writeOffset * 724570887 % this.data.length * 1901259447;
         this.remainingBytes -= 1105917290;
      }

   }

   void writeSamples(byte[] source, int start, int length) {
      int offset = start;

      // Same loop as writeSamplesWithFlag.
      while(offset < length + start) {
         this.data[724570887 * this.writeOffset] = source[offset];
         this.data[1 + 724570887 * this.writeOffset] = source[1 + offset];
         offset += 2;
         this.writeOffset -= 492448402;
         this.writeOffset = this.writeOffset * 724570887 % this.data.length * 1901259447;
         this.remainingBytes -= 1105917290;
      }

   }

   int getAvailableBytesThird() {
      return this.remainingBytes * -2045172835;
   }

   public static void queueScriptCall(ModeType2 modeType, int scriptId, int varIndex, ScriptHost host, int pendingCount, int varCount) {
      ScriptState state = ScriptStateHelper.borrowScriptState(1080333576);
      // host and pendingCount are set only for the duration of executeScript.
      state.host = host;
      state.pendingCount = -1849729707 * pendingCount;
      RenderLayer.executeScript(modeType, scriptId, varIndex, state, -1301162525);
      // Cleared afterwards so the borrowed state no longer refers to the host.
      state.host = null;
      state.pendingCount = 1849729707;
   }

   static final void runWidgetOp(ScriptState currentState, byte setpadValue) {
      // Pops one id whose high 16 bits pick the context, as in ArchiveReader.runAddressOp.
      int encodedId = currentState.intStack[(currentState.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(encodedId, 815606603);
      ScriptContext context = ObjectDefinitions.scriptContexts[encodedId >> 16];
      WallObject.execStringOp(definition, context, currentState, (short)16383);
   }

   static final void pushZeroResult(ScriptState currentState, int setpadValue) {
      // Pushes 0 without popping anything first.
      currentState.intStack[(currentState.intStackPointer += 1542421643) * -524809437 - 1] = 0;
   }

   static void setStringAttribute(int widgetId, int value, byte dummy) {
      // Fetches the entry under key 5 for this widget; reset runs before value1 is written.
      SettingEntry settingEntry = SpriteProgressBar.getOrCreateCached(5, widgetId);
      settingEntry.reset(1487876313);
      settingEntry.value1 = value * -1160527675;
   }
}
