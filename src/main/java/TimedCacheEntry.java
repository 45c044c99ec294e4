/** A TimedCache entry: its key, cost and age, and its value held strongly or softly. */
public abstract class TimedCacheEntry extends CacheableNode {
    HashableKey key;
    int cost;
    long age;

    TimedCacheEntry(HashableKey key, int cost) {
        this.key = key;
        this.cost = cost;
    }

    abstract Object getValue();

    /** True for a softly held copy. */
    abstract boolean isFlagged();

    /** Leaves the age queue. */
    void setState(byte dummy) {
        unlinkFromQueue(dummy);
    }
}
