/**
 * Reports a widget state change to the server.
 */
public interface StateReporter {
   public void sendState();

   public void sendStateWithArg(int i);
}
