/**
 * Moves a 3D position toward a target position and reports it in several forms. The target comes
 * from a tile coordinate in setTarget or is decoded from a buffer. Each apply method passes the
 * current position, target and velocity to the camera controller's applyCameraMode. When the
 * frozen flag is set, the target's y is first adjusted against an interpolated ground height. A
 * NaN x in currentPosition means no position has been set yet, and the status queries test for
 * that. A static helper pushes three login codes onto a script's int stack.
 */
public class PositionAnimator extends Animator {
	Vector3 targetPosition;
	/**
	 * NaN here means the position is unset; the first setTarget call replaces it with the target.
	 */
	Vector3 currentPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	int plane;
	/**
	 * Passed to applyCameraMode on every step and zeroed whenever the position snaps to a new
	 * target.
	 */
	Vector3 velocity;
	boolean frozen;

	public void setTarget(TileCoordinate coordinate, int unused) {
		targetPosition.x = -1594947919 * coordinate.x;
		targetPosition.y = 1507489003 * coordinate.y;
		targetPosition.z = -1271720919 * coordinate.z;
		// On the first target the position jumps straight there with zero velocity, so later steps
		// never start from NaN.
		if (Float.isNaN(currentPosition.x)) {
			currentPosition.set(targetPosition);
			velocity.reset();
		}
		plane = 870460143 * coordinate.level;
	}

	@Override
	public void readUpdate(RSByteBuffer buffer, int unused) {
		// Only the target changes; currentPosition keeps its value until an apply method runs.
		targetPosition.decode(buffer);
	}

	public void setPaused(boolean paused, int unused) {
		frozen = paused;
	}

	@Override
	public Vector3 getPosition(byte unused) {
		return Vector3.copy(currentPosition);
	}

	public PositionAnimator(CameraController cameraController) {
		super(cameraController);
		targetPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		velocity = new Vector3();
		frozen = false;
	}

	@Override
	public boolean isFinished(byte unused) {
		// True once setTarget has replaced the NaN starting position.
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public float getFloatAt(int unused) {
		return 0.0F;
	}

	@Override
	public void renderTo(AnimStarter starter, int baseX, int baseZ, int unused) {
		// x and z are taken relative to the base offsets and y is negated before the multipliers
		// are applied; renderSimple does the same.
		starter.x = ((int) currentPosition.x - baseX) * 1135490041;
		starter.y = (int) -currentPosition.y * 1765589709;
		starter.z = ((int) currentPosition.z - baseZ) * -1232200513;
	}

	@Override
	public boolean isActive() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public TileCoordinate getModel(byte unused) {
		// The int casts drop fractional parts, so a position of 1300.7 reports 1300.
		return new TileCoordinate(1912230181 * plane, (int) currentPosition.x, (int) currentPosition.y, (int) currentPosition.z);
	}

	void clampToGround(int[][][] heights, CollisionMap collisionMap, int baseX, int baseZ, int unused) {
		// Clamping happens only when a position exists, the controller flags allow it and a height
		// array is given.
		if (isFinished((byte) 0)) {
			if (cameraController.isAutoRotate((byte) 34) || cameraController.isVisibleEnabled(903456610)) {
				if (cameraController.isVisibleEnabled(-673819464)) {
					if (heights != null) {
						// The shift by 9 divides by 512 to get a tile index, so an offset of 1300
						// gives tile 2; negative offsets give negative tiles and fail the bounds
						// check.
						int tileX = ((int) targetPosition.x - baseX) >> 9;
						int tileZ = ((int) targetPosition.z - baseZ) >> 9;
						// The +1 bounds are needed because interpolation also reads the next tile
						// in x and z.
						if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && tileZ + 1 < heights[0][0].length) {
							int level = plane * 1912230181;
							// On a bridge tile the heights of the level above are used.
							if (collisionMap.isBridgeTile(tileX, tileZ, (short) -25158))
								level = 1912230181 * plane + 1;
							// bilinear interpolation of the ground height under the target
							long fracX = (long) targetPosition.x % 512L;
							long fracZ = (long) targetPosition.z % 512L;
							long height = heights[level][tileX][tileZ] * (512L - fracX) * (512L - fracZ);
							height += heights[level][1 + tileX][tileZ] * fracX * (512L - fracZ);
							height += (512L - fracX) * heights[level][tileX][1 + tileZ] * fracZ;
							height += heights[level][tileX + 1][tileZ + 1] * fracX * fracZ;
							// The four weights sum to 512 × 512 = 262144, so this gives a weighted
							// average; corners of 100 and 200 with fracX 128 and fracZ 0 give 125.
							height /= 262144L;
							height -= 512L;
							// The target y is only ever raised to the negated height and never
							// lowered; a height of -387 gives a limit of 387, so y 300 becomes 387
							// while y 400 stays.
							float diff = -((float) height) - targetPosition.y;
							if (diff > 0.0F)
								targetPosition.y = -((float) height);
						}
					}
				}
			}
		}
	}

	@Override
	public double[] getCurrentValues() {
		// Slots 0 to 2 hold x, y and z of the current position; getWeights, getTargetValues,
		// getDelta and getValuesAt return the same values.
		double[] values = new double[3];
		Vector3 position = getPosition((byte) -58);
		values[0] = position.x;
		values[1] = position.y;
		values[2] = position.z;
		return values;
	}

	@Override
	public void readInitial(RSByteBuffer buffer) {
		targetPosition.decode(buffer);
	}

	@Override
	public void applyStep(float delta, int[][][] heights, CollisionMap collisionMap, int baseX, int baseZ) {
		// The clamp runs before the step, so applyCameraMode sees the adjusted target.
		if (frozen)
			clampToGround(heights, collisionMap, baseX, baseZ, 936200312);
		cameraController.applyCameraMode(true, delta, currentPosition, cameraController.getTrackerRotation((byte) -2), targetPosition, velocity, (byte) -68);
	}

	@Override
	public void applyBackward(float delta, int[][][] heights, CollisionMap collisionMap, int baseX, int baseZ) {
		if (frozen)
			clampToGround(heights, collisionMap, baseX, baseZ, 936200312);
		// Same sequence as applyStep; applyFull and applyForward repeat it as well.
		cameraController.applyCameraMode(true, delta, currentPosition, cameraController.getTrackerRotation((byte) -102), targetPosition, velocity, (byte) -58);
	}

	@Override
	public void applyFull(float delta, int[][][] heights, CollisionMap collisionMap, int baseX, int baseZ, int unused) {
		if (frozen)
			clampToGround(heights, collisionMap, baseX, baseZ, 936200312);
		cameraController.applyCameraMode(true, delta, currentPosition, cameraController.getTrackerRotation((byte) -14), targetPosition, velocity, (byte) -111);
	}

	@Override
	public boolean isLooping() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public boolean isComplete() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public Vector3 getOrigin() {
		return Vector3.copy(currentPosition);
	}

	@Override
	public double[] getWeights() {
		double[] values = new double[3];
		Vector3 position = getPosition((byte) -43);
		values[0] = position.x;
		values[1] = position.y;
		values[2] = position.z;
		return values;
	}

	@Override
	public double[] getTargetValues() {
		double[] values = new double[3];
		Vector3 position = getPosition((byte) -93);
		values[0] = position.x;
		values[1] = position.y;
		values[2] = position.z;
		return values;
	}

	@Override
	public double[] getDelta() {
		double[] values = new double[3];
		Vector3 position = getPosition((byte) -8);
		values[0] = position.x;
		values[1] = position.y;
		values[2] = position.z;
		return values;
	}

	@Override
	public TileCoordinate getModelCopy() {
		return new TileCoordinate(1912230181 * plane, (int) currentPosition.x, (int) currentPosition.y, (int) currentPosition.z);
	}

	@Override
	public float getSpeed() {
		return 0.0F;
	}

	@Override
	public float getScale() {
		return 0.0F;
	}

	@Override
	public float getAlpha() {
		return 0.0F;
	}

	@Override
	public void renderSimple(AnimStarter starter, int baseX, int baseZ) {
		starter.x = ((int) currentPosition.x - baseX) * 1135490041;
		starter.y = (int) -currentPosition.y * 1765589709;
		starter.z = ((int) currentPosition.z - baseZ) * -1232200513;
	}

	@Override
	public void writeState(RSByteBuffer buffer) {
		targetPosition.decode(buffer);
	}

	@Override
	public double[] getValuesAt(int unused) {
		double[] values = new double[3];
		Vector3 position = getPosition((byte) -82);
		values[0] = position.x;
		values[1] = position.y;
		values[2] = position.z;
		return values;
	}

	@Override
	public void writeUpdate(RSByteBuffer buffer) {
		targetPosition.decode(buffer);
	}

	/**
	 * Sets the same flag as setPaused.
	 */
	public void setFrozen(boolean value) {
		frozen = value;
	}

	@Override
	public void applyForward(float delta, int[][][] heights, CollisionMap collisionMap, int baseX, int baseZ) {
		if (frozen)
			clampToGround(heights, collisionMap, baseX, baseZ, 936200312);
		cameraController.applyCameraMode(true, delta, currentPosition, cameraController.getTrackerRotation((byte) -19), targetPosition, velocity, (byte) -51);
	}

	static final void pushLoginState(ScriptState scriptState, byte unused) {
		// Each push raises the pointer first and then writes one slot below it, so the three codes
		// land in order: first, second, third.
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = LoginState.firstCode * 916791721;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = LoginState.secondCode * -328514773;
		scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = LoginState.thirdCode * -2073762989;
		// After the codes are pushed, all three fields are reset to fixed values, so a later call
		// pushes those values unless the fields are set again.
		LoginState.firstCode = -1477584178;
		LoginState.secondCode = -954819459;
		LoginState.thirdCode = 979412773;
	}
}
