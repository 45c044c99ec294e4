/** A cache of numbered nodes that can be walked from 0 to its size. */
public interface NodeContainer extends Iterable {
    int getSize(int dummy);

    ComponentNode getNode(int index, int dummy);
}
