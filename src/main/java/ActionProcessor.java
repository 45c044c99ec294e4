/**
 * Advances an interface's sound controller while its action is still running.
 */
public class ActionProcessor {
   static void processLoad(ActionController controller, boolean active, boolean force, byte dummy) {
      controller.update(0);
   }
}
