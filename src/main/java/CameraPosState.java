/** A group of sound players that share a channel; the mixer and poll threads skip paused groups. */
public class CameraPosState {
   static CameraPosState cameraPosDefault = new CameraPosState();
   static long startTime;
   boolean shared;
   boolean paused;
   boolean hidden;

   CameraPosState() {
   }
}
