/**
 * One key press taken from the keyboard listener: the client's key code, the typed character (0
 * when none) and the modifier bits (1 shift, 2 alt, 4 control).
 */
public class KeyInputEvent extends Node {
   int keyCode;
   char keyChar;
   int modifiers;

   KeyInputEvent(int keyCode, char keyChar, int modifiers) {
      this.keyCode = keyCode;
      this.keyChar = keyChar;
      this.modifiers = modifiers;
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
