/**
 * Switches the window mode a script asks for (0 to 5).
 */
public class ModeOption {
   static void applyMode(int mode, boolean save, int dummy) {
      PlayerStateCache.requestPlayerUpdate(mode, -1, -1, save, (byte) 0);
   }
}
