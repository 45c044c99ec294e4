/** The world map's default flash count, cursorY (3), as MapRegionCameraRenderer sets it up. */
public class CursorState extends MapRegionCameraRenderer {
	CursorState() throws Throwable {
	}
}
