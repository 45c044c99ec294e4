/**
 * A Node that carries its own NodeList, created fresh with each instance.
 */
public class NodeListHolder extends Node {
	public NodeList nodeList = new NodeList();

	NodeListHolder() {}
}
