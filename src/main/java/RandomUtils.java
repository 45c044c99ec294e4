import java.util.Random;

/** Random numbers below a bound from a given generator. */
public class RandomUtils {
    static int nextInt(Random random, int bound, int guard) {
        return random.nextInt(bound);
    }
}
