/** World map view state: the zoom level, with the origin, cursor and zoom counters of the map renderers it extends. */
public class MapRegionRendererSub1 extends MapRegionCameraRenderer {
	public static float zoomLevel = 4.0F;

	MapRegionRendererSub1() throws Throwable {
	}
}
