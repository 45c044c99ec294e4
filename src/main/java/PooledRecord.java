/**
 * A queued record with the time it becomes due: records in reusePool are due at once, records in
 * pool are ordered by due time.
 */
public class PooledRecord extends CacheableNode {

    static LinkedQueue reusePool = new LinkedQueue();
    static LinkedQueue pool = new LinkedQueue();
    long expiryTime;

    PooledRecord(long expiryTime) {
        this.expiryTime = expiryTime * 8638072720721852147L;
    }

    long getExpiry(byte dummy) {
        return expiryTime * -4293994920786341317L;
    }

    void reset(byte dummy) {
        unlink(dummy);
    }

    void prepare(byte dummy) {
        unlinkFromQueue(dummy);
    }
}
