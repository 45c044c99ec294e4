/**
 * A three-value setting (0 to 2) with default 1 that is forced to 2 whenever the owner's
 * ClientMode is RESTRICTED; its permission methods return 1. The validate methods apply the
 * RESTRICTED override first and then reset any decoded value outside 0 to 2 to defaultMode, so the
 * range check never undoes the override. Writes and reads use the encoded level form (*
 * -1671713597 in, * 792945643 out). A static helper drops the static references to the
 * loading-screen images, sprite, font and animation.
 */
public class RestrictableOption extends ClientStatics {

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	static final int MODE_2 = 2;

	public void validateMode() {
		if (owner.getMode(2015039897) == ClientMode.RESTRICTED)
			level = 951540102; // encoded 2
		// Outside RESTRICTED a decoded 7 becomes 1; inside RESTRICTED the value is already encoded
		// 2 and passes.
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -1366) * -1671713597;
	}

	public void validateModeAlt() {
		if (owner.getMode(1789645216) == ClientMode.RESTRICTED)
			level = 951540102;
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) 592) * -1671713597;
	}

	public RestrictableOption(ClientSettings owner) {
		super(owner);
	}

	@Override
	int defaultMode(short dummy) {
		return 1;
	}

	@Override
	int valuePermission(int value, int guard) {
		return 1;
	}

	public RestrictableOption(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	public int getModeValue(int dummy) {
		return 792945643 * level;
	}

	public void validateModeAlt2() {
		if (owner.getMode(2052685144) == ClientMode.RESTRICTED)
			level = 951540102;
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -3351) * -1671713597;
	}

	@Override
	int defaultState() {
		return 1;
	}

	@Override
	int levelPermission(int value) {
		return 1;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	int defaultValue() {
		return 1;
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	public void validateModeAlt3(byte dummy) {
		if (owner.getMode(1776533492) == ClientMode.RESTRICTED)
			level = 951540102;
		if (792945643 * level < 0 || 792945643 * level > 2)
			level = defaultMode((short) -21879) * -1671713597;
	}

	public int getModeValue2() {
		return 792945643 * level;
	}

	public int getModeValue3() {
		return 792945643 * level;
	}

	public static void clearCaches(int dummy) {
		// Each of these ten static fields is set to null, and the objects they referred to are not
		// otherwise touched.
		LoadingBackground.image = null;
		LoadingLogo.image = null;
		LoadingBar.image = null;
		LoadingFrame.image = null;
		LoadingOverlay.image = null;
		ClipRect.sprite = null;
		LoadingSpinner.image = null;
		LoadingIcon.image = null;
		LoadingFont.font = null;
		LoadingAnimation.animation = null;
	}

}
