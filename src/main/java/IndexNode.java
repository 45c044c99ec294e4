/** A node holding one vertex index. */
public class IndexNode extends Node {
    public short index;
    static ArchiveCache indexV;

    public IndexNode(short index) {
        this.index = index;
    }
}
