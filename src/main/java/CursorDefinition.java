/**
 * A mouse cursor: the sprite it shows and its hotspot within that sprite.
 */
public class CursorDefinition implements Decodable {

    int spriteId = -1;
    public int hotspotX;
    public int hotspotY;

    @Override
    public void decode(RSByteBuffer buffer) {
        for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
            if (opcode == 1) {
                spriteId = buffer.readBigSmart((byte) 0);
            } else if (opcode == 2) {
                hotspotX = buffer.readUnsignedByte((short) 0) * 1353610425;
                hotspotY = buffer.readUnsignedByte((short) 0) * 1687382409;
            }
        }
    }

    /**
     * Loads the cursor sprite from the sprite archive, or returns null when there is none.
     */
    SurfaceRenderer getImage(int dummy) {
        if (spriteId < 0 || ProgressSetter.modelArchive == null) {
            return null;
        }
        return ArchiveLookup.loadRenderer(ProgressSetter.modelArchive, spriteId, 0);
    }
}
