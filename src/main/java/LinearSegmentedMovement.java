/**
 * Keeps three parallel float tables, one entry per segment, and returns a clamped linear blend
 * between the first two tables, scaled by the ratio of a duration to the third. A cursor field
 * picks which entry is used. Each of the three read methods reallocates the tables to the given
 * count and resets the cursor, so a read must come before any evaluation. The three advance
 * methods step the cursor by a fixed amount. Also holds a letter test and a script handler that
 * counts a cached definition's child entries.
 */
public class LinearSegmentedMovement extends SegmentedMovement {

	/**
	 * Tests only the unaccented Latin letters in either case; the second argument is not read, and
	 * digits, punctuation and letters such as 'é' give false.
	 */
	public static boolean isAsciiLetter(char c, int i) {
		if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
			return true;
		}
		return false;
	}

	float[] points;
	float[] values;
	float[] delta;
	int curi = 0;

	public LinearSegmentedMovement(CameraController controller) {
		super(controller);
	}

	@Override
	void advanceStep() {
		curi += 2029037185;
	}

	@Override
	void readCurveData(RSByteBuffer buffer, int count) {
		points = new float[count];
		values = new float[count];
		delta = new float[count];
		curi = 0;

		// Each entry takes three consecutive floats from the buffer in table order; a count of
		// zero leaves empty tables, and the first evaluation then throws on its index.
		for (int i = 0; i < count; i++) {
			points[i] = buffer.readFloat(-808090585);
			values[i] = buffer.readFloat(-808090585);
			delta[i] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readSegmentData(RSByteBuffer buffer, int count, byte unused) {
		points = new float[count];
		values = new float[count];
		delta = new float[count];
		curi = 0;

		for (int i = 0; i < count; i++) {
			points[i] = buffer.readFloat(-808090585);
			values[i] = buffer.readFloat(-808090585);
			delta[i] = buffer.readFloat(-808090585);
		}
	}

	@Override
	void readKeyData(RSByteBuffer buffer, int count) {
		points = new float[count];
		values = new float[count];
		delta = new float[count];
		curi = 0;

		for (int i = 0; i < count; i++) {
			points[i] = buffer.readFloat(-808090585);
			values[i] = buffer.readFloat(-808090585);
			delta[i] = buffer.readFloat(-808090585);
		}
	}

	// interpolates linearly from the start to the end value over the segment
	@Override
	float evaluateSegment(float duration, float value, float elapsed, int unused) {
		// The fraction comes from the inherited elapsed field, not from the parameter of the same
		// name, and is clamped to [0,1]; e.g. elapsed 3 over duration 2 gives 1.5, clamped to 1.
		float percentOfSegment = this.elapsed / duration;
		if (percentOfSegment < 0) {
			percentOfSegment = 0;
		}
		if (percentOfSegment > 1) {
			percentOfSegment = 1;
		}

		// With first-table entry 2, second-table entry 6, fraction 0.25, duration 4 and
		// third-table entry 2, the result is (2 + 4 * 0.25) * (4 / 2) = 6; a zero third-table
		// entry yields an infinite or NaN float rather than an exception.
		return (points[-390489727 * curi] + (values[-390489727 * curi] - points[-390489727 * curi]) * percentOfSegment)
				* (duration / delta[-390489727 * curi]);
	}

	@Override
	float sampleBlend(float duration, float value, float elapsed) {
		float percentOfSegment = this.elapsed / duration;
		if (percentOfSegment < 0) {
			percentOfSegment = 0;
		}
		if (percentOfSegment > 1) {
			percentOfSegment = 1;
		}

		return (points[-390489727 * curi] + (values[-390489727 * curi] - points[-390489727 * curi]) * percentOfSegment)
				* (duration / delta[-390489727 * curi]);
	}

	@Override
	void advanceLoop() {
		curi += 2029037185;
	}

	@Override
	void advanceSegment(byte unused) {
		curi += 2029037185;
	}

	@Override
	float sampleCurve(float duration, float value, float elapsed) {
		float percentOfSegment = this.elapsed / duration;
		if (percentOfSegment < 0) {
			percentOfSegment = 0;
		}
		if (percentOfSegment > 1) {
			percentOfSegment = 1;
		}

		return (points[-390489727 * curi] + (values[-390489727 * curi] - points[-390489727 * curi]) * percentOfSegment)
				* (duration / delta[-390489727 * curi]);
	}

	/**
	 * Pops an id from the script int stack, looks up its cached definition and pushes how many
	 * child entries come before the first null, so children [a, b, null, c] push 2, a full array
	 * pushes its length and a null array pushes 0.
	 */
	static final void countComponentChildren(ScriptState state, int i) {
		ObjectDefinitions objectDefinitions = ScriptOps3.getCachedDefinition(
				state.intStack[(state.intStackPointer -= 1542421643) * -524809437], 1537417028);
		if (objectDefinitions.dynamicChildren != null) {
			int count = objectDefinitions.dynamicChildren.length;
			for (int index = 0; index < objectDefinitions.dynamicChildren.length; index++) {
				if (objectDefinitions.dynamicChildren[index] == null) {
					count = index;
					break;
				}
			}

			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = count;
		} else {
			state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 0;
			return;
		}
	}

}
