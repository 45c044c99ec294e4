/**
 * Var values the client holds over the domain's own, keyed by var id, or by varbit id with bit
 * 32 set.
 */
public class VarStore {
	static VarStore values = new VarStore();
	IntNodeList table = new IntNodeList(1024);

	Node get(long key) {
		return table.get(key);
	}

	/**
	 * The held value of the var, or 0 when none is held.
	 */
	int getValue(int id, int dummy) {
		VarValueNode node = (VarValueNode) table.get(id);
		return node == null ? 0 : node.value * 1021883663;
	}

	int lookup(int id, byte dummy) {
		return getValue(id, dummy);
	}
}
