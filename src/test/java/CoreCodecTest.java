/*
 * Checks that the low-level codecs read back exactly what their paired writers, or the JDK and
 * Commons Compress streams, produce. Covered are the byte and bit buffers, the block cipher, the
 * keyed opcode stream, the Huffman coder, the container unpacker, the reference-table parser, the
 * digit check and the zone update. Most tests write values, rewind the index to 0 and read them in
 * the same order. They assert the final position as well as the values, so a reader that takes one
 * byte too many or too few fails.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class CoreCodecTest {
    /**
     * Reads the stored index through a constant multiplier; the tests only compare or subtract the
     * results, which act as byte positions.
     */
    static int pos(RSByteBuffer b) {
        return b.index * 1035703165;
    }

    @Test
    void bufferEncodingsRoundTrip() {
        RSByteBuffer b = new RSByteBuffer(200);
        // 200 lies outside the signed byte range, so only an unsigned read gives 200 back.
        b.writeByte(200, 0);
        b.writeShort(-2, (short) 0);
        b.writeInt(0x12345678, (byte) 0);
        // -5L returning unchanged shows that all 64 bits, sign included, survive the round trip.
        b.writeLong(-5L);
        // The é and € check that the string writer and reader agree on characters outside ASCII.
        b.writeString("h\u00e9llo\u20ac", 0);
        b.writeGJString("x", 0);
        b.writeShortLE(0x1234, 0);
        b.writeShort128(300, (byte) 0);
        b.writeShortLE128(301, 0);
        b.writeIntV1(0x11223344, 0);
        b.writeIntV2(0x55667788, (byte) 0);
        b.writeLEInt(0x01020304, (byte) 0);
        b.writeTriByte(0x123456, (byte) 0);
        b.writeVersionedString("\u00fcn\u00ef", (byte) 0);
        // Recorded so the reads can be shown to stop on the byte where the writes stopped.
        int end = pos(b);
        b.index = 0;
        assertEquals(200, b.readUnsignedByte((short) 0));
        assertEquals(-2, b.readShort(0));
        assertEquals(0x12345678, b.readInt(0));
        assertEquals(-5L, b.readUnsignedLong(0));
        assertEquals("h\u00e9llo\u20ac", b.readString((byte) 0));
        assertEquals("x", b.readGJString(0));
        assertEquals(0x1234, b.readUnsignedShortLE(0));
        assertEquals(300, b.readUnsignedShort128((byte) 0));
        assertEquals(301, b.readUnsignedShortLE128(0));
        assertEquals(0x11223344, b.readIntV1((byte) 0));
        assertEquals(0x55667788, b.readIntV2((byte) 0));
        assertEquals(0x01020304, b.readIntLE((byte) 0));
        assertEquals(0x123456, b.read24BitUnsignedInteger(0));
        assertEquals("\u00fcn\u00ef", b.readVersionedString((byte) 0));
        // Each reader consumed exactly its writer's byte count, or this position would drift.
        assertEquals(end, pos(b));
    }

    @Test
    void smartsAndSizeHeaders() {
        RSByteBuffer s = new RSByteBuffer(40);
        // A value under 128 goes in one byte, and readUnsignedSmart returns it as is.
        s.writeByte(127, 0);
        // The two-byte form carries the value plus 32768 (the top bit), so 32896 reads back as
        // 128.
        s.writeShort(128 + 32768, (short) 0);
        s.writeShort(5, (short) 0);
        // readBigSmart reads the short 32767 as -1.
        s.writeShort(32767, (short) 0);
        // With the int's top bit set, readBigSmart takes four bytes and drops that bit, giving
        // 100000.
        s.writeInt(0x80000000 | 100000, (byte) 0);
        // A placeholder short for a size; start marks the byte after it.
        s.writeShort(0, (short) 0);
        int start = pos(s);
        s.writeByte(1, 0);
        s.writeByte(2, 0);
        // Two bytes follow start, so writeSizeShort stores 2 in the placeholder, and
        // readUnsignedShort finds it right after the smarts.
        s.writeSizeShort(pos(s) - start, (byte) 0);
        s.index = 0;
        assertEquals(127, s.readUnsignedSmart(0));
        assertEquals(128, s.readUnsignedSmart(0));
        assertEquals(5, s.readBigSmart((byte) 0));
        assertEquals(-1, s.readBigSmart((byte) 0));
        assertEquals(100000, s.readBigSmart((byte) 0));
        assertEquals(2, s.readUnsignedShort());
    }

    @Test
    void bitAccess() {
        RSBitBuffer b = new RSBitBuffer(4);
        // Bits are taken most significant first: byte 0 is 1011 0011 and byte 1 is all ones.
        b.buffer[0] = (byte) 0b10110011;
        b.buffer[1] = (byte) 0xff;
        b.initBitAccess(0);
        assertEquals(5, b.getBits(3, 0));
        // The last five bits of byte 0 (10011) and the first two of byte 1 (11) give 1001111.
        assertEquals(0b1001111, b.getBits(7, 0));
        assertEquals(63, b.getBits(6, 0));
        b.finishBitAccess((byte) 0);
        // Sixteen bits were read, so the byte position lands on 2.
        assertEquals(2, pos(b));
    }

    @Test
    void blockCipherRoundTripOverWholeBlocks() {
        int[] key = { 1, 2, 3, 4 };
        RSByteBuffer x = new RSByteBuffer(40);
        for (int i = 0; i < 40; i++)
            x.buffer[i] = (byte) i;
        byte[] plain = x.buffer.clone();
        // Enciphers the span from byte 3 up to 30, 27 bytes, under the four-int key.
        x.putBytes(key, 3, 30, 0);
        assertFalse(Arrays.equals(plain, x.buffer));
        // Bytes 27 onward are unchanged: the 3 bytes left after the whole blocks stay plain.
        assertArrayEquals(Arrays.copyOfRange(plain, 27, 40), Arrays.copyOfRange(x.buffer, 27, 40));
        // fillFrom with the same key, offset and end undoes putBytes over the whole buffer.
        x.fillFrom(key, 3, 30, 0);
        assertArrayEquals(plain, x.buffer);
    }

    @Test
    void keystreamOffsetsOpcodesAndPeeks() {
        RSBitBuffer out = new RSBitBuffer(10);
        // Sender and receiver seed their queues with the same four ints, so their keystreams
        // match.
        out.setQueue(new PacketQueue(new int[] { 1, 2, 3, 4 }), 0);
        out.writeOpcode(5, 0);
        out.writeOpcode(300, 0);
        // The opcode byte is offset by the keystream, so 5 is not stored as 5.
        assertNotEquals(5, out.buffer[0]);
        RSBitBuffer in = new RSBitBuffer(10);
        System.arraycopy(out.buffer, 0, in.buffer, 0, 10);
        in.setQueue(new PacketQueue(new int[] { 1, 2, 3, 4 }), 0);
        // readFlag tells a one-byte opcode (5, false) from a larger one (300, true), and
        // readPacketOpcode after it still yields the opcode.
        assertFalse(in.readFlag(0));
        assertEquals(5, in.readPacketOpcode(0));
        assertTrue(in.readFlag(0));
        assertEquals(300, in.readPacketOpcode(0));
        PacketQueue a = new PacketQueue(new int[4]);
        PacketQueue b = new PacketQueue(new int[4]);
        // b peeks and then draws while a only draws; the two stay in step over 600 values, so
        // peekInt returns what the next nextInt will without advancing.
        for (int i = 0; i < 600; i++) {
            int peeked = b.peekInt(0);
            assertEquals(a.nextInt(0), peeked);
            assertEquals(peeked, b.nextInt(0));
        }
        // Different seeds, 9 and 8, give different first values.
        assertNotEquals(new PacketQueue(new int[] { 9 }).nextInt(0), new PacketQueue(new int[] { 8 }).nextInt(0));
    }

    @Test
    void huffmanRoundTrip() {
        byte[] lengths = new byte[256];
        for (int i = 0; i < 256; i++)
            lengths[i] = (byte) (i < 'a' || i > 'z' ? 12 : i < 'f' ? 4 : 6);
        HuffmanCodec codec = new HuffmanCodec(lengths);
        byte[] message = "hello world, zz!".getBytes();
        byte[] packed = new byte[100];
        // The letters cost 2 × 4 + 10 × 6 = 68 bits and the two spaces, comma and ! cost 4 × 12 =
        // 48, so 116 bits against 128 for the 16 raw bytes.
        int written = codec.encode(message, 0, message.length, packed, 0, 0);
        assertTrue(written < message.length);
        byte[] unpacked = new byte[message.length];
        // Given the message length, decode returns the bytes it consumed, which must equal what
        // encode wrote.
        assertEquals(written, codec.decode(packed, 0, unpacked, 0, message.length, 0));
        assertArrayEquals(message, unpacked);
    }

    @Test
    void chatTextReadsTheVarIntLengthItsWriterWrites() {
        HuffmanCodec codec = ScriptHelper3.windowMode;
        byte[] lengths = new byte[256];
        Arrays.fill(lengths, (byte) 8);
        // All codes are 8 bits long, so each character packs into one byte.
        ScriptHelper3.windowMode = new HuffmanCodec(lengths);
        // 200 characters: a length above 127, too large for seven bits.
        String text = "a".repeat(200);
        RSByteBuffer b = new RSByteBuffer(300);
        int written = SoundPanCalculator.writeUtf8String(b, text, 0);
        b.index = 0;
        assertEquals(text, MessageDecoder.readSegmentString(b, (byte) 0));
        // The reader stops on the writer's reported end, so both agree on the length prefix's
        // size.
        assertEquals(written, pos(b));
        ScriptHelper3.windowMode = codec;
    }

    @Test
    void containersUnpack() throws Exception {
        byte[] payload = new byte[5000];
        new Random(1).nextBytes(payload);
        // The seed 1 makes the run repeatable; the 2000 bytes of 7 give the compressors a repeated
        // run.
        Arrays.fill(payload, 0, 2000, (byte) 7);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(payload);
        }
        byte[] gz = bytes.toByteArray();
        RSByteBuffer c = new RSByteBuffer(gz.length + 9);
        // Container header: type 2 (gzip), the compressed length, then the uncompressed length, 9
        // bytes in all before the data.
        c.writeByte(2, 0);
        c.writeInt(gz.length, (byte) 0);
        c.writeInt(payload.length, (byte) 0);
        c.writeBytes(gz, 0, gz.length, (byte) 0);
        assertArrayEquals(payload, Unpacker.unpack(c.buffer, (byte) 0));
        RSByteBuffer plain = new RSByteBuffer(payload.length + 5);
        // Type 0 stores the data as is, with a single length int, a 5-byte header.
        plain.writeByte(0, 0);
        plain.writeInt(payload.length, (byte) 0);
        plain.writeBytes(payload, 0, payload.length, (byte) 0);
        assertArrayEquals(payload, Unpacker.unpack(plain.buffer, (byte) 0));
        bytes.reset();
        try (BZip2CompressorOutputStream bzip2 = new BZip2CompressorOutputStream(bytes, 1)) {
            bzip2.write(payload);
        }
        // Drops the bzip2 stream's 4-byte magic and block-size header, so the container holds only
        // what follows.
        byte[] bz = Arrays.copyOfRange(bytes.toByteArray(), 4, bytes.size());
        RSByteBuffer b = new RSByteBuffer(bz.length + 9);
        b.writeByte(1, 0);
        b.writeInt(bz.length, (byte) 0);
        b.writeInt(payload.length, (byte) 0);
        b.writeBytes(bz, 0, bz.length, (byte) 0);
        assertArrayEquals(payload, Unpacker.unpack(b.buffer, (byte) 0));
    }

    @Test
    void referenceTableDecodes() {
        RSByteBuffer t = new RSByteBuffer(200);
        // Format 6, then version 42, then the flags byte 1, under which name hashes are present.
        t.writeByte(6, 0);
        t.writeInt(42, (byte) 0);
        t.writeByte(1, 0);
        // Group count 2, then id deltas 0 and 3, giving groups 0 and 3.
        for (int v : new int[] { 2, 0, 3 })
            t.writeShort(v, (short) 0);
        // Per group, in order: name hashes 111 and 222, CRCs 9 and 8, versions 1 and 2.
        for (int v : new int[] { 111, 222, 9, 8, 1, 2 })
            t.writeInt(v, (byte) 0);
        // File counts 1 and 2, then file-id deltas: 0 for group 0, and 0 and 5 for group 3.
        for (int v : new int[] { 1, 2, 0, 0, 5 })
            t.writeShort(v, (short) 0);
        // File name hashes: 77 for group 0's file, then 78 and 79 for group 3's files 0 and 5.
        for (int v : new int[] { 77, 78, 79 })
            t.writeInt(v, (byte) 0);
        IndexData index = new IndexData(Arrays.copyOf(t.buffer, pos(t)));
        assertEquals(42, index.version);
        // groupCount is 4, one past the highest id 3, rather than the 2 groups listed.
        assertEquals(4, index.groupCount * -1643412687);
        assertEquals(8, index.crc[3]);
        // fileCounts[3] is likewise one past file id 5.
        assertEquals(6, index.fileCounts[3]);
        assertEquals(5, index.fileIdMaps[3][1]);
        // Group 0's only file is 0, with no gap, so it gets no id map.
        assertNull(index.fileIdMaps[0]);
        assertEquals(3, index.nameToIndex.get(222, 0));
        assertEquals(5, index.fileNameToIndex[3].get(79, 0));
        // An unknown hash gives -1.
        assertEquals(-1, index.nameToIndex.get(5, 0));
    }

    @Test
    void digitCheckAgreesWithTheIntParser() {
        // The smallest int is accepted and parses; 2147483648 overflows an int, so isDigits
        // rejects it.
        assertTrue(EnumMode.isDigits("-2147483648", 0));
        assertEquals(Integer.MIN_VALUE, IntParser.parseInt("-2147483648", 0));
        assertFalse(EnumMode.isDigits("2147483648", 0));
    }

    @Test
    void zoneUpdateMatchesTheTablesHash() {
        // a table with hash 7, then an update for timestamp 0 and revision 7 with no effects
        ScriptTable table = new ScriptTable(new RSByteBuffer(new byte[] {1, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        // Applying an update whose revision matches the table moves its hash from 7 to 8.
        new ObjectEffectSet(new RSByteBuffer(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 0})).applyEffects(table, 0);
        assertEquals(8, -452880795 * table.hash);
    }
}
