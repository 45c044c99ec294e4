/** The camera setup the server sent last, kept as its raw bytes for the camera code. */
public class CameraData {
	static CameraData current = new CameraData();

	byte[] data = new byte[0];

	void decode(RSByteBuffer buffer, int length, byte dummy) {
		data = new byte[length];
		buffer.readBytes(data, 0, length, dummy);
	}
}
