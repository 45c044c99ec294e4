/**
 * Holds the pooled-node pool's capacity.
 */
public class PoolConfig {

    static int capacity;
}
