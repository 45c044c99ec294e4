/** Sends script-made points to the game server over the game connection. */
public class PacketChannels {
	static PacketChannels vectorChannel = new PacketChannels();

	void sendPacket(Vector3 vector, int dummy) {
		if (client.connection.getSocket(dummy) == null || client.connection.cipher == null)
			return;
		OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.VECTOR_PACKET, client.connection.cipher, dummy);
		packet.stream.writeInt((int) vector.x, (byte) 0);
		packet.stream.writeInt((int) vector.y, (byte) 0);
		packet.stream.writeInt((int) vector.z, (byte) 0);
		client.connection.preparePacket(packet, dummy);
	}
}
