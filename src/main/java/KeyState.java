/**
 * Modifier keys as read from the keyboard.
 */
public class KeyState {
   static boolean isControlHeld(int dummy) {
      return Mode2.keyboard.isKeyDown(82, 2072025255);
   }
}
