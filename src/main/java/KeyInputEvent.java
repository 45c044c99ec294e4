/**
 * One key press taken from the keyboard listener: the client's key code, the typed character (0
 * when none), the modifier bits (1 shift, 2 alt, 4 control) and the time of the press, which the
 * input events reported to the server carry.
 */
public class KeyInputEvent extends Node implements TimedEvent {
   int keyCode;
   char keyChar;
   int modifiers;
   long time;

   KeyInputEvent(int keyCode, char keyChar, int modifiers) {
      this.keyCode = keyCode;
      this.keyChar = keyChar;
      this.modifiers = modifiers;
      this.time = Clock.now(0);
   }

   @Override
   public int getCode(byte dummy) {
      return this.keyCode;
   }

   @Override
   public long getTimestamp(int dummy) {
      return this.time;
   }

   public int getKeyCode(byte dummy) {
      return this.keyCode;
   }

   public char getKeyChar(int dummy) {
      return this.keyChar;
   }

   public int getModifiers(int dummy) {
      return this.modifiers;
   }
}
