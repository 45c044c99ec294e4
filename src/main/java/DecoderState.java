/** State of the streamed audio decoder. */
public class DecoderState {
   static DecoderState PAUSED = new DecoderState();
   static DecoderState ACTIVE = new DecoderState();
   static DecoderState STOPPED = new DecoderState();
   static DecoderState PLAYING = new DecoderState();
   static DecoderState DRAINING = new DecoderState();
   static DecoderState IDLE = new DecoderState();
   static DecoderState WAITING_INPUT = new DecoderState();
   static DecoderState DONE = PAUSED;
   static DecoderState WAITING = IDLE;

   DecoderState() {
   }

   /** After a world-map drag or zoom change, puts the scaled cursor back to its value from cursorY. */
   static void resetState(int dummy) {
      MapRegionRendererSub1.scaledCursorX = -608064535 * MapRegionRendererSub1.cursorY;
   }
}
