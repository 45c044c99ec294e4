/** The free camera of CameraController2: a camera controller on the secondary platform, driven through these names. */
public class CameraSystem extends CameraController {
	CameraSystem(CameraHost host) {
		super(Platform.PLATFORM_SECONDARY, host);
	}

	void setMode(CameraMode mode, int dummy) {
		setCameraMode(mode, dummy);
	}

	Animator getTracker(TrackerType type, boolean allowSecondary, int dummy) throws CameraException {
		return setTrackerType(type, allowSecondary, dummy);
	}

	Animator2 getState(ActionState2 type, boolean allowSecondary, byte dummy) throws CameraException {
		return setModelType(type, allowSecondary, dummy);
	}

	Animator getActor(int dummy) {
		return getTracker(dummy);
	}

	Animator2 getSecondary(int dummy) {
		return getTrackingHandler(dummy);
	}

	void setMinBounds(Vector3 bounds, int dummy) throws CameraException {
		setMinBounds(bounds, (byte) dummy);
	}

	void setMaxBounds(Vector3 bounds, byte dummy) throws CameraException {
		setLocalOffset(bounds, dummy);
	}

	void setMinLimits(Vector3 limits, byte dummy) throws CameraException {
		setOrbitPosition(limits, dummy);
	}

	void setMaxLimits(Vector3 limits, byte dummy) throws CameraException {
		setLocalOffsetAlt(limits, dummy);
	}

	/** Sets the horizontal and vertical fields of view of the perspective projection. */
	void setFov(float horizontal, float vertical, byte dummy) throws CameraException {
		setPitchYawLimits(horizontal, vertical, dummy);
	}

	void updateTerrain(float delta, int[][][] heights, CollisionMap collision, int baseX, int baseY, int dummy) {
		updateScene(delta, heights, collision, baseX, baseY, dummy);
	}
}
