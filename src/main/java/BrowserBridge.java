import java.applet.Applet;
import java.lang.reflect.Method;

/** Calls into the JavaScript of the page hosting the applet, where the runtime offers a bridge. */
public class BrowserBridge {
	static Object getWindow(Applet applet) throws Exception {
		Class<?> type = Class.forName("netscape.javascript.JSObject");
		return type.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	public static Object call(Applet applet, String function, byte dummy) throws Exception {
		Object window = getWindow(applet);
		Method method = window.getClass().getMethod("call", String.class, Object[].class);
		return method.invoke(window, function, null);
	}

	public static Object eval(Applet applet, String script, byte dummy) throws Exception {
		Object window = getWindow(applet);
		return window.getClass().getMethod("eval", String.class).invoke(window, script);
	}
}
