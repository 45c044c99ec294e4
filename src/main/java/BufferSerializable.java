/** Something written to and read back from a buffer. */
public interface BufferSerializable {
    /**
     * The interface fixes only signatures. The byte layout each method reads or writes, and which
     * readers match which writers, is defined by the implementing classes.
     */
    void readPosition(RSByteBuffer buffer);

    int getEntrySize(byte unused);

    void writeToBufferShort(RSByteBuffer buffer, short unused);

    int getEntryLength();

    void readPositionV2(RSByteBuffer buffer);

    void readPositionWithFlag(RSByteBuffer buffer, int unused);

    int getEntryCount();

    void writeToBuffer(RSByteBuffer buffer);

    void writeToBufferAlt(RSByteBuffer buffer);

    void writeToBufferLegacy(RSByteBuffer buffer);

    void writeToBufferCompact(RSByteBuffer buffer);

    void readPositionFull(RSByteBuffer buffer);
}
