import java.util.HashMap;

/**
 * The world map overview's flashing markers, by map element id and by element category. Their flash
 * period, scaledCursorY (50 cycles), is the one MapRegionCameraRenderer sets up.
 */
public class MinimapRenderer extends MapRegionCameraRenderer {
	static HashMap markersByObject = new HashMap();
	static HashMap markersByLayer = new HashMap();

	MinimapRenderer() throws Throwable {
	}
}
