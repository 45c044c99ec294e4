/** Maps a world map overlay index onto the blend mask sets that are loaded. */
public class TileShapeMapper {
	static int mapQualityLevel(int overlayIndex, int unused) {
		return Math.max(1, Math.min(overlayIndex, MapRegionRenderer.blendTextures.length));
	}
}
