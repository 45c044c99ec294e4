/** A camera controller driven through these names: the main camera, and the free camera of CameraController2. */
public class CameraSystem extends CameraController {
	CameraSystem(CameraHost host) {
		super(Platform.PLATFORM_SECONDARY, host);
	}

	CameraSystem(Platform platform, CameraHost host) {
		super(platform, host);
	}

	boolean isActive(int dummy) {
		return isReady();
	}

	/** Fills the view matrices for this frame, the scene base at baseX, baseZ. */
	void update(AnimStarter starter, Matrix matrix, Matrix4 projection, int baseX, int baseZ, int dummy) {
		renderScene(starter, matrix, projection, baseX, baseZ, dummy);
	}

	/** Yaw and pitch of the view in radians, under the names the view code reads them. */
	float getYaw(int dummy) {
		return getTrackerYaw(dummy);
	}

	float getViewPitch(byte dummy) {
		return getTrackerPitch(dummy);
	}

	float getPitchRadians(byte dummy) {
		return getTrackerPitch(dummy);
	}

	/** The yaw (radians) the minimap turns with. */
	float getAngle(int dummy) {
		return getTrackerYaw(dummy);
	}

	/** The yaw (radians) sounds are panned against. */
	float getValue(int dummy) {
		return getTrackerYaw(dummy);
	}

	float getViewYaw(int dummy) {
		return getTrackerYaw(dummy);
	}

	float getYawRadians(int dummy) {
		return getTrackerYaw(dummy);
	}

	/** The vertical field of view (radians). */
	float getFov(int dummy) {
		return getPitchLimit(dummy);
	}

	Animator getTarget(int dummy) {
		return getTracker(dummy);
	}

	/** The pitch and yaw (radians) the sky is drawn with. */
	float getSkyPitch(byte dummy) {
		return getTrackerPitch(dummy);
	}

	float getSkyYaw(int dummy) {
		return getTrackerYaw(dummy);
	}

	/** What drives the camera now, as the script ops read it. */
	TrackerType getEntry(int dummy) {
		return getTrackerType(dummy);
	}

	TrackerType getMode(int dummy) {
		return getTrackerType(dummy);
	}

	ActionState2 getCurrentState(byte dummy) {
		return getModelType(dummy);
	}

	ActionState2 getActionState(byte dummy) {
		return getModelType(dummy);
	}

	ActionState2 getState(byte dummy) {
		return getModelType(dummy);
	}

	Animator getActiveSprite(int dummy) {
		return getTracker(dummy);
	}

	Animator2 getAnimator(int dummy) {
		return getTrackingHandler(dummy);
	}

	Animator2 getActive(int dummy) {
		return getTrackingHandler(dummy);
	}

	Animator2 getWindow(int dummy) {
		return getTrackingHandler(dummy);
	}

	/** Script op: the position the camera moves to, reached over range. */
	void apply(Vector3 position, float range, byte dummy) throws CameraException {
		setEndPosition(position, range, dummy);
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

	Vector3 getPosition(int dummy) {
		return getTrackerPosition(dummy);
	}

	Vector3 getLookAt(int dummy) {
		return getTrackerVector(dummy);
	}

	void clearEffects(byte dummy) {
		clearEffects();
	}

	Animator getActor(int dummy) {
		return getTracker(dummy);
	}

	Animator2 getSecondary(int dummy) {
		return getTrackingHandler(dummy);
	}

	Animator2 select(ActionState2 type, boolean allowSecondary, byte dummy) throws CameraException {
		return setModelType(type, allowSecondary, dummy);
	}

	void setVector(Vector3 bounds, byte dummy) throws CameraException {
		setLocalOffset(bounds, dummy);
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

	ActionState2 getMode(byte dummy) {
		return getModelType(dummy);
	}

	TrackerType getType(int dummy) {
		return getTrackerType(dummy);
	}

	/** Back to the state the camera starts in, when the client leaves the game world. */
	void reset(int dummy) {
		initState(true, (byte) dummy);
	}

	TrackerType hasType(int dummy) {
		return getTrackerType(dummy);
	}

	Animator2 getCurrent(int dummy) {
		return getTrackingHandler(dummy);
	}

	Animator2 getHandler(int dummy) {
		return getTrackingHandler(dummy);
	}

	CameraController getInstance(int dummy) {
		return this;
	}

	/** Drops the effect a script queued under this id. */
	void removeTask(int id, int dummy) {
		clearEffect(id, dummy);
	}

	void setFieldOfView(float horizontal, float vertical, byte dummy) throws CameraException {
		setFov(horizontal, vertical, dummy);
	}

	/** Script op: the position the camera starts from, left over range. */
	void applyMotion(Vector3 position, float range, int dummy) throws CameraException {
		setStartPosition(position, range, dummy);
	}

	/** Script op: the camera moves to the position. */
	void moveTo(Vector3 position, byte dummy) throws CameraException {
		setOrbitPositionAlt2(position);
	}

	/** Script op: the pan limits on the three axes. */
	void execute(int x, int y, int z, int dummy) throws CameraException {
		setPanLimits(x, y, z, dummy);
	}

	/** Script op: the volume of the effect queued under id. */
	void setVolume(int id, float volume, byte dummy) throws CameraException {
		EffectNode effect = getEffect(id, dummy);
		if (effect == null)
			throw new CameraException();
		effect.setVolume(volume, dummy);
	}

	/** The effect queued under id, as op 35 stored it. */
	EffectNode getNode(int id, int dummy) {
		return getEffect(id, dummy);
	}


	/** The lowest effect id not in use. */
	int getRoot(int dummy) {
		int id = 0;
		while (getEffect(id, dummy) != null)
			id++;
		return id;
	}

	void addParticle(EffectNode effect, byte dummy) {
		addEffect(effect, dummy);
	}

	/** The type of what drives the camera position, or null. */
	TrackerType getSelected(int dummy) {
		return getTrackerType(dummy);
	}
}
