/** Switches the client's window mode (1 fixed, 2 resizable, 3 full screen) when it changes or the change is forced, and lays the window pane out again. */
public class PlayerUpdater {
	static int width;
	static int height;

	static void sendPlayerUpdate(int currentMode, int mode, int width, int height, boolean forced, int dummy) {
		if (!forced && currentMode == mode && PlayerUpdater.width == width && PlayerUpdater.height == height)
			return;
		PlayerUpdater.width = width;
		PlayerUpdater.height = height;
		ClientState3.resetClientState(mode, dummy);
	}
}
