/** A node holding one int, stored plain (writers that keep an encoded value decode it first). */
public class IntNode extends Node {
    public int value;

    public IntNode(int value) {
        this.value = value;
    }
}
