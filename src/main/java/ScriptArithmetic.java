/** The three-operand integer arithmetic of the script interpreter. */
final class ScriptArithmetic {
	static final ScriptArithmetic INSTANCE = new ScriptArithmetic();

	/** value clamped to the range min..max. */
	int compute(int value, int min, int max, int dummy) {
		return value < min ? min : value > max ? max : value;
	}
}
