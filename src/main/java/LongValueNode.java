/**
 * List node carrying one long, stored as the argument times a fixed multiplier.
 */
public class LongValueNode extends Node {
	public long value;

	public LongValueNode(long raw) {
		value = raw * -6347855971574688517L;
	}
}
