/**
 * Holds three shared instances built in the static block, plus two routines. One disconnects and
 * then either resets login for another try or marks the login as failed. The other reads a script
 * value and sends it with a target's encoded arguments as one outgoing packet.
 */
public class ClientStateManager {
	static ClientStateManager stateA;
	static ClientStateManager stateB;
	static ClientStateManager stateC;
	public static int stateCounter;

	static {
		stateC = new ClientStateManager();
		stateB = new ClientStateManager();
		stateA = new ClientStateManager();
	}

	/**
	 * Disconnects before choosing a branch. While the attempt count read here is below 2, it
	 * resets connection info, clears the timeout, changes the count and returns login to its
	 * initial state. Otherwise it clears login state, sets the packet state to failed and calls
	 * the camera transition with 16.
	 */
	static void handleLogoutTransition(int unused) {
		client.connection.disconnect(-1253014281);

		if (LoginManager2.loginAttemptCount * 231215537 < 2) {
			ChatFrame.connectionInfo.reset(620194048);
			LoginManager2.loginTimeoutTicks = 0;
			LoginManager2.loginAttemptCount -= 1959553199;
			ReflectionCache.loginState = ClientState2.INITIAL;
		} else {
			ReflectionCache.loginState = null;
			PollingRunnable.packetState = PacketBuilder.FAILED;
			CameraState.transitionTo(16, -1782601572);
		}
	}

	ClientStateManager() {
		/* empty constructor */
	}

	static final void sendScriptPacket(ScriptState state, int unused) {
		int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];

		// The same writer supplies the cipher for the new packet and later queues it, so both
		// steps must use this one writer.
		SocketWriter socketWriter = OverlayMapStore.pickActiveSlot(-694390082);
		OutgoingPacketContext packetContext = PacketBuilder.createPacket(
				OutgoingPacket.SCRIPT_ARGUMENTS, socketWriter.cipher, 1814736908
		);

		packetContext.stream.writeByte(0, -1494288703);
		// Marks where the payload begins after the placeholder byte, so the size written later
		// counts only the bytes that follow it.
		int initialPosition = packetContext.stream.index * 1035703165;

		packetContext.stream.writeByte(value, -1468717898);
		packetContext.stream.writeShort(state.packetTarget.targetIndex * 1513242705, (short) -7297);

		state.packetTarget.handler.encode(
				packetContext.stream,
				state.packetTarget.args,
				1968110870
		);

		// back-fill the size byte written as a placeholder above
		packetContext.stream.writeSizeByte(packetContext.stream.index * 1035703165 - initialPosition, 1959015467);
		socketWriter.preparePacket(packetContext, -1797718470);
	}
}
