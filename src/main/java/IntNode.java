/** A node holding one int. */
public class IntNode extends Node {
    public int value;

    public IntNode(int value) {
        this.value = value;
    }
}
