/**
 * Var values the client holds over the domain's own, keyed by var id, or by varbit id with bit
 * 32 set: the table a cutscene's var effects (ValueEffect) fill, ViewportState.valueTable, which
 * the cutscene's var source (ViewportState.alternateType) reads.
 */
public class VarStore {
	static VarStore values = new VarStore();

	Node get(long key) {
		return ViewportState.valueTable.get(key);
	}

	/**
	 * The held value of the var, or 0 when none is held.
	 */
	int getValue(int id, int dummy) {
		VarValueNode node = (VarValueNode) ViewportState.valueTable.get(id);
		return node == null ? 0 : node.value * 1021883663;
	}

	int lookup(int id, byte dummy) {
		return getValue(id, dummy);
	}
}
