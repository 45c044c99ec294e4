/*
 * Reads and writes fixed, mixed-order and variable-length integers and strings at one position
 * shared by both directions, so reads and writes advance the same index. All byte access goes
 * through next() and put(), which keep index in its stored form; pos() and move() convert. Size
 * placeholders are written before a body and filled afterwards by writeSizeByte or writeSizeShort.
 * Buffers built with pooled set borrow arrays from three size-class pools and return them on
 * release. The cipher methods rewrite a range in place and restore the position.
 */
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Byte buffer with a read/write position: big-endian and mixed-order integers, smarts, strings,
 * size headers written after the body, and the seed-keyed block cipher over a byte range.
 */
public class RSByteBuffer {
    public byte[] buffer;
    /**
     * Kept in stored form: each byte step adds -1691894315 and pos() multiplies by 1035703165;
     * code that touches index directly uses the same constants, as writeBuffer and RSBitBuffer do.
     */
    public int index;
    boolean pooled;
    /**
     * Lookup tables built from the reflected CRC-32 polynomial 0xedb88320 and the reflected 64-bit
     * polynomial 0xc96c5795d7870f42, one entry per byte value.
     */
    static final int[] crcTable = new int[256];
    static final long[] crc64Table = new long[256];
    /**
     * Free arrays for the size classes in poolSizes, in the same order; access is synchronized on
     * pools because ArrayDeque has no locking of its own.
     */
    static final ArrayDeque[] pools = { new ArrayDeque(), new ArrayDeque(), new ArrayDeque() };
    static final int[] poolSizes = { 100, 5000, 30000 };

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xedb88320 : crc >>> 1;
            crcTable[i] = crc;
            long crc64 = i;
            for (int bit = 0; bit < 8; bit++)
                crc64 = (crc64 & 1L) != 0 ? crc64 >>> 1 ^ 0xc96c5795d7870f42L : crc64 >>> 1;
            crc64Table[i] = crc64;
        }
    }

    public RSByteBuffer(int size) {
        buffer = new byte[size];
        index = 0;
    }

    public RSByteBuffer(byte[] data) {
        buffer = data;
        index = 0;
    }

    /** A pooled buffer takes its array from the pool of the smallest fitting size class. */
    public RSByteBuffer(int size, boolean pooled) {
        // An unpooled request, or one above 30000 bytes, gets a fresh array of exactly size; a
        // pooled size of 4000 takes a 5000-byte array. A reused array keeps whatever bytes it last
        // held.
        this.pooled = pooled;
        if (pooled)
            for (int i = 0; i < poolSizes.length; i++)
                if (size <= poolSizes[i]) {
                    synchronized (pools) {
                        buffer = (byte[]) pools[i].poll();
                    }
                    if (buffer == null)
                        buffer = new byte[poolSizes[i]];
                    break;
                }
        if (buffer == null)
            buffer = new byte[size];
        index = 0;
    }

    /**
     * Only an array whose length equals a class size goes back to that pool, and only while the
     * pool holds fewer than 1000; buffer is nulled either way, so this object cannot be read or
     * written afterwards.
     */
    public void release(byte dummy) {
        if (pooled && buffer != null)
            for (int i = 0; i < poolSizes.length; i++)
                if (buffer.length == poolSizes[i]) {
                    synchronized (pools) {
                        if (pools[i].size() < 1000)
                            pools[i].add(buffer);
                    }
                    break;
                }
        buffer = null;
    }

    /**
     * Both this and reset rewind to 0 without clearing the array.
     */
    public void resetStream(byte dummy) {
        index = 0;
    }

    public void reset() {
        index = 0;
    }

    int pos() {
        return index * 1035703165;
    }

    void move(int count) {
        index += count * -1691894315;
    }

    /**
     * Returns the signed byte; callers mask with 0xff to get unsigned values.
     */
    int next() {
        int at = index * 1035703165;
        index += -1691894315;
        return buffer[at];
    }

    /**
     * The cast keeps only the low 8 bits, which is why the multi-byte writers pass shifted values
     * without masking.
     */
    void put(int value) {
        int at = index * 1035703165;
        index += -1691894315;
        buffer[at] = (byte) value;
    }

    public int readUnsignedByte(short dummy) {
        return next() & 0xff;
    }

    public int nextByte(int dummy) {
        return next() & 0xff;
    }

    public byte readByte(short dummy) {
        return (byte) next();
    }

    /**
     * The 128 and C forms undo an offset modulo 256: a stored 0x80 reads as 0 here,
     * readUnsignedByte128 returns 128 minus the byte, and readUnsignedByteC returns its negation.
     */
    public int readUnsigned128Byte(byte dummy) {
        return next() - 128 & 0xff;
    }

    public int readUnsignedByte128(byte dummy) {
        return 128 - next() & 0xff;
    }

    public int readUnsignedByteC(int dummy) {
        return -next() & 0xff;
    }

    public byte read128Byte(int dummy) {
        return (byte) (next() - 128);
    }

    public byte readByte128(byte dummy) {
        return (byte) (128 - next());
    }

    public byte readByteC(byte dummy) {
        return (byte) -next();
    }

    public int readUnsignedShort() {
        int hi = next() & 0xff;
        return hi << 8 | next() & 0xff;
    }

    /**
     * Sign-extends from 16 bits: 0xFFFF gives -1.
     */
    public int readShort(int dummy) {
        int value = readUnsignedShort();
        return value > 32767 ? value - 65536 : value;
    }

    public int readShortSigned(int dummy) {
        return readShort(dummy);
    }

    public int readUnsignedShortLE(int dummy) {
        int lo = next() & 0xff;
        return lo | (next() & 0xff) << 8;
    }

    /**
     * The low byte carries the +128 offset that writeShort128 adds.
     */
    public int readUnsignedShort128(byte dummy) {
        int hi = next() & 0xff;
        return hi << 8 | next() - 128 & 0xff;
    }

    public int readUnsignedShortLE128(int dummy) {
        int lo = next() - 128 & 0xff;
        return lo | (next() & 0xff) << 8;
    }

    /** Signed forms of readUnsignedShortLE, readUnsignedShort128 and readUnsignedShortLE128. */
    public int readShortV1(int dummy) {
        return (short) readUnsignedShortLE(dummy);
    }

    public int readShortV2(int dummy) {
        return (short) readUnsignedShort128((byte) 0);
    }

    public int readShortV3(int dummy) {
        return (short) readUnsignedShortLE128(dummy);
    }

    public int read24BitUnsignedInteger(int dummy) {
        int value = (next() & 0xff) << 16;
        value |= (next() & 0xff) << 8;
        return value | next() & 0xff;
    }

    /**
     * Sign-extends from 24 bits: 0xFFFFFF gives -1.
     */
    public int read24BitInteger(int dummy) {
        int value = read24BitUnsignedInteger(dummy);
        return value > 0x7fffff ? value - 0x1000000 : value;
    }

    public int readInt(int dummy) {
        int value = (next() & 0xff) << 24;
        value |= (next() & 0xff) << 16;
        value |= (next() & 0xff) << 8;
        return value | next() & 0xff;
    }

    /**
     * The overload is picked by argument type: readInt(0) with an int literal reads big-endian,
     * while passing a byte reads little-endian.
     */
    public int readInt(byte dummy) {
        return readIntLE(dummy);
    }

    public int readIntAlt(int dummy) {
        return readInt(dummy);
    }

    public int readEncodedInt(int dummy) {
        return readInt(dummy);
    }

    public int readIntLE(byte dummy) {
        int value = next() & 0xff;
        value |= (next() & 0xff) << 8;
        value |= (next() & 0xff) << 16;
        return value | (next() & 0xff) << 24;
    }

    /** Byte order 2, 3, 0, 1 of the big-endian value. */
    public int readIntV1(byte dummy) {
        // Bytes 03 04 01 02 read as 0x01020304; writeIntV1 writes this order.
        int value = (next() & 0xff) << 8;
        value |= next() & 0xff;
        value |= (next() & 0xff) << 24;
        return value | (next() & 0xff) << 16;
    }

    /** Byte order 1, 0, 3, 2 of the big-endian value. */
    public int readIntV2(byte dummy) {
        // Bytes 02 01 04 03 read as 0x01020304; writeIntV2 writes this order.
        int value = (next() & 0xff) << 16;
        value |= (next() & 0xff) << 24;
        value |= next() & 0xff;
        return value | (next() & 0xff) << 8;
    }

    public int readIntV2(int dummy) {
        return readIntV2((byte) 0);
    }

    public long readUnsignedLong(int dummy) {
        // Both halves are masked to unsigned, so a negative low word does not subtract from the
        // high one.
        long hi = readInt(0) & 0xffffffffL;
        long lo = readInt(0) & 0xffffffffL;
        return (hi << 32) + lo;
    }

    public float readFloat(int dummy) {
        return Float.intBitsToFloat(readInt(0));
    }

    /** One byte for 0..127, else two bytes holding value + 32768. */
    public int readUnsignedSmart(int dummy) {
        // Looks at the first byte without moving; bytes 80 80 give 32896 - 32768 = 128, so the
        // two-byte form covers 0 to 32767.
        int peek = buffer[pos()] & 0xff;
        return peek < 128 ? readUnsignedByte((short) 0) : readUnsignedShort() - 32768;
    }

    public int readSmart(int dummy) {
        return readUnsignedSmart(dummy);
    }

    /** Two bytes for 0..32766 (32767 means -1), else four bytes with the top bit set. */
    public int readBigSmart(byte dummy) {
        // A negative first byte means its top bit is set; the mask clears that flag from the
        // four-byte value. Bytes 7F FF give -1.
        if (buffer[pos()] < 0)
            return readInt(0) & 0x7fffffff;
        int value = readUnsignedShort();
        return value == 32767 ? -1 : value;
    }

    /** Zero-terminated string in the client charset. */
    public String readString(byte dummy) {
        int start = pos();
        // Throws ArrayIndexOutOfBoundsException if no zero byte follows; the terminator is skipped
        // and is not part of the result.
        while (buffer[pos()] != 0)
            move(1);
        int length = pos() - start;
        move(1);
        return length == 0 ? "" : ArchiveCache.decodeCp1252(buffer, start, length, -378184672);
    }

    /** A zero byte stands for null; otherwise a zero-terminated string. */
    public String readNullableString(int dummy) {
        // A lone zero byte reads as null, so an empty string cannot be told apart from null here.
        if (buffer[pos()] == 0) {
            move(1);
            return null;
        }
        return readString((byte) 0);
    }

    public String readOptionalString(int dummy) {
        return readNullableString(dummy);
    }

    public String readStringValue(int dummy) {
        return readNullableString(dummy);
    }

    /** A zero version byte followed by a zero-terminated string. */
    public String readGJString(int dummy) {
        byte version = (byte) next();
        if (version != 0)
            throw new IllegalStateException("Bad version number in gjstr2");
        return readString((byte) 0);
    }

    /** A zero version byte, a var-int length and that many UTF-8 bytes. */
    public String readVersionedString(byte dummy) {
        byte version = (byte) next();
        if (version != 0)
            throw new IllegalStateException("Bad version number in vstr");
        int length = readVarInt(0);
        // length counts UTF-8 bytes, not characters.
        String value = new String(buffer, pos(), length, StandardCharsets.UTF_8);
        move(length);
        return value;
    }

    public void readBytes(byte[] dest, int offset, int length, byte dummy) {
        System.arraycopy(buffer, pos(), dest, offset, length);
        move(length);
    }

    public void readBytesInto(byte[] dest, int offset, int length, int dummy) {
        readBytes(dest, offset, length, (byte) 0);
    }

    public void readBytesInto(byte[] dest, int offset, int length, byte dummy) {
        readBytes(dest, offset, length, (byte) 0);
    }

    public void readBytesReversed(byte[] dest, int offset, int length, byte dummy) {
        // The first byte read lands at offset + length - 1, so the bytes end up reversed in dest.
        for (int i = offset + length - 1; i >= offset; i--)
            dest[i] = (byte) next();
    }

    /** 7 bits a byte, most significant group first, high bit set on every byte but the last. */
    public int readVarInt(int dummy) {
        // b stays signed, so b < 0 tests the continuation bit; bytes 81 00 give 1 << 7 = 128,
        // which writeVarInt(128) writes as 81 00.
        int b = next();
        int value = 0;
        for (; b < 0; b = next())
            value = (value | b & 0x7f) << 7;
        return value | b;
    }

    public void writeByte(int value, int dummy) {
        put(value);
    }

    public void writeByte(int value, byte dummy) {
        put(value);
    }

    public void writeByte128(int value, int dummy) {
        put(value + 128);
    }

    public void writeByteC(int value, int dummy) {
        put(-value);
    }

    public void writeShort(int value, short dummy) {
        put(value >> 8);
        put(value);
    }

    public void writeShortLE(int value, int dummy) {
        put(value);
        put(value >> 8);
    }

    public void writeShortLE2(int value, int dummy) {
        writeShortLE(value, dummy);
    }

    public void writeShort128(int value, byte dummy) {
        put(value >> 8);
        put(value + 128);
    }

    public void writeShortLE128(int value, int dummy) {
        put(value + 128);
        put(value >> 8);
    }

    public void writeTriByte(int value, byte dummy) {
        put(value >> 16);
        put(value >> 8);
        put(value);
    }

    public void writeInt(int value, byte dummy) {
        put(value >> 24);
        put(value >> 16);
        put(value >> 8);
        put(value);
    }

    public void writeLEInt(int value, byte dummy) {
        put(value);
        put(value >> 8);
        put(value >> 16);
        put(value >> 24);
    }

    public void writeIntV1(int value, int dummy) {
        put(value >> 8);
        put(value);
        put(value >> 24);
        put(value >> 16);
    }

    public void writeIntV2(int value, byte dummy) {
        put(value >> 16);
        put(value >> 24);
        put(value);
        put(value >> 8);
    }

    public void writeLong(long value) {
        writeInt((int) (value >>> 32), (byte) 0);
        writeInt((int) value, (byte) 0);
    }

    public void writeString(String value, int dummy) {
        // A NUL inside the value would end it early, since readers stop at the first zero byte.
        int end = value.indexOf('\0');
        if (end >= 0)
            throw new IllegalArgumentException("NUL character at " + end + " - cannot pjstr");
        // Advances by the count encodeString returns, then writes the terminator.
        move(TextUtil.encodeString(value, 0, value.length(), buffer, pos()));
        put(0);
    }

    public void writeGJString(String value, int dummy) {
        put(0);
        writeString(value, dummy);
    }

    public void writeVersionedString(String value, byte dummy) {
        // The length prefix counts encoded bytes, matching what readVersionedString reads.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        put(0);
        writeVarInt(bytes.length, (byte) 0);
        writeBytes(bytes, 0, bytes.length, (byte) 0);
    }

    public void writeVarInt(int value, byte dummy) {
        // Writes only as many 7-bit groups as the value needs, high group first with the
        // continuation bit on all but the last; values using the top four bits, negatives
        // included, take five bytes.
        if ((value & ~0x7f) != 0) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if ((value & ~0xfffffff) != 0)
                        put(value >>> 28 | 0x80);
                    put(value >>> 21 | 0x80);
                }
                put(value >>> 14 | 0x80);
            }
            put(value >>> 7 | 0x80);
        }
        put(value & 0x7f);
    }

    public void writeBytes(byte[] src, int offset, int length, byte dummy) {
        System.arraycopy(src, offset, buffer, pos(), length);
        move(length);
    }

    public void writeBuffer(RSByteBuffer src, byte dummy) {
        // Copies bytes 0 up to src's current position, turning src.index back with the same
        // constant pos() uses.
        writeBytes(src.buffer, 0, src.index * 1035703165, dummy);
    }

    /** Fills the one-byte placeholder that stands just before the last length bytes. */
    public void writeSizeByte(int length, int dummy) {
        if (length < 0 || length > 255)
            throw new IllegalArgumentException();
        // A placeholder at offset 5 followed by 10 body bytes leaves the position at 16, and 16 -
        // 10 - 1 = 5.
        buffer[pos() - length - 1] = (byte) length;
    }

    public void writeLengthByte(int length, int dummy) {
        writeSizeByte(length, dummy);
    }

    public void setPacketSize(int length, int dummy) {
        writeSizeByte(length, dummy);
    }

    public void writePrefixLength(int length, int dummy) {
        writeSizeByte(length, dummy);
    }

    /** Fills the two-byte placeholder that stands just before the last length bytes. */
    public void writeSizeShort(int length, byte dummy) {
        if (length < 0 || length > 65535)
            throw new IllegalArgumentException();
        // High byte first, so the placeholder must take two bytes, directly before the body.
        buffer[pos() - length - 2] = (byte) (length >> 8);
        buffer[pos() - length - 1] = (byte) length;
    }

    public void writeSizeHeader(int length, byte dummy) {
        writeSizeShort(length, dummy);
    }

    public void writeLengthShort(int length, byte dummy) {
        writeSizeShort(length, dummy);
    }

    public void setLengthPrefix(int length, byte dummy) {
        writeSizeShort(length, dummy);
    }

    /** Enciphers the whole 8-byte blocks of [start, end) with the 128-bit key (32 XTEA cycles). */
    public void putBytes(int[] key, int start, int end, int dummy) {
        // Saves and restores the position, so ciphering leaves reads or writes in progress
        // undisturbed; bytes after the last whole block stay as they are, so a 20-byte range
        // ciphers 16.
        int saved = index;
        index = start * -1691894315;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(0);
            int v1 = readInt(0);
            int sum = 0;
            // The XTEA round constant 0x9E3779B9 written as a signed int.
            int delta = -1640531527;
            for (int round = 32; round-- > 0;) {
                // + binds tighter than ^, so each step xors the mixed value with sum plus one key
                // word.
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                sum += delta;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
            }
            move(-8);
            writeInt(v0, (byte) 0);
            writeInt(v1, (byte) 0);
        }
        index = saved;
    }

    public void encrypt(int[] key, int start, int end, int dummy) {
        putBytes(key, start, end, dummy);
    }

    public void encryptRange(int[] key, int start, int end, int dummy) {
        putBytes(key, start, end, dummy);
    }

    public void encryptXtea(int[] key, int start, int end, int dummy) {
        putBytes(key, start, end, dummy);
    }

    /** Deciphers the whole 8-byte blocks of [start, end), the inverse of putBytes. */
    public void fillFrom(int[] key, int start, int end, int dummy) {
        int saved = index;
        index = start * -1691894315;
        int blocks = (end - start) / 8;
        for (int block = 0; block < blocks; block++) {
            int v0 = readInt(0);
            int v1 = readInt(0);
            int delta = -1640531527;
            // delta * 32 wraps to the sum the enciphering loop ends with, so the rounds run
            // backwards from there.
            int sum = delta * 32;
            for (int round = 32; round-- > 0;) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            }
            move(-8);
            writeInt(v0, (byte) 0);
            writeInt(v1, (byte) 0);
        }
        index = saved;
    }

    /** Checks the 4-byte CRC-32 that ends at the read position against the bytes before it. */
    public boolean readFlagBytes(byte dummy) {
        // Steps back over the stored CRC and computes one over the bytes from 0 up to it; readInt
        // then moves forward again, so the position ends where it began.
        move(-4);
        int crc = OverlayDefinition.computeCrc(buffer, 0, pos(), 2111543769);
        return readInt(0) == crc;
    }
}
