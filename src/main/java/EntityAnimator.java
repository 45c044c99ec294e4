/** A sequence playing on some body parts of an actor, held back extraCounter ticks before it advances. */
public class EntityAnimator extends PlayerAnimationPlayer {
	public int extraCounter;

	EntityAnimator(PathingEntity entity) {
		super(entity, false);
	}
}
