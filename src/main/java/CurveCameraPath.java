/**
 * Plays back a path sampled from the inherited segments array at segmentTime, plus one scalar that
 * runs linearly from a start value to an end value for each segment. Any of the five read methods
 * loads the start/end pairs and zeroes segmentIndex2. interpolate and evaluate dereference those
 * arrays, so a read must come first. The advance methods move segmentTime forward and hold it at
 * the current segment's duration, and the hooks step segmentIndex2 by a fixed constant. Every
 * position getter and sampler returns the point at the same segment and time.
 */
public class CurveCameraPath extends CurveAnimator implements TaskHandler {
	/**
	 * Each access multiplies it by a fixed constant before indexing, so it is changed only by the
	 * hooks' fixed step or by a reset to zero.
	 */
	int segmentIndex2 = 0;
	float[] endValues;
	float[] startValues;

	@Override
	public void addTask(PendingTask task, int dummy) {
		// The int is narrowed to a byte, so only its low eight bits reach the controller.
		cameraController.addEffect(task, (byte) dummy);
	}

	@Override
	double[] sampleB() {
		return segments[1020705465 * segmentIndex2].pointAt(segmentTime);
	}

	@Override
	void onSegmentChange(int index) {
		segmentIndex2 += 1291922313;
	}

	@Override
	float interpolate(float from, float to, float duration, byte unused) {
		// This is the share of the segment that has elapsed: 1.5 of a 3.0 duration gives 0.5. A
		// zero duration yields NaN or infinity.
		float fraction = segmentTime / segments[segmentIndex2 * 1020705465].getDuration();
		// With start 2 and end 6, a fraction of 0.5 gives 0.5 × 4 + 2 = 4.
		float value = (fraction * (endValues[segmentIndex2 * 1020705465] - startValues[segmentIndex2 * 1020705465])
				+ startValues[segmentIndex2 * 1020705465]);
		return value;
	}

	@Override
	void onStop() {
		segmentIndex2 += 1291922313;
	}

	@Override
	public Vector3 getPosition(int index) {
		Vector3 result = Vector3.create();
		// pointAt must supply at least three coordinates, and each is narrowed from double to
		// float.
		double[] point = segments[1020705465 * segmentIndex2].pointAt(segmentTime);
		result.x = (float) point[0];
		result.y = (float) point[1];
		result.z = (float) point[2];
		return result;
	}

	@Override
	double[] getCurvePoint(byte unused) {
		return segments[1020705465 * segmentIndex2].pointAt(segmentTime);
	}

	@Override
	public Vector3 getCurrentPosition(int index) {
		return getPosition(1736200585);
	}

	@Override
	void readSegmentData(RSByteBuffer buffer, int count, int unused) {
		// A zero count leaves empty arrays, and a negative count throws NegativeArraySizeException
		// before anything is read.
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			// Each entry is a start float followed by its end float, and every read method uses
			// this layout.
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	public Vector3 getEndPosition() {
		return getPosition(1736661763);
	}

	@Override
	double[] sampleC() {
		return segments[1020705465 * segmentIndex2].pointAt(segmentTime);
	}

	@Override
	void onStart() {
		segmentIndex2 += 1291922313;
	}

	@Override
	public Vector3 getStartPosition() {
		Vector3 result = Vector3.create();
		double[] point = segments[1020705465 * segmentIndex2].pointAt(segmentTime);
		result.x = (float) point[0];
		result.y = (float) point[1];
		result.z = (float) point[2];
		return result;
	}

	@Override
	void onLoop() {
		segmentIndex2 += 1291922313;
	}

	@Override
	void readHeader(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readTail(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readExtra(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	float evaluate(float from, float to, float duration) {
		float fraction = segmentTime / segments[segmentIndex2 * 1020705465].getDuration();
		float value = (fraction * (endValues[segmentIndex2 * 1020705465] - startValues[segmentIndex2 * 1020705465])
				+ startValues[segmentIndex2 * 1020705465]);
		return value;
	}

	@Override
	void readFooter(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void advanceBy(float delta, float unused, byte unusedByte) {
		// Only the upper bound is held: duration 2.0, segmentTime 1.8 and delta 0.5 give 2.3,
		// which is clamped to 2.0. A negative delta can push segmentTime below zero.
		segmentTime += delta;
		if (segmentTime > segments[segmentIndex2 * 1020705465].getDuration())
			segmentTime = segments[1020705465 * segmentIndex2].getDuration();
	}

	@Override
	public Vector3 getMidPosition() {
		return getPosition(1984250467);
	}

	@Override
	public Vector3 getTargetPosition() {
		return getPosition(1785049654);
	}

	@Override
	public Vector3 getOriginPosition() {
		return getPosition(1910287607);
	}

	@Override
	void advanceLimited(float delta, float unused) {
		segmentTime += delta;
		if (segmentTime > segments[segmentIndex2 * 1020705465].getDuration())
			segmentTime = segments[1020705465 * segmentIndex2].getDuration();
	}

	@Override
	void resetState() {
		// Steps the counter like the other hooks do; only the read methods put it back to zero.
		segmentIndex2 += 1291922313;
	}

	@Override
	void advanceClamped(float delta, float unused) {
		segmentTime += delta;
		if (segmentTime > segments[segmentIndex2 * 1020705465].getDuration())
			segmentTime = segments[1020705465 * segmentIndex2].getDuration();
	}

	@Override
	double[] sampleA() {
		return segments[1020705465 * segmentIndex2].pointAt(segmentTime);
	}

	@Override
	void advanceBounded(float delta, float unused) {
		segmentTime += delta;
		if (segmentTime > segments[segmentIndex2 * 1020705465].getDuration())
			segmentTime = segments[1020705465 * segmentIndex2].getDuration();
	}

	public CurveCameraPath(CameraController controller) {
		super(controller);
	}
}
