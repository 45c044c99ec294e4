/** Builds the ground ring drawn under an actor from its base model. */
public class ShadowBuilder {
	static AbstractModel buildShadow(RenderContext context, int rotation, int pitch, int roll, int height, AbstractModel base,
			short ringId, byte ringMode, AnimationPlayer player, byte dummy) {
		return CacheSyncUtil.buildRingModel(context, rotation, pitch, roll, height, 1 + ringMode, base, ringId, ringId,
				160, 240, player, 0);
	}
}
