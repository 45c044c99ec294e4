/** Camera orientation held at a set rotation: the camera looks from its tracker along that rotation. */
public class ActorAnimator2 extends Animator2 {
	/**
	 * Despite its name, this holds the held rotation. It starts as (0, 0, 0, 1) and is used by
	 * getPosition to turn the forward vector.
	 */
	Quaternion position = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);
	/**
	 * Stays false until setRotation or decode runs; all five readiness queries report it.
	 */
	boolean set;

	ActorAnimator2(CameraController controller) {
		super(controller);
	}

	void setRotation(Quaternion rotation, int dummy) {
		this.position.set(rotation);
		set = true;
	}

	Quaternion getRotation(short dummy) {
		return Quaternion.obtain(position);
	}

	/** A point one unit ahead of the tracker along the rotation. */
	@Override
	public Vector3 getPosition(int dummy) {
		// With rotation (0, 0, 0, 1) and the tracker at (10, 2, 5), this gives (10, 2, 6). Without
		// a tracker position the result is only the rotated unit vector.
		Vector3 eye = cameraController.getTrackerPosition(dummy);
		Vector3 ahead = Vector3.create(0.0F, 0.0F, 1.0F);
		ahead.rotate(position);
		if (eye != null)
			ahead.add(eye);
		return ahead;
	}

	@Override
	public void render(AnimStarter starter, Matrix matrix, int originX, int originZ, float tension, int dummy) {
		// The matrix is left untouched when there is no tracker position.
		Vector3 eye = cameraController.getTrackerPosition(dummy);
		if (eye == null)
			return;
		Vector3 target = getPosition(dummy);
		// Both points are shifted by the origin on x and z, and their y is negated. The up vector
		// is fixed at +y.
		matrix.setPoints(eye.x - originX, -eye.y, eye.z - originZ, target.x - originX, -target.y, target.z - originZ,
				0.0F, 1.0F, 0.0F);
	}

	@Override
	public void renderAt(AnimStarter starter, Matrix matrix, int originX, int originZ, float tension) {
		render(starter, matrix, originX, originZ, tension, 0);
	}

	@Override
	public void renderLink(AnimStarter starter, Matrix matrix, int originX, int originZ, float tension) {
		render(starter, matrix, originX, originZ, tension, 0);
	}

	@Override
	public void decode(RSByteBuffer buffer, int dummy) {
		// Four floats are read in the order set takes them, the same order as the starting value
		// (0, 0, 0, 1).
		position.set(buffer.readFloat(0), buffer.readFloat(0), buffer.readFloat(0), buffer.readFloat(0));
		set = true;
	}

	@Override
	public void decodeA(RSByteBuffer buffer) {
		decode(buffer, 0);
	}

	@Override
	public void decodeB(RSByteBuffer buffer) {
		decode(buffer, 0);
	}

	@Override
	public void decodeC(RSByteBuffer buffer) {
		decode(buffer, 0);
	}

	@Override
	public void decodeFull(RSByteBuffer buffer) {
		decode(buffer, 0);
	}

	@Override
	public boolean isReady() {
		return set;
	}

	@Override
	public boolean hasFrames() {
		return set;
	}

	@Override
	public boolean isLoaded() {
		return set;
	}

	@Override
	public boolean isAnimated() {
		return set;
	}

	@Override
	public boolean hasKeyframes(int dummy) {
		return set;
	}

	/**
	 * Every position getter returns the same look-at point.
	 */
	@Override
	public Vector3 getOriginPosition() {
		return getPosition(0);
	}

	@Override
	public Vector3 getTargetPosition() {
		return getPosition(0);
	}

	@Override
	public Vector3 getCurrentPosition(int dummy) {
		return getPosition(dummy);
	}

	@Override
	public Vector3 getStartPosition() {
		return getPosition(0);
	}

	@Override
	public Vector3 getMidPosition() {
		return getPosition(0);
	}

	@Override
	public Vector3 getEndPosition() {
		return getPosition(0);
	}

	/**
	 * The four time-step methods do nothing, so the view changes only through setRotation or
	 * decode.
	 */
	@Override
	public void advance(float delta) {
	}

	@Override
	public void advanceSmooth(float delta) {
	}

	@Override
	public void advanceTimed(float delta, int dummy) {
	}

	@Override
	public void rewind(float seconds) {
	}
}
