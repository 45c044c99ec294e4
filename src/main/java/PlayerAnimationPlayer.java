/**
 * Tied to a pathing entity; both frame hooks spawn that entity's frame effects through the shared
 * animation renderer. With skipWhenBusy set, effects are spawned only while the entity's own
 * animation player has no sequence or still has a start delay pending.
 */
public class PlayerAnimationPlayer extends AnimationPlayer {
	PathingEntity entity;

	/**
	 * Enables the gate that both hooks check.
	 */
	public boolean skipWhenBusy = false;

	@Override
	void onFrameStart(AnimationDefinitions animationDefinition, int frameIndex) {
		if((!skipWhenBusy || !entity.animationPlayer.isActive((byte)12) || entity.animationPlayer.hasDelay(1145374927))) {
			EffectManager.animationRenderer.spawnPlayerFrame(animationDefinition, frameIndex, entity, 172031886);
		}
	}

	PlayerAnimationPlayer(PathingEntity e, boolean dualTrack) {
		super(dualTrack);
		entity = e;
	}

	@Override
	void onFrameChange(AnimationDefinitions animationDefinition, int frameIndex, int padding) {
		if((!skipWhenBusy || !entity.animationPlayer.isActive((byte)12) || entity.animationPlayer.hasDelay(316236917))) {
			EffectManager.animationRenderer.spawnPlayerFrame(animationDefinition, frameIndex, entity, 172031886);
		}
	}

}
