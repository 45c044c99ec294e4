/**
 * One piece of a camera curve: a Bezier curve through its control points, travelled in duration
 * time units. Read as a float duration, a control point count byte and three floats per point.
 */
public class CurveSegment {
	float duration;
	double[][] points;

	CurveSegment(RSByteBuffer buffer) {
		duration = buffer.readFloat(0);
		points = new double[buffer.readUnsignedByte((short) 0)][3];
		for (double[] point : points)
			for (int axis = 0; axis < 3; axis++)
				point[axis] = buffer.readFloat(0);
	}

	float getDuration() {
		return duration;
	}

	float getLength() {
		return duration;
	}

	/** Share of the duration passed at time t, 0 to 1. */
	float getSlope(float t) {
		if (duration <= 0.0F)
			return 1.0F;
		return Math.max(0.0F, Math.min(1.0F, t / duration));
	}

	double[] getPoint(float t) {
		double u = getSlope(t);
		int count = points.length;
		if (count == 0)
			return new double[3];
		double[][] work = new double[count][];
		for (int i = 0; i < count; i++)
			work[i] = points[i].clone();
		for (int level = count - 1; level > 0; level--)
			for (int i = 0; i < level; i++)
				for (int axis = 0; axis < 3; axis++)
					work[i][axis] += (work[i + 1][axis] - work[i][axis]) * u;
		return work[0];
	}

	double[] sampleAt(float t) {
		return getPoint(t);
	}

	double[] pointAt(float t) {
		return getPoint(t);
	}

	double[] positionAt(float t) {
		return getPoint(t);
	}

	float scalarAt(float t) {
		return getValueAt(t);
	}

	/** Speed along the curve at time t, in units per time unit. */
	float getValueAt(float t) {
		float step = duration / 64.0F;
		if (step <= 0.0F)
			return 0.0F;
		double[] a = getPoint(t);
		double[] b = getPoint(t + step);
		double dx = b[0] - a[0], dy = b[1] - a[1], dz = b[2] - a[2];
		return (float) (Math.sqrt(dx * dx + dy * dy + dz * dz) / step);
	}
}
