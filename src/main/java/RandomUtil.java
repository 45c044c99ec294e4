/** Random number helpers. */
public class RandomUtil {

	/** A uniformly distributed int in 0..bound-1. */
	static int nextInt(java.util.Random random, int bound, int dummy) {
		return random.nextInt(bound);
	}
}
