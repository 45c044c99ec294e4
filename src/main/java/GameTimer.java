/** An angle that eases toward a target with a bounded, accelerating step (heading, lean and tilt of an actor). */
public class GameTimer {
	public int current;
	int velocity;
	static int cycle;
	static int minWidth;

	public int getCurrent(byte dummy) {
		return current * 921502307 & 0x3fff;
	}

	public void reset(byte dummy) {
		current = (current * 921502307 & 0x3fff) * -1303802037;
	}

	public void setTarget(int value, byte dummy) {
		current = value * -1303802037;
		velocity = 0;
	}

	/** Moves one tick toward target, speeding up by accel up to maxSpeed; false once it rests on the target. */
	public boolean step(int target, int accel, int maxSpeed, int dummy) {
		int value = current * 921502307;
		int delta = target - value;
		if (delta == 0) {
			velocity = 0;
			return false;
		}
		if (accel <= 0)
			return false;
		if (maxSpeed <= 0)
			maxSpeed = accel;
		int dir = delta > 0 ? 1 : -1;
		int distance = delta * dir;
		long brake = (long) velocity * velocity / (2L * accel);
		if (velocity * dir <= 0 || brake < distance)
			velocity += dir * accel;
		else
			velocity -= dir * accel;
		if (velocity > maxSpeed)
			velocity = maxSpeed;
		else if (velocity < -maxSpeed)
			velocity = -maxSpeed;
		if (velocity * dir <= 0)
			velocity = dir * Math.min(accel, distance);
		value += velocity;
		if ((value - target) * dir >= 0) {
			value = target;
			velocity = 0;
		}
		current = value * -1303802037;
		return true;
	}

	static void update(int dummy) {
		CameraController2.updateCamera();
	}
}
