/** Holder of the stream setting the toggle op passes last: whether audio is sent. */
public class ToggleHandler {
	static void applyToggle(boolean enabled, byte dummy) {
		TwitchBridge.setAudioEnabled(enabled);
	}
}
