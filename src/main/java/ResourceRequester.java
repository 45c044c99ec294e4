/**
 * Client side of the update protocol: requests wait in an urgent and a prefetch queue until they
 * are written, then in the matching awaiting list until their reply has been read.
 */
public abstract class ResourceRequester {
    static final int MAX_QUEUED = 200;
    /** The arrow drawn after a menu row that opens a submenu. */
    static Sprite caretSprite;
    static final FrameTicker keyTriggered = new FrameTicker(1);
    static final FrameTicker safeModeStarted = new FrameTicker(2);
    static final FrameTicker minimumLevelStarted = new FrameTicker(3);
    RSByteBuffer writeBuffer = new RSByteBuffer(9);
    RSByteBuffer priorityHeader = new RSByteBuffer(5);
    RSByteBuffer normalHeader = new RSByteBuffer(5);
    LinkedQueue highPriorityQueue = new LinkedQueue();
    LinkedQueue highPriorityAwaiting = new LinkedQueue();
    LinkedQueue lowPriorityQueue = new LinkedQueue();
    LinkedQueue lowPriorityAwaiting = new LinkedQueue();
    volatile PendingRequest currentRequest;
    int chunkProgress;
    int idleTicks;
    long lastTickTime;
    byte xorKey = 0;
    volatile int failureCount = 0;
    volatile int state = 0;
    int lastSlot;
    int lastValue;

    abstract void resetConnectionWithKey(int slot, int value, int dummy);
    public abstract void sendIdleState();
    public abstract void sendIdleStateByte(byte dummy);
    public abstract void closeConnection(int dummy);
    public abstract void flushConnection(int dummy);
    abstract void resetConnectionPair(int slot, int value);
    abstract void resetConnectionAt(int slot, int value);
    abstract void resetConnectionSlot(int slot, int value);
    public abstract boolean pumpRequests();
    public abstract void setConnection(Object connection, boolean loggedIn);
    public abstract boolean pumpResponses(int dummy);
    public abstract void sendPriorityFlag(boolean flag);
    public abstract void dropConnection();
    public abstract void sendUrgentFlag(boolean flag);
    public abstract void sendIdleTick();
    public abstract void sendPriorityMode(boolean flag);
    public abstract void releaseConnection();
    public abstract void abortConnection();
    public abstract void sendFlagPacket(boolean flag, int dummy);
    public abstract void flushStream();
    public abstract void sendModeFlag(boolean flag);
    public abstract void setConnectionAndStart(Object connection, boolean loggedIn, short dummy);

    /** Queues a request for group of archive; padding bytes are reserved after the reply. */
    PendingRequest request(int archive, int group, boolean urgent, int padding) {
        long key = (long) archive << 32 | (long) group;
        PendingRequest request = new PendingRequest(key, urgent, padding);
        if (urgent) {
            if (getHighPriorityCount(0) >= MAX_QUEUED)
                throw new RuntimeException();
            highPriorityQueue.add(request, 718291471);
        } else {
            if (getLowPriorityCount((byte) 0) >= MAX_QUEUED)
                throw new RuntimeException();
            lowPriorityQueue.add(request, 718291471);
        }
        return request;
    }

    boolean isUrgentFull() {
        return getHighPriorityCount(0) >= MAX_QUEUED;
    }

    boolean isPrefetchFull() {
        return getLowPriorityCount((byte) 0) >= MAX_QUEUED;
    }

    int getHighPriorityCount(int dummy) {
        return highPriorityQueue.size() + highPriorityAwaiting.size();
    }

    int getLowPriorityCount(byte dummy) {
        return lowPriorityQueue.size() + lowPriorityAwaiting.size();
    }

    int getFailureCount() {
        return failureCount * -503832885;
    }

    /** 0 while healthy, 1 after a reply failed its check, 2 after an I/O failure. */
    int getState() {
        return state * -971195205;
    }

    /** Archive and group of the last reply that failed its check. */
    int getMode(int dummy) {
        return lastSlot * 864109641;
    }

    int getScale(int dummy) {
        return lastValue * -1815762791;
    }

    int getPrimaryDetail(int dummy) {
        return getMode(dummy);
    }

    int getSecondaryDetail(int dummy) {
        return getScale(dummy);
    }

    /** Drops the connection as if the peer had closed it (console "breakcon"). */
    public void breakConnection(int dummy) {
        closeConnection(dummy);
    }
}
