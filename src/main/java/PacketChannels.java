/** Hands script-made points on to the camera: op 201's call is the camera ops' setMinBounds (its dummy, 1873283912). */
public class PacketChannels {
	static PacketChannels vectorChannel = new PacketChannels();

	void sendPacket(Vector3 vector, int dummy) throws CameraException {
		VarpBitValueResolver.cameraSystem.setMinBounds(vector, dummy);
	}
}
