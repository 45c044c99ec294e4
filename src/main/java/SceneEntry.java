/**
 * An effect entry that holds a slot id and origin coordinates in scaled form, along with a script
 * invoker and a definition store, and reports the basic kind through both getKind methods. The
 * class also carries static helpers: a widget operation popped from the script stack, a full reset
 * of connection and world state, a power-of-two test, fresh arrays of slot types and access
 * levels, and a display mode setter.
 */
public class SceneEntry implements TypedEffect {
   public int slotId;
   public ScriptInvoker scriptInvoker;
   public DefinitionStore definitionStore;
   public int originX;
   public int originY;

   SceneEntry(int slotId, ScriptInvoker scriptInvoker, DefinitionStore definitionStore, int originX, int originY) {
      this.slotId = slotId * -1415875177;
      this.scriptInvoker = scriptInvoker;
      this.definitionStore = definitionStore;
      this.originX = originX * -223834333;
      this.originY = originY * 1957941557;
   }

   @Override
   public EnumType getKindFor(int unused) {
      return EnumType.basicKind;
   }

   @Override
   public EnumType getKind() {
      return EnumType.basicKind;
   }

   static final void applyWidgetOp(ScriptState state, int unused) {
      int widgetId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ObjectDefinitions definition = ScriptOps3.getCachedDefinition(widgetId, 724648207);
      ScriptContext context = ObjectDefinitions.scriptContexts[widgetId >> 16];
      DefaultVelocityCalculator.applyWidgetTargetState(definition, context, state, -1682733550);
   }

   /**
    * Clears the connection's stream position, current packet and pending packets, and drops all
    * 2048 player slots and the local player. It resets the facing of each non-null NPC up to
    * npcCount and resets the cached map, client and camera state. Finally it sets all 112 redraw
    * flags and releases the connection.
    */
   static void resetConnectionState(int unused) {
      client.connection.reset(1431430528);
      client.connection.stream.index = 0;
      client.connection.packet = null;
      client.connection.pending3 = null;
      client.connection.pending2 = null;
      client.connection.pending1 = null;
      client.connection.bytesLeft = 0;
      client.connection.retryCount = 0;
      client.frameTimer = 0;
      PacketUtil.resetPendingState(-1064460046);
      SceneCleanup.clear(265828533);

      for(int i = 0; i < 2048; ++i) {
         client.playerList[i] = null;
      }

      ScriptTable.localPlayer = null;

      for(int i = 0; i < client.npcCount * -835969143; ++i) {
         PathingEntity entity = (PathingEntity)client.npcNodes[i].value;
         if(entity != null) {
            entity.faceEntity = 2103367937;
         }
      }

      MapEffect.resetCache(2062265565);
      TimeSource.resetClientState(VarpBitAccessor.getDisplayMode(-134188917), 1163130028);
      CameraState.transitionTo(3, -1927537235);

      for(int i = 0; i < 112; ++i) {
         client.redrawFlags[i] = true;
      }

      ConnectionCleanup.release(client.connection, -658880130);
      DisplayMode.pendingReport = null;
      ScriptFrame.nextReportTime = 0L;
      FlagEffect.resetClientState(2122827698);
      VarpBitValueResolver.camera.reset(1271018236);
   }

   public static boolean isPowerOfTwo(int value, byte unused) {
      // value & -value keeps only the lowest set bit, so 8 gives 8 and true, while 12 gives 4 and
      // false. 0 and Integer.MIN_VALUE also give true.
      return value == (value & -value) ? true : false;
   }

   public static ActionType2[] getSlotTypes(byte unused) {
      // Each call returns a new array, so a caller can change its copy without affecting another
      // caller's.
      return new ActionType2[] {ActionType2.FIRST, ActionType2.SECOND, ActionType2.THIRD, ActionType2.FOURTH, ActionType2.FIFTH, ActionType2.SIXTH};
   }

   static AccessLevel[] getModes(byte unused) {
      return new AccessLevel[] {AccessLevel.RANK_1, AccessLevel.RANK_2, AccessLevel.RANK_3, AccessLevel.RANK_4, AccessLevel.RANK_5, AccessLevel.RANK_6, AccessLevel.RANK_7};
   }

   static final void setModeOption(ScriptState state, byte unused) {
      int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      // Acts only when the new value differs from the current display mode, so setting the same
      // mode again skips the save and the change notice.
      if(value != ObjectKind.preferences.displayMode.getValue((byte)5)) {
         ObjectKind.preferences.applyPart(ObjectKind.preferences.displayMode, value, -2051484543);
         SceneLocation.saveBufferToFile(-434830640);
         client.layoutChanged = false;
         client.region.notifyChanged((byte)114);
      }

   }
}
