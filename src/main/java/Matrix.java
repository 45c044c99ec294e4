/** An affine 3D transform: a 3x3 rotation/scale part (rows m0..m8) and a translation. */
public class Matrix {
	public static final Matrix IDENTITY = new Matrix();
	public float m00;
	public float m01;
	public float m02;
	public float m10;
	public float m11;
	public float m12;
	public float m20;
	public float m21;
	public float m22;
	public float tx;
	public float ty;
	public float tz;

	public Matrix() {
		setIdentity();
	}

	public void setIdentity() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m10 = m12 = m20 = m21 = 0.0F;
		tx = ty = tz = 0.0F;
	}

	public void copy(Matrix m) {
		m00 = m.m00;
		m01 = m.m01;
		m02 = m.m02;
		m10 = m.m10;
		m11 = m.m11;
		m12 = m.m12;
		m20 = m.m20;
		m21 = m.m21;
		m22 = m.m22;
		tx = m.tx;
		ty = m.ty;
		tz = m.tz;
	}

	public void copyFrom(Matrix m) {
		copy(m);
	}

	public void load(Matrix m) {
		copy(m);
	}

	public void setFrom(Matrix m) {
		copy(m);
	}

	/** Sets this to the transform that applies this one first and then m. */
	public void multiply(Matrix m) {
		float a00 = m.m00 * m00 + m.m01 * m10 + m.m02 * m20;
		float a01 = m.m00 * m01 + m.m01 * m11 + m.m02 * m21;
		float a02 = m.m00 * m02 + m.m01 * m12 + m.m02 * m22;
		float a10 = m.m10 * m00 + m.m11 * m10 + m.m12 * m20;
		float a11 = m.m10 * m01 + m.m11 * m11 + m.m12 * m21;
		float a12 = m.m10 * m02 + m.m11 * m12 + m.m12 * m22;
		float a20 = m.m20 * m00 + m.m21 * m10 + m.m22 * m20;
		float a21 = m.m20 * m01 + m.m21 * m11 + m.m22 * m21;
		float a22 = m.m20 * m02 + m.m21 * m12 + m.m22 * m22;
		float nx = m.m00 * tx + m.m01 * ty + m.m02 * tz + m.tx;
		float ny = m.m10 * tx + m.m11 * ty + m.m12 * tz + m.ty;
		float nz = m.m20 * tx + m.m21 * ty + m.m22 * tz + m.tz;
		m00 = a00;
		m01 = a01;
		m02 = a02;
		m10 = a10;
		m11 = a11;
		m12 = a12;
		m20 = a20;
		m21 = a21;
		m22 = a22;
		tx = nx;
		ty = ny;
		tz = nz;
	}

	public void translate(float x, float y, float z) {
		tx += x;
		ty += y;
		tz += z;
	}

	public void translate(float x, float y, int z) {
		translate(x, y, (float) z);
	}

	/** Resets this to a pure translation. */
	public void setTranslation(float x, float y, float z) {
		setIdentity();
		tx = x;
		ty = y;
		tz = z;
	}

	/** Follows this transform with a rotation of angle radians about the axis (x, y, z). */
	public void rotate(float x, float y, float z, float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float t = 1.0F - cos;
		Matrix r = new Matrix();
		r.m00 = t * x * x + cos;
		r.m01 = t * x * y - sin * z;
		r.m02 = t * x * z + sin * y;
		r.m10 = t * x * y + sin * z;
		r.m11 = t * y * y + cos;
		r.m12 = t * y * z - sin * x;
		r.m20 = t * x * z - sin * y;
		r.m21 = t * y * z + sin * x;
		r.m22 = t * z * z + cos;
		multiply(r);
	}

	/** Resets this to a rotation, as setRotation: the item icon's first call on the toolkit's scratch matrix. */
	public void rotateZ(float x, float y, float z, float angle) {
		setRotation(x, y, z, angle);
	}

	/** Resets this to a rotation of angle radians about the axis (x, y, z). */
	public void setRotation(float x, float y, float z, float angle) {
		setIdentity();
		rotate(x, y, z, angle);
	}

	public void getTranslation(float[] out) {
		out[0] = tx;
		out[1] = ty;
		out[2] = tz;
	}

	public void fromLocation(Transform t) {
		setFromTransform(t);
	}

	/** Sets this to the view transform of an eye at (ex, ey, ez) looking at (cx, cy, cz). */
	public void setPoints(float ex, float ey, float ez, float cx, float cy, float cz, float ux, float uy, float uz) {
		float fx = cx - ex;
		float fy = cy - ey;
		float fz = cz - ez;
		float length = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		if (length != 0.0F) {
			fx /= length;
			fy /= length;
			fz /= length;
		}
		float rx = uy * fz - uz * fy;
		float ry = uz * fx - ux * fz;
		float rz = ux * fy - uy * fx;
		length = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
		if (length != 0.0F) {
			rx /= length;
			ry /= length;
			rz /= length;
		}
		m00 = rx;
		m01 = ry;
		m02 = rz;
		m10 = fy * rz - fz * ry;
		m11 = fz * rx - fx * rz;
		m12 = fx * ry - fy * rx;
		m20 = fx;
		m21 = fy;
		m22 = fz;
		tx = -(m00 * ex + m01 * ey + m02 * ez);
		ty = -(m10 * ex + m11 * ey + m12 * ez);
		tz = -(m20 * ex + m21 * ey + m22 * ez);
	}

	public void lookAt(double ex, double ey, double ez, double cx, double cy, double cz, float ux, float uy, float uz) {
		setPoints((float) ex, (float) ey, (float) ez, (float) cx, (float) cy, (float) cz, ux, uy, uz);
	}

	public void transformPoint(float x, float y, float z, float[] out) {
		out[0] = m00 * x + m01 * y + m02 * z + tx;
		out[1] = m10 * x + m11 * y + m12 * z + ty;
		out[2] = m20 * x + m21 * y + m22 * z + tz;
	}

	/** Maps the point (x, y, z) back through this transform into out, assuming an orthonormal rotation. */
	public void inverseTransformPoint(float x, float y, float z, float[] out) {
		out[0] = x;
		out[1] = y;
		out[2] = z;
		transformToLocal(out);
	}

	/** Maps the point p (x, y, z) back through this transform, assuming an orthonormal rotation. */
	public void transformToLocal(float[] p) {
		float x = p[0] - tx;
		float y = p[1] - ty;
		float z = p[2] - tz;
		p[0] = m00 * x + m10 * y + m20 * z;
		p[1] = m01 * x + m11 * y + m21 * z;
		p[2] = m02 * x + m12 * y + m22 * z;
	}

	/** Maps the direction v back through the rotation part only. */
	public void rotateToLocal(float[] v) {
		float x = v[0];
		float y = v[1];
		float z = v[2];
		v[0] = m00 * x + m10 * y + m20 * z;
		v[1] = m01 * x + m11 * y + m21 * z;
		v[2] = m02 * x + m12 * y + m22 * z;
	}

	/** Sets this to the rotation and translation of t. */
	public void setFromTransform(Transform t) {
		Quaternion q = t.rotation;
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float wx = q.w * q.x;
		float wy = q.w * q.y;
		float wz = q.w * q.z;
		m00 = 1.0F - 2.0F * (yy + zz);
		m01 = 2.0F * (xy - wz);
		m02 = 2.0F * (xz + wy);
		m10 = 2.0F * (xy + wz);
		m11 = 1.0F - 2.0F * (xx + zz);
		m12 = 2.0F * (yz - wx);
		m20 = 2.0F * (xz - wy);
		m21 = 2.0F * (yz + wx);
		m22 = 1.0F - 2.0F * (xx + yy);
		tx = t.translation.x;
		ty = t.translation.y;
		tz = t.translation.z;
	}
}
