/**
 * Models a cubic Bezier curve in 3D through four control points and evaluates points on it in
 * polynomial form. It caches an arc-length estimate with a table of per-segment lengths. Every
 * length or distance query first checks the -1 sentinel and rebuilds the cache through
 * computeArcLength, while setControlPoint and the reset variants clear it. Distance-to-parameter
 * lookups walk the table to turn a travelled distance into a curve parameter between 0 and 1.
 */
public class BezierCurve {

	/**
	 * -1 marks the cached length as stale; after computeArcLength it holds the sum of
	 * arcLengthTable.
	 */
	float arcLength;

	/**
	 * Entry i is the chord length between t = i/n and t = (i+1)/n, where n is the table length; it
	 * is null whenever the cache is stale.
	 */
	float[] arcLengthTable;

	Vector3[] controlPoints = new Vector3[4];

	BezierCurve() {
		for (int i = 0; i < 4; ++i) {
			this.controlPoints[i] = new Vector3();
		}

		this.reset();
	}

	void reset() {
		this.arcLength = -1.0F;
		this.arcLengthTable = null;
	}

	/**
	 * Copies into the existing vector and drops the cache; changing a vector returned by
	 * getControlPoint does not drop it, so reset must be called afterwards.
	 */
	void setControlPoint(int index, Vector3 point) {
		this.controlPoints[index].set(point);
		this.reset();
	}

	float getArcLength() {
		if (this.arcLength == -1.0F) {
			this.computeArcLength();
		}

		return this.arcLength;
	}

	Vector3 getControlPoint(int index) {
		return this.controlPoints[index];
	}

	double[] evaluate(float t) {
		double[] result = new double[3];
		float tt = t * t;
		float ttt = tt * t;
		// Expands the Bernstein form into c*t^3 + b*t^2 + a*t + P0, so t = 0 yields P0 and t = 1
		// yields P3 because a + b + c = P3 - P0. For x values 0, 0, 0, 3 this gives a = 0, b = 0,
		// c = 3, and t = 0.5 maps to 0.375.
		double ax = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double bx = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - ax;
		double cx = this.controlPoints[3].x - this.controlPoints[0].x - ax
				- bx;
		result[0] = cx * (double) ttt + bx * (double) tt + ax * (double) t
				+ (double) this.controlPoints[0].x;
		double ay = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double by = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - ay;
		double cy = this.controlPoints[3].y - this.controlPoints[0].y - ay
				- by;
		result[1] = cy * (double) ttt + by * (double) tt + ay * (double) t
				+ (double) this.controlPoints[0].y;
		double az = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double bz = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - az;
		double cz = this.controlPoints[3].z - this.controlPoints[0].z - az
				- bz;
		result[2] = cz * (double) ttt + bz * (double) tt + az * (double) t
				+ (double) this.controlPoints[0].z;
		return result;
	}

	void invalidate() {
		this.arcLength = -1.0F;
		this.arcLengthTable = null;
	}

	/**
	 * Gives the same result as evaluate.
	 */
	double[] evaluatePoint(float t) {
		double[] result = new double[3];
		float tt = t * t;
		float ttt = tt * t;
		double ax = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double bx = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - ax;
		double cx = this.controlPoints[3].x - this.controlPoints[0].x - ax
				- bx;
		result[0] = cx * (double) ttt + bx * (double) tt + ax * (double) t
				+ (double) this.controlPoints[0].x;
		double ay = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double by = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - ay;
		double cy = this.controlPoints[3].y - this.controlPoints[0].y - ay
				- by;
		result[1] = cy * (double) ttt + by * (double) tt + ay * (double) t
				+ (double) this.controlPoints[0].y;
		double az = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double bz = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - az;
		double cz = this.controlPoints[3].z - this.controlPoints[0].z - az
				- bz;
		result[2] = cz * (double) ttt + bz * (double) tt + az * (double) t
				+ (double) this.controlPoints[0].z;
		return result;
	}

	void clearCache() {
		this.arcLength = -1.0F;
		this.arcLengthTable = null;
	}

	float getTotalLength() {
		if (this.arcLength == -1.0F) {
			this.computeArcLength();
		}

		return this.arcLength;
	}

	float getLength() {
		if (this.arcLength == -1.0F) {
			this.computeArcLength();
		}

		return this.arcLength;
	}

	/**
	 * Finds the table segment that holds the distance and interpolates linearly within it. With 20
	 * segments of 10 units each (length 200), a distance of 25 lies in segment 2 at fraction 0.5,
	 * between t = 0.1 and 0.15, so the result is 0.125.
	 */
	float lookupCurveParameter(float targetDistance) {
		if (this.arcLength == -1.0F) {
			this.computeArcLength();
		}

		if (targetDistance <= 0.0F) {
			return 0.0F;
		} else if (targetDistance >= this.arcLength) {
			return 1.0F;
		} else {
			float segmentStart = 0.0F;
			float segmentEnd = this.arcLengthTable[0];

			for (int segmentIndex = 1; segmentIndex < this.arcLengthTable.length; ++segmentIndex) {
				if (targetDistance < segmentEnd) {
					float segmentFraction = (targetDistance - segmentStart) / (segmentEnd - segmentStart);
					// The loop index runs one ahead of the segment being tested, so segmentIndex -
					// 1 is the start of that segment.
					float t1 = (float) (segmentIndex - 1) / this.arcLengthTable.length;
					float t2 = (float) segmentIndex / this.arcLengthTable.length;
					return t1 + (t2 - t1) * segmentFraction;
				}
				segmentStart = segmentEnd;
				segmentEnd += this.arcLengthTable[segmentIndex];
			}

			// Reached for distances inside the last segment, which the loop never tests because it
			// stops before that index.
			float segmentFraction = (targetDistance - segmentStart) / (segmentEnd - segmentStart);
			float t1 = (float) (this.arcLengthTable.length - 1) / this.arcLengthTable.length;
			return t1 + (1.0F - t1) * segmentFraction;
		}
	}

	/**
	 * Same algorithm as lookupCurveParameter.
	 */
	float getParameterAtDistance(float targetDistance) {
		if (this.arcLength == -1.0F) {
			this.computeArcLength();
		}

		if (targetDistance <= 0.0F) {
			return 0.0F;
		} else if (targetDistance >= this.arcLength) {
			return 1.0F;
		} else {
			float segmentStart = 0.0F;
			float segmentEnd = this.arcLengthTable[0];

			for (int segmentIndex = 1; segmentIndex < this.arcLengthTable.length; ++segmentIndex) {
				if (targetDistance < segmentEnd) {
					float segmentFraction = (targetDistance - segmentStart) / (segmentEnd - segmentStart);
					float t1 = (float) (segmentIndex - 1) / this.arcLengthTable.length;
					float t2 = (float) segmentIndex / this.arcLengthTable.length;
					return t1 + (t2 - t1) * segmentFraction;
				}
				segmentStart = segmentEnd;
				segmentEnd += this.arcLengthTable[segmentIndex];
			}

			float segmentFraction = (targetDistance - segmentStart) / (segmentEnd - segmentStart);
			float t1 = (float) (this.arcLengthTable.length - 1) / this.arcLengthTable.length;
			return t1 + (1.0F - t1) * segmentFraction;
		}
	}

	// Estimates the length with 20 chords, then samples it again with one segment per 20 units of length
	// (at least 20) to fill the per-segment length table.
	void computeArcLength() {
		int numLength = 20;
		double[] prevPoint = this.evaluate(0.0F);
		float totalLength = 0.0F;
		Vector3 tempVec = Vector3.create();

		for (int i = 1; i <= numLength; ++i) {
			double[] currentPoint = this.evaluate((float) i / numLength);
			tempVec.x = (float) (currentPoint[0] - prevPoint[0]);
			tempVec.y = (float) (currentPoint[1] - prevPoint[1]);
			tempVec.z = (float) (currentPoint[2] - prevPoint[2]);
			totalLength += tempVec.length();
			prevPoint = currentPoint;
		}

		// Uses one segment per 20 units of estimated length, never fewer than 20: an estimate of
		// 1000 gives 50 segments, and one of 300 gives 20.
		int segmentCount = (int) (totalLength / 20.0F);
		if (segmentCount < numLength) {
			segmentCount = numLength;
		}

		this.arcLengthTable = new float[segmentCount];
		prevPoint = this.evaluate(0.0F);
		totalLength = 0.0F;

		for (int i = 1; i <= segmentCount; ++i) {
			double[] currentPoint = this.evaluate((float) i / segmentCount);
			tempVec.x = (float) (currentPoint[0] - prevPoint[0]);
			tempVec.y = (float) (currentPoint[1] - prevPoint[1]);
			tempVec.z = (float) (currentPoint[2] - prevPoint[2]);
			float segmentLength = tempVec.length();
			totalLength += segmentLength;
			this.arcLengthTable[i - 1] = segmentLength;
			prevPoint = currentPoint;
		}

		// Storing the sum of the finer pass keeps arcLength equal to the table sum, which the
		// lookups rely on when they clamp distances at or past it to 1.
		this.arcLength = totalLength;
	}
}
