/**
 * Modifier keys as read from the keyboard.
 */
public class KeyState {
   static boolean isControlHeld(int dummy) {
      return InputHandler.handler.isKeyDown(82, 2072025255);
   }

   static boolean isShiftHeld(int dummy) {
      return InputHandler.handler.isKeyDown(81, 2072025255);
   }
}
