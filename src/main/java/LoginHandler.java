import java.io.IOException;

/**
 * The logins, run once a tick: a login started from the login screen goes to the lobby (the
 * LoginManager2 handshake); one started in the lobby, or a reconnect after a lost game connection,
 * goes to the game world. The game login sends its request, reads the one-byte reply and then the
 * coded LOGIN_RESPONSE packet.
 */
public class LoginHandler {
	static final int STATUS_STARTED = -3;
	static final int STATUS_CONNECTION_FAILED = -4;
	static final int CODE_LOGGED_IN = 2;
	static final int STEP_IDLE = 0;
	static final int STEP_CONNECT = 1;
	static final int STEP_REPLY = 2;
	static final int STEP_RESPONSE = 3;
	static final int TIMEOUT_TICKS = 750;

	static int step = STEP_IDLE;
	static int ticks;
	static boolean reconnecting;
	static boolean lobbyPending;
	static int[] seeds;

	/** A reconnect is pending for the lost game connection. */
	boolean pending;

	static void process(int dummy) {
		int state = client.gameState * -1805158297;
		if (state == 5 && client.connection.dropped) {
			client.connection.dropped = false;
			ResourceRequest.updateConnectionState(dummy);
			state = client.gameState * -1805158297;
		}
		if (step == STEP_IDLE && !lobbyPending && LoginState.loginCode == STATUS_STARTED) {
			if (isLobbyState(state))
				beginGameLogin(false);
			else
				beginLobbyLogin();
		}
		if (state == 7 && step == STEP_IDLE && !LoginState.connectionState.pending) {
			LoginState.connectionState.pending = true;
			beginGameLogin(true);
		}
		if (lobbyPending && ReflectionCache.loginState == null) {
			lobbyPending = false;
			PacketBuilder reply = PollingRunnable.packetState;
			LoginState.inLobby = reply == PacketBuilder.LOGGED_IN;
			LoginHelper.updateLoginState(reply == PacketBuilder.LOGGED_IN ? CODE_LOGGED_IN : reply == null ? STATUS_CONNECTION_FAILED : reply.getId((byte) 0), dummy);
		}
		if (step != STEP_IDLE)
			processGameLogin(dummy);
		if (isLobbyState(client.gameState * -1805158297) && client.loginWriter.getSocket(dummy) != null && client.loginWriter.cipher != null) {
			try {
				for (int i = 0; i < 100 && BufferSource.readPacket(client.loginWriter, dummy); i++)
					;
				client.loginWriter.flushPacketsBuffered(dummy);
			} catch (IOException exception) {
				ClientSession.reconnect(false, dummy);
			}
		}
		if (ReflectionCache.hasEntry()) {
			SocketWriter writer = isLobbyState(client.gameState * -1805158297) ? client.loginWriter : client.connection;
			if (writer.getSocket(dummy) != null)
				ReflectionCache.sendReflectionResponse(writer, dummy);
		}
		// The pings go to every connection with a socket, enciphered; a game login holds its socket before it has a cipher.
		// In the world (3) the game tick runs the pass itself (ClientMode2.update), once a tick.
		if (step == STEP_IDLE && client.gameState * -1805158297 != 3)
			PacketUtil.flushOutgoingPackets(false);
	}

	/** States whose packets go through the lobby connection. */
	static boolean isLobbyState(int state) {
		return TileCoordinate.isCertainTier(state, 0) || CanUseChecker.canUse(state, 0);
	}

	static void beginLobbyLogin() {
		client.username = LoginState.username;
		client.password = LoginState.password;
		QueueEntry.resetDefaults(0);
		lobbyPending = true;
	}

	static void beginGameLogin(boolean reconnect) {
		reconnecting = reconnect;
		ticks = 0;
		step = STEP_CONNECT;
	}

	static void processGameLogin(int dummy) {
		SocketWriter connection = client.connection;
		try {
			if (++ticks > TIMEOUT_TICKS) {
				fail(STATUS_CONNECTION_FAILED, null, dummy);
				return;
			}
			if (step == STEP_CONNECT) {
				IPAddress address = LoginState.connectionInfo != null ? LoginState.connectionInfo : ConnectionInfo.worldAddress;
				connection.setSocket(Region2.openSocket(address.getHostAddress(dummy), 15000, dummy), address.host, dummy);
				connection.clearQueue(dummy);
				connection.cipher = null;
				connection.stream.setQueue(null, dummy);
				connection.preparePacket(buildRequest(dummy), dummy);
				connection.flushPacketsBuffered(dummy);
				step = STEP_REPLY;
			}
			if (step == STEP_REPLY) {
				if (connection.getSocket(dummy) == null) {
					fail(STATUS_CONNECTION_FAILED, null, dummy);
					return;
				}
				if (!connection.getSocket(dummy).isAvailable(1, dummy))
					return;
				connection.getSocket(dummy).readBytes(connection.stream.buffer, 0, 1, dummy);
				PacketBuilder reply = (PacketBuilder) BitUtil.resolveEnum(TargetRemovalListener.getAllModes((byte) 0), connection.stream.buffer[0] & 0xff, dummy);
				if (reply != PacketBuilder.LOGGED_IN) {
					fail(reply == null ? STATUS_CONNECTION_FAILED : reply.getId((byte) 0), null, dummy);
					return;
				}
				connection.cipher = new PacketQueue(seeds);
				int[] incoming = new int[4];
				for (int i = 0; i < 4; i++)
					incoming[i] = seeds[i] + 50;
				connection.stream.setQueue(new PacketQueue(incoming), dummy);
				connection.stream.index = 0;
				connection.packet = null;
				connection.pending1 = null;
				connection.pending2 = null;
				connection.pending3 = null;
				connection.bytesLeft = 0;
				connection.retryCount = 0;
				connection.pendingFlag = true;
				step = STEP_RESPONSE;
			}
			if (step == STEP_RESPONSE) {
				for (int i = 0; i < 100 && step == STEP_RESPONSE && BufferSource.readPacket(connection, dummy); i++)
					;
			}
		} catch (IOException exception) {
			fail(STATUS_CONNECTION_FAILED, null, dummy);
		}
	}

	/**
	 * The game login request: type, size, build, the seed block, then enciphered with the seeds
	 * the login type, the credentials or session, the client's settings, archive counts and details.
	 */
	static OutgoingPacketContext buildRequest(int dummy) {
		OutgoingPacketContext packet = NanoTimer.createOutgoingContext(dummy);
		LoginRequestType type = reconnecting ? LoginRequestType.RECONNECT : LoginRequestType.GAME;
		packet.stream.writeByte(-427236901 * type.opcode, dummy);
		packet.stream.writeShort(0, (short) 0);
		int sizeStart = 1035703165 * packet.stream.index;
		packet.stream.writeShort(CacheOpener.BUILD, (short) 0);
		packet.stream.writeShort(1, (short) 0);
		seeds = SeedGenerator.generateSeeds(packet, dummy);
		int encryptStart = 1035703165 * packet.stream.index;
		packet.stream.writeByte(LoginState.loginStage * 1511927663, dummy);
		packet.stream.writeByte(LoginState.useSavedCredentials ? 1 : 0, dummy);
		if (LoginState.useSavedCredentials) {
			packet.stream.writeLong(LoginState.sessionId * -6151375669838894381L);
			packet.stream.writeLong(LoginState.sessionKey * 1126025755929881279L);
		} else {
			packet.stream.writeString(LoginState.username, dummy);
			packet.stream.writeString(LoginState.password, dummy);
		}
		packet.stream.writeByte(LoginState.vrEnabled ? 1 : 0, dummy);
		packet.stream.writeShort(-1766548097 * client.buildNumber, (short) 0);
		packet.stream.writeInt(2002588449 * client.clientKey, (byte) 0);
		packet.stream.writeByte(ClientConstants.language.getId((byte) 0), dummy);
		packet.stream.writeByte(712514973 * client.gameInfo.id, dummy);
		HeaderWriter.writeHeaderFlags(packet.stream, (byte) 0);
		SettingsLoader.writeClientHashes(packet.stream, (byte) 0);
		PacketDetails.details.writeDetails(packet.stream, dummy);
		packet.stream.index += 1041641683;
		packet.stream.putBytes(seeds, encryptStart, 1035703165 * packet.stream.index, dummy);
		packet.stream.writeSizeHeader(1035703165 * packet.stream.index - sizeStart, (byte) 0);
		return packet;
	}

	/**
	 * The LOGIN_RESPONSE packet's code and message: any code but 2 fails the login; 2 enters the
	 * world, and the rest of the packet gives the player's rights (byte: 0 a player, 1 and up staff,
	 * which the chat gate, the console's commands, the appearance's hidden flag and the plane keys
	 * read), the local player's index (short) and the player lists' start
	 * (GzipDecompressor.addLocalPlayer), placed on a scene of the default size until the map comes.
	 * A reconnect first drops what the lost session left (SceneEntry.resetConnectionState: its
	 * players among them, which the new session sends again), keeping the packet's read position.
	 * A rebuild the lobby still owes its scene (state 0, a toolkit switch's) becomes the world's (5).
	 */
	static void handleLogin(int code, String message, int dummy) {
		LoginState.loginMessage = message;
		if (code != CODE_LOGGED_IN) {
			fail(code, message, dummy);
			return;
		}
		if (reconnecting) {
			int index = client.connection.stream.index;
			SceneEntry.resetConnectionState(dummy);
			client.connection.stream.index = index;
		}
		client.rights = client.connection.stream.readUnsignedByte((short) dummy) * 209299225;
		client.localPlayerIndex = client.connection.stream.readUnsignedShort() * -713380763;
		if (client.region.getCollisionMaps(dummy) == null)
			client.region.setMapSize(ClientConfig.DEFAULT, dummy);
		GzipDecompressor.addLocalPlayer(client.connection.stream, dummy);
		step = STEP_IDLE;
		LoginState.connectionState.pending = false;
		closeHeldSocket();
		LoginHelper.updateLoginState(CODE_LOGGED_IN, dummy);
		CameraState.transitionTo(client.gameState * -1805158297 == 0 ? 5 : 3, dummy);
	}

	static void fail(int code, String message, int dummy) {
		step = STEP_IDLE;
		client.connection.disconnect(dummy);
		closeHeldSocket();
		LoginState.loginMessage = message;
		LoginHelper.updateLoginState(code, dummy);
		if (reconnecting) {
			LoginState.connectionState.pending = false;
			ClientSession.logout(LoginState.inLobby, dummy);
		}
	}

	/** Closes the socket of the lost game connection once its reconnect has ended. */
	static void closeHeldSocket() {
		if (ModeConstants2.nextState != null) {
			ModeConstants2.nextState.close(0);
			ModeConstants2.nextState = null;
		}
	}
}
