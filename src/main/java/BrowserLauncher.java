import java.awt.Desktop;
import java.net.URI;

/** Opens a link in the system browser; false when the desktop cannot. */
public class BrowserLauncher {
	static boolean launch(String link, int attempts, int mode, byte dummy) {
		for (int i = 0; i < attempts; i++) {
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(link));
					return true;
				}
			} catch (Exception exception) {
			}
		}
		return false;
	}
}
