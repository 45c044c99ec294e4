import java.util.Iterator;
import java.util.NoSuchElementException;

/** Doubly linked list of nodes around a sentinel, with a cursor for walking it. */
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
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    public void add(Node node, int dummy) {
        addLast(node, dummy);
    }

    public void addLast(Node node, int dummy) {
        if (node.previous != null)
            node.unlink((byte) 8);
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void addLast(Node node, byte dummy) {
        addLast(node, 0);
    }

    public void addFirst(Node node, int dummy) {
        if (node.previous != null)
            node.unlink((byte) 8);
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clear(byte dummy) {
        while (sentinel.next != sentinel)
            sentinel.next.unlink((byte) 8);
        cursor = null;
    }

    public void reset(byte dummy) {
        clear(dummy);
    }

    public Node get(int dummy) {
        Node node = sentinel.next;
        return node == sentinel ? null : node;
    }

    public Node takeNext(int dummy) {
        return get(dummy);
    }

    public Node poll(byte dummy) {
        return takeFirst(dummy);
    }

    public Node takeFirst(byte dummy) {
        Node node = sentinel.next;
        if (node == sentinel)
            return null;
        node.unlink((byte) 8);
        return node;
    }

    public Node first(int dummy) {
        Node node = sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public Node next(byte dummy) {
        Node node = cursor;
        if (node == null || node == sentinel) {
            cursor = null;
            return null;
        }
        cursor = node.next;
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
        return sentinel.next == sentinel;
    }

    public int size() {
        int count = 0;
        for (Node node = sentinel.next; node != sentinel; node = node.next)
            count++;
        return count;
    }

    /** Moves every node of this list, in order, to the front of target, leaving this list empty. */
    public void moveAllTo(NodeList target, int dummy) {
        if (sentinel.next == sentinel)
            return;
        Node first = sentinel.next;
        Node last = sentinel.previous;
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
        Node head = target.sentinel.next;
        target.sentinel.next = first;
        first.previous = target.sentinel;
        last.next = head;
        head.previous = last;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            Node current = sentinel.next;
            Node last;

            public boolean hasNext() {
                return current != sentinel;
            }

            public Object next() {
                if (current == sentinel)
                    throw new NoSuchElementException();
                last = current;
                current = current.next;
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
