/** Whether the client is in a state that keeps a game or lobby connection. */
public class GameStateCheck {
	static boolean isSupportedMode(int state, int dummy) {
		return SoundBufferCodec.isSupportedMode(state, dummy) || TileCoordinate.isCertainTier(state, dummy) || CanUseChecker.canUse(state, dummy);
	}
}
