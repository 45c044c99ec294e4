/**
 * Produces one scalar per segment by blending from a start value to an end value over the time
 * passed in as from, then rescaling the result by from divided by a stored span. Any of the five
 * read methods loads start, end and span triples and zeroes segmentIndex3. evaluate and
 * interpolate compute the same result, and both need those arrays loaded first. Each lifecycle
 * hook subtracts a fixed constant from segmentIndex3.
 */
public class SpanCameraPath extends CurveAnimator {
	float[] startValues;
	float[] endValues;
	float[] spanValues;
	/**
	 * Each access multiplies it by a fixed constant to pick the array entry, and the read methods
	 * reset it to zero.
	 */
	int segmentIndex3 = 0;

	@Override
	float evaluate(float from, float to, float duration) {
		// This is the fraction of from that has elapsed, clamped to 0..1: segmentTime 3 with from
		// 2 gives 1.5, which is held at 1. A NaN from 0/0 passes both checks unchanged.
		float fraction = segmentTime / from;
		if (fraction < 0.0F)
			fraction = 0.0F;
		if (fraction > 1.0F)
			fraction = 1.0F;
		// With start 1, end 5 and fraction 1 the blend gives 5, and multiplying by from / span = 2
		// / 4 gives 2.5. A zero span makes the factor infinite.
		return ((fraction * (endValues[segmentIndex3 * 942181739] - startValues[segmentIndex3 * 942181739])
				+ startValues[segmentIndex3 * 942181739]) * (from / spanValues[942181739 * segmentIndex3]));
	}

	@Override
	void onSegmentChange(int index) {
		segmentIndex3 -= 1136445629;
	}

	@Override
	float interpolate(float from, float to, float duration, byte unused) {
		float fraction = segmentTime / from;
		if (fraction < 0.0F)
			fraction = 0.0F;
		if (fraction > 1.0F)
			fraction = 1.0F;
		return ((fraction * (endValues[segmentIndex3 * 942181739] - startValues[segmentIndex3 * 942181739])
				+ startValues[segmentIndex3 * 942181739]) * (from / spanValues[942181739 * segmentIndex3]));
	}

	@Override
	void readSegmentData(RSByteBuffer buffer, int count, int unused) {
		startValues = new float[count];
		endValues = new float[count];
		// A negative count throws before anything is read, and a zero count reads nothing.
		spanValues = new float[count];
		segmentIndex3 = 0;
		for (int index = 0; index < count; index++) {
			// Entries are start, end and span floats in that order, and all five readers use this
			// layout.
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
			spanValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readTail(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		spanValues = new float[count];
		segmentIndex3 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
			spanValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readHeader(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		spanValues = new float[count];
		segmentIndex3 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
			spanValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void onStart() {
		segmentIndex3 -= 1136445629;
	}

	@Override
	void onStop() {
		segmentIndex3 -= 1136445629;
	}

	@Override
	void resetState() {
		segmentIndex3 -= 1136445629;
	}

	public SpanCameraPath(CameraController controller) {
		super(controller);
	}

	@Override
	void onLoop() {
		segmentIndex3 -= 1136445629;
	}

	@Override
	void readExtra(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		spanValues = new float[count];
		segmentIndex3 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
			spanValues[index] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readFooter(RSByteBuffer buffer, int count) {
		startValues = new float[count];
		endValues = new float[count];
		spanValues = new float[count];
		segmentIndex3 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = buffer.readFloat(-808090585);
			endValues[index] = buffer.readFloat(-808090585);
			spanValues[index] = buffer.readFloat(-808090585);
		}
	}
}
