/**
 * An outgoing game packet: its id (the order below) and its size, a fixed byte count or -1 / -2
 * where the packet's first byte / two bytes give the size of the rest.
 */
public class OutgoingPacket {
	/**
	 * Each constant's id is its place in this list, 0 to 60 with no gaps.
	 * PacketBuilder.createPacket writes that id as the opcode through the keystream, so reordering
	 * or inserting a constant changes the opcode the server receives for every constant after it.
	 */
	static final OutgoingPacket CAMERA_UPDATE = new OutgoingPacket(0, 4);
	/**
	 * The buffer PacketBuilder.createPacket allocates depends on this size: 260 bytes for -1, 5000
	 * for -2, and size + 2 for a fixed size, such as 17 for MENU_OPTION's 15.
	 */
	static final OutgoingPacket CLIENT_DATA = new OutgoingPacket(1, -1);
	static final OutgoingPacket CONSOLE_COMMAND = new OutgoingPacket(2, -1);
	static final OutgoingPacket ENCRYPTED_STRING = new OutgoingPacket(3, -2);
	static final OutgoingPacket ENTRY_UPDATE = new OutgoingPacket(4, -1);
	static final OutgoingPacket ERROR_PACKET = new OutgoingPacket(5, -1);
	static final OutgoingPacket FLAGGED_STRING = new OutgoingPacket(6, -2);
	static final OutgoingPacket FLAG_UPDATE = new OutgoingPacket(7, 1);
	static final OutgoingPacket INPUT_EVENTS = new OutgoingPacket(8, -2);
	/**
	 * A size of 0 means only the opcode is sent, and createPacket still reserves size + 2, here 2
	 * bytes.
	 */
	static final OutgoingPacket LOGIN_TYPE = new OutgoingPacket(9, 0);
	static final OutgoingPacket MENU_ACTION = new OutgoingPacket(10, -1);
	static final OutgoingPacket MENU_OPTION = new OutgoingPacket(11, 15);
	static final OutgoingPacket NAME_AND_NOTE = new OutgoingPacket(12, -1);
	static final OutgoingPacket PACKET_ENTRY_CONFIRM = new OutgoingPacket(13, 4);
	static final OutgoingPacket PACKET_ENTRY_SELECT = new OutgoingPacket(14, 4);
	static final OutgoingPacket PING = new OutgoingPacket(15, 0);
	static final OutgoingPacket PLAYER_ACTION = new OutgoingPacket(16, 11);
	static final OutgoingPacket REMOVE_FRIEND = new OutgoingPacket(17, -1);
	static final OutgoingPacket REPLY_PACKET = new OutgoingPacket(18, 9);
	static final OutgoingPacket SCENE_LOADED = new OutgoingPacket(19, 0);
	static final OutgoingPacket SCENE_LOADED_INFO = new OutgoingPacket(20, 4);
	static final OutgoingPacket SCRIPT_ARGUMENTS = new OutgoingPacket(21, -1);
	static final OutgoingPacket SCRIPT_STRING = new OutgoingPacket(22, -1);
	static final OutgoingPacket SCRIPT_STRING_MESSAGE = new OutgoingPacket(23, -1);
	static final OutgoingPacket SEND_BYTE = new OutgoingPacket(24, 1);
	static final OutgoingPacket STRING_PACKET = new OutgoingPacket(25, -1);
	static final OutgoingPacket SYNC_VARPBITS = new OutgoingPacket(26, -2);
	static final OutgoingPacket VALUE_UPDATE = new OutgoingPacket(27, 2);
	static final OutgoingPacket WIDGET_NAMED_ACTION = new OutgoingPacket(28, -1);
	static final OutgoingPacket WIDGET_OP_1 = new OutgoingPacket(29, 8);
	static final OutgoingPacket WIDGET_OP_2 = new OutgoingPacket(30, 8);
	static final OutgoingPacket WIDGET_OP_3 = new OutgoingPacket(31, 8);
	static final OutgoingPacket WIDGET_OP_4 = new OutgoingPacket(32, 8);
	static final OutgoingPacket WIDGET_OP_5 = new OutgoingPacket(33, 8);
	static final OutgoingPacket WIDGET_OP_6 = new OutgoingPacket(34, 8);
	static final OutgoingPacket WIDGET_OP_7 = new OutgoingPacket(35, 8);
	static final OutgoingPacket WIDGET_OP_8 = new OutgoingPacket(36, 8);
	static final OutgoingPacket WIDGET_OP_9 = new OutgoingPacket(37, 8);
	static final OutgoingPacket WIDGET_OP_10 = new OutgoingPacket(38, 8);
	static final OutgoingPacket ZERO_BYTE_PACKET = new OutgoingPacket(39, 1);
	static final OutgoingPacket chatCommand = new OutgoingPacket(40, -2);
	static final OutgoingPacket flagPacket = new OutgoingPacket(41, 1);
	static final OutgoingPacket inputEvents = new OutgoingPacket(42, -1);
	static final OutgoingPacket keepAlive = new OutgoingPacket(43, 0);
	static final OutgoingPacket menuActionPacket = new OutgoingPacket(44, 3);
	static final OutgoingPacket minimapWalk = new OutgoingPacket(45, 5);
	static final OutgoingPacket packetType = new OutgoingPacket(46, 6);
	static final OutgoingPacket packetTypeA = new OutgoingPacket(47, 6);
	static final OutgoingPacket packetTypeB = new OutgoingPacket(48, -1);
	static final OutgoingPacket packetTypeC = new OutgoingPacket(49, -1);
	static final OutgoingPacket performanceStats = new OutgoingPacket(50, 4);
	static final OutgoingPacket positionUpdate = new OutgoingPacket(51, 4);
	static final OutgoingPacket sendStringPacket = new OutgoingPacket(52, -1);
	static final OutgoingPacket widgetActionPacket = new OutgoingPacket(53, 1);
	static final OutgoingPacket widgetPacket = new OutgoingPacket(54, 2);
	static final OutgoingPacket writeByteType = new OutgoingPacket(55, 1);
	static final OutgoingPacket REMOVE_FRIEND_ENTRY = new OutgoingPacket(56, -1);
	static final OutgoingPacket NAMED_TEXT = new OutgoingPacket(57, -2);
	/**
	 * At 36 bytes this is the largest fixed size in the list, so its buffer is 38 bytes.
	 */
	static final OutgoingPacket HANDSHAKE_REPORT = new OutgoingPacket(58, 36);
	static final OutgoingPacket VECTOR_PACKET = new OutgoingPacket(59, 12);
	static final OutgoingPacket REFLECTION_RESPONSE = new OutgoingPacket(60, -2);

	static ArchiveCache chatPhraseArchive;

	final int id;
	/**
	 * A fixed body byte count, or -1 / -2 for a size-prefixed body. createPacket copies it into
	 * each context's size.
	 */
	final int size;

	OutgoingPacket(int id, int size) {
		this.id = id;
		this.size = size;
	}

	/** Escapes the tag brackets of a received chat text so it shows as typed. */
	static String decodeString(String text, int dummy) {
		// A null text comes back as null rather than as an escaped empty string.
		if (text == null)
			return null;
		// The builder starts at the input's length and grows as needed, since each bracket becomes
		// four characters. For example, "a<b>" becomes "a<lt>b<gt>".
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				out.append("<lt>");
			else if (c == '>')
				out.append("<gt>");
			else
				out.append(c);
		}
		return out.toString();
	}

	/** Drops the input events not yet sent. */
	static void clearPending(int dummy) {
		// Only client.pendingCount is touched here.
		client.pendingCount = 0;
	}

	/** CRC-32 of the login public key's modulus, so the server can tell which key the client holds. */
	static int getChecksum(int dummy) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		// BigInteger.toByteArray gives the two's-complement big-endian bytes, with a leading zero
		// byte when the magnitude's top bit is set, so the checksum covers that byte too.
		crc.update(AccountAppeal.modulusB.toByteArray());
		// CRC32.getValue returns the unsigned 32-bit value in a long. The cast keeps the low 32
		// bits, so checksums of 0x80000000 and above come out negative.
		return (int) crc.getValue();
	}
}
