/** Game-state switching and a few shared camera and fade values. */
public class CameraState {
	static int startGreen;
	static int cameraBase;

	/** Moves the client to another game state (0 startup and the lobby's rebuild, 3 game world, 5 its map build, 14 lobby, 11-19 login, map build and game). */
	static void setGameState(int state, int dummy) {
		if (client.gameState * -1805158297 == state)
			return;
		client.gameState = state * -1650449577;
	}

	static void setCameraMode(int state, int dummy) {
		setGameState(state, dummy);
	}

	static void setMode(int state, int dummy) {
		setGameState(state, dummy);
	}

	static void setState(int state, int dummy) {
		setGameState(state, dummy);
	}

	static void setStatus(int state, int dummy) {
		setGameState(state, dummy);
	}

	static void transitionTo(int state, int dummy) {
		setGameState(state, dummy);
	}

	/** Drops the scripted camera and has the camera placed afresh on the next frame. */
	static void resetCamera(int mode, int dummy) {
		CameraController2.resetCamera();
		CameraUpdater.refresh(dummy);
	}

	/** The angle (radians) of the offset dy up over dz ahead. */
	static float computeAngle(float dy, float dz, int dummy) {
		return (float) Math.atan2(dy, dz);
	}
}
