/**
 * A node a component cache or a component table holds.
 */
public abstract class ComponentNode extends Node {

	public void reset(byte dummy) {
		unlink(dummy);
	}
}
