import java.util.HashMap;

/**
 * The world map's flash markers stored by id; the flash count (scaledCursorX) and period
 * (scaledCursorY) they start from are MapRegionCameraRenderer's.
 */
public class MapRegionCursorRenderer extends MapRegionCameraRenderer {
	static HashMap markers = new HashMap();

	MapRegionCursorRenderer() throws Throwable {
	}
}
