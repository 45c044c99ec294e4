/**
 * The height the client frame was last laid out at.
 */
public class FrameHeight {
	static int currentY;
}
