/**
 * The full-screen width the window mode was last set with (-1 for the other modes).
 */
public class FrameWidth {
	static int currentX;
}
