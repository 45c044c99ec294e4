/**
 * Reports a widget state change to the server.
 */
public interface StateReporter extends ValueSender {
   default void sendValue(int dummy) { sendStateWithArg(dummy); }

   default void sendDefault() { sendState(); }

   public void sendState();

   public void sendStateWithArg(int i);
}
