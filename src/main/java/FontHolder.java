/** The edge sprite of the message box drawn while loading. */
public class FontHolder {
	static SurfaceRenderer fontSurface;
}
