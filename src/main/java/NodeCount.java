/**
 * The world map view's centre x.
 */
public class NodeCount {
   static int nodeCount;
}
