/**
 * Fixed identifiable constants, each holding an index, an id and a label. The three id getters all
 * return id, not index, and getName and toString return the label. The class also holds a
 * power-of-two rounding routine with several same-result wrappers, plus a few script-stack
 * handlers.
 */
public class MathUtils implements Identifiable {
	
	int id;
	static MathUtils FIRST;
	static MathUtils SECOND;
	String name;
	static MathUtils FOURTH;
	public static MathUtils FIFTH;
	public static MathUtils THIRD;
	public static MathUtils SPECIAL;
	/**
	 * EMPTY is built before the static block, which then builds the others in order, so SPECIAL's
	 * array sees every member it lists.
	 */
	public static MathUtils EMPTY = new MathUtils(5, 0, "", "");
	int index;
	public static MathUtils SIXTH;
	public static boolean defaultFlag;

	static {
		FIRST = new MathUtils(1, 1, "", "");
		SECOND = new MathUtils(3, 2, "", "");
		THIRD = new MathUtils(4, 3, "", "");
		FOURTH = new MathUtils(2, 4, "", "");
		FIFTH = new MathUtils(7, 5, "", "");
		SIXTH = new MathUtils(0, 6, "", "");
		SPECIAL = new MathUtils(6, -1, "", "", true, new MathUtils[]{EMPTY, FIRST, SECOND, FOURTH, THIRD});
	}

	@Override
	public int getIndex() {
		return id * 508553255;
	}

	/**
	 * The machine string, the flag and the array are accepted but not kept, so SPECIAL stores only
	 * index 6, id -1 and its label.
	 */
	MathUtils(int index, int j, String machine, String label, boolean k, MathUtils[] m) {
		this.index = index * -1233837807;
		this.id = j * -361560169;
		this.name = label;
	}

	@Override
	public int getIdByte(byte v) {
		return id * 508553255;
	}

	MathUtils(int index, int value, String machine, String label) {
		this.index = -1233837807 * index;
		this.id = value * -361560169;
		this.name = label;
	}
	
	@Override
	public int getId() {
		return id * 508553255;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	static final void pushStatusFlag(ScriptState state, byte dummy) {
		// Pushes 1 when the stereo preference reads 1, and 0 for any other value.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] =
			ObjectKind.preferences.stereo.getValue((byte) 8) == 1 ? 1 : 0;
	}

	/**
	 * Subtracts one, smears the highest set bit into every lower bit, and adds one back, giving
	 * the smallest power of two at or above the input. For example, 5 becomes 4, then 7, then 8,
	 * and 8 stays 8. An input of 0 returns 0, and inputs above 2^30 overflow to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int value, short dummy) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}

	static int computeCapacity(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static int getBucketCount(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static int getCapacity(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static int bucketCount(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static int getTableSize(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static int hashTableSize(int count, short dummy) {
		return nextPowerOfTwo(count, dummy);
	}

	static final void applySceneFromStack(ScriptState state, int dummy) {
		Sprite3.applyScene(state.intStack[(state.intStackPointer -= 1542421643) * -524809437], -1, -1, false,
			965326910);
	}

	static final void resetClientStateFromStack(ScriptState state, int dummy) {
		// An operand of 1 resets the client state with mode 3, and any other value resets it with
		// mode 2.
		boolean enabled = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] == 1;
		if (enabled) {
			TimeSource.resetClientState(3, 1163130028);
		} else {
			TimeSource.resetClientState(2, 1163130028);
		}
	}
	
}
