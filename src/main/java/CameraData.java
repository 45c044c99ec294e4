/**
 * The camera setup packet: what places the main camera (a tracker type id, then the data that
 * tracker reads in readInitial) and what turns it (a handler type id, then the data that handler
 * reads in decode); a type id of 255 leaves that part as it is.
 */
public class CameraData {
	static CameraData current = new CameraData();

	void decode(RSByteBuffer buffer, int length, byte dummy) {
		CameraSystem camera = VarpBitValueResolver.camera;
		try {
			int type = buffer.readUnsignedByte((short) 0);
			if (type != 255)
				camera.setTrackerType(ScriptTable.lookup(type, 0), true, 0).readInitial(buffer);
			type = buffer.readUnsignedByte((short) 0);
			if (type != 255)
				camera.setModelType(LinkedNode.forId(type, (byte) 0), true, dummy).decode(buffer, 0);
		} catch (CameraException refused) {
			throw new IllegalStateException(refused);
		}
	}
}
