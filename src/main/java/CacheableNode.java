/** A node that can also sit in a queue (second pair of links) while it is in a hash table. */
public class CacheableNode extends Node {
    public CacheableNode previousDual;
    public CacheableNode nextDual;

    public void unlinkFromQueue(byte dummy) {
        if (nextDual != null) {
            nextDual.previousDual = previousDual;
            previousDual.nextDual = nextDual;
            previousDual = null;
            nextDual = null;
        }
    }

    public void unlinkSecondary(byte dummy) {
        unlinkFromQueue(dummy);
    }
}
