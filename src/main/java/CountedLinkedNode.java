/** The world map view's centre x, as the map's cursor code names it (NodeCount.nodeCount). */
public class CountedLinkedNode extends NodeCount {
}
