/** Monotonic millisecond clock. */
public class Sequencer {
    static long nowMillis(int dummy) {
        return System.nanoTime() / 1000000L;
    }
}
