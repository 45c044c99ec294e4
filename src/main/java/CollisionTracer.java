/** Line tests against a sphere, for the camera's look-at traces. */
public class CollisionTracer {
	/**
	 * Puts the points where the line through start along direction meets the sphere of the given
	 * centre and radius into out[0] and out[1] (in the direction's order); a slot is null when
	 * there is no such point.
	 */
	static void trace(Vector3 start, Vector3 direction, Vector3 centre, float radius, Vector3[] out) {
		out[0] = null;
		out[1] = null;
		float dx = direction.x, dy = direction.y, dz = direction.z;
		float fx = start.x - centre.x, fy = start.y - centre.y, fz = start.z - centre.z;
		float a = dx * dx + dy * dy + dz * dz;
		if (a == 0.0F)
			return;
		float b = 2.0F * (fx * dx + fy * dy + fz * dz);
		float c = fx * fx + fy * fy + fz * fz - radius * radius;
		float discriminant = b * b - 4.0F * a * c;
		if (discriminant < 0.0F)
			return;
		float root = (float) Math.sqrt(discriminant);
		float near = (-b - root) / (2.0F * a);
		float far = (-b + root) / (2.0F * a);
		out[0] = Vector3.create(start.x + dx * near, start.y + dy * near, start.z + dz * near);
		if (root != 0.0F)
			out[1] = Vector3.create(start.x + dx * far, start.y + dy * far, start.z + dz * far);
	}
}
