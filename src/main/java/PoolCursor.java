/**
 * Holds the pooled-node pool's next slot.
 */
public class PoolCursor {

    static int position;
    static PooledNode[] pool;
}
