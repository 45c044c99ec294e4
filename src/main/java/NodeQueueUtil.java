/** Queue helpers on the second links of cacheable nodes. */
public class NodeQueueUtil {
    /** Links node into anchor's queue directly before anchor. */
    static void insertBefore(CacheableNode node, CacheableNode anchor, int dummy) {
        if (node.previousDual != null)
            node.unlinkFromQueue((byte) 8);
        node.previousDual = anchor.previousDual;
        node.nextDual = anchor;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }
}
