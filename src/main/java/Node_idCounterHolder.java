/**
 * The camera's target tile y, as a script last set it.
 */
public class Node_idCounterHolder {
   static int idCounter;
}
