/** Told of each value that an LruCache evicts to make room. */
public interface EvictionListener {
    void onEvicted(Object value, int dummy);
}
