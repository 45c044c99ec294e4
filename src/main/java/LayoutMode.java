/**
 * Defines nine fixed mode constants. Each has a code, a sort key and two stored flags, and
 * getRank, getCode and getSlot all return the code. getOrderedModes lists them in a fixed order
 * that is not numeric. The class also holds static script helpers that pop operands from a
 * ScriptState and write strings or table values back. A further helper sets the scenery detail
 * preference from the CPU count.
 */
public class LayoutMode implements Identifiable {
   int code;
   static LayoutMode mode3;
   static LayoutMode mode2;
   static LayoutMode mode5;
   static LayoutMode mode4;
   static LayoutMode mode7;
   static LayoutMode mode1;
   public int sortKey;
   static LayoutMode mode8;
   static LayoutMode mode6;
   public boolean isCached;
   public boolean ignorable;
   /**
    * mode0 is built in its field initializer and mode1 to mode8 in the static block. Java runs
    * both in source order, so all nine exist once the class is initialised.
    */
   static LayoutMode mode0 = new LayoutMode(0, -1, true, false, true);

   @Override
   public int getRank(byte b) {
      return 2057384021 * this.code;
   }

   public static LayoutMode[] getOrderedModes(byte b) {
      // A new array is built on each call, so a caller may reorder it freely. By code the order is
      // 5, 8, 3, 6, 2, 0, 7, 4, 1.
      return new LayoutMode[]{mode5, mode8, mode3, mode6, mode2, mode0, mode7, mode4, mode1};
   }

   @Override
   public int getCode() {
      return 2057384021 * this.code;
   }

   @Override
   public int getSlot() {
      return 2057384021 * this.code;
   }

   /**
    * The third argument is not stored; the fifth is kept as ignorable.
    */
   LayoutMode(int code, int sortKey, boolean flag, boolean isCached, boolean isSlotted) {
      this.code = 888294653 * code;
      this.sortKey = 1524988975 * sortKey;
      this.isCached = isCached;
      this.ignorable = isSlotted;
   }

   static {
      mode1 = new LayoutMode(1, 0, true, true, true);
      mode2 = new LayoutMode(2, 1, true, true, false);
      mode3 = new LayoutMode(3, 8, false, true, true);
      mode4 = new LayoutMode(4, 9, false, false, true);
      mode5 = new LayoutMode(5, 10, false, true, true);
      mode6 = new LayoutMode(6, 11, false, false, true);
      mode7 = new LayoutMode(7, 12, false, false, true);
      mode8 = new LayoutMode(8, 13, false, false, true);
   }

   static void sendLayoutRequest(int dummy) {
      // With more than one CPU the scenery detail option is set to 4, otherwise to 2.
      if(GameState.cpuCount * -1406861575 > 1) {
         ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 4, -1942048484);
      } else {
         ObjectKind.preferences.applyPart(ObjectKind.preferences.sceneryDetail, 2, -2095838416);
      }

   }

   public static CachedEntry lookupCachedEntry(int implicit, int flag) {
      // Null when no codec is set; otherwise the entry for implicit from the codec's slot info.
      return BitUtil.codec != null?BitUtil.codec.getSlotInfo(408281541).getEntry(implicit, 2108674597):null;
   }

   public static int getCurrentSlotOrZero(int dummy) {
      // Zero whenever streaming is off; otherwise the upload count.
      return !TwitchBridge.isStreaming()?0:TwitchBridge.uploadCount * -805690439;
   }

   static final void pushStringOperand(ScriptState scriptState, int dummy) {
      // useAltFrame chooses which frame's definitions the index reads from.
      ScriptFrame activeFrame = scriptState.useAltFrame?scriptState.altFrame:scriptState.frame;
      ObjectDefinitions objectDefinitions = activeFrame.definitions;
      int index = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
      // The popped index is 1-based: 1 selects stringArray[0].
      --index;
      if(objectDefinitions.stringArray != null && index < objectDefinitions.stringArray.length && null != objectDefinitions.stringArray[index]) {
         scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = objectDefinitions.stringArray[index];
      } else {
         // A missing array, an index past the end or a null slot gives an empty string instead.
         scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = "";
      }
   }

   static final void pushDataValue(ScriptState scriptState, int dummy) {
      // Three values are read from consecutive slots at the new pointer: table key, column key and
      // a third key, lowest slot first.
      scriptState.intStackPointer -= 332297633;
      int key = scriptState.intStack[scriptState.intStackPointer * -524809437];
      int key2 = scriptState.intStack[1 + scriptState.intStackPointer * -524809437];
      int key3 = scriptState.intStack[2 + scriptState.intStackPointer * -524809437];
      ArgumentHandler record = DataTables.loader.getTable(key, -794640837);
      // Only columns with type id 0 are read as ints; any other type throws a RuntimeException and
      // nothing is written to the stack.
      if(record.getColumn(key2, 498100568).typeId * -1401201571 != 0) {
         throw new RuntimeException("");
      } else {
         scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = record.getIntValue(key2, key3, -989186070);
      }
   }

   static final void initTrackedArrayState(ScriptState scriptState, int dummy) {
      // Replaces any earlier packet target on the state. It pops a table index, loads that table,
      // and sizes args to its column count with every entry 0.
      scriptState.packetTarget = new PacketTargetInfo();
      scriptState.packetTarget.targetIndex = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437] * -460388175;
      scriptState.packetTarget.handler = DataTables.loader.getTable(scriptState.packetTarget.targetIndex * 1513242705, -117320350);
      scriptState.packetTarget.args = new int[scriptState.packetTarget.handler.getColumnCount((byte)-94)];
   }
}
