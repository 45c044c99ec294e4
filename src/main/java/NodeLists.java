/**
 * The lists of nodes queued for and kept through the next scene rebuild.
 */
public class NodeLists {
   static NodeList queuedNodes = new NodeList();
   static NodeList retainedNodes = new NodeList();
}
