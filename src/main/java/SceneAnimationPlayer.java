/**
 * Bound to a scene entity; both frame hooks apply the frame to that entity through the shared
 * renderer's applyAnimationTo. The constructor decides whether the player is dual-track.
 */
public class SceneAnimationPlayer extends AnimationPlayer {
	SceneEntity entity;

	@Override
	void onFrameChange(AnimationDefinitions animationDefinition, int frameIndex, int padding) {
		EffectManager.animationRenderer.applyAnimationTo(animationDefinition, frameIndex, entity, 172031886);
	}

	@Override
	void onFrameStart(AnimationDefinitions animationDefinition, int frameIndex) {
		EffectManager.animationRenderer.applyAnimationTo(animationDefinition, frameIndex, entity, 172031886);
	}

	SceneAnimationPlayer(SceneEntity e, boolean dualTrack) {
		super(dualTrack);
		entity = e;
	}

}
