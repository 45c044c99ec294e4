/**
 * A measure of the machine's speed taken while the client loads: the number of blocks of integer
 * work done per millisecond over a short run. The loader keeps an automatic hardware toolkit only
 * when the sample reaches 512.
 */
public class TimingNode {
    int sampleValue;

    TimingNode(boolean measure) {
        if (measure) {
            long start = System.nanoTime();
            long end = start + 50000000L;
            int blocks = 0;
            int value = 1;
            long now;
            while ((now = System.nanoTime()) < end) {
                for (int i = 0; i < 1000; i++) {
                    value = value * 1103515245 + 12345 ^ value >>> 7;
                }
                blocks++;
            }
            int perMillisecond = (int) (blocks * 1000000L / Math.max(1L, now - start));
            this.sampleValue = perMillisecond * 282001655;
        }
    }
}
