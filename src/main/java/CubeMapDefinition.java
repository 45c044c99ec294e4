/** A cube map: the six face texture ids, the face size and whether it is translucent. */
public class CubeMapDefinition implements Definition {
	public int[] faceTextures;
	/** The face size, read times 197768459. */
	public int orientation;
	public int translucent;

	@Override
	public void decodeLoop(RSByteBuffer buffer, byte dummy) {
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 1) {
				faceTextures = new int[6];
				for (int face = 0; face < 6; face++) {
					faceTextures[face] = buffer.readUnsignedShort();
				}
			} else if (opcode == 2) {
				orientation = buffer.readUnsignedShort() * -1229623645;
			} else if (opcode == 3) {
				translucent = 1;
			}
		}
	}

	/** A definition without a size gets 64 by 64 faces. */
	@Override
	public void onFrame(int dummy) {
		if (orientation == 0) {
			orientation = 64 * -1229623645;
		}
	}
}
