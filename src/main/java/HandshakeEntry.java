/** A report of a connection event with the update connection's counters, queued for the game server. */
public class HandshakeEntry implements ValueSender {
	final int[] values;

	HandshakeEntry(int first, int second, int third, int handshakeStage, int failureCount, int state, int primaryDetail, int secondaryDetail, int identifier) {
		values = new int[] {first, second, third, handshakeStage, failureCount, state, primaryDetail, secondaryDetail, identifier};
	}

	public void sendValue(int dummy) {
		OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.HANDSHAKE_REPORT, client.connection.cipher, dummy);
		for (int value : values)
			packet.stream.writeInt(value, (byte) 0);
		client.connection.preparePacket(packet, dummy);
	}

	public void sendDefault() {
		sendValue(0);
	}
}
