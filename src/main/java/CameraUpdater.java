/** Marks the camera for an update on the next frame, after a cutscene or script changed its settings. */
public class CameraUpdater {
	static void refresh(int dummy) {
		client.cameraUpdatePending = true;
	}
}
