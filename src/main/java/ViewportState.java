/**
 * Static scene state: node lists, arrays, two dimension values read from a buffer, and a backup of
 * the client's four viewport scale fields. The two save methods copy those fields out and, if both
 * dimensions are nonzero, set a fixed scale from their ratio. The four reset methods clear the
 * scene data and put the scale fields back only if a save happened since the last reset. The
 * script helpers read and write ScriptState's int stack.
 */
public class ViewportState {

   static int savedTimer;
   static int sceneSeed;
   public static NodeList templateChunks = new NodeList();
   static SceneLocation[] sceneLocations;
   public static ClientEffect[] effects;
   /** The entries of the cutscene header's list. */
   static NodeList effectEntries = new NodeList();
   /** Watches for the player skipping the running cutscene. */
   static CutsceneSkip sequence = new CutsceneSkip();
   public static SceneActor[] charsets;
   static TerrainMeshData[] terrainMeshes;
   static int viewWidthRaw;
   static int viewHeightRaw;
   static boolean viewportSaved;
   static short savedShort;
   public static IntNodeList valueTable;
   static int sceneCounter;
   public static VarpBitValueResolver alternateType;
   public static VarpBitValueResolver altVarSource;


   public static void saveViewport() {
      // The four scale fields are copied out, and the flag set, before anything overwrites them,
      // so a later reset can put them back.
      savedShort = client.viewportScaleX;
      ActionType2.savedScaleY = client.viewportScaleY;
      SweptAabbCollision.savedMinScale = client.viewportMinScale;
      ViewportBackup.savedMaxScale = client.viewportMaxScale;
      viewportSaved = true;
      savedTimer = ColorLevelOwnerHolder.instance.getSelectedId(-322006025) * 781503025;
      // Both dimensions must be set, by one of the readDimensions methods, before the viewport is
      // changed; then min and max scale are both fixed at 334 and X and Y get the same value from
      // height over width, integer-divided and cut to short.
      if(-2036191503 * viewHeightRaw != 0 && 888172197 * viewWidthRaw != 0) {
         client.viewportMinScale = 334;
         client.viewportMaxScale = 334;
         client.viewportScaleX = (short)(1147003392 * viewHeightRaw / (888172197 * viewWidthRaw));
         client.viewportScaleY = client.viewportScaleX;
      }

   }

   public static void resetCache() {
      // Unlike clearCache, clearAllData and resetData, this reset also clears effectEntries.
      valueTable.clear((byte)28);
      templateChunks.clear((byte)125);
      terrainMeshes = null;
      charsets = null;
      sceneLocations = null;
      PathHolder.pathDataArray = null;
      effects = null;
      effectEntries.clear((byte) 0);
      sceneSeed = 1734088591;
      viewWidthRaw = 0;
      viewHeightRaw = 0;
      TwitchHolder.currentState = null;
      sceneCounter = -1108474539;
      savedTimer = -781503025;
      // The flag is cleared after restoring, so the saved values are applied at most once per
      // save.
      if(viewportSaved) {
         client.viewportScaleX = savedShort;
         client.viewportScaleY = ActionType2.savedScaleY;
         client.viewportMinScale = SweptAabbCollision.savedMinScale;
         client.viewportMaxScale = ViewportBackup.savedMaxScale;
         viewportSaved = false;
      }

   }

   static void readDimensions(RSByteBuffer buffer) {
      // Opcode 0 reads width then height as unsigned shorts; 255 ends the read; any other opcode
      // is consumed with no further bytes read and the loop goes on.
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-14392);
         switch(opcode) {
         case 0:
            viewWidthRaw = buffer.readUnsignedShort() * -841365203;
            viewHeightRaw = buffer.readUnsignedShort() * 850199057;
            break;
         case 255:
            return;
         }
      }
   }

   static void readDimensionsAlt(RSByteBuffer buffer) {
      // Same loop as readDimensions.
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-31872);
         switch(opcode) {
         case 0:
            viewWidthRaw = buffer.readUnsignedShort() * -841365203;
            viewHeightRaw = buffer.readUnsignedShort() * 850199057;
            break;
         case 255:
            return;
         }
      }
   }

   public static void clearCache() {
      valueTable.clear((byte)34);
      templateChunks.clear((byte)106);
      terrainMeshes = null;
      charsets = null;
      sceneLocations = null;
      PathHolder.pathDataArray = null;
      effects = null;
      sceneSeed = 1734088591;
      viewWidthRaw = 0;
      viewHeightRaw = 0;
      TwitchHolder.currentState = null;
      sceneCounter = -1108474539;
      savedTimer = -781503025;
      if(viewportSaved) {
         client.viewportScaleX = savedShort;
         client.viewportScaleY = ActionType2.savedScaleY;
         client.viewportMinScale = SweptAabbCollision.savedMinScale;
         client.viewportMaxScale = ViewportBackup.savedMaxScale;
         viewportSaved = false;
      }

   }

   ViewportState() throws Throwable {
      // The constructor always throws, so the class is only used through its static members.
      throw new Error();
   }

   public static void clearAllData() {
      valueTable.clear((byte)17);
      templateChunks.clear((byte)50);
      terrainMeshes = null;
      charsets = null;
      sceneLocations = null;
      PathHolder.pathDataArray = null;
      effects = null;
      sceneSeed = 1734088591;
      viewWidthRaw = 0;
      viewHeightRaw = 0;
      TwitchHolder.currentState = null;
      sceneCounter = -1108474539;
      savedTimer = -781503025;
      if(viewportSaved) {
         client.viewportScaleX = savedShort;
         client.viewportScaleY = ActionType2.savedScaleY;
         client.viewportMinScale = SweptAabbCollision.savedMinScale;
         client.viewportMaxScale = ViewportBackup.savedMaxScale;
         viewportSaved = false;
      }

   }

   public static void resetData() {
      valueTable.clear((byte)33);
      templateChunks.clear((byte)85);
      terrainMeshes = null;
      charsets = null;
      sceneLocations = null;
      PathHolder.pathDataArray = null;
      effects = null;
      sceneSeed = 1734088591;
      viewWidthRaw = 0;
      viewHeightRaw = 0;
      TwitchHolder.currentState = null;
      sceneCounter = -1108474539;
      savedTimer = -781503025;
      if(viewportSaved) {
         client.viewportScaleX = savedShort;
         client.viewportScaleY = ActionType2.savedScaleY;
         client.viewportMinScale = SweptAabbCollision.savedMinScale;
         client.viewportMaxScale = ViewportBackup.savedMaxScale;
         viewportSaved = false;
      }

   }

   static void readDimensionsBuffer(RSByteBuffer buffer) {
      // Same loop as readDimensions.
      while(true) {
         int opcode = buffer.readUnsignedByte((short)-15387);
         switch(opcode) {
         case 0:
            viewWidthRaw = buffer.readUnsignedShort() * -841365203;
            viewHeightRaw = buffer.readUnsignedShort() * 850199057;
            break;
         case 255:
            return;
         }
      }
   }

   public static void saveAndScaleViewport() {
      savedShort = client.viewportScaleX;
      ActionType2.savedScaleY = client.viewportScaleY;
      SweptAabbCollision.savedMinScale = client.viewportMinScale;
      ViewportBackup.savedMaxScale = client.viewportMaxScale;
      viewportSaved = true;
      // Same steps as saveViewport.
      savedTimer = ColorLevelOwnerHolder.instance.getSelectedId(-1318897968) * 781503025;
      if(-2036191503 * viewHeightRaw != 0 && 888172197 * viewWidthRaw != 0) {
         client.viewportMinScale = 334;
         client.viewportMaxScale = 334;
         client.viewportScaleX = (short)(1147003392 * viewHeightRaw / (888172197 * viewWidthRaw));
         client.viewportScaleY = client.viewportScaleX;
      }

   }

   static long getRealtimeMillis(int unused) {
      // Returns the time source's getNanoTime result unchanged; no unit conversion happens here.
      return GameState.timeSource.getNanoTime((byte)-49);
   }

   public static int getWebcamState(byte unused) {
      return TwitchHolder.twitchTV.GetWebcamState();
   }

   static void scriptGetArrayValue(ScriptState state, byte unused) {
      // Reads a param id from the second slot and an index from the top, replaces the id slot with
      // values[index], then drops one slot: two popped, one pushed. A bad index throws
      // ArrayIndexOutOfBoundsException.
      state.intStack[state.intStackPointer * -524809437 - 2] = ((ParamHandler)StepList.definitionStore.get(state.intStack[-524809437 * state.intStackPointer - 2], -1963064296)).values[state.intStack[state.intStackPointer * -524809437 - 1]];
      state.intStackPointer -= 1542421643;
   }

   static final void scriptGetScrollX(ScriptState state, byte unused) {
      // Pops a widget key and pushes its definition's scrollX in the same slot.
      int key = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definitions = ScriptOps3.getCachedDefinition(key, -363437615);
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = definitions.scrollX * 742692365;
   }

   static final void scriptPushTwoInts(ScriptState state, byte unused) {
      // Pushes two values, scale X first, so scale Y ends on top.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = MapScaleX.scaleX * 1234080269;
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = CanUseChecker.scaleY * -1636945487;
   }

   static final void scriptHasData(ScriptState state, int unused) {
      // Pushes 1 when client.cachedData is present and 0 when it is null.
      if(client.cachedData != null) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
      }
   }

   static {
      // These start values equal what the reset methods assign, so the first state matches the
      // state after a reset; altVarSource shares the same resolver object as alternateType.
      sceneSeed = 1734088591;
      viewWidthRaw = 0;
      viewHeightRaw = 0;
      viewportSaved = false;
      savedTimer = -781503025;
      valueTable = new IntNodeList(32);
      sceneCounter = -1108474539;
      alternateType = new VarpBitValueResolver();
      altVarSource = alternateType;
   }
}
