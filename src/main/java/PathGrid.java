/**
 * Holds two int arrays of equal length, fixed at construction, alongside script and network
 * helpers. toLowerCaseChar replaces the top int-stack value with its lowercase character code.
 * sendZeroBytePacket builds a packet carrying one zero byte and passes it to the chosen writer's
 * preparePacket. runScriptCommand delegates to InterfaceScriptOps.
 */
public class PathGrid {

	public int[] primaryValues;
	public int size;
	public int[] secondaryValues;

	public PathGrid(int size2) {
		size = size2 * -2127379167;
		secondaryValues = new int[size * -276103455];
		primaryValues = new int[size * -276103455];
	}

	static final void toLowerCaseChar(ScriptState state, int ptr) {
		int character = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = Character.toLowerCase((char) character);
	}

	public static final void sendZeroBytePacket(byte b) {
		SocketWriter socketWriter = OverlayMapStore.pickActiveSlot(774669994);
		OutgoingPacketContext packet = PacketBuilder.createPacket(OutgoingPacket.ZERO_BYTE_PACKET,
				socketWriter.cipher, 1865311313);
		packet.stream.writeByte(0, -2098479203);
		socketWriter.preparePacket(packet, -1797718470);
	}

	static final void runScriptCommand(ScriptState state, short flags) {
		InterfaceScriptOps.executePushPlayerInfo(
				BufferSource.getCurrent(-879799030), state, -1133246532);
	}

}
