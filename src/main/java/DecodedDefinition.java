/**
 * A record read on its own from group 0 of an archive: its id and each opcode's int value.
 */
public class DecodedDefinition implements Decodable {

    int id;
    IntNodeList values = new IntNodeList(16);

    DecodedDefinition(int id) {
        this.id = id;
    }

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            values.put(new IntParam(buffer.readInt(0)), opcode);
        }
    }
}
