/** Works out the velocity of a moving thing, plain or steered toward a target. */
public interface VelocityCalculator {
	void computeVelocity(Object subject, float[] velocity, Object[] context);

	void computeSteeredVelocity(Object subject, float[] velocity, Object[] context, int dummy);
}
