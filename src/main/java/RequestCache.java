/** Lookup of the pending change node of a kind and id, made on first use. */
public class RequestCache {
    static CachedEntry getOrCreateCached(int kind, long id) {
        return SpriteProgressBar.getOrCreateCached(kind, id);
    }
}
