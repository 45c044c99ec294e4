/** A cache key: a 64-bit hash to pick the bucket, and an equality test. */
public interface HashableKey {
    long hashKey();

    boolean matchesKey(HashableKey other);

    boolean equalsKey(HashableKey other);

    boolean isSameKey(HashableKey other);

    long computeChecksum64();

    long computeHashValue();

    long computeKeyHash();

    long computeDigest64();

    long computeHashCode();
}
