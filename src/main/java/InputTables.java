/**
 * Which mouse events count as the menu's clicks, as masks over the event types (0 left, 1 middle
 * and 2 right press).
 */
public class InputTables {
   static InputTables actionsA = new InputTables(1 | 4, 1, 2, 4, false);
   int predicateA;
   int predicateB;
   int predicateC;
   int predicateD;
   boolean usingTouch;

   InputTables(int menuClick, int primaryClick, int secondaryClick, int openMenu, boolean usingTouch) {
      this.predicateA = menuClick;
      this.predicateB = primaryClick;
      this.predicateC = secondaryClick;
      this.predicateD = openMenu;
      this.usingTouch = usingTouch;
   }
}
