/** One requested group: its key (archive << 32 | group), and the reply as it arrives. */
public class PendingRequest extends CacheableNode {
    long requestKey;
    boolean urgent;
    RSByteBuffer data;
    int padding;
    /** True until the whole reply has arrived. */
    volatile boolean done = true;

    PendingRequest(long key, boolean urgent, int padding) {
        requestKey = key * 8638072720721852147L;
        this.urgent = urgent;
        this.padding = padding;
    }

    /** Leaves the awaiting list once the reply is complete. */
    void finish(byte dummy) {
        unlinkFromQueue(dummy);
    }

    void complete(byte dummy) {
        unlinkFromQueue(dummy);
        done = false;
    }

    /** The reply's bytes: the container with the reply header restored, then the padding. */
    byte[] getBytes() {
        return done || data == null ? null : data.buffer;
    }

    /** Percentage of the reply received so far. */
    int getProgress() {
        if (!done)
            return 100;
        if (data == null)
            return 0;
        return data.index * 1035703165 * 100 / (data.buffer.length - padding);
    }
}
