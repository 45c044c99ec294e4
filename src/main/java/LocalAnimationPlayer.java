/**
 * Dual-track player with no entity. Both frame hooks pass the definition and frame to the shared
 * renderer's spawnAnimationFrame.
 */
public class LocalAnimationPlayer extends AnimationPlayer {

	@Override
	void onFrameChange(AnimationDefinitions animationDefinition, int frameToApply, int padding) {
		EffectManager.animationRenderer.spawnAnimationFrame(animationDefinition, frameToApply, -1691894315);
	}

	public LocalAnimationPlayer() {
		super(true);
	}

	@Override
	void onFrameStart(AnimationDefinitions animationDefinition, int frameIndex) {
		EffectManager.animationRenderer.spawnAnimationFrame(animationDefinition, frameIndex, -1691894315);
	}

}
