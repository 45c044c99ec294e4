/** A numbered client request queued for the game server; its number identifies the server's answer. */
public class ClientPacket extends PacketValueSender {
	ClientPacket(int id) {
		super(id);
	}

	int getValue(int dummy) {
		return value * -1986649487;
	}
}
