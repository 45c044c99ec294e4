import java.awt.Frame;

/** The full-screen window, while one is open. */
public class FullscreenHolder {
	public static Frame frame;
}
