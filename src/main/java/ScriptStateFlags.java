/** Holder of the stream setting the toggle op passes first: whether video is sent. */
public class ScriptStateFlags {
	static void applyFlag(boolean enabled, int dummy) {
		TwitchBridge.setVideoEnabled(enabled);
	}
}
