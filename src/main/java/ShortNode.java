/** A node holding one short. */
public class ShortNode extends Node {
    public short value;

    public ShortNode(short value) {
        this.value = value;
    }
}
