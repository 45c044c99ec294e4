/** Hands out the numbered client requests: each gets the next number, which the server's answer carries back. */
public class PacketRecordPool {
	static int nextNumber;

	static ClientPacketRecord obtain(int dummy) {
		nextNumber = nextNumber + 1 & 0xffff;
		return new ClientPacketRecord(nextNumber);
	}
}
