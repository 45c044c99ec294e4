/**
 * Holds the mouse handler scripts read the button states from.
 */
public class InputManager {
   static MouseHandler current;
}
