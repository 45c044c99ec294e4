/**
 * Reads the initial defaults file: opcode and int value pairs up to a zero opcode.
 */
public class MapDataDecoder {

    static int[] values = new int[256];

    static void decode(byte[] data, int dummy) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            values[opcode] = buffer.readInt(0);
        }
    }
}
