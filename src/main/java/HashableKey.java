/** A cache key: a 64-bit hash to pick the bucket, and an equality test. */
public interface HashableKey {
    long hashKey();

    boolean matchesKey(HashableKey other);
}
