/**
 * Turns the character in a stored slot of ViewportState.charsets to a stored value through
 * setFacing, with the same call made from reset, play and stop. The file also returns the cache
 * directory's absolute path and draws a fitted overview map into a rectangle: a filled background,
 * a cached map image re-rendered only when its fitted size changes, a view box, and a small square
 * for each selectable marker.
 */
public class FacingEffect extends ClientEffect {

    /**
     * The slot number for the entity that will be rotated
     */
    int slot;

    /**
     * Read after the slot and passed to setFacing as its first argument, with true as the second
     * on every call.
     */
    int delay;

    FacingEffect(RSByteBuffer buffer) {
        super(buffer);
        slot = buffer.readUnsignedShort() * 899835631;
        delay = buffer.readUnsignedShort() * 1799882467;
    }

    @Override
    public void stop() {
        ViewportState.charsets[slot * -1610381297].getEntity(-2063650584).setFacing(-806392117 * delay, true, (byte) 39);
    }

    @Override
    public void play() {
        ViewportState.charsets[slot * -1610381297].getEntity(-2106466251).setFacing(-806392117 * delay, true, (byte) 121);
    }

    @Override
    public void reset(byte i) {
        ViewportState.charsets[slot * -1610381297].getEntity(-2096314881).setFacing(-806392117 * delay, true, (byte) 81);
    }

    public static String getCachePath(byte i) {
        return ClientConfig2.cacheDirectory.getAbsolutePath();
    }

    static final void drawMinimapPanel(RenderContext context, int x, int y, int width, int height, byte i) {
        context.setClip(x, y, x + width, height + y);
        context.fillRect(x, y, width, height, -16777216, (byte) -62);

        // Below 100 the panel stays a filled background with nothing drawn on it.
        if (-477658231 * MapRegionRenderer.selectedIndex >= 100) {
            // The map is fitted by its height-to-width ratio: for a 200 by 100 map in a 300 by 300
            // panel the ratio is 0.5, the drawn size becomes 300 by 150, and y moves down by 75 to
            // centre it.
            float scale = (float) MapRegionRenderer.sizeY / MapRegionRenderer.sizeX;
            int drawW = width;
            int drawH = height;

            if (scale < 1.0F) {
                drawH = (int) (scale * (float) width);
            } else {
                drawW = (int) ((float) height / scale);
            }

            x += (width - drawW) / 2;
            y += (height - drawH) / 2;
            // The cached image is reused while its size matches, so the map is drawn into it only
            // on first use or after the fitted size changes.
            if (TextureFilter.cachedImage == null || TextureFilter.cachedImage.getWidth() != drawW || TextureFilter.cachedImage.getHeight() != drawH) {
                MapRegionRenderer.regionCache = MapRegionRenderer.largeTileCache;
                MapRegionRenderer.setViewBounds(MapRegionRenderer.originX, MapRegionRenderer.sizeY + MapRegionRenderer.originY, MapRegionRenderer.originX + MapRegionRenderer.sizeX, MapRegionRenderer.originY, x, y, x + drawW, y + drawH);
                MapRegionRenderer.drawMap(context, false, false, client.showMinimap, true);
                context.flush();
                TextureFilter.cachedImage = context.createImage(x, y, drawW, drawH, true);
            }

            TextureFilter.cachedImage.draw(x, y);
            // The view box is scaled from map units to the drawn size by drawW / sizeX and drawH /
            // sizeY.
            int cursorW = MapScaleX.scaleX * 1234080269 * drawW / MapRegionRenderer.sizeX;
            int cursorH = CanUseChecker.scaleY * -1636945487 * drawH / MapRegionRenderer.sizeY;
            int cursorX = x + -1123259153 * ClientOps.loadCounter * drawW / MapRegionRenderer.sizeX;
            // Map Y grows upward while screen Y grows downward, so the box's map Y is taken off
            // the bottom edge and its height subtracted to get its top.
            int cursorY = drawH + y - Node.nextId * -1907370575 * drawH / MapRegionRenderer.sizeY - cursorH;
            int colour = -1996554240;

            if (client.gameInfo == ClientMode.TARGET_MODE) {
                colour = -1996488705;
            }

            context.fillBox(cursorX, cursorY, cursorW, cursorH, colour, 1);
            context.drawBorder(cursorX, cursorY, cursorW, cursorH, colour, 0);

            for (MapElement icon = (MapElement) MapRegionRenderer.markerList.first(-2028156976); icon != null; icon = (MapElement) MapRegionRenderer.markerList.next((byte) 112)) {
                WidgetDefinition widget = (WidgetDefinition) SceneryTypeHolder.sceneryTypeLoader.lookup(icon.objectId * -933042801, -1245703075);
                if (ThreadUtil.isWidgetSelectable(widget, (byte) 0)) {
                    // A marker for the exact object id wins; the widget's layer marker is the
                    // fallback, and icons with neither are skipped.
                    MarkerIcon marker = (MarkerIcon) MinimapRenderer.markersByObject.get(icon.objectId * -933042801);
                    if (marker == null) {
                        marker = (MarkerIcon) MinimapRenderer.markersByLayer.get(widget.layer * 1128428577);
                    }

                    if (marker != null) {
                        int markerSize;
                        // The computed size goes into the top byte of the colour below, over fixed
                        // lower 24 bits.
                        if (marker.priority * 1916765841 > MinimapRenderer.scaledCursorY * 1534838451 / 2) {
                            markerSize = (MinimapRenderer.scaledCursorY * 541781069 - marker.priority * -850982289) / (MinimapRenderer.scaledCursorY * 1534838451);
                        } else {
                            markerSize = marker.priority * -850982289 / (MinimapRenderer.scaledCursorY * 1534838451);
                        }

                        int markerX = drawW * (icon.tileX * 676524587) / MapRegionRenderer.sizeX + x;
                        // Marker Y is flipped like the view box; each marker is a 4 by 4 square
                        // centred on its point.
                        int markerY = (MapRegionRenderer.sizeY - icon.tileY * -1189619127) * drawH / MapRegionRenderer.sizeY + y;
                        context.fillRect(markerX - 2, markerY - 2, 4, 4, markerSize << 24 | 16776960, (byte) -27);
                    }
                }
            }

            MapRegionRenderer.largeTileCache.sweep(5, 730900909);
        }
    }
}
