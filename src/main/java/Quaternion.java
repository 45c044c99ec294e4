/**
 * Represents a quaternion with float x, y, z and w, and keeps a static pool of instances guarded
 * by a lock on the pool array. The obtain variants reuse a pooled instance when one is available
 * and allocate otherwise, and release and its synonyms put an instance back when there is room.
 * setPoolCapacity must run before anything is pooled, since the pool starts with capacity 0.
 * Helpers such as inverseOf, product, scaled and setEuler draw from the pool, so their results or
 * temporaries should be returned once done. The arithmetic covers Hamilton products, conjugation,
 * normalization and interpolation.
 */
public final class Quaternion {

	/**
	 * Release checks poolSize < poolCapacity - 1, so at most capacity - 1 instances are held: a
	 * capacity of 4 keeps 3.
	 */
	static int poolCapacity;

	static int poolSize;

	static Quaternion[] pool = new Quaternion[0];

	/**
	 * The x component.
	 */
	public float x;

	/**
	 * The y component.
	 */
	public float y;

	/**
	 * The z component.
	 */
	public float z;

	/**
	 * The w component.
	 */
	public float w;

	// Constructs and discards one instance when the class is loaded.
	static {
		new Quaternion();
	}

	/**
	 * q and -q describe the same rotation, so negation flips the sign of every component without
	 * changing orientation.
	 */
	final void negate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public static Quaternion obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Quaternion();
			}
			// The slot is reset before it is returned, so callers never see values left by a
			// previous owner; the array slot keeps its reference until a later release overwrites
			// it.
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}

	static Quaternion obtain(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Quaternion(x, y, z, w);
			}
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}

	public static Quaternion obtain(Quaternion q) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Quaternion(q);
			}
			pool[--poolSize].set(q);
			return pool[poolSize];
		}
	}

	/**
	 * Returns this instance to the shared pool if there is room left.
	 */
	public void release() {
		// When the pool is full, the instance is simply dropped for garbage collection.
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	public Quaternion() {
		this.setIdentity();
	}

	public Quaternion(float x, float y, float z, float w) {
		this.set(x, y, z, w);
	}

	public void recycle() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	public void free() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	public void set(Quaternion q) {
		this.x = q.x;
		this.y = q.y;
		this.z = q.z;
		this.w = q.w;
	}

	public void setFromAxisAngle(Vector3 axis, float angle) {
		this.setFromAxisAngle(axis.x, axis.y, axis.z, angle);
	}

	/**
	 * The axis must be unit length for the result to be unit length; halfAngle holds the sine of
	 * half the angle. An angle of pi about (0, 1, 0) gives (0, 1, 0, cos(pi/2)), so w is
	 * essentially zero.
	 */
	public void setFromAxisAngle(float x, float y, float z, float angle) {
		float halfAngle = (float) Math.sin((double) (angle * 0.5F));
		float cosAngle = (float) Math.cos((double) (angle * 0.5F));
		this.x = x * halfAngle;
		this.y = y * halfAngle;
		this.z = z * halfAngle;
		this.w = cosAngle;
	}

	/**
	 * Because multiply puts its argument on the left, the result is roll * pitch * yaw; the
	 * temporary comes from the pool and is released at the end.
	 */
	public void setEuler(float yaw, float pitch, float roll) {
		this.setFromAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion q = obtain();
		q.setFromAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiply(q);
		q.setFromAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiply(q);
		q.release();
	}

	final void setIdentity() {
		this.x = this.y = this.z = 0.0F;
		this.w = 1.0F;
	}

	final void negateAll() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public static void setPoolCapacity(int capacity) {
		poolCapacity = capacity;
		// Replaces the array and empties it, so any previously pooled instances are forgotten.
		pool = new Quaternion[capacity];
		poolSize = 0;
	}

	/**
	 * The conjugate is the inverse only for unit quaternions, and the result comes from the pool.
	 */
	public static final Quaternion inverseOf(Quaternion q) {
		Quaternion inverse = obtain(q);
		inverse.conjugate();
		return inverse;
	}

	/**
	 * A zero quaternion gives an infinite factor and NaN components.
	 */
	public final void normalize() {
		float invLength = 1.0F / Quaternion.length(this);
		this.x *= invLength;
		this.y *= invLength;
		this.z *= invLength;
		this.w *= invLength;
	}

	final float dot(Quaternion q) {
		return this.x * q.x + this.y * q.y + this.z * q.z + this.w * q.w;
	}

	static final float dot(Quaternion _this, Quaternion q) {
		return _this.dot(q);
	}

	static final float length(Quaternion _this) {
		return (float) Math.sqrt((double) dot(_this, _this));
	}

	public final void normalizeInPlace() {
		float mag = Quaternion.length(this);
		float norm = 1.0F / mag;
		this.x *= norm;
		this.y *= norm;
		this.z *= norm;
		this.w *= norm;
	}

	/**
	 * Given the order that multiply uses, the result is b * a, not a * b.
	 */
	static final Quaternion product(Quaternion a, Quaternion b) {
		Quaternion result = obtain(a);
		result.multiply(b);
		return result;
	}

	public final void conjugate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	final void add(Quaternion q) {
		this.x += q.x;
		this.y += q.y;
		this.z += q.z;
		this.w += q.w;
	}

	final void scale(float k) {
		this.x *= k;
		this.y *= k;
		this.z *= k;
		this.w *= k;
	}

	static final Quaternion scaled(Quaternion q, float k) {
		Quaternion result = obtain(q);
		result.scale(k);
		return result;
	}

	public String toString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	public Quaternion(Quaternion q) {
		this.set(q);
	}

	public String format() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	final void invert() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	/**
	 * Flips this into the same hemisphere as target so the blend takes the shorter way, then
	 * blends linearly and renormalizes. At t = 1 the result is target normalized.
	 */
	public final void slerp(Quaternion target, float t) {
		if (this.dot(target) < 0.0F) {
			this.negateAll();
		}

		this.scale(1.0F - t);
		Quaternion tmp = scaled(target, t);
		this.add(tmp);
		tmp.release();
		this.normalize();
	}

	public Quaternion(float yaw, float pitch, float roll) {
		this.setEuler(yaw, pitch, roll);
	}

	public void dispose() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	final void flipSign() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public final void conjugateSelf() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	/**
	 * Sets this to q * this. For this = i and q = j, nz works out to -1, giving -k, which is j *
	 * i.
	 */
	public final void multiply(Quaternion q) {
		float nw = q.w * this.w - q.x * this.x - q.y * this.y - q.z
				* this.z;
		float nx = q.w * this.x + q.x * this.w + q.y * this.z - q.z
				* this.y;
		float ny = q.w * this.y - q.x * this.z + q.y * this.w + q.z
				* this.x;
		float nz = q.w * this.z + q.x * this.y - q.y * this.x + q.z
				* this.w;
		this.w = nw;
		this.x = nx;
		this.y = ny;
		this.z = nz;
	}

	public void returnToPool() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	public final void conjugateInPlace() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public final void unitize() {
		float mag = Quaternion.length(this);
		float norm = 1.0F / mag;
		this.x *= norm;
		this.y *= norm;
		this.z *= norm;
		this.w *= norm;
	}

	/**
	 * Reads four floats in x, y, z, w order.
	 */
	public void readFrom(RSByteBuffer buffer) {
		this.x = buffer.readFloat(-808090585);
		this.y = buffer.readFloat(-808090585);
		this.z = buffer.readFloat(-808090585);
		this.w = buffer.readFloat(-808090585);
	}

	public final void normalise() {
		float mag = Quaternion.length(this);
		float norm = 1.0F / mag;
		this.x *= norm;
		this.y *= norm;
		this.z *= norm;
		this.w *= norm;
	}

	public final void normalizeCopy() {
		float mag = Quaternion.length(this);
		float norm = 1.0F / mag;
		this.x *= norm;
		this.y *= norm;
		this.z *= norm;
		this.w *= norm;
	}
}
