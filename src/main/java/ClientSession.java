/** Ends the game session (logout to the lobby or the login screen) and handles a lost lobby connection. */
public class ClientSession {
	static SharedInterfaceHolder sharedInterfaceHolder;

	/** Drops the game connection and its world state (a component's target mode too, through CharFilter.reset, and a running cutscene and the camera's mode, as the first commit's SceneEntry.resetConnectionState drops them through FlagEffect.resetClientState and TimeSource.resetClientState), then returns to the lobby when asked and still connected, else to the login screen. */
	static void logout(boolean toLobby, int dummy) {
		client.connection.disconnect(dummy);
		client.connection.clearQueue(dummy);
		client.connection.cipher = null;
		dropWorld(dummy);
		if (toLobby && client.loginWriter.getSocket(dummy) != null) {
			CameraState.transitionTo(14, dummy);
		} else {
			client.loginWriter.disconnect(dummy);
			client.loginWriter.cipher = null;
			LoginState.inLobby = false;
			CameraState.transitionTo(16, dummy);
		}
	}

	/** After the lobby connection failed: starts the lobby login again when asked, else returns to the login screen. */
	static void reconnect(boolean retry, int dummy) {
		client.loginWriter.disconnect(dummy);
		client.loginWriter.clearQueue(dummy);
		client.loginWriter.cipher = null;
		LoginState.inLobby = false;
		if (retry) {
			LoginManager2.loginTimeoutTicks = 0;
			ReflectionCache.loginState = ClientState2.INITIAL;
		} else {
			CameraState.transitionTo(16, dummy);
		}
	}

	/** Closing the session drops both connections, the world state (as a logout does) and any login in progress. */
	static void setConnected(boolean connected, int dummy) {
		if (connected)
			return;
		client.connection.disconnect(dummy);
		client.loginWriter.disconnect(dummy);
		client.connection.cipher = null;
		client.loginWriter.cipher = null;
		dropWorld(dummy);
		LoginState.inLobby = false;
		ReflectionCache.loginState = null;
		LoginHandler.step = LoginHandler.STEP_IDLE;
	}

	/** The world state a session's end drops: a component's target mode, the world, a running cutscene and the camera's mode. */
	static void dropWorld(int dummy) {
		CharFilter.reset(dummy);
		InterfaceInformationHandler.resetGameState(dummy);
		FlagEffect.resetClientState(dummy);
		TimeSource.resetClientState(VarpBitAccessor.getDisplayMode(-134188917), 1163130028);
	}
}
