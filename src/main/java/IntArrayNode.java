/** A node holding an int array. */
public class IntArrayNode extends Node {
    int[] values;

    IntArrayNode(int[] values) {
        this.values = values;
    }
}
