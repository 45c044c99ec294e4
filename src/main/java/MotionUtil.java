/** Holder of the actor turn step the movement update runs. */
public class MotionUtil {
	/** Turns the actor's heading one step toward its target direction; the change this step. */
	static int computeRotation(PathingEntity actor, int dummy) {
		return actor.walkStep(dummy);
	}
}
