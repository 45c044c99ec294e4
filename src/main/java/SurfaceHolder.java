/**
 * The corner sprite of the message box drawn while loading.
 */
public class SurfaceHolder {
	static SurfaceRenderer surface;
}
