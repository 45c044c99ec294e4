/** Switches the active toolkit, showing message while the new one is made. */
public class ToolkitSwitcher {
	public static void switchToolkit(int id, String message, boolean flag, byte dummy) {
		synchronized (client.swapLock) {
			EntityCache.reloadGame(id, message, flag, dummy);
		}
	}
}
