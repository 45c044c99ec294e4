/**
 * A particle definition: the file of its archive that holds its data.
 */
public class ArchiveDefinition implements Decodable {

    int id;
    ArchiveCache archive;
    int fileId = -1;

    ArchiveDefinition(int id, ArchiveCache archive) {
        this.id = id;
        this.archive = archive;
    }

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                fileId = buffer.readBigSmart((byte) 0);
            }
        }
    }
}
