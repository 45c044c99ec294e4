import java.awt.Frame;
import java.net.URL;

/** One queued URL fetch of UrlFetcher; also holds the window the client opens in framed mode. */
public class AppletFrame {
	public static Frame frame;
	URL url;
	volatile byte[] data;
	volatile boolean complete;

	AppletFrame(URL url) {
		this.url = url;
	}
}
