/*
 * Starts the client as an applet that acts as its own stub and applet context, with a loopback URL
 * as both document and code base. main copies name=value arguments into the parameter map that
 * getParameter reads and into system properties, re-reads the dump flags, then hands the applet to
 * the client. Streams are kept in a map, status lines go to standard output, and the context lists
 * only this applet.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The desktop launcher: runs the client in its own window, as an applet whose page is on this
 * machine. Arguments name=value become settings (system properties), e.g. server.host=... .
 */
public class RS3Applet extends Applet implements AppletStub, AppletContext {
	/**
	 * Read once at class load, then again in main after the arguments have become system
	 * properties, so a dump.packets=true argument takes effect.
	 */
	static boolean DUMP_PACKETS = Boolean.getBoolean("dump.packets");
	static boolean DUMP_INTERFACES = Boolean.getBoolean("dump.interfaces");
	static boolean DUMP_CONFIGS = Boolean.getBoolean("dump.configs");
	static boolean DUMP_SCRIPTS = Boolean.getBoolean("dump.scripts");
	static final Set<IncomingPacket> IDENTIFIED_PACKETS = new HashSet<IncomingPacket>();
	final Map<String, String> parameters = new HashMap<String, String>();
	final Map<String, InputStream> streams = new HashMap<String, InputStream>();
	final URL base;

	RS3Applet(URL base) {
		this.base = base;
		// Registers this object as the Applet's stub, so the stub methods below, such as
		// appletResize and isActive, answer for it.
		setStub(this);
	}

	public static void main(String[] args) throws MalformedURLException {
		RS3Applet applet = new RS3Applet(new URL("http://127.0.0.1/"));
		for (String arg : args) {
			// Splits at the first '=': a=b=c gives name a and value b=c; arguments with no '=', or
			// starting with one, are ignored.
			int split = arg.indexOf('=');
			if (split > 0) {
				String name = arg.substring(0, split);
				String value = arg.substring(split + 1);
				applet.parameters.put(name, value);
				// A property already set on the command line wins, though the parameter map still
				// gets the argument's value.
				if (System.getProperty(name) == null) {
					System.setProperty(name, value);
				}
			}
		}
		DUMP_PACKETS = Boolean.getBoolean("dump.packets");
		DUMP_INTERFACES = Boolean.getBoolean("dump.interfaces");
		DUMP_CONFIGS = Boolean.getBoolean("dump.configs");
		DUMP_SCRIPTS = Boolean.getBoolean("dump.scripts");
		client game = new client();
		game.supplyApplet(applet);
		game.startClient(true);
		// Exits with status 1 when startClient left no frame.
		if (AppletFrame.frame == null) {
			System.exit(1);
		}
		// Closing the window ends the process with status 0.
		AppletFrame.frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent event) {
				System.exit(0);
			}
		});
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return base;
	}

	@Override
	public URL getCodeBase() {
		return base;
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
		setSize(width, height);
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return newAudioClip(url);
	}

	@Override
	public Image getImage(URL url) {
		return getToolkit().getImage(url);
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.<Applet>singleton(this));
	}

	/** The client's pages (error pages) open in the desktop browser when there is one, else they are printed. */
	@Override
	public void showDocument(URL url) {
		// Desktop throws when browsing is not supported; the URL is then printed to standard
		// error.
		try {
			java.awt.Desktop.getDesktop().browse(url.toURI());
		} catch (Exception exception) {
			System.err.println(url);
		}
	}

	@Override
	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	@Override
	public void showStatus(String status) {
		System.out.println(status);
	}

	@Override
	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	@Override
	public InputStream getStream(String key) {
		return streams.get(key);
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return streams.keySet().iterator();
	}
}
