/** A node holding one object. */
public class ObjectNode extends Node {
    public Object value;

    public ObjectNode(Object value) {
        this.value = value;
    }
}
