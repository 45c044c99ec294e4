/** Cursor over a NodeList that tolerates unlinking the node it last returned. */
public class ListIterator2 {
    NodeList list;
    Node current;

    public ListIterator2(NodeList list) {
        this.list = list;
    }

    public Node first(byte dummy) {
        current = list.sentinel.previous;
        return next();
    }

    public Node next() {
        Node node = current;
        if (node == null || node == list.sentinel) {
            current = null;
            return null;
        }
        current = node.previous;
        return node;
    }
}
