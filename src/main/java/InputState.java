/**
 * Key bitsets (held and released this cycle, 64 keys a word) and the input cycle count, cleared
 * when the client state resets.
 */
public class InputState {
   static long[] downKeys = new long[32];
   static long[] upKeys = new long[32];
   static int cycleCount;
   static FrameTimer frameTimer = new FrameTimer();
}
