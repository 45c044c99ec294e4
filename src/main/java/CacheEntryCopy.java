import java.lang.ref.SoftReference;

/** TimedCache entry aged out of strong holding: its value may be reclaimed. */
public class CacheEntryCopy extends TimedCacheEntry {
    SoftReference value;

    CacheEntryCopy(HashableKey key, Object value, int cost) {
        super(key, cost);
        this.value = new SoftReference(value);
    }

    @Override
    Object getValue() {
        return value.get();
    }

    @Override
    boolean isFlagged() {
        return true;
    }
}
