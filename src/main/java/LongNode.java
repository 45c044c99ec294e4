/** A node holding one long. */
public class LongNode extends Node {
    public long value;

    public LongNode(long value) {
        this.value = value;
    }
}
