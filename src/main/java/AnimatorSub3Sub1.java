/** Camera tracker that follows the local player. */
public class AnimatorSub3Sub1 extends AnimatorSub1 {
	public AnimatorSub3Sub1(CameraController controller) {
		super(controller);
	}

	@Override
	public void applyFull(float delta, int[][][] heights, CollisionMap collision, int baseX, int baseZ, int dummy) {
		Player local = ScriptTable.localPlayer;
		// This only fills an empty actor, so an actor given by follow or readInitial is kept. It
		// waits until a local player exists.
		if (local != null && actor == null)
			actor = new AnimInstance(AnimationKey.playerKey, local.targetIndex * -482583675);
		super.applyFull(delta, heights, collision, baseX, baseZ, dummy);
	}
}
