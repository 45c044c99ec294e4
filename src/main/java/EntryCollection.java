/*
 * Decodes an opcode-driven byte record into an array of SkillStats indexed by each entry's
 * getBaseLevel result, and exposes that array through count, index and iterator accessors. The
 * constructor fetches the file keyed by ActionType3.ACTION_9 from an ArchiveCache and passes it to
 * decode. decode clears the array, then installs an empty array for null data or reads entries
 * otherwise. Four methods set the array back to null; after any of them, the count and index
 * accessors throw NullPointerException until another decode runs. The class also hosts script
 * handlers that pop ints from a ScriptState and push a maximum, a formatted time or an entry
 * value, apply an item action, or update the local player's route.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class EntryCollection implements Iterable {

   SkillStats[] skillStats;


   void decode(byte[] data, byte dummy) {
      // Clearing first means data that holds no opcode 1 block leaves the array null rather than
      // keeping the previous decode's entries.
      this.clearEntries(-1009684235);
      if(data == null) {
         this.skillStats = new SkillStats[0];
      } else {
         this.readEntries(new RSByteBuffer(data), (byte)-127);
      }

   }

   void clearEntries(int dummy) {
      this.skillStats = null;
   }

   void readEntries(RSByteBuffer buffer, byte dummy) {
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-28459);
         // Opcode 0 ends the record. Any opcode other than 0 or 1 carries no payload here, so the
         // loop just reads the next byte.
         if(opcode == 0) {
            return;
         }

         if(opcode == 1) {
            // count is one unsigned byte, so a block holds 0 to 255 entries. Each entry is an id
            // byte, a value short, a flags byte, an extra byte only when flags has bit value 2
            // set, and an enabled byte that counts as true only when it equals 1.
            int count = buffer.readUnsignedByte((short)-5159);
            int maxId = 0;
            LinkedList entries = new LinkedList();

            int i;
            int id;
            int value;
            int flags;
            boolean flagged;
            for(i = 0; i < count; ++i) {
               id = buffer.readUnsignedByte((short)-7539);
               value = buffer.readUnsignedShort();
               flags = buffer.readUnsignedByte((short)-22367);
               flagged = (flags & 1) != 0;
               int extra = 0;
               if((flags & 2) != 0) {
                  extra = buffer.readUnsignedByte((short)-27098);
               }

               boolean enabled = buffer.readUnsignedByte((short)-6296) == 1;
               entries.add(new SkillStats(id, value, flagged, enabled, extra));
               if(id > maxId) {
                  maxId = id;
               }
            }

            // The array is sized by the largest id, so ids 3 and 7 give length 8, and a block with
            // count 0 gives length 1. A second opcode 1 block replaces this array completely.
            this.skillStats = new SkillStats[maxId + 1];
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
               SkillStats entry = (SkillStats)iterator.next();
               // Entries are placed at getBaseLevel's result, not at the id used for sizing. An
               // index outside 0 to maxId throws ArrayIndexOutOfBoundsException, and when two
               // entries share an index the later one in the record wins.
               this.skillStats[entry.getBaseLevel((byte)92)] = entry;
            }
         }
      }
   }

   public int getEntryCount(int dummy) {
      return this.skillStats.length;
   }

   public SkillStats getEntry(int index, int dummy) {
      return this.skillStats[index];
   }

   @Override
   public Iterator iterator() {
      return new ObjectArrayIterator(this.skillStats);
   }

   public Iterator entryIterator() {
      return new ObjectArrayIterator(this.skillStats);
   }

   /**
    * Reads the same layout as readEntries and fills the array the same way.
    */
   void readEntriesAlt(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-22673);
         if(opcode == 0) {
            return;
         }

         if(opcode == 1) {
            int count = buffer.readUnsignedByte((short)-23127);
            int maxId = 0;
            LinkedList entries = new LinkedList();

            int i;
            int id;
            int value;
            int flags;
            boolean flagged;
            for(i = 0; i < count; ++i) {
               id = buffer.readUnsignedByte((short)-27752);
               value = buffer.readUnsignedShort();
               flags = buffer.readUnsignedByte((short)-19383);
               flagged = (flags & 1) != 0;
               int extra = 0;
               if((flags & 2) != 0) {
                  extra = buffer.readUnsignedByte((short)-26592);
               }

               boolean enabled = buffer.readUnsignedByte((short)-25248) == 1;
               entries.add(new SkillStats(id, value, flagged, enabled, extra));
               if(id > maxId) {
                  maxId = id;
               }
            }

            this.skillStats = new SkillStats[maxId + 1];
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
               SkillStats entry = (SkillStats)iterator.next();
               this.skillStats[entry.getBaseLevel((byte)106)] = entry;
            }
         }
      }
   }

   public EntryCollection(ArchiveCache cache) {
      this.decode(cache.readFileById(ActionType3.ACTION_9.id * -1474926201, (byte)-40), (byte)88);
   }

   void reset() {
      this.skillStats = null;
   }

   public int getCount() {
      return this.skillStats.length;
   }

   void discard() {
      this.skillStats = null;
   }

   public int getSize() {
      return this.skillStats.length;
   }

   void release() {
      this.skillStats = null;
   }

   static final void openTargetMenu(ScriptState state, int dummy) {
      state.intStackPointer -= -1210124010;
      // Two ints are taken at once: the lower slot is read as x and the one above it as y.
      int targetX = state.intStack[state.intStackPointer * -524809437];
      int targetY = state.intStack[1 + -524809437 * state.intStackPointer];
      // Without a pathFinder, the two popped values are discarded and nothing changes.
      if(ScriptTable.localPlayer.pathFinder != null) {
         ScriptTable.localPlayer.pathFinder.updateRoute(targetX, targetY, 336360262);
      }

   }

   static final void runActionOnItem(ScriptState state, byte dummy) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions definitions = frame.definitions;
      ScriptContext context = frame.context;
      AbstractModel.applyItemAction(definitions, context, false, 2, state, (short)-21376);
   }

   static final void pushMaxInt(ScriptState state, int dummy) {
      state.intStackPointer -= -1210124010;
      int first = state.intStack[state.intStackPointer * -524809437];
      int second = state.intStack[state.intStackPointer * -524809437 + 1];
      // Pushes the larger of the two popped ints, e.g. 4 and 9 push 9; equal values push that
      // value.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = first > second?first:second;
   }

   static final void pushStringFromKey(ScriptState state, int dummy) {
      // Pops one int, passes it through TileCoordinate.daysToMillis, formats the result with
      // TimeFormatter.formatTime for the current language id, and pushes the string onto the
      // object stack.
      state.objectStack[(state.objectStackPointer -= 1703722911) * 201286561 - 1] = TimeFormatter.formatTime(TileCoordinate.daysToMillis(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], (byte)0), ClientConstants.language.getId((byte)-25), (short)17616);
   }

   static final void pushEntryValue(ScriptState state, byte dummy) {
      int entryIndex = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // The popped index goes straight into the chosen channel's members with no range check.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1557490269 * ((Entry) state.entryList.entries[entryIndex]).value;
   }
}
