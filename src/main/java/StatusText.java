/** The status line text the server or the loader last set. */
public class StatusText {
	static String text;
}
