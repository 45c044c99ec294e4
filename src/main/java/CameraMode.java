/** Which of the two camera modes a controller runs in; each mode accepts one platform. */
public class CameraMode {
	static final CameraMode MODE_PRIMARY = new CameraMode();
	static final CameraMode MODE_SECONDARY = new CameraMode();
	static final CameraMode PRIMARY = MODE_PRIMARY;

	static ObjectDefinitions target;
	static int targetX = -1;
	static int targetY = -1;

	/** Records the component under the pointer and the point on it (-1 for none). */
	static void setTarget(ObjectDefinitions component, int x, int y, byte dummy) {
		target = component;
		targetX = x;
		targetY = y;
	}
}
