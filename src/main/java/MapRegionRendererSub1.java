/** World map view state: the zoom, the drag origin and the cursor. */
public class MapRegionRendererSub1 {
	public static float zoomLevel = 4.0F;
	public static int zoomChangeCount;
	public static int originX;
	public static int originY;
	public static int cursorX;
	public static int cursorY;
	public static int scaledCursorX;
}
