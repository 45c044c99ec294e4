/** Maps a tile of a world map area's map to the world: the packed world coordinate (level << 28 | x << 14 | y), or -1 outside the area. */
public class MapAreaIndex {
	static int lookup(int areaId, int x, int y, int dummy) {
		HitZone area = MapRegionRenderer.getRegion(areaId);
		int[] out = new int[3];
		if (area == null || !area.touchAt(x, y, out, dummy))
			return -1;
		return out[0] << 28 | out[1] << 14 | out[2];
	}
}
