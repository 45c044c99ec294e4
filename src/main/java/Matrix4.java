/** A 4x4 float matrix in column-major order (elements 12 to 14 hold the translation). */
public class Matrix4 {
	public static final Matrix4 IDENTITY = new Matrix4();
	public final float[] values = new float[16];
	/** The same array as values. */
	public final float[] elements = values;

	public Matrix4() {
		initIdentity();
	}

	public void initIdentity() {
		for (int i = 0; i < 16; i++) {
			values[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}
	}

	public void copyFrom(Matrix4 m) {
		System.arraycopy(m.values, 0, values, 0, 16);
	}

	/** Sets this to the 4x4 form of the affine transform m. */
	public void setFromTransform(Matrix m) {
		values[0] = m.m00;
		values[1] = m.m10;
		values[2] = m.m20;
		values[3] = 0.0F;
		values[4] = m.m01;
		values[5] = m.m11;
		values[6] = m.m21;
		values[7] = 0.0F;
		values[8] = m.m02;
		values[9] = m.m12;
		values[10] = m.m22;
		values[11] = 0.0F;
		values[12] = m.tx;
		values[13] = m.ty;
		values[14] = m.tz;
		values[15] = 1.0F;
	}

	public void setTransform(Matrix m) {
		setFromTransform(m);
	}

	/** Sets this to a then b: a point is transformed by a first. */
	public void setToProduct(Matrix4 a, Matrix4 b) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++) {
					sum += b.values[k * 4 + row] * a.values[col * 4 + k];
				}
				r[col * 4 + row] = sum;
			}
		}
		System.arraycopy(r, 0, values, 0, 16);
	}

	/** A scale on each of the four axes, nothing else. */
	public void setScale(float x, float y, float z, float w) {
		initIdentity();
		values[0] = x;
		values[5] = y;
		values[10] = z;
		values[15] = w;
	}

	/** A turn about z by a 14-bit angle (16384 a full turn), a scale on x and y, then a translation. */
	public void setRotationScaleTranslation(short angle, int scaleX, int scaleY, float x, float y, float z) {
		double radians = angle * Math.PI / 8192.0;
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		initIdentity();
		values[0] = cos * scaleX;
		values[1] = sin * scaleX;
		values[4] = -sin * scaleY;
		values[5] = cos * scaleY;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/** Copies the sixteen values, column by column, into out and gives out. */
	public float[] toArray(float[] out) {
		System.arraycopy(values, 0, out, 0, 16);
		return out;
	}

	/** Follows this matrix by m. */
	public void multiply(Matrix4 m) {
		setToProduct(this, m);
	}

	/**
	 * A perspective projection that maps view depth near..far to -1..1 with the horizontal and
	 * vertical fields of view fovX and fovY (radians): x and y are scaled by the cotangents of
	 * their halves, as the ease into the scripted camera sizes its view (width / (4 tan(fov / 2))).
	 */
	public void setPerspective(float near, float far, float fovX, float fovY) {
		java.util.Arrays.fill(values, 0.0F);
		values[0] = (float) (1.0D / Math.tan(fovX / 2.0F));
		values[5] = (float) (1.0D / Math.tan(fovY / 2.0F));
		values[10] = (far + near) / (far - near);
		values[11] = 1.0F;
		values[14] = -2.0F * far * near / (far - near);
	}

	/**
	 * A perspective projection for a viewport width by height whose centre of projection is at
	 * (cx, cy) with focal lengths fx and fy in pixels; depth near..far maps to -1..1.
	 */
	public void setViewport(float cx, float cy, float fx, float fy, float near, float far, float width, float height) {
		java.util.Arrays.fill(values, 0.0F);
		values[0] = 2.0F * fx / width;
		values[5] = 2.0F * fy / height;
		values[8] = 2.0F * cx / width - 1.0F;
		values[9] = 2.0F * cy / height - 1.0F;
		values[10] = (far + near) / (far - near);
		values[11] = 1.0F;
		values[14] = -2.0F * far * near / (far - near);
	}

	public void setViewport(int cx, int cy, float fx, float fy, float near, float far, int width, int height) {
		setViewport((float) cx, (float) cy, fx, fy, near, far, (float) width, (float) height);
	}

	/** setViewport with depth measured depthScale units further out. */
	public void setAsymmetricFrustum(float cx, float cy, float fx, float fy, float near, float far, float width, float height, float depthScale) {
		setViewport(cx, cy, fx, fy, near, far, width, height);
		values[14] -= values[10] * depthScale;
	}

	/** The perspective projection of BitField's benchmark: centre (cx, cy), focal lengths fx and fy. */
	public void setPerspective(int cx, int cy, float fx, float fy, float near, float far, int width, int height) {
		setViewport((float) cx, (float) cy, fx, fy, near, far, (float) width, (float) height);
	}

	public Matrix4(Matrix4 m) {
		copyFrom(m);
	}

	/** An orthographic projection of a square of the given size, depth near..far to -1..1. */
	public void setOrthoSquare(float near, float far, int size) {
		java.util.Arrays.fill(values, 0.0F);
		values[0] = 2.0F / size;
		values[5] = 2.0F / size;
		values[10] = 2.0F / (far - near);
		values[14] = -(far + near) / (far - near);
		values[15] = 1.0F;
	}

	/** Writes the transformed point (x, y, z, 1) to out as x, y, z and, when out holds four (the pick ray divides by it; the particle corners pass three), w. */
	public void transformPoint(float x, float y, float z, float[] out) {
		out[0] = values[0] * x + values[4] * y + values[8] * z + values[12];
		out[1] = values[1] * x + values[5] * y + values[9] * z + values[13];
		out[2] = values[2] * x + values[6] * y + values[10] * z + values[14];
		if (out.length > 3) {
			out[3] = values[3] * x + values[7] * y + values[11] * z + values[15];
		}
	}

	/** Writes the direction (x, y, z) turned by the rotation part to out. */
	public void transformDirection(float x, float y, float z, float[] out) {
		out[0] = values[0] * x + values[4] * y + values[8] * z;
		out[1] = values[1] * x + values[5] * y + values[9] * z;
		out[2] = values[2] * x + values[6] * y + values[10] * z;
	}

	/** Transforms the point p in place, dividing by w. */
	public void transformPoint3(float[] p) {
		float x = p[0];
		float y = p[1];
		float z = p[2];
		float w = values[3] * x + values[7] * y + values[11] * z + values[15];
		p[0] = (values[0] * x + values[4] * y + values[8] * z + values[12]) / w;
		p[1] = (values[1] * x + values[5] * y + values[9] * z + values[13]) / w;
		p[2] = (values[2] * x + values[6] * y + values[10] * z + values[14]) / w;
	}

	/** Writes the matrix row by row into out and returns it. */
	public float[] transposeInto(float[] out) {
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				out[row * 4 + col] = values[col * 4 + row];
			}
		}
		return out;
	}

	/** Writes the first two rows into out and returns it. */
	public float[] getTwoRows(float[] out) {
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 4; col++) {
				out[row * 4 + col] = values[col * 4 + row];
			}
		}
		return out;
	}

	/** Inverts this matrix in place; a singular matrix is left unchanged. */
	public void invert() {
		float[] m = values;
		float[] inv = new float[16];
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
		if (det != 0.0F) {
			for (int i = 0; i < 16; i++) {
				m[i] = inv[i] / det;
			}
		}
	}
}
