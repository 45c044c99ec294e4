/** World map view state: the zoom, origin, cursor and zoom counters of the map renderers it extends. */
public class MapRegionRendererSub1 extends MapRegionCameraRenderer {
	MapRegionRendererSub1() throws Throwable {
	}
}
