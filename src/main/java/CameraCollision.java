/** Moves a camera point toward its target on a damped spring, never leaving the box the bounds give around the goal. */
public class CameraCollision {
	static void resolveCollision(float delta, Vector3 current, Vector3 target, Vector3 velocity, Vector3 bounds,
			Vector3 offset, int filterMode, float strength, float maxSpeed, float damping, int dummy) {
		if (Float.isNaN(current.x)) {
			current.set(target);
			current.add(offset);
			velocity.reset();
			return;
		}
		float stiffness = strength > 0.0F ? strength : 1.0F;
		float friction = 2.0F * (float) Math.sqrt(stiffness) * (damping > 0.0F ? damping / 10.0F : 1.0F);
		float[] pos = { current.x, current.y, current.z };
		float[] vel = { velocity.x, velocity.y, velocity.z };
		float[] goal = { target.x + offset.x, target.y + offset.y, target.z + offset.z };
		float[] box = { bounds.x, bounds.y, bounds.z };
		for (int axis = 0; axis < 3; axis++) {
			float v = vel[axis] + ((goal[axis] - pos[axis]) * stiffness - vel[axis] * friction) * delta;
			if (maxSpeed > 0.0F)
				v = Math.max(-maxSpeed, Math.min(maxSpeed, v));
			float p = pos[axis] + v * delta;
			if (box[axis] > 0.0F && !Float.isInfinite(box[axis]))
				p = Math.max(goal[axis] - box[axis], Math.min(goal[axis] + box[axis], p));
			pos[axis] = p;
			vel[axis] = v;
		}
		current.set(pos[0], pos[1], pos[2]);
		velocity.set(vel[0], vel[1], vel[2]);
	}
}
