/** A pooled numbered client request queued for the game server; its number identifies the server's answer. */
public class ClientPacketRecord extends PacketValueSender {
	ClientPacketRecord(int id) {
		super(id);
	}

	int getValue(int dummy) {
		return value * -1986649487;
	}
}
