/*
 * Holds one camera's settings and drives it on each update: its mode, motion state, bound and
 * offset vectors, path endpoints and ranges, pan, distance, pitch and yaw limits, and a keyed set
 * of effect nodes. Most setters first call isModeAllowed, which needs a matching platform and
 * camera-mode pair, and throw CameraException when it fails; many also need motionState.offsetMode
 * to be true, or to be false. setModelType builds the trackingHandler and setTrackerType builds
 * the tracker; updateScene advances both plus the effects, and renderScene draws only when
 * hasTracker passes. applyCameraMode runs one routine chosen by the motion state, with either the
 * primary or the alternate vectors. The static methods at the end read from and write to a
 * ScriptState int stack.
 */
import java.util.Iterator;

public abstract class CameraController {

	/**
	 * Alternate counterpart of localOffset: applyCameraMode passes it instead of localOffset when
	 * secondary is true. The reset methods set it to (100, 100, 100).
	 */
	Vector3 orbitPosition;
	CameraMode cameraMode;
	ActionState2 modelType;
	int zoomLimit;
	Animator2 trackingHandler;
	ScriptCommands projection;
	/**
	 * Held in scaled form: setFilterMode multiplies the mode by one constant and applyCameraMode
	 * multiplies the field by another before passing it on. The reset methods set it to zero.
	 */
	int filterMode;
	CameraHost host;
	MotionState motionState;
	float defaultPanLimit;
	float smoothing;
	/**
	 * Offset vector used by the COLLISION and SMOOTH routines when secondary is false. The reset
	 * methods set it to (100, 100, 100), and setMinBounds overwrites it.
	 */
	Vector3 localOffset;
	/**
	 * Bound vector used by the COLLISION and SMOOTH routines when secondary is false. The reset
	 * methods set every axis to positive infinity, and setLocalOffset or setMinBoundsFromVector
	 * overwrites it.
	 */
	Vector3 maxBounds;
	/**
	 * Holds the same value the reset methods write into each axis of maxBounds and maxBoundsAlt.
	 */
	public static final float UNBOUNDED_MAX_BOUND = Float.POSITIVE_INFINITY;
	boolean autoRotate;
	/**
	 * Bound vector used when applyCameraMode is called with secondary set. setLocalOffsetAlt
	 * writes it, and getMaxBounds returns it.
	 */
	Vector3 maxBoundsAlt;
	float panLimitY;
	float defaultPanStep;
	float defaultPanScale;
	float panLimitX;
	/**
	 * Start point and startRange feed the SPLINE routine when secondary is false; endPosition and
	 * endRange feed it when secondary is true.
	 */
	Vector3 startPosition;
	float panLimitZ;
	boolean visibleEnabled;
	Vector3 endPosition;
	float startRange;
	float endRange;
	TrackerType trackerType;
	float maxDistance;
	/**
	 * The distance limits that setDistanceLimits and the reset methods fall back to.
	 */
	static final int MIN_DISTANCE_DEFAULT = 50;
	static final int MAX_DISTANCE_DEFAULT = 10000;
	float pitchLimit;
	float yawLimit;
	Animator tracker;
	float minDistance;
	Platform platform;
	float filterStrength;
	/**
	 * Effect nodes keyed by an int. addEffect derives the key from the node's mode, while
	 * getEffect and clearEffect look up whatever key they are given.
	 */
	IntNodeList effects;
	public static int idCounter;

	public Animator2 getTrackingHandler(int unused) {
		return this.trackingHandler;
	}

	public void setStartPosition(Vector3 newPosition, float newRange, int z) throws CameraException {
		// Path endpoints may change only while the motion state is not an offset mode. The offset
		// setters need the opposite, so each group of setters works in just one kind of state.
		if(!this.isModeAllowed(-2054366039) || this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.startPosition.set(newPosition);
		this.startRange = newRange;
	}

	/**
	 * secondary chooses which values are passed. For COLLISION and SMOOTH it selects maxBoundsAlt
	 * and orbitPosition over maxBounds and localOffset; for SPLINE it selects endPosition and
	 * endRange over the start values. Any other motion state, including null, does nothing.
	 */
	public void applyCameraMode(boolean secondary, float interpolation, Vector3 currentPos, Quaternion currentAngle, Vector3 targetPos, Vector3 targetAngle, byte y) {
		if(this.motionState == MotionState.COLLISION) {
			// COLLISION is the only routine here that does not receive currentAngle. All three
			// receive panLimitX; COLLISION and SMOOTH also take panLimitY, and SPLINE takes
			// panLimitZ.
			AccountAppeal.resolveCollision(interpolation, currentPos, targetPos, targetAngle, secondary?this.maxBoundsAlt:this.maxBounds, secondary?this.orbitPosition:this.localOffset, this.filterMode * -705828637, this.filterStrength, this.panLimitX, this.panLimitY, -2121158286);
		}else if(MotionState.SMOOTH == this.motionState) {
			Constants.applyRotated(interpolation, currentPos, currentAngle, targetPos, targetAngle, secondary?this.maxBoundsAlt:this.maxBounds, secondary?this.orbitPosition:this.localOffset, this.filterMode * -705828637, this.filterStrength, this.panLimitX, this.panLimitY, 1080518057);
		}else if(this.motionState == MotionState.SPLINE) {
			ArchiveSettings.applyFollow(interpolation, currentPos, currentAngle, targetPos, targetAngle, secondary?this.endPosition:this.startPosition, secondary?this.endRange:this.startRange, this.panLimitX, this.panLimitZ, 2091436253);
		}

	}

	/**
	 * Every vector and the effect list must exist before initState runs, because initState fills
	 * them through set and clear. The pan defaults are set only here, since initState leaves them
	 * alone.
	 */
	CameraController(Platform platform2, CameraHost cameraHost) {
		this.localOffset = new Vector3();
		this.orbitPosition = new Vector3();
		this.maxBounds = new Vector3();
		this.maxBoundsAlt = new Vector3();
		this.defaultPanLimit = 5120.0F;
		this.defaultPanStep = 10.0F;
		this.defaultPanScale = 1.0F;
		this.panLimitX = 5120.0F;
		this.panLimitY = 10.0F;
		this.panLimitZ = 1.0F;
		this.startPosition = new Vector3();
		this.endPosition = new Vector3();
		this.filterMode = 0;
		this.filterStrength = 1.0F;
		this.effects = new IntNodeList(8);
		this.platform = platform2;
		this.host = cameraHost;
		this.initState(true, (byte)-97);
	}

	/**
	 * Order per update: tracking handler, then tracker, then each effect. A null handler or
	 * tracker is skipped. Only the tracker receives the height grid, the collision map and the
	 * base coordinates.
	 */
	public void updateScene(float deltaTime, int[][][] heights, CollisionMap collision, int baseX, int baseY, int targetTile) {
		if(this.trackingHandler != null) {
			this.trackingHandler.advanceTimed(deltaTime, 97170981);
		}

		if(this.tracker != null) {
			this.tracker.applyFull(deltaTime, heights, collision, baseX, baseY, 1983097394);
		}

		Iterator iter = this.effects.iterator();

		while(iter.hasNext()) {
			EffectNode eff = (EffectNode)iter.next();
			eff.setVolume(deltaTime, (byte)-102);
		}

	}

	/**
	 * Refused only in MODE_SECONDARY without allowSecondary; the platform is not checked. A type
	 * that matches none of the five branches still updates trackerType but keeps the old tracker,
	 * and that old tracker is returned.
	 */
	public Animator setTrackerType(TrackerType newTracker, boolean allowSecondary, int z) throws CameraException {
		if(CameraMode.MODE_SECONDARY == this.cameraMode && !allowSecondary) {
			throw new CameraException();
		}
		this.trackerType = newTracker;
		if(newTracker == TrackerType.TRACKER_A) {
			this.tracker = new AnimatorSub1(this);
		}else if(newTracker == TrackerType.TRACKER_B) {
			this.tracker = new PositionAnimator(this);
		}else if(TrackerType.TRACKER_C == newTracker) {
			this.tracker = new AnimatorSub3Sub2(this);
		}else if(TrackerType.TRACKER_D == newTracker) {
			this.tracker = new AnimatorSub3Sub1(this);
		}else if(TrackerType.TRACKER_E == newTracker) {
			this.tracker = new AnimatorSub3Sub3(this);
		}

		return this.tracker;
	}

	/**
	 * True exactly for PLATFORM_PRIMARY with MODE_SECONDARY, or PLATFORM_SECONDARY with
	 * MODE_PRIMARY. Example: initState(true) on PLATFORM_SECONDARY picks MODE_PRIMARY, so this is
	 * true; initState(false) on that platform picks MODE_SECONDARY, so it is false.
	 */
	boolean isModeAllowed(int z) {
		return Platform.PLATFORM_PRIMARY == this.platform && CameraMode.MODE_SECONDARY == this.cameraMode?true:(Platform.PLATFORM_SECONDARY == this.platform && this.cameraMode == CameraMode.MODE_PRIMARY?true:false);
	}

	public void checkModeAllowed(float f, int unused) throws CameraException {
		if(!this.isModeAllowed(-1523495122)) {
			throw new CameraException();
		}
	}

	public float getSmoothing(int unused) {
		return this.smoothing;
	}

	public void setSmoothing(float newSmoothing, int z) throws CameraException {
		if(!this.isModeAllowed(-1969941380)) {
			throw new CameraException();
		}
		this.smoothing = newSmoothing;
	}

	/**
	 * Copies the vector into maxBounds, the bound that applyCameraMode uses when secondary is
	 * false.
	 */
	public void setLocalOffset(Vector3 nXnYnZ, byte y) throws CameraException {
		if(!this.isModeAllowed(-642391921) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.maxBounds.set(nXnYnZ);
	}

	/**
	 * Copies the vector into maxBoundsAlt, the bound used when secondary is true.
	 */
	public void setLocalOffsetAlt(Vector3 pXnYpZ, byte x) throws CameraException {
		if(!this.isModeAllowed(-1638350967) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.maxBoundsAlt.set(pXnYpZ);
	}

	/**
	 * No range check is made. X is used by every motion routine, Y by COLLISION and SMOOTH, and Z
	 * only by SPLINE.
	 */
	public void setPanLimits(float newX, float newY, float newZ, int z) throws CameraException {
		if(!this.isModeAllowed(-1921274072)) {
			throw new CameraException();
		}
		this.panLimitX = newX;
		this.panLimitY = newY;
		this.panLimitZ = newZ;
	}

	/**
	 * Returns null unless a tracker exists and isFinished reports true, so callers must handle
	 * null.
	 */
	public Vector3 getTrackerPosition(int unused) {
		return this.tracker != null && this.tracker.isFinished((byte)0)?this.tracker.getPosition((byte)-127):null;
	}

	/**
	 * Copies the vector into localOffset, the offset used when secondary is false.
	 */
	public void setMinBounds(Vector3 nXnYnZ, byte y) throws CameraException {
		if(!this.isModeAllowed(-1156336694) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.localOffset.set(nXnYnZ);
	}

	public void setOrbitPosition(Vector3 camPosition, int unused) throws CameraException {
		if(!this.isModeAllowed(-1883443556) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.orbitPosition.set(camPosition);
	}

	/**
	 * Sets both path ends to the same point and range, so SPLINE gets identical inputs whichever
	 * value secondary has.
	 */
	public void setStartEndPositions(Vector3 newPosition, float newRange, int z) throws CameraException {
		if(!this.isModeAllowed(-1155634591) || this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.startPosition.set(newPosition);
		this.endPosition.set(newPosition);
		this.startRange = newRange;
		this.endRange = newRange;
	}

	/**
	 * Values below 1 fall back to the defaults before the ordering check. Example: (0, 0) becomes
	 * (50, 10000) and is accepted, but (0, 40) becomes (50, 40) and throws. Equal limits also
	 * throw.
	 */
	public void setDistanceLimits(float newMinDistance, float newMaxDistance, byte y) throws CameraException {
		if(!this.isModeAllowed(-1081618376)) {
			throw new CameraException();
		}
		if(newMinDistance < 1.0F) {
			newMinDistance = MIN_DISTANCE_DEFAULT;
		}
		if(newMaxDistance < 1.0F) {
			newMaxDistance = MAX_DISTANCE_DEFAULT;
		}
		if(newMinDistance >= newMaxDistance) {
			throw new CameraException();
		}
		this.minDistance = newMinDistance;
		this.maxDistance = newMaxDistance;
	}

	public void setAutoRotate(boolean newAutoRotate, boolean newVisibleEnabled, int z) throws CameraException {
		if(!this.isModeAllowed(-1473315064)) {
			throw new CameraException();
		}
		this.autoRotate = newAutoRotate;
		this.visibleEnabled = newVisibleEnabled;
	}

	/**
	 * Multiplies the mode by a constant using int arithmetic, which wraps on overflow, and stores
	 * the product.
	 */
	public void setFilterMode(int newMode, float newStrength, byte y) throws CameraException {
		if(!this.isModeAllowed(-2065736597) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.filterMode = newMode * 356162763;
		this.filterStrength = newStrength;
	}

	/**
	 * The key is the node's mode times a constant, with int wraparound.
	 */
	public void addEffect(EffectNode newEffect, byte y) {
		this.effects.put(newEffect, newEffect.mode * 1507357835);
	}

	public EffectNode getEffect(int targetMode, int unused) {
		return (EffectNode)this.effects.get(targetMode);
	}

	/**
	 * Draws nothing unless hasTracker passes. Order: the handler renders using the tracker's float
	 * value, then the tracker renders. Next, matrix4 gets a perspective projection from the
	 * distance, pitch and yaw limits, or otherwise an ortho square from the scaled zoomLimit.
	 * Last, each effect is applied with both matrices.
	 */
	public void renderScene(AnimStarter renderer, Matrix matrixA, Matrix4 matrix4, int y, int x, int z) {
		if(this.hasTracker(-229983437)) {
			this.trackingHandler.render(renderer, matrixA, y, x, this.tracker.getFloatAt(-1921345290), 16711935);
			this.tracker.renderTo(renderer, y, x, 1785494886);
			if(ScriptCommands.PERSPECTIVE == this.projection) {
				matrix4.setPerspective(this.minDistance, this.maxDistance, this.pitchLimit, this.yawLimit);
			}else {
				matrix4.setOrthoSquare(this.minDistance, this.maxDistance, this.zoomLimit * 1959159133);
			}

			Iterator effectIter = this.effects.iterator();

			while(effectIter.hasNext()) {
				EffectNode effect = (EffectNode)effectIter.next();
				effect.applyWithIndex(renderer, matrixA, matrix4, 1758539997);
			}

		}
	}

	/**
	 * Restores the same pan values the constructor sets; the stored default fields are not read.
	 */
	public void resetPanLimits(int e) throws CameraException {
		if(!this.isModeAllowed(-1546916872)) {
			throw new CameraException();
		}else {
			this.panLimitX = 5120.0F;
			this.panLimitY = 10.0F;
			this.panLimitZ = 1.0F;
		}
	}

	public Animator getTracker(int unused) {
		return this.tracker;
	}

	public CameraMode getCameraMode(int cameraMode2) {
		return this.cameraMode;
	}

	/**
	 * No checks are made. Changing the mode changes what isModeAllowed returns, and so which
	 * setters will throw.
	 */
	public void setCameraMode(CameraMode newCameraMode, int z) {
		this.cameraMode = newCameraMode;
	}

	public ActionState2 getModelType(byte y) {
		return this.modelType;
	}

	public double[] getCoordinates(byte y) {
		return getTrackerCoordinates(y);
	}

	public double[] getTrackerCoordinates(byte y) {
		return this.tracker != null && this.tracker.isFinished((byte)0)?this.tracker.getValuesAt(2040734492):null;
	}

	public TileCoordinate getTrackerPose(int unused) {
		return this.tracker != null && this.tracker.isFinished((byte)0)?this.tracker.getModel((byte)1):null;
	}

	/**
	 * Takes Vector3.difference of the tracker position and the handler position, zeroes y,
	 * computes atan2(x, z) and returns π minus that angle. Example: diff (1, _, 0) gives atan2 =
	 * π/2 and returns π/2. When either vector is null, nothing is recycled and π is returned, not
	 * 0.
	 */
	public float getTrackerYaw(int unused) {
		Vector3 v1 = this.getTrackerPosition(-1394781823);
		Vector3 v2 = this.getTrackerVector(-3355444);
		float yaw = 0.0F;
		if(v1 != null && v2 != null) {
			Vector3 diff = Vector3.difference(v1, v2);
			diff.y = 0.0F;
			yaw = (float)Math.atan2((double)diff.x, (double)diff.z);
			v1.recycle();
			v2.recycle();
		}

		return (float)(3.141592653589793D - (double)yaw);
	}

	/** Script op: the start and end points of the camera's path, each an offset from position. */
	public void setCameraTarget(Vector3 position, int startX, int startY, int startZ, int endX, int endY, int endZ, byte dummy) {
		// Neither the mode nor the motion state is checked, and startRange and endRange stay as
		// they are.
		this.startPosition.set(new Vector3(position.x + startX, position.y + startY, position.z + startZ));
		this.endPosition.set(new Vector3(position.x + endX, position.y + endY, position.z + endZ));
	}

	public void setEndPosition(Vector3 newPosition, float newRange, byte y) throws CameraException {
		if(!this.isModeAllowed(-921828334) || this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.endPosition.set(newPosition);
		this.endRange = newRange;
	}

	/**
	 * Builds the Quaternion from getTrackerYaw, getTrackerPitch and zero, so it depends on the
	 * same tracker and handler state those two need.
	 */
	public Quaternion getTrackerRotation(byte y) {
		Quaternion rot = Quaternion.obtain();
		rot.setEuler(this.getTrackerYaw(1794278075), this.getTrackerPitch((byte) 2), this.zeroFloat((byte) -72));
		return rot;
	}

	/**
	 * Returns maxBoundsAlt itself, not a copy, so changes the caller makes go straight into the
	 * camera.
	 */
	public Vector3 getMaxBounds(int unused) {
		return this.maxBoundsAlt;
	}

	public Vector3 getLocalOffset(byte y) {
		return this.localOffset;
	}

	public Vector3 getOrbitPosition(byte y) {
		return this.orbitPosition;
	}

	public float getMinDistance(int unused) {
		return this.minDistance;
	}

	public float getMaxDistance(int unused) {
		return this.maxDistance;
	}

	public float getPitchLimit(int unused) {
		return this.pitchLimit;
	}

	public boolean isAutoRotate(byte y) {
		return this.autoRotate;
	}

	/**
	 * Makes the same assignments as initState. See that method for how the mode is chosen.
	 */
	public void resetState(boolean defaultSecondary) {
		this.projection = ScriptCommands.PERSPECTIVE;
		this.modelType = null;
		this.trackingHandler = null;
		this.trackerType = null;
		this.tracker = null;
		if(this.platform != Platform.PLATFORM_PRIMARY && defaultSecondary) {
			this.cameraMode = CameraMode.MODE_PRIMARY;
		}else {
			this.cameraMode = CameraMode.MODE_SECONDARY;
		}

		this.motionState = MotionState.SMOOTH;
		this.localOffset.set(100.0F, 100.0F, 100.0F);
		this.orbitPosition.set(100.0F, 100.0F, 100.0F);
		this.smoothing = 0.05F;
		this.maxBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.maxBoundsAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.startPosition.set(1.0F, 1.0F, 1.0F);
		this.endPosition.set(1.0F, 1.0F, 1.0F);
		this.startRange = 1.1F;
		this.endRange = 1.1F;
		this.minDistance = MIN_DISTANCE_DEFAULT;
		this.maxDistance = MAX_DISTANCE_DEFAULT;
		this.yawLimit = 1.5707964F;
		this.pitchLimit = 1.5707964F;
		this.zoomLimit = 1929605833;
		this.autoRotate = true;
		this.visibleEnabled = true;
		this.filterMode = 0;
		this.filterStrength = 1.0F;
		this.effects.clear((byte) 28);
	}

	/**
	 * Makes the same assignments as initState, apart from the argument passed to effects.clear.
	 */
	public void resetStateAlt(boolean defaultSecondary) {
		this.projection = ScriptCommands.PERSPECTIVE;
		this.modelType = null;
		this.trackingHandler = null;
		this.trackerType = null;
		this.tracker = null;
		if(this.platform != Platform.PLATFORM_PRIMARY && defaultSecondary) {
			this.cameraMode = CameraMode.MODE_PRIMARY;
		}else {
			this.cameraMode = CameraMode.MODE_SECONDARY;
		}

		this.motionState = MotionState.SMOOTH;
		this.localOffset.set(100.0F, 100.0F, 100.0F);
		this.orbitPosition.set(100.0F, 100.0F, 100.0F);
		this.smoothing = 0.05F;
		this.maxBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.maxBoundsAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.startPosition.set(1.0F, 1.0F, 1.0F);
		this.endPosition.set(1.0F, 1.0F, 1.0F);
		this.startRange = 1.1F;
		this.endRange = 1.1F;
		this.minDistance = MIN_DISTANCE_DEFAULT;
		this.maxDistance = MAX_DISTANCE_DEFAULT;
		this.yawLimit = 1.5707964F;
		this.pitchLimit = 1.5707964F;
		this.zoomLimit = 1929605833;
		this.autoRotate = true;
		this.visibleEnabled = true;
		this.filterMode = 0;
		this.filterStrength = 1.0F;
		this.effects.clear((byte) -71);
	}

	/**
	 * Refused only in MODE_SECONDARY without allowSecondary. STATE_3, STATE_4 and STATE_5 all
	 * create ActorAnimator2. A type that matches no branch keeps the previous handler and returns
	 * it.
	 */
	public Animator2 setModelType(ActionState2 newType, boolean allowSecondary, byte y) throws CameraException {
		if(this.cameraMode == CameraMode.MODE_SECONDARY && !allowSecondary) {
			throw new CameraException();
		}
		this.modelType = newType;
		if(ActionState2.STATE_2 == newType) {
			this.trackingHandler = new AnimationFollowAnimator(this);
		}else if(ActionState2.STATE_3 == newType) {
			this.trackingHandler = new ActorAnimator2(this);
		}else if(newType == ActionState2.STATE_5) {
			this.trackingHandler = new ActorAnimator2(this);
		}else if(newType == ActionState2.STATE_1_2) {
			this.trackingHandler = new SpanCameraPath(this);
		}else if(ActionState2.STATE_1_3 == newType) {
			this.trackingHandler = new SpeedCameraPath(this);
		}else if(ActionState2.STATE_4 == newType) {
			this.trackingHandler = new ActorAnimator2(this);
		}else if(newType == ActionState2.STATE_1_1) {
			this.trackingHandler = new CurveCameraPath(this);
		}

		return this.trackingHandler;
	}

	public void setPitchYawLimits(float newPitch, float newYaw, byte x) throws CameraException {
		if(!this.isModeAllowed(-1290823644)) {
			throw new CameraException();
		}
		this.pitchLimit = newPitch;
		this.yawLimit = newYaw;
	}

	/**
	 * Evaluates the same expression as isModeAllowed; isModeActiveAlt is identical too.
	 */
	boolean isModeActive() {
		return Platform.PLATFORM_PRIMARY == this.platform && CameraMode.MODE_SECONDARY == this.cameraMode?true:(Platform.PLATFORM_SECONDARY == this.platform && this.cameraMode == CameraMode.MODE_PRIMARY?true:false);
	}

	boolean isModeActiveAlt() {
		return Platform.PLATFORM_PRIMARY == this.platform && CameraMode.MODE_SECONDARY == this.cameraMode?true:(Platform.PLATFORM_SECONDARY == this.platform && this.cameraMode == CameraMode.MODE_PRIMARY?true:false);
	}

	/**
	 * Writes maxBounds, just as setLocalOffset does, under the same checks.
	 */
	public void setMinBoundsFromVector(Vector3 v) throws CameraException {
		if(!this.isModeAllowed(-942450305) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.maxBounds.set(v);
	}

	public void resetPanLimitsChecked() throws CameraException {
		if(!this.isModeAllowed(-1569400264)) {
			throw new CameraException();
		}
		this.panLimitX = 5120.0F;
		this.panLimitY = 10.0F;
		this.panLimitZ = 1.0F;
	}

	/**
	 * A key with no node does nothing. Otherwise the node's unlink is called.
	 */
	public void clearEffect(int e, int unused) {
		EffectNode effect = (EffectNode)this.effects.get(e);
		if(effect != null) {
			effect.unlink((byte) 8);
		}
	}

	public void setOrbitPositionAlt(Vector3 pXnYpZ) throws CameraException {
		if(!this.isModeAllowed(-1123858044) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.orbitPosition.set(pXnYpZ);
	}

	public void setOrbitPositionAlt2(Vector3 camPosition) throws CameraException {
		if(!this.isModeAllowed(-640680788) || !this.motionState.offsetMode) {
			throw new CameraException();
		}
		this.orbitPosition.set(camPosition);
	}

	/**
	 * Sets every per-camera field, but not the pan limits. On PLATFORM_PRIMARY the mode is always
	 * MODE_SECONDARY; on any other platform, defaultSecondary picks MODE_PRIMARY.
	 */
	public void initState(boolean defaultSecondary, byte y) {
		this.projection = ScriptCommands.PERSPECTIVE;
		this.modelType = null;
		this.trackingHandler = null;
		this.trackerType = null;
		this.tracker = null;
		if(this.platform != Platform.PLATFORM_PRIMARY && defaultSecondary) {
			this.cameraMode = CameraMode.MODE_PRIMARY;
		}else {
			this.cameraMode = CameraMode.MODE_SECONDARY;
		}

		this.motionState = MotionState.SMOOTH;
		this.localOffset.set(100.0F, 100.0F, 100.0F);
		this.orbitPosition.set(100.0F, 100.0F, 100.0F);
		this.smoothing = 0.05F;
		// Infinite bounds are the starting state; the bound setters replace them only while an
		// offset motion state is active.
		this.maxBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.maxBoundsAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.startPosition.set(1.0F, 1.0F, 1.0F);
		this.endPosition.set(1.0F, 1.0F, 1.0F);
		this.startRange = 1.1F;
		this.endRange = 1.1F;
		this.minDistance = MIN_DISTANCE_DEFAULT;
		this.maxDistance = MAX_DISTANCE_DEFAULT;
		this.yawLimit = 1.5707964F;
		this.pitchLimit = 1.5707964F;
		this.zoomLimit = 1929605833;
		this.autoRotate = true;
		this.visibleEnabled = true;
		this.filterMode = 0;
		this.filterStrength = 1.0F;
		// Drops every effect, so any effects added earlier must be added again after a reset.
		this.effects.clear((byte) -81);
	}

	public void clearEffectAt(int e) {
		EffectNode effect = (EffectNode)this.effects.get(e);
		if(effect != null) {
			effect.unlink((byte) 8);
		}
	}

	public void clearEffects() {
		this.effects.clear((byte) 9);
	}

	public void clearEffectsAlt() {
		this.effects.clear((byte) -100);
	}

	/**
	 * Needs both handler and tracker, handler keyframes and a finished tracker; it runs the same
	 * test as hasTracker.
	 */
	public boolean isReady() {
		if(this.trackingHandler != null && this.tracker != null) {
			return !this.trackingHandler.hasKeyframes(-886424726)?false:this.tracker.isFinished((byte)0);
		}else {
			return false;
		}
	}

	public boolean isVisibleEnabled(int unused) {
		return this.visibleEnabled;
	}

	/**
	 * Returns null unless the handler exists and has keyframes. getTrackerYaw and getTrackerPitch
	 * treat null as no data.
	 */
	public Vector3 getTrackerVector(int unused) {
		return this.trackingHandler != null && this.trackingHandler.hasKeyframes(-569650750)?this.trackingHandler.getPosition(1904224951):null;
	}

	/**
	 * Returns maxBounds itself; getMaxBounds instead returns maxBoundsAlt.
	 */
	public Vector3 getMaxBoundsVector(int y) {
		return this.maxBounds;
	}

	public CameraHost getHost(int x) {
		return this.host;
	}

	/**
	 * Makes the same assignments as initState.
	 */
	public void resetStateSecond(boolean defaultSecondary) {
		this.projection = ScriptCommands.PERSPECTIVE;
		this.modelType = null;
		this.trackingHandler = null;
		this.trackerType = null;
		this.tracker = null;
		if(this.platform != Platform.PLATFORM_PRIMARY && defaultSecondary) {
			this.cameraMode = CameraMode.MODE_PRIMARY;
		}else {
			this.cameraMode = CameraMode.MODE_SECONDARY;
		}

		this.motionState = MotionState.SMOOTH;
		this.localOffset.set(100.0F, 100.0F, 100.0F);
		this.orbitPosition.set(100.0F, 100.0F, 100.0F);
		this.smoothing = 0.05F;
		this.maxBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.maxBoundsAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.startPosition.set(1.0F, 1.0F, 1.0F);
		this.endPosition.set(1.0F, 1.0F, 1.0F);
		this.startRange = 1.1F;
		this.endRange = 1.1F;
		this.minDistance = MIN_DISTANCE_DEFAULT;
		this.maxDistance = MAX_DISTANCE_DEFAULT;
		this.yawLimit = 1.5707964F;
		this.pitchLimit = 1.5707964F;
		this.zoomLimit = 1929605833;
		this.autoRotate = true;
		this.visibleEnabled = true;
		this.filterMode = 0;
		this.filterStrength = 1.0F;
		this.effects.clear((byte) 74);
	}

	public void clearEffectsThird(byte y) {
		this.effects.clear((byte) -23);
	}

	/**
	 * Uses difference(v2, v1), the reverse of the order in getTrackerYaw, then atan2(-dy,
	 * horizontal length). Example: diff (3, -4, 4) has horizontal length 5, giving atan2(4, 5) ≈
	 * 0.675. Returns 0 when either vector is missing.
	 */
	public float getTrackerPitch(byte y) {
		Vector3 v1 = this.getTrackerPosition(695775427);
		Vector3 v2 = this.getTrackerVector(-3355444);
		float pitch = 0.0F;
		if(v1 != null && v2 != null) {
			Vector3 diff = Vector3.difference(v2, v1);
			float xz = (float)Math.sqrt((double)(diff.x * diff.x + diff.z * diff.z));
			pitch = (float)Math.atan2((double)(-diff.y), (double)xz);
			v1.recycle();
			v2.recycle();
		}

		return pitch;
	}

	/**
	 * The new state's offsetMode decides whether the offset setters or the path setters are
	 * accepted.
	 */
	public void setMotionState(MotionState newMotionState, int z) throws CameraException {
		if(!this.isModeAllowed(-1657373159)) {
			throw new CameraException();
		}
		this.motionState = newMotionState;
	}

	public TrackerType getTrackerType(int unused) {
		return this.trackerType;
	}

	float zeroFloat(byte y) {
		return 0.0F;
	}

	/**
	 * Draws in renderScene happen only when this is true: handler and tracker present, handler
	 * keyframes present, tracker finished.
	 */
	public boolean hasTracker(int y) {
		return this.trackingHandler != null && this.tracker != null?(!this.trackingHandler.hasKeyframes(720139230)?false:this.tracker.isFinished((byte)0)):false;
	}

	/**
	 * The clear runs while holding the monitor of the same object, so it is serialized with other
	 * code that synchronizes on CacheSyncUtil.lock.
	 */
	static void clearCacheLocked(int code) {
		synchronized(CacheSyncUtil.lock) {
			CacheSyncUtil.lock.clear(16711935);
		}

	}

	/**
	 * Pops a definition id, looks it up in StepList.definitionStore and pushes the length of its
	 * values array, or 0 when values is null.
	 */
	static void getScriptArrayLength(ScriptState script, int code) {
		ParamHandler paramType = (ParamHandler)StepList.definitionStore.get(script.intStack[(script.intStackPointer -= 1542421643) * -524809437], -1558334285);
		script.intStack[(script.intStackPointer += 1542421643) * -524809437 - 1] = paramType.values == null?0:paramType.values.length;
	}

	/**
	 * Pops one int, passes it through DefinitionCache2.stopWebcam and pushes the result.
	 */
	static void getScriptValue(ScriptState state, int unused) {
		int argument = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		int result = DefinitionCache2.stopWebcam(argument, -983266162);
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = result;
	}

	static final void executeScriptOp(ScriptState state, int unused) {
		// useAltFrame picks altFrame over frame; that frame's definitions and context are passed
		// on with the state.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions defs = frame.definitions;
		ScriptContext context = frame.context;
		TileRenderer.setInterfaceValue(defs, context, state, 484784507);
	}
}
