/**
 * A three-value setting (0 to 2) defaulting to 0, whose permission methods return 2 for value 2
 * and 1 for anything else; the isEnabled variants all return true. Its value is kept encoded in
 * level, written as newMode * -1671713597 and read as level * 792945643. The clamp methods put any
 * decoded value outside 0 to 2 back to 0.
 */
public class ThreeLevelOption extends ClientStatics {

	public boolean isEnabled(byte dummy) {
		return (true);
	}

	static final int MODE_0 = 0;

	static final int MODE_2 = 2;

	public ThreeLevelOption(ClientSettings owner) {
		super(owner);
	}

	public void clampModeRange(byte dummy) {
		// A negative decoded value fails the first test, so -1 resets to 0 just as 3 does.
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) 12252) * -1671713597;
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	public int getModeValue() {
		return 792945643 * level;
	}

	@Override
	public int valuePermission(int value, int dummy) {
		// Only exactly 2 gets the distinct answer, so both 1 and an out-of-range 3 yield 1.
		if (value == 2)
			return 2;
		return 1;
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	public int getModeValue2(byte dummy) {
		return 792945643 * level;
	}

	@Override
	int defaultValue() {
		return 0;
	}

	@Override
	int defaultState() {
		return 0;
	}

	@Override
	public int levelPermission(int value) {
		if (value == 2)
			return 2;
		return 1;
	}

	public ThreeLevelOption(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	public void clampModeRange2() {
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -20764) * -1671713597;
	}

	public void clampModeRange3() {
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -4762) * -1671713597;
	}

	public boolean isEnabled2() {
		return (true);
	}

	public boolean isEnabled3() {
		return (true);
	}

	@Override
	int defaultMode(short dummy) {
		return 0;
	}

	public int getModeValue3() {
		return 792945643 * level;
	}

}
