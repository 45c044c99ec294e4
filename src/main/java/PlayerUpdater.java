/*
 * Moves the game canvas between its normal container and an undecorated black full-screen frame.
 * Any existing full-screen frame is torn down first, then mode 3 builds a new one, falling back to
 * a windowed mode on failure. Afterwards the canvas is sized to the screen or passed to the
 * windowed resize, and resetClientState gets the final mode.
 */
import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/** Switches the client's window mode (1 fixed, 2 resizable, 3 full screen) when it changes or the change is forced, and lays the window pane out again. */
public class PlayerUpdater {
	static DisplayMode desktopMode;

	/**
	 * Skips all work when the mode and size match those saved at the end of the previous call,
	 * unless forced.
	 */
	static void sendPlayerUpdate(int currentMode, int mode, int width, int height, boolean forced, int dummy) {
		if (!forced && currentMode == mode && FrameWidth.currentX * -1331237891 == width && FrameHeight.currentY * 407647667 == height)
			return;
		GameState shell = ClientLockHolder.clientInstance;
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (FullscreenHolder.frame != null) {
			shell.detachCanvas(dummy);
			// Restores the display mode saved when full screen was entered.
			if (desktopMode != null && device.isDisplayChangeSupported())
				device.setDisplayMode(desktopMode);
			device.setFullScreenWindow(null);
			FullscreenHolder.frame.dispose();
			FullscreenHolder.frame = null;
			shell.attachCanvas(ProgressIndicator.getGameContainer(dummy), (byte) 1);
		}
		if (mode == 3) {
			Frame frame = new Frame();
			frame.setUndecorated(true);
			frame.setBackground(Color.black);
			try {
				desktopMode = device.getDisplayMode();
				device.setFullScreenWindow(frame);
				// Only an exact width and height match among the offered modes is applied;
				// otherwise the display mode stays as it was.
				if (width > 0 && height > 0 && device.isDisplayChangeSupported())
					for (DisplayMode offered : device.getDisplayModes())
						if (offered.getWidth() == width && offered.getHeight() == height) {
							device.setDisplayMode(offered);
							break;
						}
				shell.detachCanvas(dummy);
				FullscreenHolder.frame = frame;
				shell.attachCanvas(frame, (byte) 1);
			} catch (RuntimeException failure) {
				device.setFullScreenWindow(null);
				frame.dispose();
				// Full screen failed: a request made from mode 3 drops to 2, because the old
				// full-screen frame is already gone.
				mode = currentMode == 3 ? 2 : currentMode;
			}
		}
		FrameWidth.currentX = width * 1871890773;
		FrameHeight.currentY = height * 1591837051;
		client.isConnected = mode == 2;
		// In full screen the layout takes the screen's own size, and the canvas covers it from the
		// origin.
		if (FullscreenHolder.frame != null) {
			DisplayMode screen = device.getDisplayMode();
			FrameBounds.counter = screen.getWidth() * 1180022791;
			TaskSet.defaultLevel = screen.getHeight() * 1693306609;
			ResizableLayout.apply((byte) 1);
			CanvasHolder.canvas.setSize(screen.getWidth(), screen.getHeight());
			CanvasHolder.canvas.setLocation(0, 0);
			if (RenderHolder.renderer != null)
				RenderHolder.renderer.resizeCanvas(CanvasHolder.canvas, screen.getWidth(), screen.getHeight(), (byte) 0);
		} else {
			ClientNameLookup.resizeCanvas(dummy);
		}
		ClientState3.resetClientState(mode, dummy);
	}
}
