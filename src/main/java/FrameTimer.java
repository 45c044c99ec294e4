/**
 * Measures time from its last reset.
 */
public class FrameTimer {
   long start = Clock.now(0);

   void reset(int dummy) {
      this.start = Clock.now(0);
   }

   long elapsed(int dummy) {
      return Clock.now(0) - this.start;
   }
}
