/**
 * Declares an abstract codec contract of factory, read, write and lifecycle operations for
 * subclasses, with one concrete writeBytes overload that forwards to writeBytesWithMode. It also
 * carries static helpers on shared state: one decodes the local-player and mask blocks of a bit
 * buffer and checks the buffer position afterwards, two work on a ScriptState's int and object
 * stacks, and one borrows a ScriptState and hands it to RenderLayer.execute.
 */
public abstract class BufferCodec {
   abstract Object createSlot(CachedEntry entry, int index);

   public abstract void setMode(short mode);

   public abstract Object createEntry(int first, int second, BucketSize bucketSize, CharFilter filter, int count, float factor, short marker);

   public abstract void removeAt(int index);

   public abstract void insertItem(Object item);

   public abstract int indexOfItem(Object item, int start);

   public abstract SoundPlayer readRecord(CameraPosState state, int index);

   public abstract Object createBuffer(int first, int second, BucketSize bucketSize, CharFilter filter, int count, float factor);

   public abstract MixerState getSlotInfo(int index);

   public abstract void writeValue(Object target, int value);

   public abstract void clearAll();

   public abstract void resetState();

   abstract Object createHandle(CachedEntry entry);

   public abstract int sizeOf(Object item);

   public abstract MixerState getCurrentInfo();

   public abstract int countItems(Object item);

   public abstract Object createCache(int first, int second, BucketSize bucketSize, CharFilter filter, int count, float factor);

   public abstract void writeBytesWithMode(Object target, byte[] data, int offset, int length, byte mode);

   public abstract Object createIndex(int first, int second, BucketSize bucketSize, CharFilter filter, int count, float factor);

   public abstract void flushAll();

   public abstract void releaseItem(Object item);

   public abstract void writeBytes(Object target, byte[] data, int offset, int length);

   public abstract int lengthOf(Object item);

   public abstract SoundPlayer openRecord(CameraPosState state);

   public abstract SoundPlayer openRecordB(CameraPosState state);

   abstract Object createHandleB(CachedEntry entry);

   abstract Object createHandleC(CachedEntry entry);

   public abstract MixerState getDefaultInfo();

   public abstract void closeAll();

   public abstract void finishWrites();

   BufferCodec() {
   }

   public void writeBytes(Object target, byte[] data, int offset, int length, byte mode) {
      // The byte mode passes through unchanged; the trailing byte argument is what separates this
      // overload from the four-argument abstract writeBytes.
      this.writeBytesWithMode(target, data, offset, length, mode);
   }

   static final void decodeLocalPlayersAndMasks(RSBitBuffer buffer, int expectedIndex, int dummy) {
      // Reset before either decoder runs, so whatever they record here starts from zero for this
      // buffer.
      PlayerStateCache.lastUpdateCount = 0;
      VarpBitDefinitions.decodeLocalPlayers(buffer, -2028514298);
      // Masks are read after the local-player block, from the position the first decoder leaves in
      // the buffer.
      PlayerMasks.decodeMasks(buffer, (short)19058);
      // the whole packet must have been consumed
      if(expectedIndex != buffer.index * 1035703165) {
         throw new RuntimeException(buffer.index * 1035703165 + " " + expectedIndex);
      }
   }

   static final void drawSpriteFromStack(ScriptState state, short dummy) {
      // Pops five ints at once: the pointer is lowered first, then the values are read from five
      // consecutive slots starting at the lowered position.
      state.intStackPointer -= -877826377;
      int firstValue = state.intStack[-524809437 * state.intStackPointer];
      int secondValue = state.intStack[state.intStackPointer * -524809437 + 1];
      int thirdValue = state.intStack[2 + -524809437 * state.intStackPointer];
      int fourthValue = state.intStack[state.intStackPointer * -524809437 + 3];
      int fifthValue = state.intStack[state.intStackPointer * -524809437 + 4];
      // Argument order differs from stack order: the fourth value comes before the mask, and the
      // third value is the last int, after the fifth.
      EffectManager.effectRenderer.renderEffect(EffectLayer.defaultLayer, firstValue, secondValue, fourthValue, ViewMode.defaultMode.getMaskWithArg(-2068543789), DisplayModeSorter.defaultSorter, 0.0F, 0.0F, null, 0, fifthValue, thirdValue, (byte)1);
   }

   static final void pushMemberCount(ScriptState state, byte dummy) {
      // The top object is popped and cast. Anything other than a TileCoordinate (op 46's) there
      // throws ClassCastException.
      TileCoordinate node = (TileCoordinate)state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      // Advances the int pointer, then writes the node's scaled y field into the slot just below
      // it, the one this push reserved.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1507489003 * node.y;
   }

   public static void invokeWithNewFrame(ModeType2 mode, int first, int second, int dummy) {
      // A ScriptState is borrowed on each call and passed to execute along with mode, first and
      // second.
      ScriptState state = ScriptStateHelper.borrowScriptState(1080333576);
      RenderLayer.execute(mode, first, second, state, -1618958646);
   }
}
