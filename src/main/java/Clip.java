/** Text box frames, and the menu highlight fade level. */
public class Clip {
	/** Read times -462652559. */
	public static int fadeLevel;

	/** Frames the box x, y, width, height in white. */
	public static void drawBorder(int x, int y, int width, int height, int dummy) {
		RenderHolder.renderer.drawRect(x, y, width, height, -1, 0);
	}

	/**
	 * After graphics options change: the widget models, sprites and particles built under the old
	 * options are dropped, so they are rebuilt with the new texture and detail settings.
	 */
	public static void update(int dummy) {
		ClientEffect.clearStaticCaches(dummy);
	}

	public static void refresh(int dummy) {
		update(dummy);
	}

	public static void reset(int dummy) {
		update(dummy);
	}

	public static void clearState(int dummy) {
		update(dummy);
	}
}
