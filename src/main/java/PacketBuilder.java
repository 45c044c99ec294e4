/**
 * The lobby login's states, one of which the server's one-byte reply names by id; and the factory
 * that starts an outgoing packet with its opcode enciphered by the connection's keystream.
 */
public class PacketBuilder implements IdentifiedType {
	static final PacketBuilder FIRST = new PacketBuilder(0);
	static final PacketBuilder SECOND = new PacketBuilder(1);
	static final PacketBuilder THIRD = new PacketBuilder(2);
	static final PacketBuilder FOURTH = new PacketBuilder(3);
	static final PacketBuilder FIFTH = new PacketBuilder(4);
	static final PacketBuilder SIXTH = new PacketBuilder(5);
	static final PacketBuilder SEVENTH = new PacketBuilder(6);
	static final PacketBuilder EIGHTH = new PacketBuilder(7);
	static final PacketBuilder NINTH = new PacketBuilder(8);
	static final PacketBuilder TENTH = new PacketBuilder(9);
	static final PacketBuilder IDLE = FIRST;
	static final PacketBuilder defaultBuilder = IDLE;
	static final PacketBuilder FAILED = SECOND;
	static final PacketBuilder LOGGED_IN = THIRD;

	final int id;

	PacketBuilder(int id) {
		this.id = id;
	}

	public int getId(byte dummy) {
		return id;
	}

	public int getOrdinal() {
		return id;
	}

	public int getSerialId() {
		return id;
	}

	int getRank(byte dummy) {
		return id;
	}

	/** A pooled context for the packet, its opcode already written through the keystream. */
	static OutgoingPacketContext createPacket(OutgoingPacket packet, PacketQueue cipher, int dummy) {
		OutgoingPacketContext context = ScriptUtil.obtainOutgoingPacketContext(dummy);
		context.packetType = packet;
		context.size = packet.size;
		int capacity = packet.size == -1 ? 260 : packet.size == -2 ? 5000 : packet.size + 2;
		if (context.stream == null || context.stream.buffer.length < capacity)
			context.stream = new RSBitBuffer(capacity);
		context.stream.index = 0;
		context.stream.setQueue(cipher, dummy);
		context.stream.writeOpcode(packet.id, dummy);
		return context;
	}

	static OutgoingPacketContext create(OutgoingPacket packet, PacketQueue cipher, int dummy) {
		return createPacket(packet, cipher, dummy);
	}

	static OutgoingPacketContext createContext(OutgoingPacket packet, PacketQueue cipher, int dummy) {
		return createPacket(packet, cipher, dummy);
	}

	static OutgoingPacketContext method7662(OutgoingPacket packet, PacketQueue cipher, int dummy) {
		return createPacket(packet, cipher, dummy);
	}

	/** Sends the game connection's queued packets now. */
	static void flush(int dummy) {
		Clock.flush(dummy);
	}
}
