/** A node holding one vertex index. */
public class IndexNode extends Node {
    public short index;

    public IndexNode(short index) {
        this.index = index;
    }
}
