/**
 * Holds one script handler that pushes a single int chosen by client.connectionState: -2 for state
 * 0, -1 for state 1, and otherwise the friend count. Any attempt to construct the class throws an
 * Error.
 */
public class ClientStateUtil {

	public static final int MAX_STATE = 6;

	ClientStateUtil() throws Throwable {
		throw new Error();
	}

   static final void pushConnectionState(ScriptState state, int dummy) {
      if(client.connectionState * -1951385619 == 0) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -2;
      } else if(client.connectionState * -1951385619 == 1) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -1;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1066744367 * client.friendCount;
      }

   }
}
