/**
 * The corner sprite of the message box drawn while loading.
 */
public class SurfaceHolder {
	static SurfaceRenderer surface;
	/** Set once the ids of the message box sprites and font are known. */
	static boolean ready;
}
