/** Holder of the world-map area lookup the map script ops use. */
public class MapRegionAccess {
	/** The world map area being shown, or null. */
	static HitZone getCurrentRegion(int dummy) {
		return MapRegionRenderer.activeRegion;
	}
}
