/** Camera tracker that follows an actor: its target is the actor's position plus a fixed offset, re-read every step. */
public class AnimatorSub1 extends PositionAnimator {
	AnimInstance actor;
	Vector3 offset = new Vector3();

	public AnimatorSub1(CameraController controller) {
		super(controller);
	}

	void follow(AnimInstance actor, Vector3 offset) {
		this.actor = actor;
		this.offset.set(offset);
	}

	/** The actor followed (kind id, index) and the offset from it. */
	@Override
	public void readInitial(RSByteBuffer buffer) {
		actor = cameraController.getHost(0).createAnimation(GraphicsResourceProvider.resolveKeyById(buffer.readUnsignedByte((short) 0), (byte) 0), buffer.readUnsignedShort(), 0);
		offset.decode(buffer);
	}

	/** Turns the offset about the actor by the angles (radians) the follow camera's yaw and pitch turn by: pitch toward overhead, kept between level and overhead. */
	void turn(float yaw, float pitch) {
		if (yaw == 0.0F && pitch == 0.0F)
			return;
		float length = offset.length();
		double angle = Math.atan2(offset.x, offset.z) - yaw;
		double elevation = Math.max(0.1D, Math.min(1.5D, Math.atan2(offset.y, Math.hypot(offset.x, offset.z)) + pitch));
		offset.set((float) (length * Math.cos(elevation) * Math.sin(angle)), (float) (length * Math.sin(elevation)), (float) (length * Math.cos(elevation) * Math.cos(angle)));
	}

	/** The point followed: the actor's position plus the offset, or the current position without an actor. */
	Vector3 getAnchor(int dummy) {
		if (actor == null)
			return Vector3.copy(currentPosition);
		Vector3 anchor = Vector3.copy(actor.getTransform(dummy).translation);
		anchor.add(offset);
		return anchor;
	}

	@Override
	public void applyFull(float delta, int[][][] heights, CollisionMap collision, int baseX, int baseZ, int dummy) {
		if (actor != null) {
			Vector3 anchor = getAnchor(dummy);
			targetPosition.set(anchor);
			if (Float.isNaN(currentPosition.x)) {
				currentPosition.set(anchor);
				velocity.reset();
			}
		}
		super.applyFull(delta, heights, collision, baseX, baseZ, dummy);
	}
}
