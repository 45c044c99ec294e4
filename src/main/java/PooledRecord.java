/**
 * A change record in its queues: reusePool holds the changes due on the next update pass, pool
 * records ordered by due time.
 */
public class PooledRecord extends WidgetUpdate {

    static LinkedQueue reusePool = new LinkedQueue();
    static LinkedQueue pool = new LinkedQueue();
    long expiryTime;

    long getExpiry(byte dummy) {
        return expiryTime * -4293994920786341317L;
    }

    /** Drops the record from the kind/id cache and from its queue: a pending change is not applied. */
    void reset(byte dummy) {
        unlink(dummy);
        unlinkFromQueue(dummy);
    }

    void prepare(byte dummy) {
        reset(dummy);
    }
}
