/** A node with a name. */
public class NamedNode extends Node {
    String name;
}
