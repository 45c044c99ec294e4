/*
 * Loads one world-map area from an archive into flat per-tile arrays, shades its floor ids into
 * colours, and paints blocks of 64 by 64 tiles into cached sprites that are drawn scaled onto the
 * screen, along with lists of map markers. All state is static and shared. initialize registers
 * the sources and reads the area list, and an area is then selected. sizeX, sizeY, originX and
 * originY must be set before an allocate method sizes the arrays, and loadRegionStep is called
 * again until it returns true. Drawing needs setViewBounds first; drawMap fills regionCache
 * through drawTileBlock, and buildMapElements places markers with the same scaling.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class MapRegionRenderer {

    /**
     * Definitions indexed by shape id minus one. Their count sizes tileWeights, and
     * computeTileWeights turns each one into the solid colour used for shaped tiles.
     */
    static DefinitionCache2 levelDefinitions;

    /**
     * Looked up by floor id minus one in shadeTiles. Each gives the hue, saturation, lightness and
     * weight that are summed over a tile's neighbourhood.
     */
    static DefinitionSource blendDefinitions;

    /**
     * Lower y edge of the view in area-local tiles, set from the fourth argument of setViewBounds.
     * drawTileGrid, the marker code and drawMapPolygon measure y offsets from it.
     */
    protected static int regionOriginY;

    protected static DefinitionSource miscDefinitions;

    /**
     * Map sprite overlays, looked up by a loc definition's mapSpriteId in drawObjectSprites.
     */
    protected static DefinitionSource spriteOverlays;

    /**
     * Passed with resolverB to LocDefinition.transform, so that a loc with transforms can show the
     * marker of the variant it resolves to.
     */
    protected static VariableProvider resolverA;

    /**
     * Floor id per ground tile at index x + y * sizeX, filled by readTileData. loadRegionStep
     * shades it into tileShades and tileColors and then sets it to null, so after shading only
     * those two arrays carry the ground colour.
     */
    static byte[] tileOverlayIds;

    /**
     * True when the active area's itemId matches activeColor.heightOffset. drawTileBlock then
     * honours visibleChunks and shades hidden cells, unless its objsSpecial argument is set.
     */
    protected static boolean regionIsCurrent;

    public static HitZone activeRegion;

    /**
     * Area archive. The file ids of its group 0 list the areas that initialize loads into
     * regionList.
     */
    static ArchiveCache mapArchive;

    /**
     * Result of the last tint blend, valid for the input pixel held in cachedCol, so runs of equal
     * pixels skip the arithmetic. The cache is keyed on the input pixel only.
     */
    static int cachedBlendCol;

    /**
     * Every area loaded by initialize, keyed by its itemId value, for lookups by id and for the
     * hit tests.
     */
    static IntNodeList regionList = new IntNodeList(16);

    /**
     * Random integer from -5 to 5: Math.random() * 11.0 lies in [0, 11), the cast gives 0 to 10,
     * and 5 is subtracted.
     */
    protected static int randomOffsetX = (int) (Math.random() * 11.0) - 5;

    /**
     * Random integer from -8 to 8, built the same way from a range of 17.
     */
    protected static int randomOffsetY = (int) (Math.random() * 17.0) - 8;

    /**
     * Shape masks indexed [mapped mask index - 1][variant from TileShapes.getShapeIndex]. Each
     * byte array is a grid blendEnabled bytes wide, and a non-zero byte selects the shape colour
     * in blitMasked.
     */
    protected static byte[][][] blendTextures;

    /**
     * Width of each mask in blendTextures. A value of 0 turns masks off, and drawTileFace then
     * fills every shaped tile with its solid shape colour.
     */
    protected static int blendEnabled;

    /**
     * One-element scratch array that lets a single Integer loc id go to code that takes an id
     * array, without allocating. It is refilled before every use, so calls must not overlap.
     */
    static int[] singleValue = new int[1];

    /**
     * Low 16 bits of each tile's shaded RGB; tileShades holds bits 16 to 23. drawTileBlock
     * rebuilds the colour as (shade << 16) | color, and 0 means no floor.
     */
    static short[] tileColors;

    /**
     * Zoom used for the on-screen placement size when fitToScreen is off: 64 * zoomBase / 2 pixels
     * per block, rounded up.
     */
    public static float zoomBase;

    /**
     * Zoom that sets the pixel size blocks are rendered at when fitToScreen is off; see
     * computeMinimapScale.
     */
    public static float zoomScale;
    /** The percentage of the active area loaded, read times -477658231; 100 once loadRegionStep is done. */
    static int selectedIndex;
    /** Set by a script (ActionFlagChecks.setGlobalBoolean, switches 0 and 1) to leave the floor blend and the basic loc icons out of the map drawn on the loading screen. */
    static boolean hideIcons;
    static boolean hideLabels;
    /** The tile the map is asked to centre on once the area is loaded, stored times 1939917569 and -1319630705; regionFlag says whether one was given. */
    static int versionE;
    static int versionB;
    static boolean regionFlag;

    /**
     * Parallel arrays of entries. Each primaryValues word packs a level in bits 28-29, x in bits
     * 14-27 and y in bits 0-13, and secondaryValues holds the element id that becomes the marker.
     */
    protected static PathGrid pathGrid;

    /**
     * Markers added by the collect methods and positioned by updateMapElements. Nothing here
     * empties it, so each collect call appends to what is already there.
     */
    protected static NodeList markerList;

    /**
     * World tile x of the area's lower-left corner. It is subtracted from world coordinates
     * everywhere to get the area-local indices the arrays use.
     */
    public static int originX;

    public static int originY;

    /**
     * Width of the area in tiles. The flat arrays have sizeX * sizeY entries, objectsByChunk has
     * sizeX >> 6 columns and visibleChunks has sizeX / 8.
     */
    protected static int sizeX;

    protected static int sizeY;

    /**
     * Solid ARGB colour per shape id, from computeTileWeights. Index 0 is never written and stays
     * 0, which is why the length is the definition count plus one.
     */
    static int[] tileWeights;

    /**
     * One flag per 8-by-8 tile cell, read through isTileVisible. Cells left false are shaded over
     * by drawTileBlock when visibility applies.
     */
    static boolean[][] visibleChunks;

    /**
     * Stream being decoded by loadRegionStep. Its index survives between calls, so decoding
     * resumes where the time budget stopped it; it is set to null once the stream is finished.
     */
    static RSByteBuffer regionReader;

    /**
     * Screen y taken from the sixth argument of setViewBounds, where the top of the view (viewY)
     * lands. screenY - viewBottom is the view's height in pixels.
     */
    protected static int viewBottom;

    /**
     * Time allowed for one loadRegionStep call when freqBased is true, in the units of
     * Clock.currentTime.
     */
    static int frameTimeBudget;

    /**
     * Indexes into blendFlags taken from BlendDirection. drawTileBlock sets each one to the
     * visibility of one neighbouring cell; the offsets are listed there.
     */
    static int BLEND_SOUTH;

    /**
     * Ground-layer loc ids per tile: an Integer when there is one loc, a TileObjects holding ids
     * and data bytes when there are several, and null when there is none.
     */
    static Object[] tileObjects;

    /**
     * Data byte of the single loc stored as an Integer in tileObjects. Its low 6 bits are the
     * shape type and bits 6-7 the rotation, as drawTileFace reads them.
     */
    static byte[] tileObjectData;

    /**
     * Archive whose group, found by the area's name, holds the tile stream in file 0.
     */
    protected static ArchiveCache regionArchive;

    /**
     * Face byte per ground tile. The low 6 bits select a mask (0 for none), and bits 6-7 pick its
     * variant through TileShapes.getShapeIndex.
     */
    static byte[] tileFaceData;

    /**
     * Six-by-six corner table for applyBlendPattern: 0 leaves a pixel alone, 1 tints it and 2
     * paints the border colour. Unset entries of the short rows are 0.
     */
    static int[][] BLEND_PATTERNS;

    static int BLEND_NORTH_EAST;

    static int BLEND_NORTH;

    protected static StateProvider resolverB;

    static int BLEND_SOUTH_EAST;

    static int BLEND_EAST;

    /**
     * Second cache, built with a larger second argument; regionCache points at primaryCache
     * instead.
     */
    protected static LruCache largeTileCache;

    /**
     * Companion to singleValue, holding the data byte of that single loc.
     */
    static byte[] singleFlag = new byte[1];

    static int BLEND_WEST;

    /**
     * Upper layers 1 to 3 of the area, indexed [layer - 1][chunk x][chunk y] in chunks of 64
     * tiles. Each map is created on first use and keys LayerTile by (localX << 8) + localY.
     */
    static HashMap[][][] objectsByChunk;

    static int BLEND_SOUTH_WEST;

    /**
     * Remap table from the stream header. readTileData maps a compact floor id below 62 through it
     * before storing it in tileOverlayIds.
     */
    static int[] floorIds;

    /**
     * Cache of rendered blocks, keyed by (blockX << 16) + blockY, with -1 for the shared
     * placeholder. drawTileGrid reads and fills it.
     */
    protected static LruCache regionCache;

    static final int tileSize = 64;

    /**
     * Cache keys of blocks that are cached at a different size. drawTileGrid re-renders them only
     * while the per-call work budget allows.
     */
    static ArrayList pendingRegions;

    protected static LruCache primaryCache;

    /**
     * Scratch pixels for one block, tileSize * tileSize long and reallocated only when the size
     * changes. Ground rows are stored bottom-up, so tile row y lands at buffer row size - y - 1.
     */
    static int[] pixelBuffer;

    /**
     * Stream position saved after each loadRegionStep call. A value of 0 makes the next call pick
     * the stream again and re-read its header.
     */
    protected static int resumeOffset;

    /**
     * Shape id per ground tile, looked up in tileWeights; 0 means a plain floor.
     */
    static byte[] tileShapes;

    /**
     * Left edge of the view in area-local tiles; viewX2 is the right edge.
     */
    protected static int viewX;

    static int BLEND_NORTH_WEST;

    protected static boolean flagReady;

    /**
     * Bits 16 to 23 of each tile's shaded RGB, paired with tileColors.
     */
    static byte[] tileShades;

    /**
     * Remap table from the stream header for compact shape ids below 62.
     */
    static int[] overlayIds;

    protected static DefinitionSource objectDefinitions;

    /**
     * Upper edge of the view in area-local tiles, from the second argument of setViewBounds.
     */
    protected static int viewY;

    protected static int viewX2;

    /**
     * Stream kept for the area whose itemId matches activeColor.startTime. That area's file is
     * therefore read from the archive once and only rewound afterwards.
     */
    static RSByteBuffer cachedRegionReader;

    /**
     * Screen x where viewX lands; screenX2 is where viewX2 lands.
     */
    protected static int screenX;

    /**
     * Shared style values. scale is the border colour, rotation packs the tint RGB with its weight
     * in the top byte, and minValue and maxValue are the border band and corner square sizes in
     * pixels. heightOffset and startTime are compared with area ids.
     */
    public static ColorDefinition activeColor;

    protected static int screenX2;

    /**
     * Screen y where regionOriginY, the bottom of the view, lands. Block and marker y values are
     * subtracted from it, so a larger tile y is higher on screen.
     */
    protected static int screenY;

    static int cachedCol;

    /**
     * Pixel work allowed per drawTileGrid call for re-rendering blocks. Each block adds viewSize
     * squared, so at viewSize 128 sixteen blocks fit.
     */
    static int maxTilesPerFrame;

    /**
     * Visibility of the eight cells around the hidden cell being shaded, indexed by the BLEND_
     * constants.
     */
    static boolean[] blendFlags;

    static {
        markerList = new NodeList();
        regionIsCurrent = true;
        // Builds BLEND_PATTERNS row by row. Entries not assigned stay 0, so row 0 is {2, 2, 0, 0,
        // 0, 0}.
        int[][] blendPatterns2 = new int[6][];
        int[] row = new int[6];
        row[0] = 2;
        row[1] = 2;
        blendPatterns2[0] = row;
        row = new int[6];
        row[0] = 2;
        row[1] = 2;
        row[2] = 2;
        blendPatterns2[1] = row;
        row = new int[6];
        row[0] = 1;
        row[1] = 2;
        row[2] = 2;
        row[3] = 2;
        blendPatterns2[2] = row;
        row = new int[6];
        row[0] = 1;
        row[1] = 1;
        row[2] = 1;
        row[3] = 2;
        row[4] = 2;
        blendPatterns2[3] = row;
        blendPatterns2[4] = new int[]{1, 1, 1, 2, 2, 2};
        blendPatterns2[5] = new int[]{1, 1, 1, 1, 2, 2};
        BLEND_PATTERNS = blendPatterns2;
        BLEND_NORTH_EAST = BlendDirection.NORTH_EAST.getIndex((byte) -94);
        BLEND_NORTH = BlendDirection.NORTH.getIndex((byte) -78);
        BLEND_SOUTH = BlendDirection.SOUTH.getIndex((byte) -72);
        BLEND_SOUTH_EAST = BlendDirection.SOUTH_EAST.getIndex((byte) -80);
        BLEND_EAST = BlendDirection.EAST.getIndex((byte) -3);
        BLEND_NORTH_WEST = BlendDirection.NORTH_WEST.getIndex((byte) -69);
        BLEND_SOUTH_WEST = BlendDirection.SOUTH_WEST.getIndex((byte) -55);
        BLEND_WEST = BlendDirection.WEST.getIndex((byte) -1);
        // Both caches take 65536 >> 4, which is 4096, as their first argument; only the second
        // argument differs.
        primaryCache = new LruCache(65536 >> 4, 256);
        largeTileCache = new LruCache(65536 >> 4, 1024);
        // Blocks are cached in primaryCache through this alias.
        regionCache = primaryCache;
        pendingRegions = new ArrayList<>();
        // 262144 is 512 * 512 pixels, the same work as 64 blocks of 64 by 64 pixels.
        maxTilesPerFrame = 262144;
        resumeOffset = 0;
        frameTimeBudget = 5;
        regionReader = null;
        cachedRegionReader = null;
        flagReady = true;
        new Date();
        cachedCol = 0;
        cachedBlendCol = 0;
        blendFlags = new boolean[8];
    }

    /**
     * Stores the archives, definition sources and variable resolvers, then rebuilds regionList
     * from the area archive. Each file id in group 0 is loaded as one area and keyed by its itemId
     * value. When the archive returns no id list, the area list stays empty.
     */
    public static void initialize(ArchiveCache mapArchive, ArchiveCache regionArchive, DefinitionCache2 levelDefinitions,
            DefinitionSource blendDefinitions, DefinitionSource objectDefinitions,
            DefinitionSource miscDefinitions, DefinitionSource spriteOverlays, StateProvider resolverB,
            VariableProvider resolverA) {
        MapRegionRenderer.mapArchive = mapArchive;
        MapRegionRenderer.regionArchive = regionArchive;
        MapRegionRenderer.levelDefinitions = levelDefinitions;
        MapRegionRenderer.blendDefinitions = blendDefinitions;
        MapRegionRenderer.objectDefinitions = objectDefinitions;
        MapRegionRenderer.miscDefinitions = miscDefinitions;
        MapRegionRenderer.spriteOverlays = spriteOverlays;
        MapRegionRenderer.resolverB = resolverB;
        MapRegionRenderer.resolverA = resolverA;
        // Emptied first, so a second initialize call does not keep areas from an earlier archive.
        regionList.clear((byte) 39);
        int[] areaIds = MapRegionRenderer.mapArchive.getFileIds(0, (byte) -60);
        if (areaIds != null) {
            for (int i = 0; i < areaIds.length; i++) {
                HitZone area = WorldMapAreaLoader.load(MapRegionRenderer.mapArchive, areaIds[i], (byte) -77);
                regionList.put(area, area.itemId * 10944403);
            }
        }
        MapLoadState.reset(true, false, -1174663542);
    }

    /**
     * Sizes every per-tile array from sizeX and sizeY, which must already hold the area size.
     * objectsByChunk gets one column per full 64 tiles and visibleChunks one per 8. The shading
     * buffers are not made here but at the end of loadRegionStep.
     */
    static void allocateTileArrays() {
        tileOverlayIds = new byte[sizeX * sizeY];
        tileShapes = new byte[sizeX * sizeY];
        tileFaceData = new byte[sizeX * sizeY];
        tileObjects = new Object[sizeX * sizeY];
        tileObjectData = new byte[sizeX * sizeY];
        objectsByChunk = new HashMap[3][sizeX >> 6][sizeY >> 6];
        tileWeights = new int[levelDefinitions.count * -1355429743 + 1];
        visibleChunks = new boolean[sizeX / 8][sizeY / 8];
    }

    /**
     * Switches to the area registered under regionId. An unknown id, or the area already active,
     * leaves everything as is, including regionIsCurrent.
     */
    static void selectRegion(int regionId) {
        HitZone region = (HitZone) regionList.get(regionId);
        if (region != null && region != activeRegion) {
            activeRegion = region;
            regionIsCurrent = activeRegion.itemId * 10944403 == activeColor.heightOffset * 252265913;
        }
    }

    /**
     * Paints one rectangle of pixels. A pixel within minValue pixels of an edge whose parameter
     * and flag are both set gets the border colour; any other pixel is tinted. By position, south
     * with BLEND_SOUTH covers the band at maxX, west with BLEND_SOUTH_WEST the band at minX, north
     * with BLEND_NORTH_EAST the band at maxY, and east with BLEND_EAST the band at minY. Callers
     * pass (size, colBlend, state), so state here carries the tint weight.
     */
    static void applyBlendEdge(int[] pixelIn, int minX, int maxX, int minY, int maxY, int blendFinal, int state, int colBlend, boolean north, boolean south, boolean east, boolean west) {
        for (int x = minX; x <= maxX; x++) {
            // The column bands depend only on x, so they are worked out once per column. Columns
            // inside a band are filled without checking y.
            boolean nearSouth = south && blendFlags[BLEND_SOUTH] && maxX - x < activeColor.minValue * -749448893;
            boolean nearWest = west && blendFlags[BLEND_SOUTH_WEST] && x - minX < activeColor.minValue * -749448893;
            for (int y = minY; y <= maxY; y++) {
                if (nearSouth || nearWest) {
                    pixelIn[(blendFinal - y - 1) * blendFinal + x] = activeColor.scale * -781735157;
                    continue;
                }
                boolean nearNorth = north && blendFlags[BLEND_NORTH_EAST] && maxY - y < activeColor.minValue * -749448893;
                boolean nearEast = east && blendFlags[BLEND_EAST] && y - minY < activeColor.minValue * -749448893;
                if (nearNorth || nearEast) {
                    pixelIn[(blendFinal - y - 1) * blendFinal + x] = activeColor.scale * -781735157;
                } else {
                    int baseColor = pixelIn[(blendFinal - y - 1) * blendFinal + x];
                    if (baseColor != cachedCol) {
                        cachedCol = baseColor;
                        // Red and blue are mixed in one multiply, because 0xFF00FF leaves 8 spare
                        // bits between them; green is mixed separately. Each channel becomes (tint
                        // * weight + pixel * (255 - weight)) >> 8. For a weight of 64, pure red
                        // over black gives 255 * 64 >> 8 = 63.
                        int r = activeColor.rotation * 466111173 & 0xFF00FF;
                        r = (r * state + (baseColor & 0xFF00FF) * colBlend) & ~0xFF00FF;
                        int g = activeColor.rotation * 466111173 & 0xFF00;
                        g = (g * state + (baseColor & 0xFF00) * colBlend) & 0xFF0000;
                        // The shift binds tighter than |, so (r + g) >> 8 is taken first and full
                        // alpha is then ORed in.
                        cachedBlendCol = 0xFF000000 | (r + g) >> 8;
                    }
                    pixelIn[(blendFinal - y - 1) * blendFinal + x] = cachedBlendCol;
                }
            }
        }
    }

    /**
     * Returns the first solid area, in regionList order, whose hit test passes at (x, y), or null
     * when none does. Overlapping areas are resolved by list order only.
     */
    public static HitZone findRegionAt(int x, int y) {
        for (HitZone region = (HitZone) regionList.first(-1409246307); region != null; region = (HitZone) regionList.next(849825104)) {
            if (region.solid && region.hitsAtLayer(x, y, -2054539881)) {
                return region;
            }
        }
        return null;
    }

    public static HitZone getRegion(int regionId) {
        return (HitZone) regionList.get(regionId);
    }

    /**
     * Like findRegionAt, but gathers every solid area that passes the hit test into a new list,
     * which is empty when none does.
     */
    public static NodeList collectRegionsAt(int x, int y) {
        NodeList regions = new NodeList();
        for (HitZone region = (HitZone) regionList.first(438922927); region != null; region = (HitZone) regionList.next(849825104)) {
            if (region.solid && region.hitsAtLayer(x, y, -1730535350)) {
                regions.add(region, 718291471);
            }
        }
        return regions;
    }

    /**
     * Fills tileWeights[1..count], so shape id k is coloured from definition k - 1. tileWeights
     * must already be allocated with count + 1 slots.
     */
    static void computeTileWeights(TextureProvider textures, int baseCol, int baseBrightness) {
        for (int i = 0; i < levelDefinitions.count * -1355429743; i++) {
            tileWeights[i + 1] = computeTileWeight(textures, i, baseCol, baseBrightness);
        }
    }

    /**
     * Decodes one tile record and stores it at area-local (tilePartX, tilePartY). When bit 0 of
     * the first byte is set, bits 1-2 give 1 to 4 layers, bit 3 says each layer carries shape and
     * face bytes, and bit 4 says it carries a loc count. Layer 0 goes to the flat arrays and
     * layers 1-3 to objectsByChunk. regionX and regionY are the tile's world chunk.
     */
    static void readTileData(RenderContext toolkit, RSByteBuffer buffer, int regionX, int regionY, int tilePartX, int tilePartY, int[] floorRemap, int[] overlayRemap) {
        int tileMeta = buffer.readUnsignedByte((short) -15714);
        if ((tileMeta & 1) != 0) {
            // Example: a first byte of 0x0B has bit 0 set and (0x0B >> 1) & 3 = 1, so two layers.
            // Bit 3 is set, so shape and face bytes follow each floor id; bit 4 is clear, so there
            // are no loc counts.
            int layerCount = (tileMeta >> 1 & 3) + 1;
            boolean hasSimpleData = (tileMeta & 8) != 0;
            boolean hasExtendedData = (tileMeta & 16) != 0;
            for (int layerIdx = 0; layerIdx < layerCount; layerIdx++) {
                int overlayId = buffer.readUnsignedByte((short) -9282);
                int overlayShape = 0;
                int overlayFaceData = 0;
                if (hasSimpleData) {
                    overlayShape = buffer.readUnsignedByte((short) -32514);
                    overlayFaceData = buffer.readUnsignedByte((short) -8625);
                }
                int objCount = 0;
                if (hasExtendedData) {
                    objCount = buffer.readUnsignedByte((short) 377);
                }
                if (layerIdx == 0) {
                    tileOverlayIds[tilePartX + tilePartY * sizeX] = (byte) overlayId;
                    tileShapes[tilePartX + tilePartY * sizeX] = (byte) overlayShape;
                    tileFaceData[tilePartX + tilePartY * sizeX] = (byte) overlayFaceData;
                    // One loc is boxed as an Integer, with its data byte in tileObjectData; more
                    // than one go into a TileObjects. With a count of 0, whatever tileObjects held
                    // is kept.
                    if (objCount == 1) {
                        tileObjects[tilePartX + tilePartY * sizeX] = new Integer(buffer.readBigSmart((byte) 19));
                        tileObjectData[tilePartX + tilePartY * sizeX] = buffer.readByte((short) 256);
                    } else if (objCount > 1) {
                        int[] objIds = new int[objCount];
                        byte[] objRotations = new byte[objCount];
                        for (int objIdx = 0; objIdx < objCount; objIdx++) {
                            objIds[objIdx] = buffer.readBigSmart((byte) -95);
                            objRotations[objIdx] = buffer.readByte((short) 256);
                        }
                        tileObjects[tilePartX + tilePartY * sizeX] = new TileObjects(objIds, objRotations);
                    }
                } else {
                    // Upper layers keep their ids and data bytes in the LayerTile; both arrays
                    // stay null when the layer has no locs.
                    int[] objIds = null;
                    byte[] objRotations = null;
                    if (objCount > 0) {
                        objIds = new int[objCount];
                        objRotations = new byte[objCount];
                        for (int objIdx = 0; objIdx < objCount; objIdx++) {
                            objIds[objIdx] = buffer.readBigSmart((byte) -82);
                            objRotations[objIdx] = buffer.readByte((short) 256);
                        }
                    }
                    // Chunk indices are taken relative to the area's first chunk, originX >> 6, so
                    // the chunk at the area's corner is [0][0].
                    if (objectsByChunk[layerIdx - 1][regionX - (originX >> 6)][regionY - (originY >> 6)] == null) {
                        objectsByChunk[layerIdx - 1][regionX - (originX >> 6)][regionY - (originY >> 6)] = new HashMap();
                    }
                    // The key is the tile's position inside its chunk, x in the high byte and y in
                    // the low byte; tile (3, 5) gets 3 * 256 + 5 = 773. A later record for the
                    // same tile replaces the earlier one.
                    int key = ((tilePartX & 63) << 8) + (tilePartY & 63);
                    LayerTile tileData = new LayerTile(tilePartX & 63, tilePartY & 63, overlayId, overlayShape, overlayFaceData, objIds, objRotations);
                    objectsByChunk[layerIdx - 1][regionX - (originX >> 6)][regionY - (originY >> 6)].put(key, tileData);
                }
            }
        } else {
            // Compact ground form. Bit 1 clear means a plain floor; set means a shape followed by
            // a raw floor byte. Bits 2-7 hold an id: 62 writes nothing, 63 means the id follows as
            // a byte, and 0 to 61 index the remap table. For 0x14, bit 1 is clear and (0x14 >> 2)
            // & 63 = 5, so floorRemap[5] becomes the floor.
            boolean isSimple = (tileMeta & 2) == 0;
            int paramId = tileMeta >> 2 & 63;
            if (paramId != 62) {
                // An id given as a full byte is used as is, without remapping.
                if (paramId == 63) {
                    paramId = buffer.readUnsignedByte((short) 1183);
                } else if (isSimple) {
                    paramId = floorRemap[paramId];
                } else {
                    paramId = overlayRemap[paramId];
                }
                if (isSimple) {
                    tileOverlayIds[tilePartX + tilePartY * sizeX] = (byte) paramId;
                    tileShapes[tilePartX + tilePartY * sizeX] = 0;
                } else {
                    // The shape id is stored and the face cleared, so drawTileFace fills the tile
                    // with the shape's solid colour. The floor byte that follows is stored without
                    // remapping.
                    tileShapes[tilePartX + tilePartY * sizeX] = (byte) paramId;
                    tileFaceData[tilePartX + tilePartY * sizeX] = 0;
                    tileOverlayIds[tilePartX + tilePartY * sizeX] = buffer.readByte((short) 256);
                }
            }
        }
    }

    /**
     * Returns an opaque ARGB map colour for overlay definition idx, or 0 when the definition is
     * missing or nothing applies. secondaryColor wins when it is non-negative, then the texture's
     * average colour, then color, where -1 gives 0.
     */
    static int computeTileColor(DefinitionSource definitions, TextureProvider textures, int idx, int baseCol, int baseBrightness) {
        LoginHelper tileDef = (LoginHelper) definitions.getDefinition(idx, -1447072081);
        if (tileDef == null) {
            return 0;
        }
        int texId = tileDef.texture * 578610845;
        // A texture flagged hiddenOnMap counts as no texture, so the plain colour is used instead.
        if (texId >= 0 && textures.getTexture(texId, 1908070970).hiddenOnMap) {
            texId = -1;
        }
        int finalCol = 0;
        if (tileDef.secondaryColor * 1311260471 >= 0) {
            int col = tileDef.secondaryColor * 1311260471;
            // Lightness is the low 7 bits plus baseBrightness, clamped to 0..127 so it cannot
            // carry into the bits above.
            int l = (col & 127) + baseBrightness;
            if (l < 0) {
                l = 0;
            } else if (l > 127) {
                l = 127;
            }
            // Rebuilds the packed colour from three parts. Bits 10-15 come from col + baseCol, and
            // a carry past bit 15 is dropped. Bits 7-9 come from col, and the clamped lightness is
            // added. For col 0x2A50, baseCol 0 and baseBrightness 10 this gives 0x2800 + 0x200 +
            // 90 = 0x2A5A.
            int finalColLinear = (col + baseCol & 64512) + (col & 896) + l;
            // The packed colour is adjusted, converted and masked to 16 bits to index rgbPalette,
            // and the alpha byte is then forced on.
            int rgb = CounterHolder.rgbPalette[ObjectDefinitions.convertHsl(LruCache.adjustHsl(finalColLinear, 96, -354064728), 1892634275) & 65535];
            finalCol = 0xFF000000 | rgb;
        } else if (texId >= 0) {
            int rgb = CounterHolder.rgbPalette[ObjectDefinitions.convertHsl(LruCache.adjustHsl(textures.getTexture(texId, 1688555076).averageColor, 96, 1143251682), 1844363757) & 65535];
            finalCol = 0xFF000000 | rgb;
        } else if (tileDef.color * -389311945 == -1) {
            finalCol = 0;
        } else {
            int col = tileDef.color * -389311945;
            int l = (col & 127) + baseBrightness;
            if (l < 0) {
                l = 0;
            } else if (l > 127) {
                l = 127;
            }
            int finalColLinear = (col + baseCol & 64512) + (col & 896) + l;
            int rgb = CounterHolder.rgbPalette[ObjectDefinitions.convertHsl(LruCache.adjustHsl(finalColLinear, 96, 1298007101), 2073675212) & 65535];
            finalCol = 0xFF000000 | rgb;
        }
        return finalCol;
    }

    /**
     * Decodes as much of the active area's tile stream as time allows. It returns true only when
     * decoding, shading and marker collection are all done, so callers repeat it until then. With
     * freqBased false, the whole stream is decoded in one call and no time check can stop it. A
     * call that stops early reports progress in selectedIndex.
     */
    static boolean loadRegionStep(RenderContext toolkit, int baseCol, int baseBrightness, boolean freqBased) {
        long time = Clock.currentTime(2046366436);
        // Only a fresh load picks a stream and reads the header. A resumed call goes straight on
        // with regionReader where it stopped.
        if (resumeOffset == 0) {
            // When the area's itemId matches activeColor.startTime, the kept stream is reused and
            // rewound. Other areas get a fresh buffer from the archive on each load.
            if (activeRegion.itemId * 10944403 == activeColor.startTime * 883345493) {
                int regionDataId = regionArchive.findGroupId(activeRegion.name, -1353631311);
                if (cachedRegionReader == null) {
                    cachedRegionReader = new RSByteBuffer(regionArchive.getFile(regionDataId, 0, (byte) 30));
                }
                regionReader = cachedRegionReader;
                regionReader.index = 0;
            } else {
                int regionDataId = regionArchive.findGroupId(activeRegion.name, -1132449634);
                regionReader = new RSByteBuffer(regionArchive.getFile(regionDataId, 0, (byte) 21));
            }
            // Header: a count byte and that many unsigned smarts for the floor remap table, then
            // the same again for the shape remap table.
            int floorCount = regionReader.readUnsignedByte((short) -11885);
            floorIds = new int[floorCount];
            for (int i = 0; i < floorCount; i++) {
                floorIds[i] = regionReader.readUnsignedSmart(-1343788640);
            }
            int overlayCount = regionReader.readUnsignedByte((short) -11996);
            overlayIds = new int[overlayCount];
            for (int i = 0; i < overlayCount; i++) {
                overlayIds[i] = regionReader.readUnsignedSmart(-1343788640);
            }
        }
        // Decodes chunks until the buffer is consumed or the frame budget runs out
        while (regionReader != null && regionReader.index * 1035703165 < regionReader.buffer.length && (!freqBased || Clock.currentTime(-604456238) < time + frameTimeBudget)) {
            // Record type 0 is a full 64-by-64 chunk; any other type is one 8-by-8 cell of a
            // chunk.
            if (regionReader.readUnsignedByte((short) -10202) == 0) {
                int chunkX = regionReader.readUnsignedByte((short) -3501);
                int chunkY = regionReader.readUnsignedByte((short) -27171);
                // Eight visibility bytes follow, one per cell column. Bit j of byte i sets the
                // cell at column chunkX * 8 + i and row chunkY * 8 + j, less the area's origin in
                // cells.
                for (int i = 0; i < 8; i++) {
                    int visibilityBitmap = regionReader.readUnsignedByte((short) -11954);
                    int cellX = chunkX * 8 + i - originX / 8;
                    for (int j = 0; j < 8; j++) {
                        int cellY = chunkY * 8 + j - originY / 8;
                        visibleChunks[cellX][cellY] = (visibilityBitmap & 1 << j) != 0;
                    }
                }
                // 4096 tile records follow, column by column: all 64 rows of x = 0, then x = 1,
                // and so on.
                for (int i = 0; i < 64; i++) {
                    for (int j = 0; j < 64; j++) {
                        int tileX = chunkX * 64 + i - originX;
                        int tileY = chunkY * 64 + j - originY;
                        readTileData(toolkit, regionReader, chunkX, chunkY, tileX, tileY, floorIds, overlayIds);
                    }
                }
            } else {
                int chunkX = regionReader.readUnsignedByte((short) -32327);
                int chunkY = regionReader.readUnsignedByte((short) -9751);
                int offsetX = regionReader.readUnsignedByte((short) -27870);
                int offsetY = regionReader.readUnsignedByte((short) -26812);
                // A single cell carries one visibility byte, non-zero for visible, then 64 tile
                // records column by column.
                visibleChunks[chunkX * 8 + offsetX - originX / 8][chunkY * 8 + offsetY - originY / 8] = regionReader.readUnsignedByte((short) -996) != 0;
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        int tileX = chunkX * 64 + offsetX * 8 + i - originX;
                        int tileY = chunkY * 64 + offsetY * 8 + j - originY;
                        readTileData(toolkit, regionReader, chunkX, chunkY, tileX, tileY, floorIds, overlayIds);
                    }
                }
            }
        }
        // The position is saved even when finished; any non-zero value stops the next call from
        // re-reading the header.
        if (regionReader != null) {
            resumeOffset = regionReader.index * 1035703165;
            if (regionReader.index * 1035703165 < regionReader.buffer.length) {
                // Progress from 0 to 99: at byte 500 of 1000 it is 500 * 99 / 1000 = 49.
                // Multiplying by 99L in long arithmetic keeps large offsets from overflowing int.
                selectedIndex = (int) (regionReader.index * 1035703165 * 99L / regionReader.buffer.length) * -1516510535;
                return false;
            }
        }
        // Finished: the stream and remap tables are dropped, so a later call skips decoding and
        // goes on to shading or markers.
        regionReader = null;
        overlayIds = null;
        floorIds = null;
        // tileOverlayIds is non-null only until shading has run. A call that stops at the time
        // check below therefore does not shade twice.
        if (tileOverlayIds != null) {
            tileShades = new byte[sizeX * sizeY];
            tileColors = new short[sizeX * sizeY];
            // Each upper layer is shaded in turn, with tileShades and tileColors used as scratch.
            // The byte held in each LayerTile's color is laid into a full-size grid and shaded,
            // and the result is written back into color as ARGB.
            for (int layerIdx = 0; layerIdx < 3; layerIdx++) {
                byte[] layerTileIds = new byte[sizeX * sizeY];
                for (int chunkX = 0; chunkX < objectsByChunk[layerIdx].length; chunkX++) {
                    for (int chunkY = 0; chunkY < objectsByChunk[layerIdx][0].length; chunkY++) {
                        HashMap hashMap = objectsByChunk[layerIdx][chunkX][chunkY];
                        if (hashMap != null) {
                            Iterator it = hashMap.values().iterator();
                            while (it.hasNext()) {
                                LayerTile obj = (LayerTile) it.next();
                                // Tiles of the layer are placed at their area-local index: chunk *
                                // 64 plus the position inside the chunk.
                                layerTileIds[chunkX * 64 + obj.localX + (chunkY * 64 + obj.localY) * sizeX] = (byte) obj.color;
                            }
                        }
                    }
                }
                shadeTiles(layerTileIds, tileShades, tileColors, baseCol, baseBrightness);
                for (int chunkX = 0; chunkX < objectsByChunk[layerIdx].length; chunkX++) {
                    for (int chunkY = 0; chunkY < objectsByChunk[layerIdx][0].length; chunkY++) {
                        HashMap hashMap = objectsByChunk[layerIdx][chunkX][chunkY];
                        if (hashMap != null) {
                            Iterator it = hashMap.values().iterator();
                            while (it.hasNext()) {
                                LayerTile obj = (LayerTile) it.next();
                                int tileIdx2 = chunkX * 64 + obj.localX + (chunkY * 64 + obj.localY) * sizeX;
                                obj.color = (tileShades[tileIdx2] & 255) << 16 | tileColors[tileIdx2] & 65535;
                                // A result of 0 stays 0, so drawTileFace can skip tiles without
                                // colour; any other result gets full alpha.
                                if (obj.color != 0) {
                                    obj.color |= 0xFF000000;
                                }
                            }
                        }
                    }
                }
            }
            // The ground is shaded last, because these buffers are what drawTileBlock reads for
            // the ground, and the layer passes above overwrite them.
            shadeTiles(tileOverlayIds, tileShades, tileColors, baseCol, baseBrightness);
            tileOverlayIds = null;
        }
        // Shading may use up the budget; returning false here leaves marker collection to the next
        // call.
        if (freqBased && Clock.currentTime(74649256) >= time + frameTimeBudget) {
            return false;
        }
        // Loc markers are added only after the whole area is decoded and shaded.
        collectObjectMarkers();
        selectedIndex = 100 * -1516510535;
        return true;
    }

    /**
     * For each pathGrid entry, asks the active area whether the packed level, x and y fall inside
     * it. On a hit, touchAtWithin writes a world position into position[1] and position[2]. That
     * position becomes an area-local marker holding the entry's secondary value.
     */
    static void collectMarkers() {
        int[] position = new int[3];
        for (int i = 0; i < pathGrid.size * -276103455; i++) {
            // Unpacks the level from bits 28-29, masked to 0..3, x from bits 14-27 and y from bits
            // 0-13; 14 bits allow coordinates up to 16383.
            boolean found = activeRegion.touchAtWithin(pathGrid.primaryValues[i] >> 28 & 3, pathGrid.primaryValues[i] >> 14 & 16383, pathGrid.primaryValues[i] & 16383, position, (byte) -87);
            if (found) {
                MapElement marker = new MapElement(pathGrid.secondaryValues[i]);
                marker.tileX = (position[1] - originX) * -60539773;
                marker.tileY = (position[2] - originY) * -1599129607;
                markerList.add(marker, 1939424918);
            }
        }
    }

    // Blends underlay colours over a sliding window around each tile
    static void shadeTiles(byte[] tileIds, byte[] shadesOut, short[] colorsOut, int baseCol, int baseBrightness) {
        int[] hues = new int[sizeY];
        int[] saturations = new int[sizeY];
        int[] lightnesses = new int[sizeY];
        int[] hueWeights = new int[sizeY];
        int[] counts = new int[sizeY];
        // x starts at -5, so columns 0 to 5 are already summed when x reaches 0. At x = 5, column
        // 10 is added and column 0 removed, which leaves columns 1 to 10.
        for (int x = -5; x < sizeX; x++) {
            int addX = x + 5;
            int removeX = x - 5;
            for (int y = 0; y < sizeY; y++) {
                if (addX < sizeX) {
                    int id = tileIds[addX + y * sizeX] & 0xff;
                    // Id 0 means no floor and adds nothing; an id above 0 looks up definition id -
                    // 1.
                    if (id > 0) {
                        SessionCloser definition = (SessionCloser) blendDefinitions.getDefinition(id - 1, 321907164);
                        hues[y] += definition.hue * 165901107;
                        saturations[y] += definition.saturation * -1749604413;
                        lightnesses[y] += definition.lightness * 171484197;
                        hueWeights[y] += definition.brightness * 521359181;
                        counts[y]++;
                    }
                }
                if (removeX >= 0) {
                    int id = tileIds[removeX + y * sizeX] & 0xff;
                    if (id > 0) {
                        SessionCloser definition = (SessionCloser) blendDefinitions.getDefinition(id - 1, -1151310767);
                        hues[y] -= definition.hue * 165901107;
                        saturations[y] -= definition.saturation * -1749604413;
                        lightnesses[y] -= definition.lightness * 171484197;
                        hueWeights[y] -= definition.brightness * 521359181;
                        counts[y]--;
                    }
                }
            }
            if (x >= 0) {
                int hue = 0;
                int saturation = 0;
                int lightness = 0;
                int hueWeight = 0;
                int count = 0;
                for (int y = -5; y < sizeY; y++) {
                    int addY = y + 5;
                    if (addY < sizeY) {
                        hue += hues[addY];
                        saturation += saturations[addY];
                        lightness += lightnesses[addY];
                        hueWeight += hueWeights[addY];
                        count += counts[addY];
                    }
                    int removeY = y - 5;
                    if (removeY >= 0) {
                        hue -= hues[removeY];
                        saturation -= saturations[removeY];
                        lightness -= lightnesses[removeY];
                        hueWeight -= hueWeights[removeY];
                        count -= counts[removeY];
                    }
                    // A tile is written only when its window holds at least one floor. A tile with
                    // no floor anywhere around it keeps whatever the output arrays already held.
                    if (y >= 0 && count > 0) {
                        // A tile without a floor of its own is cleared to 0, even when its
                        // neighbours have one.
                        if ((tileIds[x + y * sizeX] & 0xff) == 0) {
                            int tileIdx = x + y * sizeX;
                            shadesOut[tileIdx] = 0;
                            colorsOut[tileIdx] = 0;
                        } else {
                            // Hue is the sum times 256 over the summed weight; saturation and
                            // lightness are plain means, so saturations 2, 4 and 6 over three
                            // tiles give 4. A zero weight sum makes the packed value start from 0.
                            int hsl = hueWeight == 0 ? 0
                                    : ClientConstants.packHsl(hue * 256 / hueWeight, saturation / count, lightness / count, 1528396464);
                            int l = (hsl & 0x7f) + baseBrightness;
                            if (l < 0) {
                                l = 0;
                            } else if (l > 127) {
                                l = 127;
                            }
                            // Same packing as computeTileColor: baseCol shifts bits 10-15, bits
                            // 7-9 are kept, and the clamped lightness is added.
                            int adjusted = (hsl + baseCol & 0xfc00) + (hsl & 0x380) + l;
                            int tileIdx = x + y * sizeX;
                            int rgb = CounterHolder.rgbPalette[ObjectDefinitions.convertHsl(LruCache.adjustHsl(adjusted, 96, -50), 2043798248) & 0xffff];
                            shadesOut[tileIdx] = (byte) (rgb >> 16 & 0xff);
                            colorsOut[tileIdx] = (short) (rgb & 0xffff);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a marker for every pathGrid entry inside the active area, placed at the area-local
     * position touchAtWithin returns. Entries are appended without checking for markers already in
     * the list.
     */
    static void collectMarkersSecond() {
        int[] position = new int[3];
        for (int i = 0; i < pathGrid.size * -276103455; i++) {
            boolean found = activeRegion.touchAtWithin(pathGrid.primaryValues[i] >> 28 & 3, pathGrid.primaryValues[i] >> 14 & 16383, pathGrid.primaryValues[i] & 16383, position, (byte) -50);
            if (found) {
                MapElement marker = new MapElement(pathGrid.secondaryValues[i]);
                marker.tileX = (position[1] - originX) * -60539773;
                marker.tileY = (position[2] - originY) * -1599129607;
                markerList.add(marker, 1991079005);
            }
        }
    }

    /**
     * Tests the 8-by-8 cell holding area-local tile (x, y); tile (17, 3) falls in cell (2, 0).
     * Coordinates outside the grid count as hidden, so a neighbour past the area edge never counts
     * as visible.
     */
    static boolean isTileVisible(int x, int y) {
        int chunkX = x >> 3;
        int chunkY = y >> 3;
        if (chunkX < 0 || chunkY < 0 || chunkX >= visibleChunks.length || chunkY >= visibleChunks[chunkX].length) {
            return false;
        }
        return visibleChunks[chunkX][chunkY];
    }

    /**
     * Fills an inclusive rectangle with rows flipped, so y = 0 is the last buffer row. At size 64,
     * pixel (x, 0) is index 63 * 64 + x.
     */
    static void fillRect(int[] pixelValues, int minX, int maxX, int minY, int maxY, int blendFinal, int value) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                pixelValues[(blendFinal - y - 1) * blendFinal + x] = value;
            }
        }
    }

    /**
     * Shades one hidden cell, using the neighbour visibility in blendFlags. The cell is tinted,
     * with border bands toward visible neighbours. When a cell above or below (BLEND_NORTH_EAST or
     * BLEND_EAST) and one beside it (BLEND_SOUTH or BLEND_SOUTH_WEST) are both visible, each
     * maxValue-pixel corner square is done on its own, then the strips between them. Otherwise one
     * applyBlendEdge call covers the cell and only corner notches are added.
     */
    static void applyBlendCorners(int[] pixels, int minX, int maxX, int minY, int maxY, int size) {
        // The top byte of the tint value is its weight. For 0x40, the result is (tint * 64 + pixel
        // * 191) / 256 per channel.
        int colBlend = activeColor.rotation * 466111173 >> 24 & 255;
        int state = 255 - colBlend;
        if (blendFlags[BLEND_NORTH_EAST] && (blendFlags[BLEND_SOUTH] || blendFlags[BLEND_SOUTH_WEST]) || blendFlags[BLEND_EAST] && (blendFlags[BLEND_SOUTH] || blendFlags[BLEND_SOUTH_WEST])) {
            // Corner at (maxX, maxY). With the cell above and the cell to the right both visible,
            // it gets the table pattern. Otherwise it gets bands on those two sides, plus a
            // three-pixel border notch when the diagonal BLEND_NORTH is visible.
            if (blendFlags[BLEND_NORTH_EAST] && blendFlags[BLEND_SOUTH]) {
                applyBlendPattern(pixels, maxX - activeColor.maxValue * -2119915655 + 1, maxY - activeColor.maxValue * -2119915655 + 1, size, colBlend, state, BLEND_NORTH);
            } else {
                applyBlendEdge(pixels, maxX - activeColor.maxValue * -2119915655 + 1, maxX, maxY - activeColor.maxValue * -2119915655 + 1, maxY, size, colBlend, state, true, true, false, false);
                if (blendFlags[BLEND_NORTH]) {
                    // The notch is the corner pixel and its neighbours one row down and one column
                    // left.
                    pixels[(size - maxY - 1) * size + maxX] = activeColor.scale * -781735157;
                    pixels[(size - maxY) * size + maxX] = activeColor.scale * -781735157;
                    pixels[(size - maxY - 1) * size + maxX - 1] = activeColor.scale * -781735157;
                }
            }
            // Corner at (maxX, minY), using the cell below (BLEND_EAST), the one to the right and
            // the diagonal BLEND_SOUTH_EAST.
            if (blendFlags[BLEND_EAST] && blendFlags[BLEND_SOUTH]) {
                applyBlendPattern(pixels, maxX - activeColor.maxValue * -2119915655 + 1, minY, size, colBlend, state, BLEND_SOUTH_EAST);
            } else {
                applyBlendEdge(pixels, maxX - activeColor.maxValue * -2119915655 + 1, maxX, minY, minY + activeColor.maxValue * -2119915655 - 1, size, colBlend, state, false, true, true, false);
                if (blendFlags[BLEND_SOUTH_EAST]) {
                    pixels[(size - minY - 1) * size + maxX] = activeColor.scale * -781735157;
                    pixels[(size - minY - 2) * size + maxX] = activeColor.scale * -781735157;
                    pixels[(size - minY - 1) * size + maxX - 1] = activeColor.scale * -781735157;
                }
            }
            // Corner at (minX, minY), using the cell below, the one to the left (BLEND_SOUTH_WEST)
            // and the diagonal BLEND_NORTH_WEST.
            if (blendFlags[BLEND_EAST] && blendFlags[BLEND_SOUTH_WEST]) {
                applyBlendPattern(pixels, minX, minY, size, colBlend, state, BLEND_NORTH_WEST);
            } else {
                applyBlendEdge(pixels, minX, minX + activeColor.maxValue * -2119915655 - 1, minY, minY + activeColor.maxValue * -2119915655 - 1, size, colBlend, state, false, false, true, true);
                if (blendFlags[BLEND_NORTH_WEST]) {
                    pixels[(size - minY - 1) * size + minX] = activeColor.scale * -781735157;
                    pixels[(size - minY - 2) * size + minX] = activeColor.scale * -781735157;
                    pixels[(size - minY - 1) * size + minX + 1] = activeColor.scale * -781735157;
                }
            }
            // Corner at (minX, maxY), using the cell above, the one to the left and the diagonal
            // BLEND_WEST.
            if (blendFlags[BLEND_NORTH_EAST] && blendFlags[BLEND_SOUTH_WEST]) {
                applyBlendPattern(pixels, minX, maxY - activeColor.maxValue * -2119915655 + 1, size, colBlend, state, BLEND_WEST);
            } else {
                applyBlendEdge(pixels, minX, minX + activeColor.maxValue * -2119915655 - 1, maxY - activeColor.maxValue * -2119915655 + 1, maxY, size, colBlend, state, true, false, false, true);
                if (blendFlags[BLEND_WEST]) {
                    pixels[(size - maxY - 1) * size + minX] = activeColor.scale * -781735157;
                    pixels[(size - maxY) * size + minX] = activeColor.scale * -781735157;
                    pixels[(size - maxY - 1) * size + minX + 1] = activeColor.scale * -781735157;
                }
            }
            // Middle strip between the two corner columns, full height, with bands only at the top
            // and bottom. It is skipped when the corner squares meet.
            if (minX + activeColor.maxValue * -2119915655 < maxX - activeColor.maxValue * -2119915655) {
                applyBlendEdge(pixels, minX + activeColor.maxValue * -2119915655, maxX - activeColor.maxValue * -2119915655, minY, maxY, size, colBlend, state, true, false, true, false);
            }
            // Left and right strips between the corner squares, each with a band only on its own
            // outer side.
            if (minY + activeColor.maxValue * -2119915655 + 1 < maxY - activeColor.maxValue * -2119915655 - 1) {
                applyBlendEdge(pixels, minX, minX + activeColor.maxValue * -2119915655 - 1, minY + activeColor.maxValue * -2119915655, maxY - activeColor.maxValue * -2119915655, size, colBlend, state, false, false, false, true);
                applyBlendEdge(pixels, maxX - activeColor.maxValue * -2119915655 + 1, maxX, minY + activeColor.maxValue * -2119915655, maxY - activeColor.maxValue * -2119915655, size, colBlend, state, false, true, false, false);
            }
        } else {
            // No corner needs the table, so bands are drawn on every visible side in one pass, and
            // notches are added where a diagonal neighbour is visible.
            applyBlendEdge(pixels, minX, maxX, minY, maxY, size, colBlend, state, true, true, true, true);
            if (blendFlags[BLEND_NORTH]) {
                pixels[(size - maxY - 1) * size + maxX] = activeColor.scale * -781735157;
                pixels[(size - maxY) * size + maxX] = activeColor.scale * -781735157;
                pixels[(size - maxY - 1) * size + maxX - 1] = activeColor.scale * -781735157;
            }
            if (blendFlags[BLEND_SOUTH_EAST]) {
                pixels[(size - minY - 1) * size + maxX] = activeColor.scale * -781735157;
                pixels[(size - minY - 2) * size + maxX] = activeColor.scale * -781735157;
                pixels[(size - minY - 1) * size + maxX - 1] = activeColor.scale * -781735157;
            }
            if (blendFlags[BLEND_NORTH_WEST]) {
                pixels[(size - minY - 1) * size + minX] = activeColor.scale * -781735157;
                pixels[(size - minY - 2) * size + minX] = activeColor.scale * -781735157;
                pixels[(size - minY - 1) * size + minX + 1] = activeColor.scale * -781735157;
            }
            if (blendFlags[BLEND_WEST]) {
                pixels[(size - maxY - 1) * size + minX] = activeColor.scale * -781735157;
                pixels[(size - maxY) * size + minX] = activeColor.scale * -781735157;
                pixels[(size - maxY - 1) * size + minX + 1] = activeColor.scale * -781735157;
            }
        }
    }

    /**
     * Tints a whole rectangle with no borders; drawTileBlock uses it for hidden cells in blocks
     * under 64 pixels. The weights follow the usual order: tint * colBlend + pixel * state.
     */
    static void applyBlendRow(int[] pixels, int minX, int maxX, int minY, int maxY, int size) {
        int colBlend = activeColor.rotation * 466111173 >> 24 & 255;
        int state = 255 - colBlend;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                int baseColor = pixels[(size - y - 1) * size + x];
                if (baseColor != cachedCol) {
                    cachedCol = baseColor;
                    int r = activeColor.rotation * 466111173 & 0xFF00FF;
                    r = (r * colBlend + (baseColor & 0xFF00FF) * state) & ~0xFF00FF;
                    int g = activeColor.rotation * 466111173 & 0xFF00;
                    g = (g * colBlend + (baseColor & 0xFF00) * state) & 0xFF0000;
                    cachedBlendCol = 0xFF000000 | (r + g) >> 8;
                }
                pixels[(size - y - 1) * size + x] = cachedBlendCol;
            }
        }
    }

    /**
     * Paints one maxValue-square corner from BLEND_PATTERNS at (startX + a, startY + b). The mode
     * mirrors the table so one table serves every corner: BLEND_NORTH and BLEND_SOUTH_EAST flip a,
     * and BLEND_SOUTH_EAST and BLEND_NORTH_WEST flip b. With maxValue 6 and mode BLEND_WEST, (a,
     * b) = (5, 0) reads entry [5][0], which is 1, so that pixel is tinted. A maxValue above 6
     * would index past the table.
     */
    static void applyBlendPattern(int[] pixelData, int startX, int startY, int size, int colBlend, int state, int blendMode) {
        for (int a = 0; a < activeColor.maxValue * -2119915655; a++) {
            int newA = a;
            if (blendMode == BLEND_NORTH || blendMode == BLEND_SOUTH_EAST) {
                newA = activeColor.maxValue * -2119915655 - a - 1;
            }
            for (int b = 0; b < activeColor.maxValue * -2119915655; b++) {
                int newB = b;
                if (blendMode == BLEND_SOUTH_EAST || blendMode == BLEND_NORTH_WEST) {
                    newB = activeColor.maxValue * -2119915655 - b - 1;
                }
                int pattern = BLEND_PATTERNS[newA][newB];
                if (pattern != 0) {
                    if (pattern == 1) {
                        int baseColor = pixelData[(size - startY - b - 1) * size + startX + a];
                        if (baseColor != cachedCol) {
                            cachedCol = baseColor;
                            int r = activeColor.rotation * 466111173 & 0xFF00FF;
                            r = (r * colBlend + (baseColor & 0xFF00FF) * state) & ~0xFF00FF;
                            int g = activeColor.rotation * 466111173 & 0xFF00;
                            g = (g * colBlend + (baseColor & 0xFF00) * state) & 0xFF0000;
                            cachedBlendCol = 0xFF000000 | (r + g) >> 8;
                        }
                        pixelData[(size - startY - b - 1) * size + startX + a] = cachedBlendCol;
                    } else if (pattern == 2) {
                        pixelData[(size - startY - b - 1) * size + startX + a] = activeColor.scale * -781735157;
                    }
                }
            }
        }
    }

    /**
     * Renders block (tileX, tileY), 64 by 64 tiles, into pixelBuffer at tileSize pixels square,
     * then caches it under cacheKey. Each pass paints over the ones before it, in this order:
     * ground floors and wall lines, ground loc sprites when objsBasic is set, each upper layer's
     * faces then its sprites, and last the hidden-cell shading. floorBlend decides whether wall
     * lines are drawn.
     */
    static void drawTileBlock(int tileX, int tileY, int tileSize, int cacheKey, boolean floorBlend, boolean objsBasic, boolean objsSpecial, RenderContext drawer) {
        int baseX = tileX * 64;
        int baseY = tileY * 64;
        if (pixelBuffer == null || pixelBuffer.length != tileSize * tileSize) {
            pixelBuffer = new int[tileSize * tileSize];
        }
        boolean useVisibility = regionIsCurrent && !objsSpecial;
        for (int tileXi = 0; tileXi < 64; tileXi++) {
            int x = baseX + tileXi;
            // Tile i covers pixels i * size / 64 through (i + 1) * size / 64 - 1. Below 64 pixels
            // a span can be empty, and it is widened to one pixel that neighbouring tiles share;
            // the later tile wins. At size 32, tile 4 gives 2..1, widened to 2..2, and tile 5 also
            // draws at 2.
            int xStart = tileXi * tileSize / 64;
            int xEnd = (tileXi + 1) * tileSize / 64 - 1;
            if (xEnd < xStart) {
                xEnd = xStart;
            }
            for (int tileYi = 0; tileYi < 64; tileYi++) {
                int y = baseY + tileYi;
                boolean isVisible = floorBlend;
                // Hidden tiles still get their floor, but without wall lines.
                if (useVisibility && !isTileVisible(x, y)) {
                    isVisible = false;
                }
                int tileIdx = x + y * sizeX;
                boolean isSpecialShape = false;
                boolean blendSpecial = false;
                Object obj = null;
                // Rebuilds the ground ARGB. A value of 0 stays 0, and on a plain floor
                // drawTileFace fills it as opaque black.
                int rgbColor = (tileShades[tileIdx] & 255) << 16 | tileColors[tileIdx] & 65535;
                if (rgbColor != 0) {
                    rgbColor |= 0xFF000000;
                }
                int tileShape = tileShapes[tileIdx] & 255;
                obj = tileObjects[tileIdx];
                int yStart = tileYi * tileSize / 64;
                int yEnd = (tileYi + 1) * tileSize / 64 - 1;
                if (yEnd < yStart) {
                    yEnd = yStart;
                }
                if (obj != null) {
                    if (obj instanceof TileObjects) {
                        TileObjects wrapper = (TileObjects) obj;
                        if (wrapper != null) {
                            drawTileFace(pixelBuffer, xStart, xEnd, yStart, yEnd, tileSize, isVisible, rgbColor, tileShape, tileFaceData[tileIdx], wrapper.objectIds, wrapper.objectData, true);
                        }
                    } else {
                        Integer objInt = (Integer) obj;
                        // The single loc id and its data byte go through the shared one-element
                        // arrays, so drawTileFace sees the same form as for a TileObjects.
                        singleValue[0] = objInt;
                        singleFlag[0] = tileObjectData[tileIdx];
                        drawTileFace(pixelBuffer, xStart, xEnd, yStart, yEnd, tileSize, isVisible, rgbColor, tileShape, tileFaceData[tileIdx], singleValue, singleFlag, true);
                    }
                } else {
                    drawTileFace(pixelBuffer, xStart, xEnd, yStart, yEnd, tileSize, isVisible, rgbColor, tileShape, tileFaceData[tileIdx], null, null, true);
                }
            }
        }
        if (objsBasic) {
            for (int tileXi = 0; tileXi < 64; tileXi++) {
                int x = baseX + tileXi;
                // On a block's first column and row, except at the area's left or bottom edge,
                // locs of the neighbouring block's last tiles are drawn too, at cell -1. This lets
                // their sprites reach across the block border.
                boolean leftEdge = tileXi == 0 && x != 0;
                for (int tileYi = 0; tileYi < 64; tileYi++) {
                    int y = baseY + tileYi;
                    boolean bottomEdge = tileYi == 0 && y != 0;
                    if (useVisibility && !isTileVisible(x, y)) {
                        ;
                    } else {
                        if (bottomEdge && leftEdge) {
                            drawTileObject(drawer, pixelBuffer, tileSize, -1, -1, x - 1, y - 1, x - 1 + (y - 1) * sizeX);
                        }
                        if (leftEdge) {
                            drawTileObject(drawer, pixelBuffer, tileSize, -1, tileYi, x - 1, y, x - 1 + y * sizeX);
                        }
                        if (bottomEdge) {
                            drawTileObject(drawer, pixelBuffer, tileSize, tileXi, -1, x, y - 1, x + (y - 1) * sizeX);
                        }
                        drawTileObject(drawer, pixelBuffer, tileSize, tileXi, tileYi, x, y, x + y * sizeX);
                    }
                }
            }
        }
        // tileX * 64 / 64 is tileX itself, which indexes objectsByChunk directly as a chunk
        // column.
        int chunkRegionX = tileX * 64 / 64;
        int chunkRegionY = tileY * 64 / 64;
        for (int layerIdx = 0; layerIdx < 3; layerIdx++) {
            for (int tileXi = 0; tileXi < 64; tileXi++) {
                int x = baseX + tileXi;
                int tilePartX = x & 63;
                int xStart = tileXi * tileSize / 64;
                int xEnd = (tileXi + 1) * tileSize / 64 - 1;
                if (xEnd < xStart) {
                    xEnd = xStart;
                }
                for (int tileYi = 0; tileYi < 64; tileYi++) {
                    int y = baseY + tileYi;
                    // Upper-layer faces are drawn for hidden tiles too; showObjects only turns
                    // their wall lines off.
                    boolean showObjects = floorBlend;
                    if (useVisibility && !isTileVisible(x, y)) {
                        showObjects = false;
                    }
                    int tilePartY = y & 63;
                    int yStart = tileYi * tileSize / 64;
                    int yEnd = (tileYi + 1) * tileSize / 64 - 1;
                    if (yEnd < yStart) {
                        yEnd = yStart;
                    }
                    HashMap hashMap = objectsByChunk[layerIdx][chunkRegionX][chunkRegionY];
                    if (hashMap != null) {
                        LayerTile obj = (LayerTile) hashMap.get((tilePartX << 8) + tilePartY);
                        if (obj != null) {
                            drawTileFace(pixelBuffer, xStart, xEnd, yStart, yEnd, tileSize, showObjects, obj.color, obj.overlayId & 255, obj.shape, obj.objectIds, obj.objectData, false);
                        }
                    }
                }
            }
            // A layer's loc sprites come after all of its faces, and are skipped on hidden tiles.
            for (int tileXi = 0; tileXi < 64; tileXi++) {
                int x = baseX + tileXi;
                int tilePartX = x & 63;
                for (int tileYi = 0; tileYi < 64; tileYi++) {
                    int y = baseY + tileYi;
                    if (useVisibility && !isTileVisible(x, y)) {
                        ;
                    } else {
                        int tilePartY = y & 63;
                        HashMap hashMap = objectsByChunk[layerIdx][chunkRegionX][chunkRegionY];
                        if (hashMap != null) {
                            LayerTile obj = (LayerTile) hashMap.get((tilePartX << 8) + tilePartY);
                            if (obj != null) {
                                drawObjectSprites(drawer, pixelBuffer, tileSize, tileXi, tileYi, obj.objectIds, obj.objectData);
                            }
                        }
                    }
                }
            }
        }
        // Shades cells that are not visible, blending their borders with visible neighbours
        if (useVisibility) {
            // Cells are 8 tiles, so a block holds 8 by 8 cells of tileSize / 8 pixels each. Only
            // the cell's first tile is tested, because visibility is stored per cell.
            int cellCount = 8;
            for (int cellX = 0; cellX < cellCount; cellX++) {
                int cellTileX = baseX + cellX * 8;
                int pixelMinX = cellX * tileSize / cellCount;
                int pixelMaxX = (cellX + 1) * tileSize / cellCount - 1;
                for (int cellY = 0; cellY < cellCount; cellY++) {
                    int cellTileY = baseY + cellY * 8;
                    if (!isTileVisible(cellTileX, cellTileY)) {
                        int pixelMinY = cellY * tileSize / cellCount;
                        int pixelMaxY = (cellY + 1) * tileSize / cellCount - 1;
                        // Blocks under 64 pixels get only a flat tint; at 64 and above, each
                        // neighbour is checked for the borders.
                        if (tileSize < 64) {
                            applyBlendRow(pixelBuffer, pixelMinX, pixelMaxX, pixelMinY, pixelMaxY, tileSize);
                        } else {
                            // Neighbour offsets in tiles: BLEND_NORTH_EAST (0, +8), BLEND_NORTH
                            // (+8, +8), BLEND_SOUTH (+8, 0), BLEND_SOUTH_EAST (+8, -8), BLEND_EAST
                            // (0, -8), BLEND_NORTH_WEST (-8, -8), BLEND_SOUTH_WEST (-8, 0) and
                            // BLEND_WEST (-8, +8).
                            blendFlags[BLEND_NORTH_EAST] = isTileVisible(cellTileX, cellTileY + 8);
                            blendFlags[BLEND_NORTH] = isTileVisible(cellTileX + 8, cellTileY + 8);
                            blendFlags[BLEND_SOUTH] = isTileVisible(cellTileX + 8, cellTileY);
                            blendFlags[BLEND_SOUTH_EAST] = isTileVisible(cellTileX + 8, cellTileY - 8);
                            blendFlags[BLEND_EAST] = isTileVisible(cellTileX, cellTileY - 8);
                            blendFlags[BLEND_NORTH_WEST] = isTileVisible(cellTileX - 8, cellTileY - 8);
                            blendFlags[BLEND_SOUTH_WEST] = isTileVisible(cellTileX - 8, cellTileY);
                            blendFlags[BLEND_WEST] = isTileVisible(cellTileX - 8, cellTileY + 8);
                            applyBlendCorners(pixelBuffer, pixelMinX, pixelMaxX, pixelMinY, pixelMaxY, tileSize);
                        }
                    }
                }
            }
        }
        // The sprite's display width is what getTileColorIndex later compares with the wanted size
        // to decide on a redraw.
        regionCache.put(drawer.createSprite(pixelBuffer, 0, tileSize, tileSize, tileSize, true), cacheKey);
    }

    /**
     * Draws the sprites of the ground locs at tileIdx, at cell (cellX, cellY); a value of -1
     * places them one tile before the block. tileX and tileY only locate a single loc's data byte
     * and must agree with tileIdx.
     */
    static void drawTileObject(RenderContext drawer, int[] pixels, int size, int cellX, int cellY, int tileX, int tileY, int tileIdx) {
        Object obj = tileObjects[tileIdx];
        if (obj != null) {
            if (obj instanceof TileObjects) {
                TileObjects wrapper = (TileObjects) obj;
                if (wrapper != null) {
                    drawObjectSprites(drawer, pixels, size, cellX, cellY, wrapper.objectIds, wrapper.objectData);
                }
            } else {
                Integer objInt = (Integer) obj;
                singleValue[0] = objInt;
                singleFlag[0] = tileObjectData[tileX + tileY * sizeX];
                drawObjectSprites(drawer, pixels, size, cellX, cellY, singleValue, singleFlag);
            }
        }
    }

    /**
     * Paints length pixels down a column from (x, y); each step of size moves one row lower.
     * fillColumn(minX, maxY, height) therefore covers maxY down to minY.
     */
    static void fillColumn(int[] pixels, int x, int y, int length, int size, int color) {
        int start = x + (size - y - 1) * size;
        for (int a = 0; a < length; a++) {
            pixels[start + a * size] = color;
        }
    }

    /**
     * For each loc with a map sprite, scales the sprite's pixels into the block buffer at cell
     * (cellX, cellY). Rows are counted from the top of the buffer here. Pixels with alpha 0 are
     * skipped, and any other pixel replaces what is there without blending.
     */
    static void drawObjectSprites(RenderContext toolkit, int[] pixels, int tileSize, int cellX, int cellY, int[] parameters, byte[] auxData) {
        if (parameters == null) {
            return;
        }
        for (int tileParam = 0; tileParam < parameters.length; tileParam++) {
            LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(parameters[tileParam], -2111221880);
            int spriteId = definition.mapSpriteId * 675568841;
            // Locs without a map sprite are skipped here; drawTileFace draws wall lines only for
            // those locs.
            if (spriteId != -1) {
                SpriteOverlay spriteOverlay = (SpriteOverlay) spriteOverlays.getDefinition(spriteId, -502478194);
                // Bits 6-7 of the data byte rotate the sprite only when rotateMapSprite is set,
                // and mirroring applies only when mirrorEnabled is set.
                Sprite sprite = spriteOverlay.getCachedSprite(toolkit, definition.rotateMapSprite ? auxData[tileParam] >> 6 & 3 : 0, definition.mirrorEnabled ? definition.mirrored : false, (byte) 63);
                int[] overlayPixels = spriteOverlay.getPixels(toolkit, definition.rotateMapSprite ? auxData[tileParam] >> 6 & 3 : 0, definition.mirrorEnabled ? definition.mirrored : false, (byte) 2);
                // The sprite object is used only for its size; the pixels come from getPixels.
                if (sprite == null) {
                    continue;
                }
                int spriteWidth = sprite.getWidth();
                int spriteHeight = sprite.getHeight();
                // By default the sprite is drawn at a quarter of its size, scaled by tileSize /
                // 64. A 16-pixel sprite in a 128-pixel block gives 128 * 16 / 64 >> 2 = 8 pixels.
                int tileWidth = tileSize * spriteWidth / 64 >> 2;
                int tileHeight = tileSize * spriteHeight / 64 >> 2;
                // Flagged overlays are sized by the loc's footprint instead, sizeX by sizeY tiles
                // at tileSize / 64 pixels each. When bit 6 is set (rotation 1 or 3), width and
                // height are swapped.
                if (spriteOverlay.flagged) {
                    int width = definition.sizeX * -682397399;
                    int height = definition.sizeY * -1613778849;
                    if ((auxData[tileParam] >> 6 & 1) == 1) {
                        int temp = width;
                        width = height;
                        height = temp;
                    }
                    tileWidth = width * tileSize / 64;
                    tileHeight = height * tileSize / 64;
                }
                // A size of 0, which small blocks can produce, would divide by zero in the
                // sampling below, so such sprites are skipped.
                if (tileWidth == 0 || tileHeight == 0) {
                    continue;
                }
                int tilePartX = cellX * tileSize / 64;
                // First row is (64 - cellY) * tileSize / 64 - tileHeight + 1. At size 64, with
                // cellY 0 and height 8, that is row 57. Rows at or past tileSize are clipped by
                // the loop.
                int tilePartY = (64 - cellY) * tileSize / 64 - tileHeight + 1;
                for (int localX = 0; localX < tileWidth; localX++) {
                    int pixelX = localX + tilePartX;
                    // Pixels left of or above the buffer are skipped, and the loop stops at the
                    // far edge. This clips sprites that start at cell -1 or hang past the block.
                    if (pixelX < 0) {
                        continue;
                    }
                    if (pixelX >= tileSize) {
                        break;
                    }
                    for (int localY = 0; localY < tileHeight; localY++) {
                        int pixelY = localY + tilePartY;
                        if (pixelY < 0) {
                            continue;
                        }
                        if (pixelY >= tileSize) {
                            break;
                        }
                        // Nearest-neighbour sampling: localX * spriteWidth / tileWidth picks the
                        // source column, and the row is picked the same way.
                        int sourceIdx = localX * spriteWidth / tileWidth + spriteWidth * (localY * spriteHeight / tileHeight);
                        int pixel = overlayPixels[sourceIdx];
                        int alpha = pixel >> 24 & 255;
                        if (alpha != 0) {
                            pixels[pixelX + tileSize * pixelY] = pixel;
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches under cacheKey a block of one solid colour, used for blocks outside the area. The
     * sprite is built once, kept under key -1, and reused while its width matches tileSize. The
     * colour is the area's kind value with full alpha, or opaque black when kind is -1.
     */
    static void drawTileBlockPlaceholder(RenderContext drawer, int tileXi, int tileYi, int tileSize, int cacheKey) {
        Sprite sprite = (Sprite) regionCache.get(-1L);
        if (sprite == null || sprite.getDisplayWidth() != tileSize) {
            int rgbColor;
            if (activeRegion.kind * -463686793 != -1) {
                rgbColor = activeRegion.kind * -463686793 | 0xFF000000;
            } else {
                rgbColor = 0xFF000000;
            }
            if (pixelBuffer == null || pixelBuffer.length != tileSize * tileSize) {
                pixelBuffer = new int[tileSize * tileSize];
            }
            Arrays.fill(pixelBuffer, rgbColor);
            sprite = drawer.createSprite(pixelBuffer, 0, tileSize, tileSize, tileSize, true);
            regionCache.put(sprite, -1L);
        }
        regionCache.put(sprite, cacheKey);
    }

    /**
     * Adds a marker for every loc whose definition has a map element id other than -1, after any
     * transform through resolverB and resolverA. Ground locs come first, then the three upper
     * layers. Marker tile positions are area-local.
     */
    static void collectObjectMarkers() {
        for (int tileX = 0; tileX < sizeX; tileX++) {
            for (int tileY = 0; tileY < sizeY; tileY++) {
                Object obj = tileObjects[tileX + tileY * sizeX];
                if (obj != null) {
                    int objectId;
                    LocDefinition definition;
                    if (obj instanceof TileObjects) {
                        TileObjects wrapper = (TileObjects) obj;
                        if (wrapper != null) {
                            for (int k = 0; k < wrapper.objectIds.length; k++) {
                                definition = (LocDefinition) objectDefinitions.getDefinition(wrapper.objectIds[k], -551857770);
                                objectId = definition.mapElementId * -830789127;
                                if (definition.transforms != null) {
                                    // When transform returns null, the untransformed id is kept.
                                    definition = definition.transform(resolverB, resolverA, (byte) 1);
                                    if (definition != null) {
                                        objectId = definition.mapElementId * -830789127;
                                    }
                                }
                                if (objectId != -1) {
                                    MapElement marker = new MapElement(objectId);
                                    marker.tileX = tileX * -60539773;
                                    marker.tileY = tileY * -1599129607;
                                    markerList.add(marker, 1601003377);
                                }
                            }
                        }
                    } else {
                        Integer objInt = (Integer) obj;
                        definition = (LocDefinition) objectDefinitions.getDefinition(objInt, 220989859);
                        objectId = definition.mapElementId * -830789127;
                        if (definition.transforms != null) {
                            definition = definition.transform(resolverB, resolverA, (byte) 1);
                            if (definition != null) {
                                objectId = definition.mapElementId * -830789127;
                            }
                        }
                        if (objectId != -1) {
                            MapElement marker = new MapElement(objectId);
                            marker.tileX = tileX * -60539773;
                            marker.tileY = tileY * -1599129607;
                            markerList.add(marker, 1819161335);
                        }
                    }
                }
            }
        }
        for (int level = 0; level < 3; level++) {
            for (int regionX = 0; regionX < objectsByChunk[0].length; regionX++) {
                for (int regionY = 0; regionY < objectsByChunk[0][0].length; regionY++) {
                    HashMap chunkMap = objectsByChunk[level][regionX][regionY];
                    if (chunkMap != null) {
                        Iterator iterator = chunkMap.values().iterator();
                        while (iterator.hasNext()) {
                            LayerTile tile = (LayerTile) iterator.next();
                            if (tile.objectIds != null) {
                                for (int m = 0; m < tile.objectIds.length; m++) {
                                    LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(tile.objectIds[m], -1865546215);
                                    int objectId = definition.mapElementId * -830789127;
                                    if (definition.transforms != null) {
                                        definition = definition.transform(resolverB, resolverA, (byte) 1);
                                        if (definition != null) {
                                            objectId = definition.mapElementId * -830789127;
                                        }
                                    }
                                    if (objectId != -1) {
                                        MapElement marker = new MapElement(objectId);
                                        // Rebuilds the area-local tile. The chunk index plus
                                        // originX >> 6 gives the world chunk, times 64 plus the
                                        // local offset gives the world tile, and originX is then
                                        // taken off again.
                                        marker.tileX = ((regionX + (originX >> 6)) * 64 + tile.localX - originX) * -60539773;
                                        marker.tileY = ((regionY + (originY >> 6)) * 64 + tile.localY - originY) * -1599129607;
                                        markerList.add(marker, 1510040420);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one tile's face into the rectangle, then, if showOverlay is set, its locs' wall lines.
     * fullDraw is true on the ground pass, which paints every tile opaque. Upper layers pass false
     * and paint only tiles that have a colour or a shape, blending through alpha. rgbColor is the
     * floor colour, and tileShape indexes tileWeights for the shape colour.
     */
    static void drawTileFace(int[] pixelOutput, int minX, int maxX, int minY, int maxY, int size, boolean showOverlay, int rgbColor, int tileShape, int faceData, int[] objectIds, byte[] objectData, boolean fullDraw) {
        if (fullDraw || rgbColor != 0 || tileShape > 0) {
            if (tileShape == 0) {
                fillRect(pixelOutput, minX, maxX, minY, maxY, size, rgbColor | 0xFF000000);
            } else {
                int overlayIdx = faceData & 63;
                // A face without a mask, or with masks turned off, fills the whole tile with the
                // shape colour. On upper layers, a shape colour of 0 leaves the tile alone.
                if (overlayIdx == 0 || blendEnabled == 0) {
                    int actualShade = tileWeights[tileShape];
                    if (fullDraw || actualShade != 0) {
                        fillRect(pixelOutput, minX, maxX, minY, maxY, size, actualShade | 0xFF000000);
                    }
                } else {
                    // Ground masks are copied opaque (mode 0), while upper layers blend by alpha
                    // (mode 1).
                    int maskMode = fullDraw ? 0 : 1;
                    // Bits 6-7 of the face byte select the mask variant through
                    // TileShapes.getShapeIndex.
                    int rawIdx = faceData >> 6 & 3;
                    int finalIdx = TileShapes.getShapeIndex(rawIdx, overlayIdx, (short) 10925);
                    overlayIdx = TwitchBridge.mapQualityLevel(overlayIdx, 1046736063);
                    blitMasked(pixelOutput, minX, maxX, minY, maxY, size, rgbColor, tileWeights[tileShape], blendTextures[overlayIdx - 1][finalIdx], blendEnabled, maskMode);
                }
            }
        }
        if (showOverlay && objectIds != null) {
            int width = maxX - minX + 1;
            int height = maxY - minY + 1;
            for (int i = 0; i < objectIds.length; i++) {
                int shapeType = objectData[i] & 63;
                // Only the four wall shape types become lines, and only for locs without a map
                // sprite.
                if (shapeType != ObjectShape.STRAIGHT_WALL.id * 1048069175 && shapeType != ObjectShape.L_WALL.id * 1048069175 && shapeType != ObjectShape.CORNER_WALL.id * 1048069175 && shapeType != ObjectShape.DIAGONAL_WALL.id * 1048069175) {
                    continue;
                }
                LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(objectIds[i], -908896529);
                if (definition.mapSpriteId * 675568841 != -1) {
                    continue;
                }
                // Lines are opaque 0xFFCCCCCC, or 0xFFCC0000 for a loc with interactType 1.
                int color = -3355444;
                if (definition.interactType * 1596086597 == 1) {
                    color = -3407872;
                }
                int rotation = objectData[i] >> 6 & 3;
                // Straight wall, by rotation: 0 the left column, 1 the top row, 2 the right
                // column, 3 the bottom row.
                if (shapeType == ObjectShape.STRAIGHT_WALL.id * 1048069175) {
                    if (rotation == 0) {
                        fillColumn(pixelOutput, minX, maxY, height, size, color);
                    } else if (rotation == 1) {
                        fillColumnRow(pixelOutput, minX, maxY, width, size, color);
                    } else if (rotation == 2) {
                        fillColumn(pixelOutput, maxX, maxY, height, size, color);
                    } else {
                        fillColumnRow(pixelOutput, minX, minY, width, size, color);
                    }
                } else if (shapeType == ObjectShape.L_WALL.id * 1048069175) {
                    // L wall: a column of -1 (0xFFFFFFFF) on the left or right, plus a coloured
                    // row at the top or bottom, both chosen by rotation.
                    if (rotation == 0) {
                        fillColumn(pixelOutput, minX, maxY, height, size, -1);
                        fillColumnRow(pixelOutput, minX, maxY, width, size, color);
                    } else if (rotation == 1) {
                        fillColumn(pixelOutput, maxX, maxY, height, size, -1);
                        fillColumnRow(pixelOutput, minX, maxY, width, size, color);
                    } else if (rotation == 2) {
                        fillColumn(pixelOutput, maxX, maxY, height, size, -1);
                        fillColumnRow(pixelOutput, minX, minY, width, size, color);
                    } else {
                        fillColumn(pixelOutput, minX, maxY, height, size, -1);
                        fillColumnRow(pixelOutput, minX, minY, width, size, color);
                    }
                } else if (shapeType == ObjectShape.CORNER_WALL.id * 1048069175) {
                    // Corner wall: one pixel at the corner chosen by rotation: 0 top left, 1 top
                    // right, 2 bottom right, 3 bottom left.
                    if (rotation == 0) {
                        fillColumnRow(pixelOutput, minX, maxY, 1, size, color);
                    } else if (rotation == 1) {
                        fillColumnRow(pixelOutput, maxX, maxY, 1, size, color);
                    } else if (rotation == 2) {
                        fillColumnRow(pixelOutput, maxX, minY, 1, size, color);
                    } else {
                        fillColumnRow(pixelOutput, minX, minY, 1, size, color);
                    }
                } else if (shapeType == ObjectShape.DIAGONAL_WALL.id * 1048069175) {
                    // Diagonal wall: rotations 0 and 2 step up and right from (minX, minY); 1 and
                    // 3 step down and right from (minX, maxY), one pixel per row.
                    if (rotation == 0 || rotation == 2) {
                        for (int j = 0; j < height; j++) {
                            fillColumnRow(pixelOutput, minX + j, minY + j, 1, size, color);
                        }
                    } else {
                        for (int j = 0; j < height; j++) {
                            fillColumnRow(pixelOutput, minX + j, maxY - j, 1, size, color);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes sure every block the view touches is cached at the current size, then draws each
     * block's sprite in its screen place. Blocks outside the area get the placeholder, and
     * uncached blocks are rendered at once whatever the cost. Blocks cached at another size are
     * re-rendered while maxTilesPerFrame allows; the rest are drawn scaled from their old size.
     */
    static void drawTileGrid(RenderContext drawer, boolean floorBlend, boolean objsBasic, int scaleX, int scaleY, int offsetX, int offsetY, boolean objsSpecial, boolean fitToScreen) {
        int width = viewX2 - viewX;
        int height = viewY - regionOriginY;
        // One more tile is included on each axis unless the view already reaches the area edge, so
        // a partly visible tile is covered.
        if (viewX2 < sizeX) {
            width++;
        }
        if (viewY < sizeY) {
            height++;
        }
        int startTileX = viewX / 64;
        int startTileY = regionOriginY / 64;
        int endTileX = (viewX + width) / 64;
        int endTileY = (regionOriginY + height) / 64;
        int viewSize;
        int tileSizeForPlacement;
        if (fitToScreen) {
            // With fitToScreen, the block size is the screen width over the number of blocks
            // across. 512 pixels over a 256-tile view is 4 blocks, so 128 pixels.
            viewSize = (screenX2 - screenX) / ((viewX2 - viewX) / 64);
            tileSizeForPlacement = viewSize;
        } else {
            viewSize = computeMinimapScale();
            // Placement rounds 64 * zoomBase / 2 up, while the render size from
            // computeMinimapScale uses zoomScale and truncates.
            tileSizeForPlacement = (int) Math.ceil(64.0F * zoomBase / 2.0F);
        }
        pendingRegions.clear();
        int currentlyDrawn = 0;
        int work = viewSize * viewSize;
        for (int tileX = startTileX; tileX <= endTileX; tileX++) {
            for (int tileY = startTileY; tileY <= endTileY; tileY++) {
                // The key packs block x in the high 16 bits and y in the low 16. Negative blocks
                // only reach the placeholder branch, so pending keys can be unpacked with & 65535.
                int cacheKey = (tileX << 16) + tileY;
                int currentTileSize = getTileColorIndex(cacheKey);
                // A block already cached at this size needs nothing; a value of -1 means it is not
                // cached at all.
                if (currentTileSize != viewSize) {
                    if (tileX < 0 || tileX * 64 >= sizeX || tileY < 0 || tileY * 64 >= sizeY) {
                        // Placeholder blocks are cheap and are not counted against the budget.
                        drawTileBlockPlaceholder(drawer, tileX, tileY, viewSize, cacheKey);
                    } else if (currentTileSize == -1) {
                        drawTileBlock(tileX, tileY, viewSize, cacheKey, floorBlend, objsBasic, objsSpecial, drawer);
                        // Counted, but never refused: the budget is only checked for pending
                        // blocks.
                        currentlyDrawn += work;
                    } else {
                        pendingRegions.add(Integer.valueOf(cacheKey));
                    }
                }
            }
        }
        // Pending blocks are redrawn in the order found until the work reaches maxTilesPerFrame.
        // Any left over stay cached at their old size.
        if (!pendingRegions.isEmpty() && currentlyDrawn < maxTilesPerFrame) {
            Iterator it = pendingRegions.iterator();
            while (currentlyDrawn < maxTilesPerFrame && it.hasNext()) {
                int cacheKey = (Integer) it.next();
                int tileX = cacheKey >> 16 & 65535;
                int tileY = cacheKey & 65535;
                drawTileBlock(tileX, tileY, viewSize, cacheKey, floorBlend, objsBasic, objsSpecial, drawer);
                currentlyDrawn += work;
            }
        }
        for (int tileX = startTileX; tileX <= endTileX; tileX++) {
            int x = tileX * 64;
            int width1 = x - viewX;
            int width2 = tileSizeForPlacement;
            // Placement uses 16.16 fixed point. With scaleX = 2 << 16, viewX 0 and block x 64, the
            // block spans screenX + 128 to screenX + 256. The width is taken from the two edges
            // when rounding would otherwise leave a gap or an overlap.
            int placementX1 = (offsetX + scaleX * width1 >> 16) + screenX;
            int placementX2 = (offsetX + scaleX * (width1 + 64) >> 16) + screenX;
            if (placementX1 + width2 != placementX2) {
                width2 = placementX2 - placementX1;
            }
            for (int tileY = startTileY; tileY <= endTileY; tileY++) {
                int y = tileY * 64;
                int height1 = y - regionOriginY;
                int cacheKey = (tileX << 16) + tileY;
                int height2 = tileSizeForPlacement;
                // Screen y is measured upward from screenY; after the subtraction below,
                // placementY1 is the block's top edge.
                int placementY1 = screenY - (offsetY + scaleY * height1 >> 16);
                int placementY2 = screenY - (offsetY + scaleY * (height1 + 64) >> 16);
                if (placementY1 - height2 != placementY2) {
                    height2 = placementY1 - placementY2;
                }
                placementY1 -= height2;
                Sprite sprite = (Sprite) regionCache.get(cacheKey);
                // A block missing from regionCache at this point throws a RuntimeException.
                if (sprite == null) {
                    throw new RuntimeException();
                }
                // A sprite already at the placement size is drawn directly; otherwise it is
                // stretched.
                if (sprite.getDisplayWidth() == width2 && sprite.getDisplayHeight() == height2) {
                    sprite.draw(placementX1, placementY1);
                } else {
                    sprite.drawScaled(placementX1, placementY1, width2, height2);
                }
            }
        }
    }

    /**
     * Paints length pixels along the row of (x, y), moving right from x.
     */
    static void fillColumnRow(int[] pixels, int x, int y, int length, int size, int color) {
        int start = x + (size - y - 1) * size;
        for (int a = 0; a < length; a++) {
            pixels[start + a] = color;
        }
    }

    /**
     * Stretches a mask over the inclusive rectangle: non-zero mask bytes take foregroundColor,
     * zero bytes backgroundColor. Mask rows are maskWidth bytes long, and the row count is
     * mask.length / maskWidth. Destination rows run from maxY downward, as in fillRect. Mode 0
     * copies colours as they are, mode 1 blends them by their alpha, and any other mode throws.
     */
    static void blitMasked(int[] pixels, int minX, int maxX, int minY, int maxY, int size, int backgroundColor, int foregroundColor, byte[] mask, int maskWidth, int blendMode) {
        int srcX = 0;
        int srcY = 0;
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // Steps in 16.16 fixed point: a 16-wide mask over 8 pixels gives a step of 2 << 16, so
        // every other mask column is used.
        int stepX = (maskWidth << 16) / width;
        int stepY = (mask.length / maskWidth << 16) / height;
        int dst = minX + (size - maxY - 1) * size;
        int backgroundAlpha = backgroundColor >>> 24;
        int foregroundAlpha = foregroundColor >>> 24;
        // Mode 1 with both colours at alpha 255 also takes the plain copy path.
        if (blendMode == 0 || blendMode == 1 && backgroundAlpha == 255 && foregroundAlpha == 255) {
            int rowStartX = srcX;
            for (int i = -height; i < 0; i++) {
                int rowOffset = (srcY >> 16) * maskWidth;
                for (int j = -width; j < 0; j++) {
                    if (mask[(srcX >> 16) + rowOffset] != 0) {
                        pixels[dst++] = foregroundColor;
                    } else {
                        pixels[dst++] = backgroundColor;
                    }
                    srcX += stepX;
                }
                srcY += stepY;
                srcX = rowStartX;
                dst += size - width;
            }
        } else {
            if (blendMode != 1) {
                throw new IllegalArgumentException();
            }
            int rowStartX = srcX;
            for (int i = -height; i < 0; i++) {
                int rowOffset = (srcY >> 16) * maskWidth;
                for (int j = -width; j < 0; j++) {
                    int color;
                    if (mask[(srcX >> 16) + rowOffset] == 0) {
                        color = backgroundColor;
                    } else {
                        color = foregroundColor;
                    }
                    int colorAlpha = color >>> 24;
                    int inverseAlpha = 255 - colorAlpha;
                    int dstColor = pixels[dst];
                    // Per channel: (color * alpha + old * (255 - alpha)) >> 8, with red and blue
                    // mixed in one multiply; full alpha is then ORed in.
                    pixels[dst++] = 0xFF000000 | (((color & 0xFF00FF) * colorAlpha + (dstColor & 0xFF00FF) * inverseAlpha) & ~0xFF00FF) + (((color & 0xFF00) * colorAlpha + (dstColor & 0xFF00) * inverseAlpha) & 0xFF0000) >> 8;
                    srcX += stepX;
                }
                srcY += stepY;
                srcX = rowStartX;
                dst += size - width;
            }
        }
    }

    /**
     * Returns the display width of the block cached under the key, or -1 when none is cached.
     * drawTileGrid compares it with the wanted block size.
     */
    static int getTileColorIndex(long offsetMapCode) {
        Sprite sprite = (Sprite) regionCache.get(offsetMapCode);
        if (sprite != null) {
            return sprite.getDisplayWidth();
        }
        return -1;
    }

    /**
     * Stores the view in area-local tiles and its screen rectangle. viewY is the view's top, and
     * viewY2, stored as regionOriginY, is its bottom. screenY2, stored as screenY, is the screen
     * row where the bottom lands; screenY, stored as viewBottom, is where the top lands.
     */
    static void setViewBounds(int viewX, int viewY, int viewX2, int viewY2,
                              int screenX, int screenY, int screenX2, int screenY2) {
        MapRegionRenderer.viewX = viewX - originX;
        MapRegionRenderer.viewY = viewY - originY;
        MapRegionRenderer.viewX2 = viewX2 - originX;
        MapRegionRenderer.regionOriginY = viewY2 - originY;
        MapRegionRenderer.screenX = screenX;
        MapRegionRenderer.viewBottom = screenY;
        MapRegionRenderer.screenX2 = screenX2;
        MapRegionRenderer.screenY = screenY2;
    }

    /**
     * Block render size when not fitting to screen: 64 * zoomScale / 2, truncated, so zoomScale 3
     * gives 96 pixels.
     */
    static int computeMinimapScale() {
        return (int) (64.0F * zoomScale / 2.0F);
    }

    static int computeTileWeight(TextureProvider textures, int idx, int baseCol, int baseBrightness) {
        return computeTileColor(levelDefinitions, textures, idx, baseCol, baseBrightness);
    }

    /**
     * Works like selectRegion, but takes the area itself and returns whether the active area
     * changed.
     */
    static boolean setActiveRegion(HitZone region) {
        if (region != null && region != activeRegion) {
            activeRegion = region;
            regionIsCurrent = activeRegion.itemId * 10944403 == activeColor.heightOffset * 252265913;
            return true;
        }
        return false;
    }

    /**
     * Throws on construction; only the static members are used.
     */
    MapRegionRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Works out 16.16 scale factors in pixels per tile from the view and screen rectangles, then
     * positions every marker with them. For 512 pixels over 256 tiles, the factor is (512 << 16) /
     * 256 = 2 << 16. An empty view divides by zero.
     */
    static NodeList buildMapElements(RenderContext toolkit) {
        int ylen = viewX2 - viewX;
        int deltaX = viewY - regionOriginY;
        int xpos = (screenX2 - screenX << 16) / ylen;
        int ypos = (screenY - viewBottom << 16) / deltaX;
        return updateMapElements(toolkit, xpos, ypos, 0, 0);
    }

    /**
     * Positions every marker in markerList and returns that same list, not a copy.
     */
    static NodeList updateMapElements(RenderContext toolkit, int scaleX, int scaleY, int offsetX, int offsetY) {
        for (MapElement element = (MapElement) markerList.first(-1545954051); element != null; element = (MapElement) markerList.next((byte) 110)) {
            updateMapElementPosition(toolkit, element, scaleX, scaleY, offsetX, offsetY);
        }
        return markerList;
    }

    /**
     * Uses the placement formula of drawTileGrid, so markers line up with the blocks; y is
     * subtracted from screenY there as well.
     */
    static void updateMapElementPosition(RenderContext toolkit, MapElement element, int scaleX, int scaleY, int offsetX, int offsetY) {
        element.screenX = (screenX
                + (offsetX + scaleX * (element.tileX * 676524587 - viewX) >> 16)) * -259059573;
        element.screenY = (screenY
                - (offsetY + scaleY * (element.tileY * -1189619127 - regionOriginY) >> 16)) * 1217375127;
    }

    /**
     * Looks up the area under regionId and makes it active, with the same checks and
     * regionIsCurrent update as selectRegion.
     */
    static void selectRegionById(int regionId) {
        HitZone region = (HitZone) regionList.get(regionId);
        if (region != null && region != activeRegion) {
            activeRegion = region;
            regionIsCurrent = activeRegion.itemId * 10944403 == activeColor.heightOffset * 252265913;
        }
    }

    /**
     * Adds loc markers for the whole area as collectObjectMarkers does: ground locs, then each
     * upper layer, with transforms applied and -1 ids skipped.
     */
    static void collectObjectMarkers2() {
        for (int cx = 0; cx < sizeX; cx++) {
            for (int cy = 0; cy < sizeY; cy++) {
                Object value = tileObjects[cx + cy * sizeX];
                if (value != null) {
                    if (value instanceof TileObjects) {
                        TileObjects wrapper = (TileObjects) value;
                        if (wrapper != null) {
                            for (int k = 0; k < wrapper.objectIds.length; k++) {
                                LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(wrapper.objectIds[k], -1578942450);
                                int mapElementId = definition.mapElementId * -830789127;
                                if (definition.transforms != null) {
                                    definition = definition.transform(resolverB, resolverA, (byte) 1);
                                    if (definition != null) {
                                        mapElementId = definition.mapElementId * -830789127;
                                    }
                                }
                                if (mapElementId != -1) {
                                    MapElement marker = new MapElement(mapElementId);
                                    marker.tileX = cx * -60539773;
                                    marker.tileY = cy * -1599129607;
                                    markerList.add(marker, 1883589993);
                                }
                            }
                        }
                    } else {
                        Integer v = (Integer) value;
                        LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(v, -204343586);
                        int mapElementId = definition.mapElementId * -830789127;
                        if (definition.transforms != null) {
                            definition = definition.transform(resolverB, resolverA, (byte) 1);
                            if (definition != null) {
                                mapElementId = definition.mapElementId * -830789127;
                            }
                        }
                        if (mapElementId != -1) {
                            MapElement marker = new MapElement(mapElementId);
                            marker.tileX = cx * -60539773;
                            marker.tileY = cy * -1599129607;
                            markerList.add(marker, 1483406779);
                        }
                    }
                }
            }
        }
        for (int level = 0; level < 3; level++) {
            for (int cx = 0; cx < objectsByChunk[0].length; cx++) {
                for (int cy = 0; cy < objectsByChunk[0][0].length; cy++) {
                    HashMap map = objectsByChunk[level][cx][cy];
                    if (map != null) {
                        Iterator obj = map.values().iterator();
                        while (obj.hasNext()) {
                            LayerTile entity = (LayerTile) obj.next();
                            if (entity.objectIds != null) {
                                for (int k = 0; k < entity.objectIds.length; k++) {
                                    LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(entity.objectIds[k], -892368414);
                                    int mapElementId = definition.mapElementId * -830789127;
                                    if (definition.transforms != null) {
                                        definition = definition.transform(resolverB, resolverA, (byte) 1);
                                        if (definition != null) {
                                            mapElementId = definition.mapElementId * -830789127;
                                        }
                                    }
                                    if (mapElementId != -1) {
                                        MapElement marker = new MapElement(mapElementId);
                                        marker.tileX = ((cx + (originX >> 6)) * 64 + entity.localX - originX) * -60539773;
                                        marker.tileY = ((cy + (originY >> 6)) * 64 + entity.localY - originY) * -1599129607;
                                        markerList.add(marker, 1647002636);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Allocates the same arrays as allocateTileArrays; sizeX and sizeY must be set first.
     */
    static void allocateTileArraysSecond() {
        tileOverlayIds = new byte[sizeX * sizeY];
        tileShapes = new byte[sizeX * sizeY];
        tileFaceData = new byte[sizeX * sizeY];
        tileObjects = new Object[sizeX * sizeY];
        tileObjectData = new byte[sizeX * sizeY];
        objectsByChunk = new HashMap[3][sizeX >> 6][sizeY >> 6];
        tileWeights = new int[levelDefinitions.count * -1355429743 + 1];
        visibleChunks = new boolean[sizeX / 8][sizeY / 8];
    }

    /**
     * Allocates the same set of per-tile arrays, sized from the current sizeX and sizeY.
     */
    static void allocateTileArraysThird() {
        tileOverlayIds = new byte[sizeX * sizeY];
        tileShapes = new byte[sizeX * sizeY];
        tileFaceData = new byte[sizeX * sizeY];
        tileObjects = new Object[sizeX * sizeY];
        tileObjectData = new byte[sizeX * sizeY];
        objectsByChunk = new HashMap[3][sizeX >> 6][sizeY >> 6];
        tileWeights = new int[levelDefinitions.count * -1355429743 + 1];
        visibleChunks = new boolean[sizeX / 8][sizeY / 8];
    }

    /**
     * Allocates the same set of per-tile arrays, which replaces any loaded tile data.
     */
    static void allocateTileArraysFourth() {
        tileOverlayIds = new byte[sizeX * sizeY];
        tileShapes = new byte[sizeX * sizeY];
        tileFaceData = new byte[sizeX * sizeY];
        tileObjects = new Object[sizeX * sizeY];
        tileObjectData = new byte[sizeX * sizeY];
        objectsByChunk = new HashMap[3][sizeX >> 6][sizeY >> 6];
        tileWeights = new int[levelDefinitions.count * -1355429743 + 1];
        visibleChunks = new boolean[sizeX / 8][sizeY / 8];
    }

    /**
     * Allocates the same set of per-tile arrays, with tileWeights sized to the definition count
     * plus one.
     */
    static void allocateTileArraysFifth() {
        tileOverlayIds = new byte[sizeX * sizeY];
        tileShapes = new byte[sizeX * sizeY];
        tileFaceData = new byte[sizeX * sizeY];
        tileObjects = new Object[sizeX * sizeY];
        tileObjectData = new byte[sizeX * sizeY];
        objectsByChunk = new HashMap[3][sizeX >> 6][sizeY >> 6];
        tileWeights = new int[levelDefinitions.count * -1355429743 + 1];
        visibleChunks = new boolean[sizeX / 8][sizeY / 8];
    }

    /**
     * Adds a marker for each pathGrid entry inside the active area, placed at the area-local
     * position touchAtWithin returns.
     */
    static void collectMarkersFourth() {
        int[] pos = new int[3];
        for (int i = 0; i < pathGrid.size * -276103455; i++) {
            boolean found = activeRegion.touchAtWithin(pathGrid.primaryValues[i] >> 28 & 3, pathGrid.primaryValues[i] >> 14 & 16383, pathGrid.primaryValues[i] & 16383, pos, (byte) -68);
            if (found) {
                MapElement marker = new MapElement(pathGrid.secondaryValues[i]);
                marker.tileX = (pos[1] - originX) * -60539773;
                marker.tileY = (pos[2] - originY) * -1599129607;
                markerList.add(marker, 1623056311);
            }
        }
    }

    /**
     * Adds a pathGrid marker for each entry the active area contains, appending to markerList.
     */
    static void collectMarkersFifth() {
        int[] pos = new int[3];
        for (int i = 0; i < pathGrid.size * -276103455; i++) {
            boolean found = activeRegion.touchAtWithin(pathGrid.primaryValues[i] >> 28 & 3, pathGrid.primaryValues[i] >> 14 & 16383, pathGrid.primaryValues[i] & 16383, pos, (byte) -111);
            if (found) {
                MapElement marker = new MapElement(pathGrid.secondaryValues[i]);
                marker.tileX = (pos[1] - originX) * -60539773;
                marker.tileY = (pos[2] - originY) * -1599129607;
                markerList.add(marker, 1768625872);
            }
        }
    }

    /**
     * Drops every per-tile array of the loaded area, including the shading buffers. regionReader,
     * the remap tables and the cached blocks are left as they are.
     */
    static void releaseTileArrays() {
        tileOverlayIds = null;
        tileShades = null;
        tileColors = null;
        tileShapes = null;
        tileFaceData = null;
        tileObjects = null;
        tileObjectData = null;
        objectsByChunk = null;
        tileWeights = null;
        visibleChunks = null;
    }

    /**
     * Adds loc markers for the whole area, ground locs first, then each upper layer, as
     * collectObjectMarkers does.
     */
    static void collectObjectMarkersThird() {
        for (int tileX = 0; tileX < sizeX; tileX++) {
            for (int tileY = 0; tileY < sizeY; tileY++) {
                Object obj = tileObjects[tileX + tileY * sizeX];
                if (obj != null) {
                    int objectId;
                    LocDefinition definition;
                    if (obj instanceof TileObjects) {
                        TileObjects ptr = (TileObjects) obj;
                        if (ptr != null) {
                            for (int k = 0; k < ptr.objectIds.length; k++) {
                                definition = (LocDefinition) objectDefinitions.getDefinition(ptr.objectIds[k], -1507963585);
                                objectId = definition.mapElementId * -830789127;
                                if (definition.transforms != null) {
                                    definition = definition.transform(resolverB, resolverA, (byte) 1);
                                    if (definition != null) {
                                        objectId = definition.mapElementId * -830789127;
                                    }
                                }
                                if (objectId != -1) {
                                    MapElement marker = new MapElement(objectId);
                                    marker.tileX = tileX * -60539773;
                                    marker.tileY = tileY * -1599129607;
                                    markerList.add(marker, 2064115552);
                                }
                            }
                        }
                    } else {
                        Integer objInt = (Integer) obj;
                        definition = (LocDefinition) objectDefinitions.getDefinition(objInt, -2032762623);
                        objectId = definition.mapElementId * -830789127;
                        if (definition.transforms != null) {
                            definition = definition.transform(resolverB, resolverA, (byte) 1);
                            if (definition != null) {
                                objectId = definition.mapElementId * -830789127;
                            }
                        }
                        if (objectId != -1) {
                            MapElement marker = new MapElement(objectId);
                            marker.tileX = tileX * -60539773;
                            marker.tileY = tileY * -1599129607;
                            markerList.add(marker, 1977621625);
                        }
                    }
                }
            }
        }
        for (int ix = 0; ix < 3; ix++) {
            for (int rx = 0; rx < objectsByChunk[0].length; rx++) {
                for (int ry = 0; ry < objectsByChunk[0][0].length; ry++) {
                    HashMap obj = objectsByChunk[ix][rx][ry];
                    if (obj != null) {
                        Iterator iter = obj.values().iterator();
                        while (iter.hasNext()) {
                            LayerTile value = (LayerTile) iter.next();
                            if (value.objectIds != null) {
                                for (int k = 0; k < value.objectIds.length; k++) {
                                    LocDefinition definition = (LocDefinition) objectDefinitions.getDefinition(value.objectIds[k], -283416059);
                                    int objectId = definition.mapElementId * -830789127;
                                    if (definition.transforms != null) {
                                        definition = definition.transform(resolverB, resolverA, (byte) 1);
                                        if (definition != null) {
                                            objectId = definition.mapElementId * -830789127;
                                        }
                                    }
                                    if (objectId != -1) {
                                        MapElement marker = new MapElement(objectId);
                                        marker.tileX = ((rx + (originX >> 6)) * 64 + value.localX - originX) * -60539773;
                                        marker.tileY = ((ry + (originY >> 6)) * 64 + value.localY - originY) * -1599129607;
                                        markerList.add(marker, 1975086430);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes the same 16.16 scale as buildMapElements and draws the map through drawTileGrid
     * with no extra offset. setViewBounds must have run first, and an empty view divides by zero.
     */
    static void drawMap(RenderContext toolkit, boolean floorBlend, boolean objsBasic, boolean objsSpecial, boolean fitToScreen) {
        int ylen = viewX2 - viewX;
        int deltaX = viewY - regionOriginY;
        int xpos = (screenX2 - screenX << 16) / ylen;
        int ypos = (screenY - viewBottom << 16) / deltaX;
        drawTileGrid(toolkit, floorBlend, objsBasic, xpos, ypos, 0, 0, objsSpecial, fitToScreen);
    }

    /**
     * Adds a marker for each pathGrid entry inside the active area, placed at the area-local
     * position touchAtWithin returns.
     */
    static void collectMarkersFurther() {
        int[] pos = new int[3];
        for (int i = 0; i < pathGrid.size * -276103455; i++) {
            boolean found = activeRegion.touchAtWithin(pathGrid.primaryValues[i] >> 28 & 3, pathGrid.primaryValues[i] >> 14 & 16383, pathGrid.primaryValues[i] & 16383, pos, (byte) -64);
            if (found) {
                MapElement marker = new MapElement(pathGrid.secondaryValues[i]);
                marker.tileX = (pos[1] - originX) * -60539773;
                marker.tileY = (pos[2] - originY) * -1599129607;
                markerList.add(marker, 2100303586);
            }
        }
    }

    /**
     * Fills and outlines a marker's polygon. polygonPoints holds x, y pairs in tiles, relative to
     * the marker's tile. Edge i runs from point i to point i + 1 in
     * edgeColors[edgeColorIndices[i]], and the closing edge uses the last index. The edges are
     * dashed when the dash length is above 0, and solid otherwise.
     */
    static void drawMapPolygon(RenderContext toolkit, MapElement element, MapElementDefinition definition) {
        if (definition.polygonPoints != null) {
            int[] pts = new int[definition.polygonPoints.length];
            for (int i = 0; i < pts.length / 2; i++) {
                int potx = definition.polygonPoints[i * 2] + element.tileX * 676524587;
                int poty = definition.polygonPoints[i * 2 + 1] + element.tileY * -1189619127;
                int ptsx0 = potx - viewX;
                int ptsy0 = poty - regionOriginY;
                // Maps linearly with plain integer division: view x viewX lands at screenX and
                // viewX2 at screenX2, while y is measured upward from screenY.
                int ptsx0k = screenX + (screenX2 - screenX) * ptsx0 / (viewX2 - viewX);
                int ptsy0k = screenY - (screenY - viewBottom) * ptsy0 / (viewY - regionOriginY);
                pts[i * 2] = ptsx0k;
                pts[i * 2 + 1] = ptsy0k;
            }
            PolygonRenderer.fillPolygon(toolkit, pts, definition.fillColor * 686797405);
            if (definition.lineDashLength * 1875429113 > 0) {
                for (int i = 0; i < pts.length / 2 - 1; i++) {
                    int ptsx0 = pts[i * 2];
                    int ptsy0 = pts[i * 2 + 1];
                    int ptsx1 = pts[(i + 1) * 2];
                    int ptsy1 = pts[(i + 1) * 2 + 1];
                    // Each dashed segment is passed with its smaller x first, or with its smaller
                    // y first when both x values match.
                    if (ptsx1 < ptsx0) {
                        int t;
                        t = ptsx0;
                        ptsx0 = ptsx1;
                        ptsx1 = t;
                        t = ptsy0;
                        ptsy0 = ptsy1;
                        ptsy1 = t;
                    } else if (ptsx1 == ptsx0) {
                        if (ptsy1 < ptsy0) {
                            int t = ptsy0;
                            ptsy0 = ptsy1;
                            ptsy1 = t;
                        }
                    }
                    toolkit.drawDashedLine(ptsx0, ptsy0, ptsx1, ptsy1, definition.edgeColors[definition.edgeColorIndices[i] & 255], 1, definition.lineDashLength * 1875429113, definition.lineGapLength * -2015818439, definition.lineDashOffset * -165983687);
                }
                // Closing edge, from the last point back to the first, ordered the same way.
                int ptsx0 = pts[pts.length - 2];
                int ptsy0 = pts[pts.length - 1];
                int ptsx1 = pts[0];
                int ptsy1 = pts[1];
                if (ptsx1 < ptsx0) {
                    int t;
                    t = ptsx0;
                    ptsx0 = ptsx1;
                    ptsx1 = t;
                    t = ptsy0;
                    ptsy0 = ptsy1;
                    ptsy1 = t;
                } else if (ptsx1 == ptsx0) {
                    if (ptsy1 < ptsy0) {
                        int t = ptsy0;
                        ptsy0 = ptsy1;
                        ptsy1 = t;
                    }
                }
                toolkit.drawDashedLine(ptsx0, ptsy0, ptsx1, ptsy1, definition.edgeColors[definition.edgeColorIndices[definition.edgeColorIndices.length - 1] & 255], 1, definition.lineDashLength * 1875429113, definition.lineGapLength * -2015818439, definition.lineDashOffset * -165983687);
            } else {
                // Solid edges keep the points in polygon order; the last call closes the shape.
                for (int i = 0; i < pts.length / 2 - 1; i++) {
                    toolkit.drawLine(pts[i * 2], pts[i * 2 + 1], pts[(i + 1) * 2], pts[(i + 1) * 2 + 1], definition.edgeColors[definition.edgeColorIndices[i] & 255], (byte) -44);
                }
                toolkit.drawLine(pts[pts.length - 2], pts[pts.length - 1], pts[0], pts[1], definition.edgeColors[definition.edgeColorIndices[definition.edgeColorIndices.length - 1] & 255], (byte) -72);
            }
        }
    }
}
