import java.applet.Applet;

/** The applet the client runs in: parameters, document and code base, browser context. */
public class AppletHolder {
	public static Applet applet;
}
