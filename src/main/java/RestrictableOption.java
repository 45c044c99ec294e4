public class RestrictableOption extends ClientStatics {

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	static final int MODE_2 = 2;

	public void validateMode() {
		if (owner.getContext(2015039897) == ClientMode.RESTRICTED)
			mode = 951540102; // encoded 2
		if (792945643 * mode < 0 || 792945643 * mode > 2)
			mode = defaultMode((short) -1366) * -1671713597;
	}

	public void validateModeAlt() {
		if (owner.getContext(1789645216) == ClientMode.RESTRICTED)
			mode = 951540102;
		if (792945643 * mode < 0 || 792945643 * mode > 2)
			mode = defaultMode((short) 592) * -1671713597;
	}

	public RestrictableOption(OptionSet owner) {
		super(owner);
	}

	@Override
	int defaultMode(short dummy) {
		return 1;
	}

	@Override
	int resolveMode(int dummyValue, int calculatedState) {
		return 1;
	}

	public RestrictableOption(int setting, OptionSet owner) {
		super(setting, owner);
	}

	public int getModeValue(int dummy) {
		return 792945643 * mode;
	}

	public void validateModeAlt2() {
		if (owner.getContext(2052685144) == ClientMode.RESTRICTED)
			mode = 951540102;
		if (792945643 * mode < 0 || 792945643 * mode > 2)
			mode = defaultMode((short) -3351) * -1671713597;
	}

	@Override
	int minMode() {
		return 1;
	}

	@Override
	int resolveState(int oldState) {
		return 1;
	}

	@Override
	void forceMode(int newMode) {
		mode = newMode * -1671713597;
	}

	@Override
	void applyMode(int newMode) {
		mode = newMode * -1671713597;
	}

	@Override
	int maxMode() {
		return 1;
	}

	@Override
	void restoreMode(int newMode) {
		mode = newMode * -1671713597;
	}

	@Override
	void setMode(int newMode, int dummy) {
		mode = newMode * -1671713597;
	}

	public void validateModeAlt3(byte dummy) {
		if (owner.getContext(1776533492) == ClientMode.RESTRICTED)
			mode = 951540102;
		if (792945643 * mode < 0 || 792945643 * mode > 2)
			mode = defaultMode((short) -21879) * -1671713597;
	}

	public int getModeValue2() {
		return 792945643 * mode;
	}

	public int getModeValue3() {
		return 792945643 * mode;
	}

	public static void clearCaches(int dummy) {
		LoadingBackground.image = null;
		LoadingLogo.image = null;
		LoadingBar.image = null;
		LoadingFrame.image = null;
		LoadingOverlay.image = null;
		ClipRect.image = null;
		LoadingSpinner.image = null;
		LoadingIcon.image = null;
		LoadingFont.font = null;
		LoadingAnimation.animation = null;
	}

}
