/** Cursor over a LinkedQueue that tolerates unlinking the node it last returned. */
public class NodeIterator2 {
    LinkedQueue queue;
    CacheableNode current;
    /**
     * The player model shown in previews, dressed by the server's equipment updates. Components
     * show it as player -2, the index PanelHost accepts besides the local player's.
     */
    static Player pendingPlayer = new Player(client.region.getEntityContext((byte) 0));

    static {
        pendingPlayer.targetIndex = -2 * 668558669;
    }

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
