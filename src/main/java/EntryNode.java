/**
 * A node of a step table's entry list.
 */
public class EntryNode extends Node {
}
