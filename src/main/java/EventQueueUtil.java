/*
 * Groups static client helpers around one shared class. wakeEventQueue waits briefly for the
 * CallbackPoller event queue to empty and then posts a dummy ActionEvent to it. Three instances
 * built at class load serve as mode constants. The script handlers push values onto or read from a
 * ScriptState's stacks. processPlayerMovement advances or resets an actor's path, pulls it back
 * when it nears the map edge, and then updates its rotation and animation.
 */
import java.awt.event.ActionEvent;
import java.lang.management.GarbageCollectorMXBean;

public class EventQueueUtil {
   /**
    * Each of the three instances made at class load is a distinct object, so the mode constants
    * below differ only by reference.
    */
   public static EventQueueUtil defaultInstance = new EventQueueUtil();
   static GarbageCollectorMXBean gcBean;
   static EventQueueUtil second = new EventQueueUtil();
   static EventQueueUtil first;

   EventQueueUtil() {
   }

   /**
    * Does nothing while eventQueue is null. The wait is bounded to 50 rounds of
    * ObjectFactory.sleep(1L), so a queue that never empties still gets the event after that.
    */
   static void wakeEventQueue(Object source, int unused) {
      if(CallbackPoller.eventQueue != null) {
         // give pending events a short chance to drain before posting
         for(int i = 0; i < 50 && CallbackPoller.eventQueue.peekEvent() != null; ++i) {
            ObjectFactory.sleep(1L);
         }

         try {
            // The null check matters because ActionEvent, like any EventObject, rejects a null
            // source with IllegalArgumentException.
            if(source != null) {
               CallbackPoller.eventQueue.postEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "dummy"));
            }
         } catch (Exception e) {
            // Failures while posting are swallowed, so callers never learn whether the event was
            // queued.
            ;
         }

      }
   }

   static {
      // Static initializers run in textual order, so first is already set when FRAMED and
      // disabledMode are initialized further down.
      first = new EventQueueUtil();
   }

   /** The three display modes: inside the applet, embedded in another page, or in the client's own frame. */
   static final EventQueueUtil APPLET = defaultInstance;
   static final EventQueueUtil EMBEDDED = second;
   static final EventQueueUtil FRAMED = first;
   /** The mode without a browser page, where page cookies cannot be set. */
   static final EventQueueUtil disabledMode = FRAMED;

   static void pushSystemValue(ScriptState state, int unused) {
      // The stack pointer field is updated inside the index expression, so the push happens in one
      // statement. pushByteConstant uses the same idiom.
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = GameState.getViewerCount(491236798);
   }

   static final void pushByteConstant(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = ScriptUtils3.flagByte;
   }

   static final void runCallbackScript(ScriptState state, byte unused) {
      // When useAltFrame is set, the alternate frame's definitions and context are used instead of
      // the main frame's.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      ObjectDefinitions objects = frame.definitions;
      ScriptContext context = frame.context;
      ClipRect.executeByteOpcode(objects, context, state, (byte)-70);
   }

   static final void refreshInterfaces(short unused) {
      // The selected target is updated on every call, whether or not the world refresh below runs.
      StatRequirement.updateSelectedTarget(RenderHolder.renderer, -2087801320);
      // World state is refreshed only when the plane differs from the one it was last refreshed for.
      if(LoadingScreen.counter * 436150667 != 527132203 * client.lastCounter) {
         ItemDefinitions.refreshWorldState((byte)-35);
      }
   }

   static final void processPlayerMovement(PathingEntity actor, boolean flag, byte unused) {
      int moveState = ClientConfig4.config.defaultByte;
      int moveCount = 0;
      // There are three cases. Before moveStartCycle the path is reset; up to moveEndCycle the
      // movement is updated; after that the actor steps and takes its state and count from the
      // shared counters. Only that last case changes moveState and moveCount from their defaults.
      if(actor.moveStartCycle * -1057977751 > client.cycle) {
         PathReset.resetPath(actor, (byte)78);
      } else if(-953220383 * actor.moveEndCycle >= client.cycle) {
         WidgetTextRenderer.updateNpcMovement(actor, 225685935);
      } else {
         ScriptOps3.stepMovement(actor, flag, (byte)76);
         moveState = 1194414257 * SoundEmitter.sharedCounter;
         moveCount = TriState.pendingCount * 1163851963;
      }

      Vector3 position = actor.getTransform().position;
      // at or past the map edge: drop the path and snap back to the first walking-queue tile
      if((int)position.x < 512 || (int)position.z < 512 || (int)position.x >= (client.region.getMapWidth(1105728057) - 1) * 512 || (int)position.z >= (client.region.getMapHeight(2118428454) - 1) * 512) {
         actor.animationPlayer.playOnceAt(-1, 215510327);

         for(int i = 0; i < actor.renderSlots.length; ++i) {
            // Every render slot gets the same graphic id, and its animator gets the same -1 call
            // as the actor's own animation player.
            actor.renderSlots[i].graphicId = -1057470893;
            actor.renderSlots[i].animator.playOnceAt(-1, 381893119);
         }

         actor.pendingIds = null;
         actor.moveStartCycle = 0;
         actor.moveEndCycle = 0;
         moveState = ClientConfig4.config.defaultByte;
         moveCount = 0;
         // The actor snaps to the centre of walking-queue tile 0: tile * 512 + size * 256. For
         // tile 10 and size 1 that is 5376. Height is kept, and the walking queue arrays must hold
         // at least one entry.
         actor.setPosition(512 * actor.walkingQueueX[0] + actor.getSize((byte)14) * 256, position.y, 512 * actor.walkingQueueY[0] + actor.getSize((byte)73) * 256);
         actor.resetAnimBuffer((byte)16);
      }

      // the local player is kept at least 12 tiles away from the map edge
      if(ScriptTable.localPlayer == actor && ((int)position.x < 6144 || (int)position.z < 6144 || (int)position.x >= (client.region.getMapWidth(2077964078) - 12) * 512 || (int)position.z >= (client.region.getMapHeight(2139112556) - 12) * 512)) {
         actor.animationPlayer.playOnceAt(-1, 603978904);

         for(int i = 0; i < actor.renderSlots.length; ++i) {
            actor.renderSlots[i].graphicId = -1057470893;
            actor.renderSlots[i].animator.playOnceAt(-1, -866525334);
         }

         actor.pendingIds = null;
         actor.moveStartCycle = 0;
         actor.moveEndCycle = 0;
         moveState = ClientConfig4.config.defaultByte;
         moveCount = 0;
         actor.setPosition(actor.walkingQueueX[0] * 512 + actor.getSize((byte)33) * 256, position.y, actor.walkingQueueY[0] * 512 + actor.getSize((byte)86) * 256);
         actor.resetAnimBuffer((byte)16);
      }

      // These steps run after any snap, so the animation receives the default moveState and a
      // count of 0 when the actor was pulled back.
      int rotation = MotionUtil.computeRotation(actor, -2139138089);
      TargetFilter.updateFaceTargets(actor, -1349907561);
      EntryStep.applyMovementAnimation(actor, moveState, moveCount, rotation, 1668051082);
      PacketRequest.updateMovementState(actor, moveState, (short)17513);
      WidgetSequenceStep.updateEntityAnimation(actor, 925152475);
      Quaternion orientation = Quaternion.obtain();
      orientation.setEuler(TrigTables.toAngle(actor.moveTimer.getCurrent((byte)-90)), TrigTables.toAngle(actor.rotateTimer.getCurrent((byte)-51)), TrigTables.toAngle(actor.tiltTimer.getCurrent((byte)-71)));
      actor.setRotation(orientation);
      // The quaternion goes back to its pool right after setRotation, so it must not be used past
      // this point.
      orientation.release();
      // The overhead text counts down one cycle; its duration was set in cycles.
      actor.tickSpeech((byte) -78);
   }

   static final void setStringResult(ObjectDefinitions objects, ScriptContext context, ScriptState state, int unused) {
      // Pops the top object and casts it to String; any other type there throws
      // ClassCastException.
      String text = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
      if(ScriptHelper2.parseTriggers(text, state, 212298313) != null) {
         // Drops the last character when parseTriggers finds something, so "abc" becomes "ab". An
         // empty string on this path makes substring(0, -1) throw StringIndexOutOfBoundsException.
         text = text.substring(0, text.length() - 1);
      }

      objects.result = CameraController2.buildArgumentArray(text, state, (byte)-95);
      objects.hasResult = true;
   }
}
