/** A resource built from archive data: its files, state and readiness. */
public interface ArchiveResource {
    boolean isDiscardable(int id);

    void readState(RSByteBuffer buffer);

    int getId();

    ModeType3 getStateFor(int id);

    void decode(RSByteBuffer buffer, int dummy);

    int getLength(int id);

    boolean isPending(int id);

    ObjectType getPriority(int id);

    byte[] getData(int id, int dummy);

    ActionController createRequest();

    boolean isLocked();

    boolean hasChild(int id, byte dummy);

    boolean isComplete(int id);

    int getKey();

    int getVersion(byte dummy);

    boolean isValid(int id);

    boolean isReady();

    void markLoaded();

    void markComplete();

    int getGroupId(int id);

    ModeType3 getState();

    ModeType3 getStatus();

    boolean isOpen();

    byte[] getBytes(int id);

    byte[] getFileBytes(int id);

    void setActive(boolean active, int dummy);

    byte[] getRawBytes(int id);

    int getFlags();

    int getCount();

    ObjectType getMode();

    ObjectType getLoadMode();

    ObjectType getFetchMode();

    ObjectType getCacheMode();

    ObjectType getStoreMode();

    void onNotify(int dummy);

    int getSize();

    byte[] getBytesOrDefault(int id);

    boolean canUnload(byte dummy);

    RSByteBuffer getBuffer(int id);

    boolean isStale(int id);

    RSByteBuffer getBufferAt(int id, int dummy);

    void markFinished();

    boolean isDirty();

    boolean isBusy();

    void setHidden(boolean hidden);

    boolean isHiddenState();

    ActionController createRequestFor(int dummy);
}
