/** Cursor over a LinkedQueue that tolerates unlinking the node it last returned. */
public class NodeIterator2 {
    LinkedQueue queue;
    CacheableNode current;
    static Player pendingPlayer;

    public NodeIterator2(LinkedQueue queue) {
        this.queue = queue;
    }

    public CacheableNode first(int dummy) {
        current = queue.sentinel.nextDual;
        return next();
    }

    public CacheableNode next() {
        CacheableNode node = current;
        if (node == null || node == queue.sentinel) {
            current = null;
            return null;
        }
        current = node.nextDual;
        return node;
    }
}
