/** A three-component float vector with a shared pool of reusable instances. */
public final class Vector3 {
	/**
	 * Up to 64 released vectors wait here for reuse; every access locks this array.
	 */
	static Vector3[] pool = new Vector3[64];
	/**
	 * The free vectors are pool[0] to pool[poolSize - 1].
	 */
	static int poolSize;
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Reuses the top free vector, zeroed, or allocates one when none is free; a caller must stop
	 * using a vector once it has released it, since it can be handed out again.
	 */
	public static Vector3 obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3();
			}
			// Decrementing first makes pool[poolSize] the slot just taken; it stays filled but
			// lies past poolSize, so the next release overwrites it.
			pool[--poolSize].reset();
			return pool[poolSize];
		}
	}

	public static Vector3 obtain(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainZero() {
		return obtain(0.0F, 0.0F, 0.0F);
	}

	public static Vector3 create() {
		return obtain();
	}

	public static Vector3 create(float x, float y, float z) {
		return obtain(x, y, z);
	}

	/**
	 * The int overloads only convert to float before taking a pooled vector.
	 */
	public static Vector3 create(int x, int y, int z) {
		return obtain((float) x, (float) y, (float) z);
	}

	public static Vector3 of(float x, float y, float z) {
		return obtain(x, y, z);
	}

	public static Vector3 of(int x, int y, int z) {
		return obtain((float) x, (float) y, (float) z);
	}

	public static Vector3 copy(Vector3 v) {
		return obtain(v.x, v.y, v.z);
	}

	public static Vector3 obtain(Vector3 v) {
		return copy(v);
	}

	public static Vector3 obtainCopy(Vector3 v) {
		return copy(v);
	}

	public static Vector3 copyOf(Vector3 v) {
		return copy(v);
	}

	/**
	 * With 64 vectors already pooled, this one is not kept.
	 */
	public void release() {
		synchronized (pool) {
			if (poolSize < pool.length) {
				pool[poolSize++] = this;
			}
		}
	}

	public void recycle() {
		release();
	}

	public void reset() {
		x = y = z = 0.0F;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(int x, int y, int z) {
		set((float) x, (float) y, (float) z);
	}

	public void set(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	public void decode(RSByteBuffer buffer) {
		x = buffer.readFloat(-808090585);
		y = buffer.readFloat(-808090585);
		z = buffer.readFloat(-808090585);
	}

	/**
	 * Exact float comparison: a NaN component never matches, while 0.0 and -0.0 do.
	 */
	public boolean matches(Vector3 v) {
		return x == v.x && y == v.y && z == v.z;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public float magnitude() {
		return length();
	}

	/**
	 * (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8).
	 */
	public void normalize() {
		float length = length();
		if (length != 0.0F) {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	/** Normalizes this vector; a zero vector stays zero. */
	public void update() {
		normalize();
	}

	public void negate() {
		x = -x;
		y = -y;
		z = -z;
	}

	public void abs() {
		x = Math.abs(x);
		y = Math.abs(y);
		z = Math.abs(z);
	}

	public void add(Vector3 v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void multiply(Quaternion q) {
		rotate(q);
	}

	public void subtract(Vector3 v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void scale(float k) {
		x *= k;
		y *= k;
		z *= k;
	}

	/** Moves this vector the fraction t of the way towards v. */
	public void interpolate(Vector3 v, float t) {
		// t = 0 leaves this vector as it is and t = 1 makes it equal to v; values outside 0..1 go
		// past either end.
		x += (v.x - x) * t;
		y += (v.y - y) * t;
		z += (v.z - z) * t;
	}

	/** Rotates this vector by the unit quaternion q (q * v * q'). */
	public void rotate(Quaternion q) {
		// t is twice the cross product of q's vector part with v, and the result is v + w*t +
		// q.xyz × t; q must be unit length or the result is also scaled. With q = (0, 0.7071, 0,
		// 0.7071), a quarter turn about y, (1, 0, 0) becomes (0, 0, -1).
		float tx = 2.0F * (q.y * z - q.z * y);
		float ty = 2.0F * (q.z * x - q.x * z);
		float tz = 2.0F * (q.x * y - q.y * x);
		float nx = x + q.w * tx + (q.y * tz - q.z * ty);
		float ny = y + q.w * ty + (q.z * tx - q.x * tz);
		float nz = z + q.w * tz + (q.x * ty - q.y * tx);
		x = nx;
		y = ny;
		z = nz;
	}

	/** The offset between two points, a - b: the camera trace op takes its direction and its distances with it. */
	public static Vector3 add(Vector3 a, Vector3 b) {
		return subtract(a, b);
	}

	public static Vector3 subtract(Vector3 a, Vector3 b) {
		return obtain(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static Vector3 difference(Vector3 a, Vector3 b) {
		return subtract(a, b);
	}

	public static Vector3 multiply(Vector3 a, Vector3 b) {
		return obtain(a.x * b.x, a.y * b.y, a.z * b.z);
	}

	/**
	 * Component-wise division; a zero component of b gives an infinity or NaN, as float division
	 * does.
	 */
	public static Vector3 divide(Vector3 a, Vector3 b) {
		return obtain(a.x / b.x, a.y / b.y, a.z / b.z);
	}

	public static Vector3 scaled(Vector3 v, float k) {
		return obtain(v.x * k, v.y * k, v.z * k);
	}

	/** v turned by the rotation q. */
	public static Vector3 multiply(Vector3 v, Quaternion q) {
		// The copy is rotated, so v itself is left unchanged.
		Vector3 out = copy(v);
		out.rotate(q);
		return out;
	}

	/**
	 * Right-handed: (1, 0, 0) × (0, 1, 0) gives (0, 0, 1).
	 */
	public static Vector3 cross(Vector3 a, Vector3 b) {
		return obtain(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}
