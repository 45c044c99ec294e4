/** Where the world map's area loading stands. */
public class MapLoadState {
	/** Before the image source is loaded there is no texture metadata: textured tiles take their colour. */
	static final TextureProvider NO_TEXTURES = (id, dummy) -> {
		TextureInfo info = new TextureInfo();
		info.hiddenOnMap = true;
		return info;
	};

	/**
	 * Drops the loaded area's tile arrays, block sprites, overview image and the map elements found on
	 * its tiles (the area counts as not loaded until step has decoded it again) and, unless kept, the
	 * selection of the area itself.
	 */
	static void reset(boolean releaseTiles, boolean keepArea, int unused) {
		if (releaseTiles) {
			MapRegionRenderer.releaseTileArrays();
			MapRegionRenderer.primaryCache.clear();
			MapRegionRenderer.largeTileCache.clear();
			TextureFilter.cachedImage = null;
			MapRegionRenderer.markerList.clear((byte) 0);
			MapRegionRenderer.selectedIndex = 0;
			MapRegionRenderer.flagReady = false;
		}
		if (!keepArea)
			MapRegionRenderer.activeRegion = null;
	}

	/**
	 * Each frame the map is shown: once an area is chosen, sizes the tile arrays to its bounds (whole
	 * 64-tile chunks), centres the view on the chosen tile or the area's middle, then decodes it a
	 * step at a time until loaded. The loaded area chosen again is not decoded again: a tile given
	 * with it centres the view there.
	 */
	static void step(RenderContext context) {
		HitZone area = MapRegionRenderer.activeRegion;
		if (area == null || MapRegionRenderer.flagReady)
			return;
		if (MapRegionRenderer.tileShapes != null && MapRegionRenderer.selectedIndex * -477658231 >= 100) {
			int x = MapRegionRenderer.versionE * 2052601089, y = MapRegionRenderer.versionB * -261613969;
			if (MapRegionRenderer.regionFlag && x >= 0 && y >= 0) {
				NodeCount.nodeCount = (x - MapRegionRenderer.originX) * 262349895;
				BufferPool.bufferIndex = (y - MapRegionRenderer.originY) * 174537003;
			}
			MapRegionRenderer.flagReady = true;
			return;
		}
		if (MapRegionRenderer.tileShapes == null) {
			MapRegionRenderer.originX = area.minX * -1266587837 >> 6 << 6;
			MapRegionRenderer.originY = area.minY * 632136621 >> 6 << 6;
			MapRegionRenderer.sizeX = (area.maxX * -1714345247 + 64 >> 6 << 6) - MapRegionRenderer.originX;
			MapRegionRenderer.sizeY = (area.maxY * 1350255497 + 64 >> 6 << 6) - MapRegionRenderer.originY;
			MapRegionRenderer.allocateTileArrays();
			DualArchiveImageLoader images = ImageLoaderHolder.imageSource;
			MapRegionRenderer.computeTileWeights(images != null ? images::getTextureInfo : NO_TEXTURES, MapRegionRenderer.randomOffsetX, MapRegionRenderer.randomOffsetY);
			MapRegionRenderer.resumeOffset = 0;
			MapRegionRenderer.selectedIndex = 0;
			int x = MapRegionRenderer.versionE * 2052601089, y = MapRegionRenderer.versionB * -261613969;
			if (!MapRegionRenderer.regionFlag || x < 0 || y < 0) {
				x = MapRegionRenderer.originX + MapRegionRenderer.sizeX / 2;
				y = MapRegionRenderer.originY + MapRegionRenderer.sizeY / 2;
			}
			NodeCount.nodeCount = (x - MapRegionRenderer.originX) * 262349895;
			BufferPool.bufferIndex = (y - MapRegionRenderer.originY) * 174537003;
			if (MapRegionRenderer.zoomScale == 0.0F)
				MapRegionRenderer.zoomScale = MapRegionRenderer.zoomBase = 4.0F;
		}
		// The area's tiles are the map data group named as the area: a group not yet held is fetched while
		// the loading bar shows, as the region load waits for that archive's group by name (Region.continueLoading).
		if (MapRegionRenderer.resumeOffset == 0 && !MapRegionRenderer.regionArchive.isGroupLoadedByName(area.name, 0))
			return;
		if (MapRegionRenderer.loadRegionStep(context, MapRegionRenderer.randomOffsetX, MapRegionRenderer.randomOffsetY, true))
			MapRegionRenderer.flagReady = true;
	}
}
