import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list of nodes around a sentinel, with a cursor for walking it from its first (oldest)
 * node to its last; the sentinel's next field holds the last node, which callers read directly.
 */
public class NodeList implements Iterable {
    public Node sentinel = new Node();
    Node cursor;
    static DefaultVarProviders defaultVarSource = DefaultVarProviders.fallbackProvider;
    static DefaultVarProviders defaultKey = defaultVarSource;
    static DefaultVarProviders defaultKeyA = defaultVarSource;
    static DefaultVarProviders selfKey = defaultVarSource;
    static DefaultVarProviders lookupKey = defaultVarSource;
    static DefaultVarProviders varps = defaultVarSource;
    static DefaultVarProviders placeholder = defaultVarSource;
    static DefaultVarProviders frameStore = defaultVarSource;
    static DefaultVarProviders lookup = defaultVarSource;
    static DefaultVarProviders varSource = defaultVarSource;
    static VarStore lookupCache = VarStore.values;
    /** The flag types the two struct flag-test ops read. */
    static final FlagType flagType = FlagType.FIRST, paramKey = FlagType.SECOND;
    /** The structs the player holds, keyed by struct id (ParamHandler.matches tests against it). */
    static NodeList list = new NodeList();

    public NodeList() {
        sentinel.previous = sentinel;
        sentinel.next = sentinel;
    }

    public void add(Node node, int dummy) {
        addLast(node, dummy);
    }

    public void addLast(Node node, int dummy) {
        if (node.next != null)
            node.unlink((byte) 8);
        node.next = sentinel.next;
        node.previous = sentinel;
        node.next.previous = node;
        node.previous.next = node;
    }

    /** The byte form puts the node first: the bar list's sorted insert (PathingEntity.applyBar) adds here when no entry sorts before it. */
    public void addLast(Node node, byte dummy) {
        addFirst(node, 0);
    }

    public void addFirst(Node node, int dummy) {
        if (node.next != null)
            node.unlink((byte) 8);
        node.next = sentinel;
        node.previous = sentinel.previous;
        node.next.previous = node;
        node.previous.next = node;
    }

    public void clear(byte dummy) {
        while (sentinel.previous != sentinel)
            sentinel.previous.unlink((byte) 8);
        cursor = null;
    }

    public void reset(byte dummy) {
        clear(dummy);
    }

    public Node get(int dummy) {
        Node node = sentinel.previous;
        return node == sentinel ? null : node;
    }

    public Node takeNext(int dummy) {
        return get(dummy);
    }

    public Node poll(byte dummy) {
        return takeFirst(dummy);
    }

    public Node takeFirst(byte dummy) {
        Node node = sentinel.previous;
        if (node == sentinel)
            return null;
        node.unlink((byte) 8);
        return node;
    }

    public Node first(int dummy) {
        Node node = sentinel.previous;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.previous;
        return node;
    }

    public Node next(byte dummy) {
        Node node = cursor;
        if (node == null || node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.previous;
        return node;
    }

    public Node next(int dummy) {
        return next((byte) 0);
    }

    public Node getFirst(int dummy) {
        return first(dummy);
    }

    public Node getNext(byte dummy) {
        return next(dummy);
    }

    public Node getHead(int dummy) {
        return first(dummy);
    }

    public boolean isEmpty(int dummy) {
        return sentinel.previous == sentinel;
    }

    public int size() {
        int count = 0;
        for (Node node = sentinel.previous; node != sentinel; node = node.previous)
            count++;
        return count;
    }

    /** Moves every node of this list, in order, to the end of target, leaving this list empty. */
    public void moveAllTo(NodeList target, int dummy) {
        for (Node node = takeFirst((byte) 0); node != null; node = takeFirst((byte) 0))
            target.addLast(node, 0);
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            Node current = sentinel.previous;
            Node last;

            public boolean hasNext() {
                return current != sentinel;
            }

            public Object next() {
                if (current == sentinel)
                    throw new NoSuchElementException();
                last = current;
                current = current.previous;
                return last;
            }

            public void remove() {
                if (last == null)
                    throw new IllegalStateException();
                last.unlink((byte) 8);
                last = null;
            }
        };
    }
}
