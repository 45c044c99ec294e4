/** Numbered nodes loaded on demand and kept in an LruCache; NodeIterator walks them by number. */
public abstract class CachedNodeList {
    LruCache cache = new LruCache(64);

    abstract Node loadNode(int id, int dummy);

    abstract int getSize(int dummy);
}
