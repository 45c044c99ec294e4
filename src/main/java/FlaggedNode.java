/**
 * Abstract base whose flagBits field is tested bit by bit through the four low bit values 1, 2, 4
 * and 8. Each bit has two to four accessors that return the same test; for example, hasFlagFour,
 * isMember, isTemporary and isStatic all check bit value 4. flagIndex is read by a subclass to
 * find its table entry. Also holds shared static loaders and two static helpers. setDragOrigin
 * records a point relative to MapRegionRendererSub1's origin, and pushFriendNames pushes a pair of
 * strings for a friend index.
 */
public abstract class FlaggedNode {

   int flagIndex;
   static final int FLAG_TWO = 2;
   static final int FLAG_FOUR = 4;
   static final int FLAG_EIGHT = 8;
   public int flagBits;
   static final int FLAG_ONE = 1;
   public int extraData;
   public static VarpBitAccessor varpBitAccessor;
   public static DefinitionSource sharedCache;
   public static DefinitionCache2_Sub12 structTypeLoader;


   public boolean hasFlagOne(int dummy) {
      // flagBits is multiplied by a constant before masking, so the raw field is not the bit set
      // itself; every accessor here applies the same step.
      return (this.flagBits * -1913979097 & 1) != 0;
   }

   FlaggedNode() {}

   public boolean hasFlagTwo(byte dummy) {
      return (this.flagBits * -1913979097 & 2) != 0;
   }

   public boolean hasFlagFour(int dummy) {
      return (this.flagBits * -1913979097 & 4) != 0;
   }

   public boolean hasFlagEight(int dummy) {
      return (this.flagBits * -1913979097 & 8) != 0;
   }

   public boolean isLocked() {
      return (this.flagBits * -1913979097 & 1) != 0;
   }

   public boolean isFlagged() {
      return (this.flagBits * -1913979097 & 1) != 0;
   }

   public boolean isHidden() {
      return (this.flagBits * -1913979097 & 2) != 0;
   }

   public boolean isMember() {
      return (this.flagBits * -1913979097 & 4) != 0;
   }

   public boolean isTemporary() {
      return (this.flagBits * -1913979097 & 4) != 0;
   }

   public boolean isStatic() {
      return (this.flagBits * -1913979097 & 4) != 0;
   }

   public boolean isVisible() {
      return (this.flagBits * -1913979097 & 8) != 0;
   }

   public boolean isInteractive() {
      return (this.flagBits * -1913979097 & 8) != 0;
   }

   public static void setDragOrigin(int x, int y, byte dummy) {
      // Stores the offsets x - originX and y - originY, e.g. x 130 with originX 100 gives offset
      // 30, then sets cursor and zoom counters and resets DecoderState.
      LinkedNodeSub2.nodeCount = (x - MapRegionRendererSub1.originX) * 262349895;
      BufferPool.bufferIndex = (y - MapRegionRendererSub1.originY) * 174537003;
      MapRegionRendererSub1.cursorX = -1464093809;
      MapRegionRendererSub1.zoomChangeCount = 243937063;
      DecoderState.resetState(-1173152037);
   }

   static final void pushFriendNames(ScriptState state, int dummy) {
      int entryIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // A friend is read only when connectionState is 2 and the index is below the friend count.
      if(2 == -1951385619 * client.connectionState && entryIndex < 1066744367 * client.friendCount) {
         ChatEntry entry = client.friends[entryIndex];
         // Pushes name, then the previous name or "" when absent, so callers always receive two strings.
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.name;
         if(entry.previousName != null) {
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = entry.previousName;
         } else {
            state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         }
      } else {
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
         state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
      }

   }
}
