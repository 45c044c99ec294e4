/** Holder of the stream script op that sets the broadcast flag. */
public class ClientTimingDisplay {
	static void setDisplayFlag(boolean flag, int dummy) {
		TwitchBridge.setBroadcastFlag(flag);
	}
}
