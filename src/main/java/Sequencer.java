/** Monotonic millisecond clock. */
public class Sequencer {
    static long method2986(int dummy) {
        return System.nanoTime() / 1000000L;
    }
}
