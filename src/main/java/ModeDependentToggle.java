/**
 * A 0/1 toggle tied to the owner's ClientMode: the isActive variants report whether that mode is
 * FULL. The clamp methods pin the value to encoded 1 outside FULL, then reset anything other than
 * 0 or 1 to defaultMode, which is 1. Both permission methods share one rule: outside FULL they
 * return 3. In FULL, value 0 yields 2 when lighting is 1, blending is 1 or the renderScale level
 * is above 0, and every other case yields 1.
 */
public class ModeDependentToggle extends ClientStatics {

	public static final int MODE_1 = 1;

	public static final int MODE_0 = 0;

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	public ModeDependentToggle(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	public void clampModeLow(int dummy) {
		// Outside FULL the toggle is pinned to 1, so the range check that follows never fires in
		// that case.
		if (owner.getMode(2076472780) != ClientMode.FULL)
			level = -1671713597; // encoded 1
		if (level * 792945643 != 0 && 1 != 792945643 * level)
			level = defaultMode((short) -22766) * -1671713597;
	}

	@Override
	int defaultMode(short dummy) {
		return 1;
	}

	public boolean isActive(int state) {
		if (owner.getMode(1581297070) == ClientMode.FULL)
			return true;
		return false;
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	public int getModeValue() {
		return 792945643 * level;
	}

	public int getModeValue(int dummy) {
		return 792945643 * level;
	}

	public boolean isActive() {
		if (owner.getMode(1811408045) == ClientMode.FULL)
			return true;
		return false;
	}

	@Override
	int defaultState() {
		return 1;
	}

	@Override
	public int levelPermission(int value) {
		if (owner.getMode(1736297422) == ClientMode.FULL) {
			// Only value 0 is checked against the other settings; for example, in FULL with
			// blending at 1, levelPermission(0) returns 2 while levelPermission(1) returns 1.
			if (value == 0) {
				if (owner.lighting.getValue((byte) -2) == 1)
					return 2;
				if (owner.blending.getValue(1177495854) == 1)
					return 2;
				// renderScale is read through getLevel and compared with > 0, unlike the == 1
				// checks on lighting and blending.
				if (owner.renderScale.getLevel((byte) 4) > 0)
					return 2;
			}
			return 1;
		}
		return 3;
	}

	public int getModeValue2() {
		return 792945643 * level;
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	public void clampModeLow2() {
		if (owner.getMode(1913255791) != ClientMode.FULL)
			level = -1671713597;
		if (level * 792945643 != 0 && 1 != 792945643 * level)
			level = defaultMode((short) 4272) * -1671713597;
	}

	public void clampModeLow3() {
		if (owner.getMode(1817362158) != ClientMode.FULL)
			level = -1671713597;
		if (level * 792945643 != 0 && 1 != 792945643 * level)
			level = defaultMode((short) -20736) * -1671713597;
	}

	public ModeDependentToggle(ClientSettings owner) {
		super(owner);
	}

	@Override
	public int valuePermission(int value, int dummy) {
		// This repeats the levelPermission rule step for step, so a change to one rule must be
		// made in both methods.
		if (owner.getMode(1634918176) == ClientMode.FULL) {
			if (value == 0) {
				if (owner.lighting.getValue((byte) -101) == 1)
					return 2;
				if (owner.blending.getValue(1177495854) == 1)
					return 2;
				if (owner.renderScale.getLevel((byte) 4) > 0)
					return 2;
			}
			return 1;
		}
		return 3;
	}

	public boolean isActive2() {
		if (owner.getMode(1673509870) == ClientMode.FULL)
			return true;
		return false;
	}

	public boolean isActive3() {
		if (owner.getMode(2028145648) == ClientMode.FULL)
			return true;
		return false;
	}

	public int getModeValue3() {
		return 792945643 * level;
	}

	public boolean isActive4() {
		if (owner.getMode(1708183118) == ClientMode.FULL)
			return true;
		return false;
	}

	@Override
	int defaultValue() {
		return 1;
	}

	public boolean isActive5() {
		if (owner.getMode(1665625153) == ClientMode.FULL)
			return true;
		return false;
	}

}
