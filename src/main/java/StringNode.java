/** A node holding one string. */
public class StringNode extends Node {
    public String stringValue;

    public StringNode(String value) {
        stringValue = value;
    }
}
