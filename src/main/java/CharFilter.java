/** The byte orders of audio samples (the default one is little-endian, as the players and mixers read them); also ends the component target mode, and checks chat characters. */
public class CharFilter {
	static final CharFilter LITTLE_ENDIAN = new CharFilter(), DEFAULT = LITTLE_ENDIAN, SPECIAL = new CharFilter();

	static boolean isAllowed(char c, int dummy) {
		return SkyColourSource.isAllowedChatChar(c, dummy);
	}

	/** Leaves the target mode a component started, and redraws that component. */
	static void reset(int dummy) {
		if (client.targetMode) {
			ObjectDefinitions component = QueueEntry.getChildWidget(854296403 * MenuInputHandler.frameCounter,
					426755909 * client.selectedSlot, dummy);
			client.targetMode = false;
			if (component != null) {
				WidgetActionSender.markWidgetVisible(component, (byte) 0);
			}
		}
	}

	static void clearFilter(int dummy) {
		reset(dummy);
	}

	static void clearState(int dummy) {
		reset(dummy);
	}
}
