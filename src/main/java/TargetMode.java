/**
 * Leaves target mode, in which clicks pick what a selected item or spell acts on.
 */
public class TargetMode {
   static void cancel(int dummy) {
      client.targetMode = false;
      TargetState.pointCount = 0;
   }
}
