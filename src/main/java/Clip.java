/** Text box frames, and the menu highlight fade level. */
public class Clip {
	/** Read times -462652559. */
	public static int fadeLevel;

	/** Frames the box x, y, width, height in white. */
	public static void drawBorder(int x, int y, int width, int height, int dummy) {
		RenderHolder.renderer.drawRect(x, y, width, height, -1, 0);
	}
}
