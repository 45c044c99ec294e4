/** Opens a link through the browser, or else shows it in the chat so the player can copy it. */
public class ObjectEffectHandler2 {
	static void openLink(String link, boolean allowBrowser, boolean flag, int dummy) {
		if (allowBrowser && BrowserLauncher.launch(link, 1, LaunchModes.DEFAULT.getId((byte) 0), (byte) 0))
			return;
		DialogHandler.openDialog(0, 0, "", "", "", link, null, -1, null, dummy);
	}
}
