/**
 * The width the client frame was last laid out at.
 */
public class FrameWidth {
	static int currentX;
}
