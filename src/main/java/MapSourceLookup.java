/** Holder of the world-map area lookup the map script ops use. */
public class MapSourceLookup {
	/** The world map area being shown, or null. */
	static HitZone getMapSource(int dummy) {
		return MapRegionRenderer.activeRegion;
	}
}
