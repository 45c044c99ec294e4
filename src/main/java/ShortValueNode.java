/**
 * List node holding one short as given, plus a shared static paths array.
 */
public class ShortValueNode extends Node {
	public short value;
	static PathData[] paths;

	public ShortValueNode(short raw) {
		value = raw;
	}
}
