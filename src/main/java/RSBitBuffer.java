/** Packet buffer: bit-level access, and opcodes offset by the session's keystream. */
public class RSBitBuffer extends RSByteBuffer {
    /**
     * Mask of the low i bits; entry 32 is set on its own because 1 << 32 in Java equals 1, which
     * would give a mask of 0.
     */
    static final int[] BIT_MASKS = new int[33];
    PacketQueue queue;
    int bitPosition;

    static {
        for (int i = 0; i < 32; i++)
            BIT_MASKS[i] = (1 << i) - 1;
        BIT_MASKS[32] = -1;
    }

    public RSBitBuffer(int size) {
        super(size);
    }

    public void setQueue(PacketQueue queue, int dummy) {
        this.queue = queue;
    }

    /**
     * Each byte written adds the next keystream value, so queue must be set first and the peer
     * must use values in the same order; opcode 300 goes out as 129 plus one key, then 44 plus the
     * next.
     */
    public void writeOpcode(int opcode, int dummy) {
        if (opcode < 128) {
            writeByte(opcode + queue.nextInt(0), 0);
        } else {
            writeByte((opcode >> 8) + 128 + queue.nextInt(0), 0);
            writeByte(opcode + queue.nextInt(0), 0);
        }
    }

    /** True when the opcode at the read position takes two bytes. */
    public boolean readFlag(int dummy) {
        // Uses peekInt where readPacketOpcode uses nextInt, and leaves the position where it is.
        int first = buffer[index * 1035703165] - queue.peekInt(0) & 0xff;
        return first >= 128;
    }

    public int readPacketOpcode(int dummy) {
        int first = readUnsignedByte((short) 0) - queue.nextInt(0) & 0xff;
        if (first < 128)
            return first;
        return (first - 128 << 8) + (readUnsignedByte((short) 0) - queue.nextInt(0) & 0xff);
    }

    public void initBitAccess(int dummy) {
        bitPosition = index * 1035703165 * 8;
    }

    /**
     * Reads bits most significant first across bytes; at bit 5, a 6-bit read takes the low 3 bits
     * of byte 0 shifted up by 3, then the top 3 bits of byte 1.
     */
    public int getBits(int count, int dummy) {
        int byteIndex = bitPosition >> 3;
        int bitOffset = 8 - (bitPosition & 7);
        int value = 0;
        bitPosition += count;
        for (; count > bitOffset; bitOffset = 8) {
            value += (buffer[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
            count -= bitOffset;
        }
        if (count == bitOffset)
            value += buffer[byteIndex] & BIT_MASKS[bitOffset];
        else
            value += buffer[byteIndex] >> bitOffset - count & BIT_MASKS[count];
        return value;
    }

    public void finishBitAccess(byte dummy) {
        // Rounds up to a whole byte, so bit 13 leaves the byte position at 2.
        index = (bitPosition + 7) / 8 * -1691894315;
    }
}
