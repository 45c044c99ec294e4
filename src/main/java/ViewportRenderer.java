/** Sets up the scene view's projection. */
public class ViewportRenderer {
	/** The projection of a width by height view centred at (cx, cy) with focal lengths fx and fy. */
	public static void drawViewport(Matrix4 projection, boolean flag, int cx, int cy, int fx, int fy, int width, int height, byte dummy) {
		projection.setViewport((float) cx, (float) cy, (float) fx, (float) fy, 50.0F, 16384.0F, (float) width, (float) height);
	}
}
