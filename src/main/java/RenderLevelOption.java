/**
 * A setting ranged 1 to 3 whose defaults depend on the display state from getDisplayState((byte)
 * 2): 3 when it is shown and 2 otherwise. Both of its permission methods return 1. Writes store
 * newMode * -1671713597 in level and reads multiply by 792945643, and the clamp methods reset
 * decoded values below 1 or above 3 to the display-dependent default. A static helper reloads the
 * game for a world with reloading text in the current language.
 */
public class RenderLevelOption extends ClientStatics {

	public static final int MODE_3 = 3;

	public static final int MODE_2 = 2;

	public static final int MODE_1 = 1;

	@Override
	int defaultState() {
		return (!(owner.getDisplayState((byte) 2)
				.isShown(-2092075851)) ? 2 : 3);
	}

	@Override
	void setMode(int newMode, int dummy) {
		level = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		level = newMode * -1671713597;
	}

	public RenderLevelOption(int setting, ClientSettings owner) {
		super(setting, owner);
	}

	@Override
	int valuePermission(int value, int guard) {
		return 1;
	}

	@Override
	int defaultMode(short dummy) {
		return (!(owner.getDisplayState((byte) 2)
				.isShown(-2146250016)) ? 2 : 3);
	}

	@Override
	void applyMode(int newMode) {
		level = newMode * -1671713597;
	}

	public RenderLevelOption(ClientSettings owner) {
		super(owner);
	}

	@Override
	int levelPermission(int value) {
		return 1;
	}

	@Override
	int defaultValue() {
		return (!(owner.getDisplayState((byte) 2)
				.isShown(-1981883875)) ? 2 : 3);
	}

	@Override
	void restoreMode(int newMode) {
		level = newMode * -1671713597;
	}

	public int getModeValue(byte dummy) {
		return level * 792945643;
	}

	public void clampModeRange(int dummy) {
		// Here 0 is out of range, unlike the 0-based options, so a decoded 0 becomes 2 or 3
		// depending on whether the display state is shown.
		if (792945643 * level < 1 || 792945643 * level > 3)
			level = defaultMode((short) 7881) * -1671713597;
	}

	public void clampModeRange2() {
		if (792945643 * level < 1 || 792945643 * level > 3)
			level = defaultMode((short) 5649) * -1671713597;
	}

	public int getModeValue2() {
		return level * 792945643;
	}

	public int getModeValue3() {
		return level * 792945643;
	}

	public static void reloadLocalizedGame(int world, boolean locationChosen,
										   int dummy) {
		// The reloading text is looked up with ClientConstants.language at call time, so the
		// language in effect when the call is made is used.
		EntityCache.reloadGame
				(world,
						(LocalizedText.reloadingText
								.forLanguage
										(ClientConstants.language, 600198875)),
						locationChosen, (byte) 40);
	}

}
