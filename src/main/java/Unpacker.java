/**
 * Unpacks a container: type byte, 4-byte packed length, then for bzip2 and gzip a 4-byte unpacked
 * length, then the payload (bzip2 without its "BZh1" stream header).
 */
public class Unpacker {
    static GzipDecompressor gzip = new GzipDecompressor();
    static final int MAX_LENGTH = 2000000000;

    public static byte[] unpack(byte[] data, byte dummy) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        int type = buffer.readUnsignedByte((short) 0);
        int length = buffer.readInt(0);
        if (length < 0 || length > MAX_LENGTH)
            throw new RuntimeException();
        if (type == CompressionType.NONE.code) {
            byte[] out = new byte[length];
            buffer.readBytes(out, 0, length, (byte) 0);
            return out;
        }
        int unpackedLength = buffer.readInt(0);
        if (unpackedLength < 0 || unpackedLength > MAX_LENGTH)
            throw new RuntimeException();
        byte[] out = new byte[unpackedLength];
        if (type == CompressionType.BZIP2.code)
            Bzip2Decoder.decompress(out, unpackedLength, data, length, 9);
        else
            synchronized (gzip) {
                gzip.inflateInto(buffer, out, 0);
            }
        return out;
    }
}
