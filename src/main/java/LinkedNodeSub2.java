/**
 * Holds the node count the map stage keeps.
 */
public class LinkedNodeSub2 {

    static int nodeCount;
}
