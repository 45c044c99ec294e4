public class RenderLevelOption extends ClientStatics {

	public static final int MODE_3 = 3;

	public static final int MODE_2 = 2;

	public static final int MODE_1 = 1;

	@Override
	int minMode() {
		return (!(owner.getRenderConfig((byte) 2)
				.isAvailable(-2092075851)) ? 2 : 3);
	}

	@Override
	void setMode(int newMode, int dummy) {
		mode = newMode * -1671713597;
	}

	@Override
	void forceMode(int newMode) {
		mode = newMode * -1671713597;
	}

	public RenderLevelOption(int setting, OptionSet owner) {
		super(setting, owner);
	}

	@Override
	int resolveMode(int dummyValue, int calculatedState) {
		return 1;
	}

	@Override
	int defaultMode(short dummy) {
		return (!(owner.getRenderConfig((byte) 2)
				.isAvailable(-2146250016)) ? 2 : 3);
	}

	@Override
	void applyMode(int newMode) {
		mode = newMode * -1671713597;
	}

	public RenderLevelOption(OptionSet owner) {
		super(owner);
	}

	@Override
	int resolveState(int oldState) {
		return 1;
	}

	@Override
	int maxMode() {
		return (!(owner.getRenderConfig((byte) 2)
				.isAvailable(-1981883875)) ? 2 : 3);
	}

	@Override
	void restoreMode(int newMode) {
		mode = newMode * -1671713597;
	}

	public int getModeValue(byte dummy) {
		return mode * 792945643;
	}

	public void clampModeRange(int dummy) {
		if (792945643 * mode < 1 || 792945643 * mode > 3)
			mode = defaultMode((short) 7881) * -1671713597;
	}

	public void clampModeRange2() {
		if (792945643 * mode < 1 || 792945643 * mode > 3)
			mode = defaultMode((short) 5649) * -1671713597;
	}

	public int getModeValue2() {
		return mode * 792945643;
	}

	public int getModeValue3() {
		return mode * 792945643;
	}

	public static void reloadLocalizedGame(int world, boolean locationChosen,
										   int dummy) {
		GameReloader.reloadGame
				(world,
						(LocalizedText.reloadingText
								.forLanguage
										(ClientConstants.language, 600198875)),
						locationChosen, (byte) 40);
	}

}
