/** TimedCache entry holding its value strongly. */
public class CacheEntryValue extends TimedCacheEntry {
    Object value;

    CacheEntryValue(HashableKey key, Object value, int cost) {
        super(key, cost);
        this.value = value;
    }

    @Override
    Object getValue() {
        return value;
    }

    @Override
    boolean isFlagged() {
        // Always false here; the value sits in a plain field that getValue returns unchanged.
        return false;
    }
}
