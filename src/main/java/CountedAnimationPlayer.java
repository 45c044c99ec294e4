/**
 * Single-track scene animation player with one extra public counter.
 */
public class CountedAnimationPlayer extends SceneAnimationPlayer
{

	public int extraCounter;

	public CountedAnimationPlayer(AnimatedEntity e) {
		super(e, false);
	}

}
