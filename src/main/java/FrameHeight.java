/**
 * The full-screen height the window mode was last set with (-1 for the other modes).
 */
public class FrameHeight {
	static int currentY;
}
