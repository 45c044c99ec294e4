/*
 * Keeps nodes in a fixed array of buckets chosen by the low bits of a long key. Each bucket is a
 * circular doubly linked list closed by its own sentinel node. put links a node at the tail of its
 * bucket; get and getNext return the nodes stored under one key in insertion order; first/next or
 * the iterator walk every node bucket by bucket. The search and walk cursors are shared instance
 * state, so one search and one walk can be in progress at a time, and a new get restarts the
 * search. The static canOpenChat has no tie to the table.
 */
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Hash table of nodes keyed by a long; each bucket is a ring around a sentinel node. */
public class IntNodeList implements Iterable {
    /**
     * One sentinel per bucket; an empty bucket's sentinel points to itself both ways.
     */
    Node[] buckets;
    /**
     * Bucket count, not node count; count() gives the number of nodes.
     */
    int size;
    /**
     * Next node getNext examines, or null once the search has ended.
     */
    Node searchCursor;
    long searchKey;
    /**
     * Next node next returns within bucket walkBucket - 1.
     */
    Node walkCursor;
    int walkBucket;
    static int archiveId;

    /**
     * The console opens only once a renderer exists to draw it.
     */
    static boolean canOpenChat(byte dummy) {
        return RenderHolder.renderer != null;
    }

    /**
     * The bucket is key & (size - 1), so every bucket is reachable only with a power-of-two
     * bucketCount; with 16 buckets, key 37 lands in bucket 5.
     */
    public IntNodeList(int bucketCount) {
        size = bucketCount;
        buckets = new Node[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            Node sentinel = buckets[i] = new Node();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }
    }

    /** First node stored under key; getNext(byte) continues with the next node of the same key. */
    public Node get(long key) {
        searchKey = key;
        Node sentinel = buckets[(int) (key & (long) (size - 1))];
        for (searchCursor = sentinel.next; searchCursor != sentinel; searchCursor = searchCursor.next) {
            // Keys are stored multiplied by one constant and are multiplied by another here before
            // comparison with the plain key.
            if (searchCursor.key * 2432536641669018133L == key) {
                Node found = searchCursor;
                // Moves the cursor past the match so getNext resumes after it.
                searchCursor = searchCursor.next;
                return found;
            }
        }
        searchCursor = null;
        return null;
    }

    public Node lookup(int key) {
        return get((long) key);
    }

    public Node getNode(long key) {
        return get(key);
    }

    public Node getNext(byte dummy) {
        // Null after a failed search or after clear, so getNext returns null until get is called
        // again.
        if (searchCursor == null)
            return null;
        Node sentinel = buckets[(int) (searchKey & (long) (size - 1))];
        for (; searchCursor != sentinel; searchCursor = searchCursor.next) {
            if (searchCursor.key * 2432536641669018133L == searchKey) {
                Node found = searchCursor;
                searchCursor = searchCursor.next;
                return found;
            }
        }
        searchCursor = null;
        return null;
    }

    public Node nextInBucket(byte dummy) {
        return getNext(dummy);
    }

    public void put(Node node, long key) {
        // A node that is still linked (previous set) is unlinked before being linked here.
        if (node.previous != null)
            node.unlink((byte) 8);
        Node sentinel = buckets[(int) (key & (long) (size - 1))];
        // Inserts before the sentinel, at the bucket's tail, so get returns the earliest stored of
        // equal keys first.
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.key = key * -7863707598799008451L;
    }

    public void add(Node node, long key) {
        put(node, key);
    }

    public void insert(Node node, long key) {
        put(node, key);
    }

    public void clear(byte dummy) {
        for (int i = 0; i < size; i++) {
            Node sentinel = buckets[i];
            // Repeatedly unlinks the node after the sentinel until the ring is empty.
            while (sentinel.next != sentinel)
                sentinel.next.unlink((byte) 8);
        }
        // Drops the cursors so a pending search or walk does not continue into unlinked nodes.
        searchCursor = null;
        walkCursor = null;
    }

    /** Starts a walk over every node of every bucket. */
    public Node first(int dummy) {
        walkBucket = 0;
        walkCursor = null;
        return next(dummy);
    }

    public Node next(int dummy) {
        // Continues in the current bucket until the cursor comes back round to its sentinel, then
        // scans onward for the next non-empty bucket.
        if (walkBucket > 0 && walkCursor != null && walkCursor != buckets[walkBucket - 1]) {
            Node node = walkCursor;
            walkCursor = node.next;
            return node;
        }
        while (walkBucket < size) {
            Node sentinel = buckets[walkBucket++];
            Node node = sentinel.next;
            if (node != sentinel) {
                walkCursor = node.next;
                return node;
            }
        }
        walkCursor = null;
        return null;
    }

    public Node getHead(int dummy) {
        return first(dummy);
    }

    public Node getFirst(int dummy) {
        return first(dummy);
    }

    public Node getNext(int dummy) {
        return next(dummy);
    }

    public int size(int dummy) {
        return count();
    }

    /**
     * Walks every ring, so the cost grows with the buckets plus the nodes.
     */
    public int count() {
        int total = 0;
        for (int i = 0; i < size; i++) {
            Node sentinel = buckets[i];
            for (Node node = sentinel.next; node != sentinel; node = node.next)
                total++;
        }
        return total;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int bucket = 0;
            // Field initialisers run in order, so bucket is 0 before advance sets current to the
            // first node.
            Node current = advance(null);
            Node last;

            Node advance(Node from) {
                // bucket is already one past the bucket that from is in, hence the sentinel check
                // against bucket - 1.
                if (from != null && from.next != buckets[bucket - 1])
                    return from.next;
                while (bucket < size) {
                    Node sentinel = buckets[bucket++];
                    if (sentinel.next != sentinel)
                        return sentinel.next;
                }
                return null;
            }

            public boolean hasNext() {
                return current != null;
            }

            public Object next() {
                if (current == null)
                    throw new NoSuchElementException();
                last = current;
                // current is moved on before the caller can remove last, so unlinking last does
                // not cut the walk short.
                current = advance(current);
                return last;
            }

            public void remove() {
                if (last == null)
                    throw new IllegalStateException();
                // Clears last so that a second remove without next throws IllegalStateException.
                last.unlink((byte) 8);
                last = null;
            }
        };
    }
}
