/** Switches the active toolkit. */
public class RendererSwitcher {
	/** Rebuilds the game's render state on toolkit id; flag is handed on to the toolkit install. */
	public static void switchRenderer(int id, boolean flag, int dummy) {
		synchronized (client.swapLock) {
			EntityCache.reloadGame(id, null, flag, (byte) 0);
		}
	}
}
