/** An LruCache entry: its cost and age, and its value held strongly or weakly. */
public abstract class ReferenceNode extends CacheableNode {
    int cost;
    long age;

    ReferenceNode(int cost) {
        this.cost = cost * 89493375;
    }

    abstract Object getValue(int dummy);

    abstract boolean isWeak(byte dummy);
}
