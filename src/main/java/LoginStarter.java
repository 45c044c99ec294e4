/*
 * Static helpers: one resets a shared stack pool, a script handler moves a scene camera to a
 * packed tile, one refreshes active sound emitters each tick, and one starts a login with a
 * username and password.
 */
import java.util.Stack;

public class LoginStarter {
   static final int sizeLimitA = 2048;
   static final int sizeLimitB = 2048;
   public static final int sizeLimitC = 16384;
   public static final int sizeLimitD = 16384;

   LoginStarter() throws Throwable {
      // The throwing constructor keeps the class from being instantiated, so it is used only
      // through its statics.
      throw new Error();
   }

   public static void clearStack(int dummy) {
      synchronized(EntityCollisionChecker.pool) {
         // Replacing the pool drops every stacked entry at once instead of popping them.
         EntityCollisionChecker.pool = new Stack();
      }
   }

   static final void runStackOp(ScriptState currentState, int dummy) {
      currentState.intStackPointer -= -1210124010;
      int encodedCameraId = currentState.intStack[-524809437 * currentState.intStackPointer];
      // The second stack value packs two 14-bit coordinates in bits 14-27 and bits 0-13, so (5 <<
      // 14) | 9 = 81929 yields 5 and 9.
      int tilePosition = currentState.intStack[1 + currentState.intStackPointer * -524809437];
      Sprite3.applyScene(encodedCameraId, tilePosition >> 14 & 16383, tilePosition & 16383, true, 720531142);
   }

   public static void tickEffects(int dummy) {
      // Two lists are walked, general entries and then npc entries; inactive emitters are skipped,
      // not removed.
      for(SoundEmitter effectA = (SoundEmitter)SoundEmitter.entries.getFirst(-812813151); effectA != null; effectA = (SoundEmitter)SoundEmitter.entries.getNext((byte)9)) {
         if (effectA.active) {
            effectA.refreshState(-1024660777);
         }
      }

      for(SoundEmitter effectB = (SoundEmitter)SoundEmitter.npcEntries.getFirst(-774968939); effectB != null; effectB = (SoundEmitter)SoundEmitter.npcEntries.getNext((byte)81)) {
         if (effectB.active) {
            effectB.refreshState(851692708);
         }
      }

   }

   static boolean requestFileAccess(String username, String password, int dummy) {
      // Stage and session are written before initLogin runs, and its result is returned unchanged.
      LoginState.loginStage = 1993165943;
      LoginState.session = client.savedSessionData;
      return SweptAabbCollision.initLogin(false, false, username, password, -1L);
   }
}
