/** Camera tracker whose target moves by its own velocity each step. */
public class AnimatorSub3Sub2 extends PositionAnimator {
	Vector3 drift = new Vector3();

	public AnimatorSub3Sub2(CameraController controller) {
		super(controller);
	}

	Vector3 getPosition(int dummy) {
		return getPosition((byte) 0);
	}

	Vector3 getVelocity(int dummy) {
		return Vector3.copy(drift);
	}

	@Override
	public void applyFull(float delta, int[][][] heights, CollisionMap collision, int baseX, int baseZ, int dummy) {
		// A NaN x means there is no target yet. Drift is not applied then, so the target stays
		// unset. For example, a drift x of 2 with delta 0.5 moves the target x by 1.
		if (!Float.isNaN(targetPosition.x)) {
			targetPosition.x += drift.x * delta;
			targetPosition.y += drift.y * delta;
			targetPosition.z += drift.z * delta;
		}
		super.applyFull(delta, heights, collision, baseX, baseZ, dummy);
	}
}
