/** A group of sound players that share a channel; the mixer and poll threads skip paused groups. */
public class CameraPosState {
   static CameraPosState cameraPosDefault = new CameraPosState();
   static long startTime;
   boolean shared;
   boolean paused;
   boolean hidden;

   CameraPosState() {
   }

	/** Twitch script op: logs out of the stream service and gives its result code. */
	static int twitchLogout(int dummy) {
		return TwitchBridge.logout();
	}
}
