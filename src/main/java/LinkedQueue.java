/*
 * A circular doubly linked queue of CacheableNode, chained through nextDual and previousDual
 * around a sentinel. addLast links nodes in at the tail, and removeFirst, poll and take remove
 * them from the head. first and next step through the queue with one shared cursor, while
 * iterator() keeps its own position and can unlink the node it last returned. The static methods
 * belong to other parts of the client: a status-code table and the roof-hiding reset.
 */
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Queue of cacheable nodes linked through their second pair of links, oldest first. */
public class LinkedQueue implements Iterable {
    /**
     * An empty queue is the sentinel linked to itself; its nextDual is the oldest node and its
     * previousDual the newest.
     */
    public CacheableNode sentinel = new CacheableNode();
    CacheableNode cursor;

    public LinkedQueue() {
        sentinel.nextDual = sentinel;
        sentinel.previousDual = sentinel;
    }

    public void addLast(CacheableNode node, int dummy) {
        // A node that is already linked (previousDual set) is unlinked first, so that its old
        // neighbours are not left pointing at it.
        if (node.previousDual != null)
            node.unlinkFromQueue((byte) 8);
        // The node is spliced in between the old tail and the sentinel, which makes it the new
        // tail.
        node.previousDual = sentinel.previousDual;
        node.nextDual = sentinel;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public void add(CacheableNode node, int dummy) {
        addLast(node, dummy);
    }

    public CacheableNode peekFirst(int dummy) {
        return peekFirst((byte) dummy);
    }

    public CacheableNode peekFirst(byte dummy) {
        CacheableNode node = sentinel.nextDual;
        return node == sentinel ? null : node;
    }

    /** The status codes the server may set, looked up by id. */
    static CacheStatus[] getDisplayOptions(int dummy) {
        return new CacheStatus[] {CacheStatus.READY, CacheStatus.PENDING, CacheStatus.STATUS_NEG_2, CacheStatus.STATUS_NEG_3, CacheStatus.STATUS_2, CacheStatus.STATUS_3, CacheStatus.STATUS_4, CacheStatus.STATUS_5, CacheStatus.STATUS_6, CacheStatus.STATUS_7, CacheStatus.STATUS_8};
    }

    public CacheableNode poll(int dummy) {
        return removeFirst((byte) dummy);
    }

    public CacheableNode take(byte dummy) {
        return removeFirst(dummy);
    }

    public CacheableNode removeFirst(byte dummy) {
        CacheableNode node = sentinel.nextDual;
        if (node == sentinel)
            return null;
        node.unlinkFromQueue((byte) 8);
        return node;
    }

    public CacheableNode first(byte dummy) {
        CacheableNode node = sentinel.nextDual;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        // The cursor holds the node after the one returned, so the caller may unlink the returned
        // node and next() still goes on.
        cursor = node.nextDual;
        return node;
    }

    public CacheableNode head(byte dummy) {
        return first(dummy);
    }

    public CacheableNode next(int dummy) {
        CacheableNode node = cursor;
        // Reaching the sentinel ends the walk and clears the cursor, so later next() calls keep
        // returning null.
        if (node == null || node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.nextDual;
        return node;
    }

    public CacheableNode getFirst(byte dummy) {
        return first(dummy);
    }

    public CacheableNode getNext(int dummy) {
        return next(dummy);
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // The iterator's position does not depend on cursor, so it does not disturb a
            // first/next walk.
            CacheableNode current = sentinel.nextDual;
            CacheableNode last;

            public boolean hasNext() {
                return current != sentinel;
            }

            public Object next() {
                if (current == sentinel)
                    throw new NoSuchElementException();
                last = current;
                current = current.nextDual;
                return last;
            }

            public void remove() {
                // remove is allowed only once after each next(), because last is cleared after the
                // unlink.
                if (last == null)
                    throw new IllegalStateException();
                last.unlinkFromQueue((byte) 8);
                last = null;
            }
        };
    }

    public void clear(int dummy) {
        for (;;) {
            CacheableNode node = sentinel.nextDual;
            if (node == sentinel)
                break;
            node.unlinkFromQueue((byte) 8);
        }
        // The cursor may point at a node that was just unlinked, so it is dropped.
        cursor = null;
    }

    public int size() {
        int count = 0;
        for (CacheableNode node = sentinel.nextDual; node != sentinel; node = node.nextDual)
            count++;
        return count;
    }

    /** Roof mode 2: clears this frame's hidden areas and hides the roofs above the local player, stamped with the frame counter. */
    static void clearQueue(byte dummy) {
        resetHiddenAreas();
        Vector3 pos = ScriptTable.localPlayer.getTransform().position;
        // A shift by 9 turns scene units into tiles, at 512 units a tile; for example, pos.x 1536
        // gives tile 3.
        int x = (int) pos.x >> 9;
        int z = (int) pos.z >> 9;
        // The flood fill runs only when the player's tile lies inside the region.
        if (x >= 0 && z >= 0 && x < client.region.getSizeX(0) && z < client.region.getSizeY(0))
            WidgetSequenceStep.floodFillHiddenTiles(client.region.getScene((byte) 0).tiles, 0, x, z, false, (byte) 0);
    }

    static void resetHiddenAreas() {
        // The arrays are created on first use, with one slot.
        if (client.hiddenAreaHeight == null) {
            client.hiddenAreaHeight = new int[1];
            client.hiddenAreaMinX = new int[1];
            client.hiddenAreaMaxX = new int[1];
            client.hiddenAreaMinY = new int[1];
            client.hiddenAreaMaxY = new int[1];
        }
        for (int i = 0; i < client.hiddenAreaHeight.length; i++) {
            // The height starts far below any real value, and the minimum and maximum start
            // inverted, so that the first area recorded sets the bounds.
            client.hiddenAreaHeight[i] = -1000000;
            client.hiddenAreaMinX[i] = client.hiddenAreaMinY[i] = Integer.MAX_VALUE;
            client.hiddenAreaMaxX[i] = client.hiddenAreaMaxY[i] = Integer.MIN_VALUE;
        }
    }
}
