/**
 * The camera's target tile x, as a script last set it.
 */
public class StateCounterHolder {
   static int stateCounter;
}
