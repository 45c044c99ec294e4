/** Base node: an encoded long key and the links that put it in one list or hash bucket. */
public class Node {
    public long key;
    public Node previous;
    public Node next;
    static DisplayMode[] displayModes;
    static Object[] cachedEntries;
    static int nextId;

    public void unlink(byte dummy) {
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    public void clear(byte dummy) {
        unlink(dummy);
    }

    public boolean isLinked() {
        return next != null;
    }
}
