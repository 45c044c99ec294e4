/** Where the world map's area loading stands. */
public class MapLoadState {
	/** Drops the loaded area's tile arrays and, unless kept, the selection of the area itself. */
	static void reset(boolean releaseTiles, boolean keepArea, int unused) {
		if (releaseTiles)
			MapRegionRenderer.releaseTileArrays();
		if (!keepArea)
			MapRegionRenderer.activeRegion = null;
	}
}
