/** Works out the velocity of a moving thing, plain or steered toward a target. */
public interface VelocityCalculator extends EffectCallback {
	void computeVelocity(Object subject, float[] velocity, Object[] context);

	void computeSteeredVelocity(Object subject, float[] velocity, Object[] context, int dummy);

	default void onSamples(Object subject, float[] gains, Object[] context, int dummy) {
		computeSteeredVelocity(subject, gains, context, dummy);
	}
}
