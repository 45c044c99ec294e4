/*
 * Walks the entries of a SortedQueue in index order, returning each entry's object rather than the
 * entry itself. The iterator takes a snapshot of the queue's modCount when it is built. On every
 * fetch it throws ConcurrentModificationException if the queue's count has changed since then. The
 * class also holds static script operations that push client values, choose a channel or settings
 * table for later ops, focus the map on a packed coordinate and look up a map area index.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueueIterator implements Iterator {
   /**
    * Position of the next entry to return. It starts at 0, only grows, and iteration ends once it
    * reaches queue.size.
    */
   int index;
   SortedQueue queue;
   /**
    * The queue's modCount as captured at construction, compared on each fetch.
    */
   int expectedModCount;
   static int counter;

   @Override
   public boolean hasNext() {
      return -951032993 * this.index < this.queue.size * -279128639;
   }

   @Override
   public Object next() {
      // The change check runs first, so a modified queue throws even while entries remain; past
      // the end the method throws NoSuchElementException instead.
      if (58934567 * this.expectedModCount != 1702778017 * this.queue.modCount) {
         throw new ConcurrentModificationException();
      } else if (-951032993 * this.index < -279128639 * this.queue.size) {
         SortedQueue owner = this.queue;
         QueueEntry e = owner.entries[this.index * -951032993];
         this.index += 1780136095;
         return e.object;
      } else {
         throw new NoSuchElementException();
      }
   }

   /**
    * Same bound check as hasNext; hasMore and canAdvance repeat it too.
    */
   public boolean hasRemaining() {
      return -951032993 * this.index < this.queue.size * -279128639;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }

   /**
    * Same fail-fast fetch as next, and advance repeats it.
    */
   public Object nextElement() {
      if (58934567 * this.expectedModCount != 1702778017 * this.queue.modCount) {
         throw new ConcurrentModificationException();
      } else if (-951032993 * this.index < -279128639 * this.queue.size) {
         SortedQueue owner = this.queue;
         QueueEntry entry = owner.entries[this.index * -951032993];
         this.index += 1780136095;
         return entry.object;
      } else {
         throw new NoSuchElementException();
      }
   }

   QueueIterator(SortedQueue queue) {
      this.index = 0;
      this.queue = queue;
      this.expectedModCount = this.queue.modCount * -1838283529;
   }

   public void rejectChange() {
      throw new UnsupportedOperationException();
   }

   public boolean hasMore() {
      return -951032993 * this.index < this.queue.size * -279128639;
   }

   public boolean canAdvance() {
      return -951032993 * this.index < this.queue.size * -279128639;
   }

   public Object advance() {
      if (58934567 * this.expectedModCount != 1702778017 * this.queue.modCount) {
         throw new ConcurrentModificationException();
      } else if (-951032993 * this.index < -279128639 * this.queue.size) {
         SortedQueue owner = this.queue;
         QueueEntry entry = owner.entries[this.index * -951032993];
         this.index += 1780136095;
         return entry.object;
      } else {
         throw new NoSuchElementException();
      }
   }

   static final void pushInfo(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.infoFlag ? 1:0;
      // Pushes the flag as 1 or 0 onto the int stack, then the text and then the sub-text onto the
      // object stack, so the sub-text ends on top. A null string is pushed as an empty string.
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = client.infoText == null?"":client.infoText;
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = client.infoSubText == null?"":client.infoSubText;
   }

   static final void pushSelectedNode(ScriptState state, int unused) {
      // Pops the flag the channel packets carry (1 the first channel, else the second). Pushes 1
      // and chooses that channel only when the client has it; otherwise pushes 0 and leaves
      // state.entryList as it was.
      EntryList channel = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1 ? ClientStatics.flagEffectA : FontMetrics.flagEffectB;
      if(channel != null) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
         state.entryList = channel;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }

   }

   static final void pushSelectedSettings(ScriptState state, int unused) {
      // As pushSelectedNode for the clan settings, picked by the flag SET_ZONE_TABLE and
      // SET_ZONE_DATA carry.
      ScriptTable settings = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1 ? ObjectTable.scriptTableA : ScriptTableHolder.scriptTableB;
      if(settings != null) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
         state.scriptTable = settings;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }
   }

   static final void pushScriptValue(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.pendingTarget * -1507480785;
   }

   static final void focusMapPosition(ScriptState state, int unused) {
      // packed coordinate: plane in bits 28-29, x in bits 14-27, y in bits 0-13
      int packed = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      HitZone area = MapRegionRenderer.activeRegion;
      if(area != null) {
         // The plane is masked to 2 bits and x and y to 14 bits each, so (1 << 28) | (3200 << 14)
         // | 3300 gives plane 1, x 3200, y 3300. Nothing changes without an active region or when
         // the point is outside it; otherwise entries 1 and 2 of the buffer filled by
         // touchAtWithin become the drag origin.
         boolean inside = area.touchAtWithin(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, ClientSettings.coordBuffer, (byte)-69);
         if(inside) {
            FlaggedNode.setDragOrigin(ClientSettings.coordBuffer[1], ClientSettings.coordBuffer[2], (byte)108);
         }
      }

   }

   static final void pushAreaIndex(ScriptState state, int unused) {
      // Reads two adjacent int slots: the area id, then a coordinate packed as in
      // focusMapPosition. Only x and y are taken from the coordinate, so its plane bits are
      // ignored.
      state.intStackPointer -= -1210124010;
      int areaId = state.intStack[-524809437 * state.intStackPointer];
      int packed = state.intStack[state.intStackPointer * -524809437 + 1];
      int x = packed >> 14 & 16383;
      int y = packed & 16383;
      int found = MapAreaIndex.lookup(areaId, x, y, 1483279604);
      // Any negative lookup result is pushed as -1, so -5 becomes -1, while 7 is pushed unchanged.
      if(found < 0) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = found;
      }

   }
}
