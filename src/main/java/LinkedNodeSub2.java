/**
 * The world map view's centre x, as the map's drag code names it (NodeCount.nodeCount).
 */
public class LinkedNodeSub2 extends NodeCount {
}
