/** A counter of linked nodes. */
public class CountedLinkedNode {
    static int nodeCount;
}
