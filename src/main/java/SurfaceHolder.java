/**
 * The corner sprite of the tooltip box.
 */
public class SurfaceHolder {
	static Sprite surface;
}
