/** Which of the two camera modes a controller runs in; each mode accepts one platform. */
public class CameraMode {
	static final CameraMode MODE_PRIMARY = new CameraMode();
	static final CameraMode MODE_SECONDARY = new CameraMode();
	static final CameraMode PRIMARY = MODE_PRIMARY;

	/** Records the component the hover line is drawn into and the point on it (-1 for none). */
	static void setTarget(ObjectDefinitions component, int x, int y, byte dummy) {
		MenuInputHandler.selectedDefinition = component;
		MenuInputHandler.previousX = x * -1229290341;
		MenuInputHandler.previousY = y * 1812139403;
	}
}
