/**
 * Receives interface input events to queue for the server.
 */
public interface InterfaceEventListener {
   public void noopA(boolean b, byte i);

   public void enqueueEventB(int i, int first, int second);

   public void noopB(boolean bool);

   public void noopC(boolean bool);

   public void enqueueEventC(int i, int first, int second);

   public void enqueueEventA(int i, int first, int second, int third);
}
