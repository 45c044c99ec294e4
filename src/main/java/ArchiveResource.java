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

    /**
     * Passes its argument to getStateFor as an id, so it gives that id's state, unlike the
     * no-argument getState.
     */
    default ModeType3 getMode(int dummy) { return getStateFor(dummy); }

    /**
     * Ignores its argument and the resource; unless overridden it always answers
     * CameraPosState.cameraPosDefault.
     */
    default CameraPosState getKey(int dummy) { return CameraPosState.cameraPosDefault; }

    /**
     * Both this and isLargeEntry fall through to canUnload, so by default a resource counts as
     * ready exactly when it may be unloaded; the no-argument isReady is a separate method.
     */
    default boolean isReady(byte dummy) { return canUnload(dummy); }

    default boolean isLargeEntry(byte dummy) { return canUnload(dummy); }

    default byte[] getAudio(int id, int dummy) { return getData(id, dummy); }

    /**
     * Forwards to getGroupId, so its argument is used as an id rather than ignored.
     */
    default int getId(int dummy) { return getGroupId(dummy); }

    default ActionController createController(int dummy) { return createRequestFor(dummy); }

    /**
     * Only runs onNotify with the same argument.
     */
    default void reset(int dummy) { onNotify(dummy); }

    /**
     * Answers getVersion, not getLength(int), so the two getLength overloads give different
     * values.
     */
    default int getLength(byte dummy) { return getVersion(dummy); }

    /**
     * hasBlock, isLoaded and isStreamed forward their arguments unchanged to hasChild, isComplete
     * and isValid.
     */
    default boolean hasBlock(int index, byte dummy) { return hasChild(index, dummy); }

    default boolean isLoaded(int dummy) { return isComplete(dummy); }

    default boolean isStreamed(int dummy) { return isValid(dummy); }

    default RSByteBuffer readBlock(int index, int dummy) { return getBufferAt(index, dummy); }

    /**
     * Hands the block to decode, so the block is read into the resource rather than kept.
     */
    default void writeBlock(RSByteBuffer block, int dummy) { decode(block, dummy); }

    default void finish(boolean done, int dummy) { setActive(done, dummy); }
}
