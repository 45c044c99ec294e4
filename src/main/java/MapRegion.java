/**
 * Turns per-tile terrain records into height grids and triangle geometry for each plane of a
 * region. Bytes are read through readTileData, called by loadTerrain or loadChunkTerrain, into the
 * id, shape, rotation, settings and height arrays; fillHeightRect and addHeightOffsets can then
 * adjust heights. updateRenderFlags builds one height map per level and hands it to tileStore, and
 * buildTerrain blends underlay colours and then calls buildTiles or buildSmoothTerrain per level,
 * which add tiles to tileStore.heightMaps. The smooth path passes state between its helpers
 * through fields such as currentShape, currentRotation, cornerIndex, vertexCount and the overlay
 * slot arrays, so those helpers must run in the order buildSmoothTerrain calls them.
 */
public class MapRegion {
    /**
     * Per-row running sum of underlay brightness for the current column window in buildTerrain; it
     * weights the hue average.
     */
    int[] sumBrightness;
    static final int SHIFT = 2;
    /**
     * Overlay definitions are looked up by stored id minus one; a stored id of 0 means the tile
     * has no overlay.
     */
    DefinitionSource overlayCache;
    /**
     * Receives built tiles, water data and per-level height maps, and supplies the per-tile colour
     * data copied into tiles when keepTileData is set.
     */
    protected CollisionMap2 tileStore;
    static final int SIZE = 512;
    static int[][] blendedTriangleVertexB;
    public boolean shadowsOn;
    public boolean shadowEdges;
    static boolean[][] shapeEdges;
    public boolean smoothLighting;
    public int planeCount;
    protected int sizeX;
    /**
     * Second vertex of each plain triangle, matched by position with triangleVertexA and
     * triangleVertexC.
     */
    static int[][] triangleVertexB;
    static final int ROTATIONS = 8;
    /**
     * Corner heights per plane, indexed [plane][x][y], one larger than the tile grid on each axis
     * so the far corners of the last row and column have values.
     */
    public int[][][] heights;
    int[] overlayColors;
    /**
     * Set by the markDirty methods and cleared by the release methods.
     */
    protected boolean dirty;
    /**
     * First vertex of each plain triangle per shape, as an index into vertexOffsetX/Y; within a
     * row the overlay triangles come before the underlay ones.
     */
    static int[][] triangleVertexA;
    /**
     * Quarter-turn rotation 0 to 3 per tile, taken from the low two bits of the shape byte plus
     * the chunk rotation.
     */
    byte[][][] tileRotations;
    static final int REGION_SIZE = 64;
    /**
     * Shape index per tile, taken from the shape byte shifted right by two; it selects rows of the
     * triangle and vertex tables.
     */
    byte[][][] tileShapes;
    /**
     * Per-tile render bits; the tile builders set bit 4 on flat, occluding tiles above ground
     * level.
     */
    protected byte[][][] renderFlags;
    int[] sumHue;
    /**
     * Vertex tables for the blended layouts, chosen by selectShapeSlots when blendOverlay is set;
     * their rows hold up to eight triangles.
     */
    static int[][] blendedTriangleVertexA;
    public boolean smoothTerrain;
    /**
     * Overlay id per tile; only the low 15 bits are used. Each level's grid is set to null at the
     * end of buildTerrain.
     */
    short[][][] overlayIds;
    int[] sumCount;
    static final int OVERLAY_NONE = 0;
    static final int OVERLAY_CORNER = 1;
    DefinitionSource underlayCache;
    static final int OVERLAY_INNER = 3;
    static final int OVERLAY_EDGE = 1;
    /**
     * Underlay id per tile, with the same 15-bit rule and clearing as overlayIds.
     */
    short[][][] underlayIds;
    /**
     * Holds tileSettings, which readTileData fills, and answers the bridge test used when choosing
     * shaded tiles.
     */
    protected CollisionMap collisionMap;
    /**
     * A non-zero value enables the shadow-level flags in updateRenderFlags and shadow projection
     * at the end of buildTerrain.
     */
    public int shadowLevel = 0;
    static final int RENDER_FLAG_SHADOW_LEVEL = 16;
    static final int RENDER_FLAG_NO_SMOOTH = 32;
    /**
     * When set, heights are read as positive values into plane 0, tile settings and water data are
     * not stored, and per-tile colour data is copied into every built tile.
     */
    public boolean keepTileData;
    static final int QUARTER_TILE = 128;
    /**
     * Set per tile in buildSmoothTerrain when a partial overlay with blendEdges sits over an
     * underlay; it selects the blended tables.
     */
    boolean blendOverlay;
    /**
     * The overlayLightness, Colors, Hue, Saturation, Priority and Flags arrays hold, per perimeter
     * slot 0 to 7, the overlay that claimed that vertex in collectNeighbourOverlays; slots 8 to 12
     * are reset but never claimed.
     */
    int[] overlaySaturation;
    static int[] plainOverlayTriangles;
    int[] slotsC;
    static int[] edgedOverlayTriangles;
    static int[] edgedUnderlayTriangles;
    static int[] blendedOverlayTriangles;
    static int[] blendedUnderlayTriangles;
    /**
     * X of the 13 tile positions in 1/512 tile units; with vertexOffsetY, positions 0 to 7 run
     * round the edge from (0,0) through (512,0), (512,512) and (0,512), and 8 to 12 are inner
     * points with 12 the centre.
     */
    static int[] vertexOffsetX;
    static int[] vertexOffsetY;
    /**
     * Per shape, which of the 13 positions lie in the overlay; it decides which height offset a
     * vertex gets and which slots an overlay can claim.
     */
    static boolean[][] overlayVertices;
    static boolean[][] underlayVertices;
    /**
     * Shape of the tile being built on the smooth path; computeNeighbourEdges may switch it to the
     * 13 or 14 layout.
     */
    int currentShape;
    static int[] plainUnderlayTriangles;
    static int[][] triangleVertexC;
    protected int sizeY;
    /**
     * Per shape and side, which triangle of the edged layout touches that side and is split when
     * the side is an edge; -1 means none.
     */
    static int[][] edgeTriangles;
    static int[][] edgedTriangleVertexA;
    int[] sumLightness;
    static int[][] edgedTriangleVertexC;
    /**
     * Per shape and side, whether the shape's own boundary runs along that side, used for overlays
     * with blendEdges; shapeEdges is the plain counterpart.
     */
    static boolean[][] blendedShapeEdges;
    static int[][] blendedEdgeTriangles;
    static final int OVERLAY_FULL = 2;
    static final int OVERLAY_DIAGONAL = 4;
    int[] sumSaturation;
    /**
     * Positions of the triangle being emitted: three for a plain triangle, six when it is split at
     * a side midpoint.
     */
    int[] cornerVerts;
    int[] overlayLightness;
    static final int HALF_TILE = 256;
    int[] overlayHue;
    static int[][] edgedTriangleVertexB;
    /**
     * A value of -1 marks a slot no overlay has claimed yet.
     */
    int[] overlayPriority;
    /**
     * One bit per claiming source; reset to 1 per tile so two unclaimed corners share a bit and do
     * not mark an edge.
     */
    int[] overlayFlags;
    public byte[][][] extraFlags;
    int currentRotation;
    /**
     * Index of the next triangle in the slot tables; it runs through the overlay triangles and
     * then the underlay triangles of the current tile.
     */
    int cornerIndex;
    /**
     * Next write position in the per-vertex output arrays of the current tile.
     */
    int vertexCount;
    int currentHue;
    int currentSaturation;
    int currentLightness;
    /**
     * Per-tile seam request, set by either emit method and passed to addBlendedTile.
     */
    boolean needsSeam;
    static int[][] blendedTriangleVertexC;
    /**
     * True when the tile has no edges and no blending, so the plain tables are used.
     */
    boolean plainCorners;
    /**
     * When set, buildSmoothTerrain allocates a secondary colour array for the tile.
     */
    boolean blendsColor;
    /**
     * Triangle counts of the current shape for each layer; on the smooth path a missing layer
     * counts 0.
     */
    int underlayTriangleCount;
    int overlayTriangleCount;
    /**
     * Vertex tables selected for the current tile; slotsA, slotsB and slotsC give the three
     * corners of each triangle.
     */
    int[] slotsA;
    int[] slotsB;
    static final int SHAPE_PLAIN = 0;
    /**
     * Only updated for edged and blended tiles; a plain tile has no edge set, so it never reads
     * this array.
     */
    int[] edgeSlots;

    // Per-shape triangle tables: counts, vertex indices and which of the 13 tile vertices belong to each layer.
    static {
        // Counts per shape 0 to 14: shape 0 has two overlay and no underlay triangles, shape 12
        // the reverse, and every shape's total equals its row length in triangleVertexA, e.g.
        // shape 6 has 2 + 2 = 4.
        plainOverlayTriangles = new int[]{2, 1, 1, 1, 2, 2, 2, 1, 3, 3, 3, 2, 0, 4, 0};
        plainUnderlayTriangles = new int[]{0, 1, 2, 2, 1, 1, 2, 3, 1, 3, 3, 4, 2, 0, 4};
        // The edged tables cover shapes 0 to 12 only; when computeNeighbourEdges switches a tile
        // to 13 or 14 it clears every edge of an unblended tile, so that tile takes the plain
        // tables, which have those rows.
        edgedOverlayTriangles = new int[]{4, 2, 1, 1, 2, 2, 3, 1, 3, 3, 3, 2, 0};
        edgedUnderlayTriangles = new int[]{0, 2, 2, 2, 1, 1, 3, 3, 1, 3, 3, 4, 4};
        // Blended counts; each shape's total again matches its row length in the blended vertex
        // tables, e.g. shape 9 has 3 + 5 = 8.
        blendedOverlayTriangles = new int[]{4, 2, 1, 1, 2, 2, 3, 1, 3, 3, 3, 2, 0};
        blendedUnderlayTriangles = new int[]{0, 4, 3, 3, 1, 1, 3, 5, 1, 5, 3, 6, 4};
        // For example position 3 is (512,256), the midpoint of the x = 512 side, and position 9 is
        // (256,384).
        vertexOffsetX = new int[]{0, 256, 512, 512, 512, 256, 0, 0, 128, 256, 128, 384, 256};
        vertexOffsetY = new int[]{0, 0, 0, 256, 512, 512, 512, 256, 256, 384, 128, 128, 256};
        // Rows 0 and 13 cover every position and rows 12 and 14 none, so shape 12 is all underlay
        // and shape 13 all overlay.
        overlayVertices = new boolean[][]{
                {true, true, true, true, true, true, true, true, true, true, true, true, true},
                {true, true, true, false, false, false, true, true, false, false, false, false, true},
                {true, false, false, false, false, true, true, true, false, false, false, false, false},
                {false, false, true, true, true, true, false, false, false, false, false, false, false},
                {true, true, true, true, true, true, false, false, false, false, false, false, false},
                {true, true, true, false, false, true, true, true, false, false, false, false, false},
                {true, true, false, false, false, true, true, true, false, false, false, false, true},
                {true, true, false, false, false, false, false, true, false, false, false, false, false},
                {false, true, true, true, true, true, true, true, false, false, false, false, false},
                {true, false, false, false, true, true, true, true, true, true, false, false, false},
                {true, true, true, true, true, false, false, false, true, true, false, false, false},
                {true, true, true, false, false, false, false, false, false, false, true, true, false},
                {false, false, false, false, false, false, false, false, false, false, false, false, false},
                {true, true, true, true, true, true, true, true, true, true, true, true, true},
                {false, false, false, false, false, false, false, false, false, false, false, false, false}};
        // Underlay positions per shape; rows 12 and 14 cover every position and rows 0 and 13
        // none.
        underlayVertices = new boolean[][]{
                {false, false, false, false, false, false, false, false, false, false, false, false, false},
                {false, false, true, true, true, true, true, false, false, false, false, false, true},
                {true, true, true, true, true, true, false, false, false, false, false, false, false},
                {true, true, true, false, false, true, true, true, false, false, false, false, false},
                {true, false, false, false, false, true, true, true, false, false, false, false, false},
                {false, false, true, true, true, true, false, false, false, false, false, false, false},
                {false, true, true, true, true, true, false, false, false, false, false, false, true},
                {false, true, true, true, true, true, true, true, false, false, false, false, true},
                {true, true, false, false, false, false, false, true, false, false, false, false, false},
                {true, true, true, true, true, false, false, false, true, true, false, false, false},
                {true, false, false, false, true, true, true, true, true, true, false, false, false},
                {true, false, true, true, true, true, true, true, false, false, true, true, false},
                {true, true, true, true, true, true, true, true, true, true, true, true, true},
                {false, false, false, false, false, false, false, false, false, false, false, false, false},
                {true, true, true, true, true, true, true, true, true, true, true, true, true}};
        // Shape 0 splits the square into (0,2,6) and (2,4,6) along the diagonal from position 2 to
        // 6; rows 13 and 14 share the four-triangle layout of row 7, given wholly to the overlay
        // or the underlay by the vertex tables.
        triangleVertexA = new int[][]{{0, 2}, {0, 2}, {0, 0, 2}, {2, 0, 0}, {0, 2, 0}, {0, 0, 2}, {0, 5, 1, 4},
                {0, 4, 4, 4}, {4, 4, 4, 0}, {6, 6, 6, 2, 2, 2}, {2, 2, 2, 6, 6, 6}, {0, 11, 6, 6, 6, 4}, {0, 2},
                {0, 4, 4, 4}, {0, 4, 4, 4}};
        triangleVertexB = new int[][]{{2, 4}, {2, 4}, {5, 2, 4}, {4, 5, 2}, {2, 4, 5}, {5, 2, 4}, {1, 6, 2, 5},
                {1, 6, 7, 1}, {6, 7, 1, 1}, {0, 8, 9, 8, 9, 4}, {8, 9, 4, 0, 8, 9}, {2, 10, 0, 10, 11, 11}, {2, 4},
                {1, 6, 7, 1}, {1, 6, 7, 1}};
        triangleVertexC = new int[][]{{6, 6}, {6, 6}, {6, 5, 5}, {5, 6, 5}, {5, 5, 6}, {6, 5, 5}, {5, 0, 4, 1},
                {7, 7, 1, 2}, {7, 1, 2, 7}, {8, 9, 4, 0, 8, 9}, {0, 8, 9, 8, 9, 4}, {11, 0, 10, 11, 4, 2}, {6, 6},
                {7, 7, 1, 2}, {7, 7, 1, 2}};
        // Thirteen rows for shapes 0 to 12, four sides each; callers index the side after adding
        // the tile rotation, modulo 4.
        shapeEdges = new boolean[][]{{false, false, false, false}, {false, false, false, false},
                {false, false, true, false}, {false, false, true, false}, {false, false, true, false},
                {false, false, true, false}, {true, false, true, false}, {true, false, false, true},
                {true, false, false, true}, {false, false, false, false}, {false, false, false, false},
                {false, false, false, false}, {false, false, false, false}};
        // Edged shape 0 fans four triangles round the centre, one per side, so side s splits
        // triangle s.
        edgeTriangles = new int[][]{{0, 1, 2, 3}, {1, 2, 3, 0}, {1, 2, -1, 0}, {2, 0, -1, 1}, {0, 1, -1, 2},
                {1, 2, -1, 0}, {-1, 4, -1, 1}, {-1, 1, 3, -1}, {-1, 0, 2, -1}, {3, 5, 2, 0}, {0, 2, 5, 3},
                {0, 2, 3, 5}, {0, 1, 2, 3}};
        // Edged shape 0 uses (0,2,12), (2,4,12), (4,6,12) and (6,0,12), one triangle per side
        // meeting at the centre.
        edgedTriangleVertexA = new int[][]{{0, 2, 4, 6}, {6, 0, 2, 4}, {6, 0, 2}, {2, 6, 0}, {0, 2, 6}, {6, 0, 2},
                {5, 6, 0, 1, 2, 4}, {7, 2, 4, 4}, {2, 4, 4, 7}, {6, 6, 4, 0, 2, 2}, {0, 2, 2, 6, 6, 4},
                {0, 2, 2, 4, 6, 6}, {0, 2, 4, 6}};
        edgedTriangleVertexB = new int[][]{{2, 4, 6, 0}, {0, 2, 4, 6}, {0, 2, 4}, {4, 0, 2}, {2, 4, 0}, {0, 2, 4},
                {6, 0, 1, 2, 4, 5}, {0, 4, 7, 6}, {4, 7, 6, 0}, {0, 8, 6, 2, 9, 4}, {2, 9, 4, 0, 8, 6},
                {2, 11, 4, 6, 10, 0}, {2, 4, 6, 0}};
        edgedTriangleVertexC = new int[][]{{12, 12, 12, 12}, {12, 12, 12, 12}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5},
                {5, 5, 5}, {12, 12, 12, 12, 12, 12}, {1, 1, 1, 7}, {1, 1, 7, 1}, {8, 9, 9, 8, 8, 9}, {8, 8, 9, 8, 9, 9},
                {10, 10, 11, 11, 11, 10}, {12, 12, 12, 12}};
        // Blended counterpart of shapeEdges, consulted for overlays with blendEdges.
        blendedShapeEdges = new boolean[][]{{false, false, false, false}, {false, true, true, false},
                {true, false, true, false}, {true, false, true, false}, {false, false, true, false},
                {false, false, true, false}, {true, false, true, false}, {true, false, false, true},
                {true, false, false, true}, {true, true, false, false}, {false, false, false, false},
                {false, true, false, true}, {false, false, false, false}};
        // Blended counterpart of edgeTriangles; -1 means no triangle is split on that side.
        blendedEdgeTriangles = new int[][]{{0, 1, 2, 3}, {1, -1, -1, 0}, {-1, 2, -1, 0}, {-1, 0, -1, 2},
                {0, 1, -1, 2}, {1, 2, -1, 0}, {-1, 4, -1, 1}, {-1, 3, 4, -1}, {-1, 0, 2, -1}, {-1, -1, 2, 0},
                {0, 2, 5, 3}, {0, -1, 6, -1}, {0, 1, 2, 3}};
        blendedTriangleVertexA = new int[][]{{0, 2, 4, 6}, {6, 0, 2, 3, 5, 3}, {6, 0, 2, 4}, {2, 5, 6, 1}, {0, 2, 6},
                {6, 0, 2}, {5, 6, 0, 1, 2, 4}, {7, 7, 1, 2, 4, 6}, {2, 4, 4, 7}, {6, 6, 4, 0, 1, 1, 3, 3},
                {0, 2, 2, 6, 6, 4}, {0, 2, 2, 3, 7, 0, 4, 3}, {0, 2, 4, 6}};
        blendedTriangleVertexB = new int[][]{{2, 4, 6, 0}, {0, 2, 3, 5, 6, 4}, {0, 1, 4, 5}, {4, 6, 0, 2}, {2, 4, 0},
                {0, 2, 4}, {6, 0, 1, 2, 4, 5}, {0, 1, 2, 4, 6, 7}, {4, 7, 6, 0}, {0, 8, 6, 1, 9, 2, 9, 4},
                {2, 9, 4, 0, 8, 6}, {2, 11, 3, 7, 10, 10, 6, 6}, {2, 4, 6, 0}};
        blendedTriangleVertexC = new int[][]{{12, 12, 12, 12}, {12, 12, 12, 12, 12, 5}, {5, 5, 1, 1}, {5, 1, 1, 5},
                {5, 5, 5}, {5, 5, 5}, {12, 12, 12, 12, 12, 12}, {1, 12, 12, 12, 12, 12}, {1, 1, 7, 1},
                {8, 9, 9, 8, 8, 3, 1, 9}, {8, 8, 9, 8, 9, 9}, {10, 10, 11, 11, 11, 7, 3, 7}, {12, 12, 12, 12}};
    }

    /**
     * Builds flat, unblended tiles for one level. For each tile with an overlay or underlay it
     * fills one entry per triangle with three position indices and colour data, rotates the 13
     * positions, measures per-vertex height differences against the lower and upper maps, and
     * passes everything to heightMap.addTile. brightness holds the blended underlay colours
     * buildTerrain computed for this level.
     */
    void buildTiles(RenderContext renderContext, HeightMap heightMap, int level, int[][] brightness, HeightMap lowerHeights,
                    HeightMap upperHeights, byte pad) {
        for (int x = 0; x < sizeX * 815302517; x++) {
            for (int y = 0; y < sizeY * -967687301; y++) {
                byte shape = tileShapes[level][x][y];
                byte tileRotation = tileRotations[level][x][y];
                // Only the low 15 bits are the id; 0 means the layer is absent, so definitions are
                // fetched with id - 1.
                int overlayId = overlayIds[level][x][y] & 32767;
                int underlayId = underlayIds[level][x][y] & 32767;
                LoginHelper overlay = null;
                SessionCloser underlay = null;
                if (overlayId != 0)
                    overlay = (LoginHelper) overlayCache.getDefinition(overlayId - 1, -1506646601);
                if (underlayId != 0)
                    underlay = (SessionCloser) underlayCache.getDefinition(underlayId - 1, -1167705538);
                // A tile with shape 0 and no overlay uses layout 12, whose overlay count is 0 and
                // underlay count 2.
                if (shape == 0 && overlay == null)
                    shape = 12;
                LoginHelper overlayOriginal = overlay;
                // An overlay with neither colour set adds no triangles, but overlayOriginal keeps
                // it for the occlusion test below.
                if (overlay != null && overlay.color * -389311945 == -1 && overlay.secondaryColor * 1311260471 == -1) {
                    overlayOriginal = overlay;
                    overlay = null;
                }
                // Tiles with neither layer are skipped entirely, including ensureTileStack.
                if (overlay != null || underlay != null) {
                    underlayTriangleCount = -1381088967 * plainUnderlayTriangles[shape];
                    overlayTriangleCount = plainOverlayTriangles[shape] * -1751996983;
                    // This local counts triangles kept: the overlay count when an overlay is
                    // present plus the underlay count when an underlay is present.
                    int vertexCount = (underlay != null ? 111041801 * underlayTriangleCount : 0) + (overlay != null ? -1231780743 * overlayTriangleCount : 0);
                    int currentIndex = 0;
                    // currentRotation is reused as the running index into the shape's triangle
                    // rows; overlay triangles come first in each row, so it must start at 0.
                    currentRotation = 0;
                    // currentHue holds the overlay texture, or -1 without an overlay, and becomes
                    // the secondary value of every overlay triangle.
                    currentHue = (overlay != null ? overlay.texture * 578610845 : -1) * -56440751;
                    int underlayColor = -1;
                    if (underlay != null)
                        underlayColor = -612354227 * underlay.texture;
                    int[] corners = new int[vertexCount];
                    int[] x_points = new int[vertexCount];
                    int[] y_points = new int[vertexCount];
                    int[] primary = new int[vertexCount];
                    int[] secondary = new int[vertexCount];
                    int[] tertiary = new int[vertexCount];
                    // The fourth array exists only for overlays with a secondary colour; underlay
                    // triangles then repeat their primary colour in it.
                    int[] quaternary = overlay != null && overlay.secondaryColor * 1311260471 != -1 ? new int[vertexCount] : null;
                    if (overlay != null) {
                        for (int i = 0; i < overlayTriangleCount * -1231780743; i++) {
                            corners[currentIndex] = triangleVertexA[shape][198289729 * currentRotation];
                            x_points[currentIndex] = triangleVertexB[shape][currentRotation * 198289729];
                            y_points[currentIndex] = triangleVertexC[shape][198289729 * currentRotation];
                            secondary[currentIndex] = -220495695 * currentHue;
                            tertiary[currentIndex] = overlay.textureScale * -966968045;
                            primary[currentIndex] = overlay.color * -389311945;
                            if (quaternary != null) {
                                quaternary[currentIndex] = overlay.secondaryColor * 1311260471;
                            }
                            currentIndex++;
                            currentRotation -= 1172314431;
                        }
                        // Water data is recorded only on level 0 and only when tile data is not
                        // being kept.
                        if (!keepTileData && level == 0) {
                            tileStore.setTileData(x, y, -1140697581 * overlay.waterColor, overlay.waterScale * 1294519480, overlay.waterDepth * 1399419517, overlay.waterBrightness * -544914037, overlay.waterTransparency * 466596021, overlay.waterFog * -825129043, (byte) -29);
                        }
                    } else {
                        // Without an overlay the index still moves past the overlay entries, so
                        // the underlay triangles read their own part of the row.
                        currentRotation += overlayTriangleCount * 161715513;
                    }
                    if (underlay != null) {
                        for (int i = 0; i < underlayTriangleCount * 111041801; i++) {
                            corners[currentIndex] = triangleVertexA[shape][198289729 * currentRotation];
                            x_points[currentIndex] = triangleVertexB[shape][currentRotation * 198289729];
                            y_points[currentIndex] = triangleVertexC[shape][198289729 * currentRotation];
                            secondary[currentIndex] = underlayColor;
                            tertiary[currentIndex] = 669236219 * underlay.textureScale;
                            // Underlay triangles take this tile's blended colour, not the
                            // definition's own colour.
                            primary[currentIndex] = brightness[x][y];
                            if (quaternary != null) {
                                quaternary[currentIndex] = primary[currentIndex];
                            }
                            currentIndex++;
                            currentRotation -= 1172314431;
                        }
                    }
                    int offsets = vertexOffsetX.length;
                    int[] offset_x = new int[offsets];
                    int[] offset_y = new int[offsets];
                    int[] upperOffsets = upperHeights != null ? new int[offsets] : null;
                    // lowerOffsets exists when either neighbouring map is given; upperOffsets only
                    // with an upper map.
                    int[] lowerOffsets = upperHeights == null && lowerHeights == null ? null : new int[offsets];
                    for (int i = 0; i < offsets; i++) {
                        int ox = vertexOffsetX[i];
                        int oy = vertexOffsetY[i];
                        // Each rotation turns the position a quarter round the tile: rotation 1
                        // sends position 2 at (512,0) to (0,0), and rotation 2 sends (ox, oy) to
                        // (512 - ox, 512 - oy).
                        if (tileRotation == 0) {
                            offset_x[i] = ox;
                            offset_y[i] = oy;
                        } else if (tileRotation == 1) {
                            int t = ox;
                            offset_x[i] = oy;
                            offset_y[i] = 512 - t;
                        } else if (2 == tileRotation) {
                            offset_x[i] = 512 - ox;
                            offset_y[i] = 512 - oy;
                        } else if (3 == tileRotation) {
                            int t = ox;
                            offset_x[i] = 512 - oy;
                            offset_y[i] = t;
                        }
                        // Overlay positions record how far the upper map lies from this map at
                        // that point.
                        if (upperOffsets != null && overlayVertices[shape][i]) {
                            // x << 9 is x * 512, giving the vertex position in the same units as
                            // the offsets; for x = 3 and offset 256, worldX = 1792.
                            int worldX = offset_x[i] + (x << 9);
                            int worldY = offset_y[i] + (y << 9);
                            upperOffsets[i] = upperHeights.getHeightAt(worldX, worldY, 818164180) - heightMap.getHeightAt(worldX, worldY, 623977293);
                        }
                        if (lowerOffsets != null) {
                            // Non-overlay positions record this map against the upper map; with
                            // only a lower map, non-underlay positions record the lower map
                            // against this one.
                            if (upperHeights != null && !overlayVertices[shape][i]) {
                                int worldX = (x << 9) + offset_x[i];
                                int worldY = (y << 9) + offset_y[i];
                                lowerOffsets[i] = heightMap.getHeightAt(worldX, worldY, 115553641) - upperHeights.getHeightAt(worldX, worldY, 1021025243);
                            } else if (lowerHeights != null && !underlayVertices[shape][i]) {
                                int worldX = (x << 9) + offset_x[i];
                                int worldY = (y << 9) + offset_y[i];
                                lowerOffsets[i] = lowerHeights.getHeightAt(worldX, worldY, 864127329) - heightMap.getHeightAt(worldX, worldY, 546968548);
                            }
                        }
                    }
                    // Heights of the tile's four corners, read to test whether the tile is flat.
                    int mid = heightMap.getTileHeight(x, y, 1730921443);
                    int right = heightMap.getTileHeight(x + 1, y, 1996543426);
                    int diag = heightMap.getTileHeight(1 + x, 1 + y, 2117688195);
                    int top = heightMap.getTileHeight(x, 1 + y, 1741067843);
                    // On a bridge tile the shading test starts from level 2 instead of level 1.
                    boolean heavy_overlay = collisionMap.isBridge(x, y, (short) -16540);
                    if (heavy_overlay && level > 1 || !heavy_overlay && level > 0) {
                        boolean shadable = true;
                        // Shading is skipped when the underlay does not occlude, when a shaped
                        // tile has no underlay, or when the original overlay does not occlude.
                        if (underlay != null && !underlay.occludes) {
                            shadable = false;
                        } else if (underlayId == 0 && shape != 0) {
                            shadable = false;
                        } else if (overlayId > 0 && overlayOriginal != null && !overlayOriginal.occludes) {
                            shadable = false;
                        }
                        // Bit 4 is set only when all four corners match, e.g. heights 0, 0, 0, 0;
                        // one differing corner leaves it clear.
                        if (shadable && right == mid && diag == mid && mid == top) {
                            renderFlags[level][x][y] |= 4;
                        }
                    }
                    ColorParams colorParams = new ColorParams();
                    // With keepTileData the tile's stored colour data is copied in; otherwise the
                    // fields keep their defaults.
                    if (keepTileData) {
                        colorParams.colorValue = tileStore.getColorRgb(x, y, (byte) -18) * 260401429;
                        colorParams.shortValue = tileStore.getShortData(x, y, (byte) 97) * 1450467333;
                        colorParams.byteValueD = tileStore.getByteDataD(x, y, (byte) -74) * 278267717;
                        colorParams.byteValueA = tileStore.getByteDataA(x, y, -999861604) * 871715911;
                        colorParams.byteValueB = tileStore.getByteDataB(x, y, 1322520922) * 1456457165;
                        colorParams.byteValueC = tileStore.getByteDataC(x, y, 702130724) * 1924962659;
                    }
                    // corners, x_points and y_points hold the position indices of each triangle,
                    // not coordinates; the 13-entry offset arrays turn them into positions.
                    heightMap.addTile(x, y, offset_x, upperOffsets, offset_y, lowerOffsets, corners, x_points, y_points, primary, quaternary, secondary, tertiary, colorParams, false);
                    tileStore.ensureTileStack(level, x, y, 768338343);
                }
            }
        }
    }

    /**
     * Flags the region as changed; the release methods clear the flag.
     */
    public void markDirty(int pad) {
        dirty = true;
    }

    /**
     * Resets the same rectangle on every plane from plane 0 upward, so each upper plane derives
     * its default from the plane just filled below it.
     */
    public final void fillHeights(int x, int y, int width, int height) {
        for (int i = 0; i < -929543817 * planeCount; i++) {
            fillHeightRect(i, x, y, width, height, -1612440452);
        }
    }

    /**
     * Same plane-by-plane reset as fillHeights, bottom plane first.
     */
    public final void fillHeightsAll(int x, int y, int width, int height, byte pad) {
        for (int plane = 0; plane < -929543817 * planeCount; plane++) {
            fillHeightRect(plane, x, y, width, height, 118635870);
        }
    }

    /**
     * Resets heights in the rectangle to defaults, then joins its low x and low y borders to the
     * surrounding grid. Cells outside the region are skipped, so the rectangle may overhang any
     * edge.
     */
    public final void fillHeightRect(int plane, int sx, int sy, int width, int height, int pad) {
        int mx;
        int my;
        for (my = sy; my < sy + height; my++) {
            for (mx = sx; mx < sx + width; mx++) {
                if ((mx >= 0) && (mx < 815302517 * sizeX) && (my >= 0) && (my < sizeY * -967687301)) {
                    // Plane 0 becomes 0; higher planes sit 960 below the plane beneath, e.g. a
                    // plane-0 value of -200 gives -1160 on plane 1.
                    heights[plane][mx][my] = plane > 0 ? heights[plane - 1][mx][my] - 960 : 0;
                }
            }
        }
        // The first column copies its left neighbour from the second row on, so the filled block
        // meets existing terrain without a step; the corner cell is handled last.
        if ((sx > 0) && (sx < 815302517 * sizeX)) {
            for (my = sy + 1; my < sy + height; my++) {
                if ((my >= 0) && (my < -967687301 * sizeY)) {
                    heights[plane][sx][my] = heights[plane][sx - 1][my];
                }
            }
        }
        // Likewise the first row copies the row below it from the second column on.
        if ((sy > 0) && (sy < sizeY * -967687301)) {
            for (mx = sx + 1; mx < sx + width; mx++) {
                if ((mx >= 0) && (mx < sizeX * 815302517)) {
                    heights[plane][mx][sy] = heights[plane][mx][sy - 1];
                }
            }
        }
        if ((sx >= 0) && (sy >= 0) && (sx < 815302517 * sizeX) && (sy < sizeY * -967687301)) {
            // On plane 0 the corner takes the first non-zero of its left, lower and diagonal
            // neighbours; if all are 0 it stays 0.
            if (plane == 0) {
                if ((sx > 0) && (heights[plane][sx - 1][sy] != 0)) {
                    heights[plane][sx][sy] = heights[plane][sx - 1][sy];
                } else if ((sy > 0) && (heights[plane][sx][sy - 1] != 0)) {
                    heights[plane][sx][sy] = heights[plane][sx][sy - 1];
                } else if ((sx > 0) && (sy > 0) && (heights[plane][sx - 1][sy - 1] != 0)) {
                    heights[plane][sx][sy] = heights[plane][sx - 1][sy - 1];
                }
            } else if ((sx > 0) && (heights[plane][sx - 1][sy] != heights[plane - 1][sx - 1][sy])) {
                heights[plane][sx][sy] = heights[plane][sx - 1][sy];
            } else if ((sy > 0) && (heights[plane - 1][sx][sy - 1] != heights[plane][sx][sy - 1])) {
                heights[plane][sx][sy] = heights[plane][sx][sy - 1];
            } else if ((sx > 0) && (sy > 0)
                    && (heights[plane][sx - 1][sy - 1] != heights[plane - 1][sx - 1][sy - 1])) {
                heights[plane][sx][sy] = heights[plane][sx - 1][sy - 1];
            }
        }
    }

    /**
     * Reads one region record: for each plane, 64 by 64 tiles in x-major order, each through
     * readTileData. The buffer must hold every record, since tiles outside the region are still
     * consumed. The mx and my passed on are the tile offset plus x + width and y + height;
     * readTileData uses them only for plane-0 tiles with no stored height.
     */
    public final void loadTerrain(RSByteBuffer buffer, int x, int y, int width, int height, byte pad) {
        int mx = width + x;
        int my = height + y;
        for (int plane = 0; plane < planeCount * -929543817; plane++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    readTileData(buffer, plane, x + dx, y + dy, 0, 0, dx + mx, dy + my, 0, false, 473619211);
                }
            }
        }
    }

    /**
     * Decodes one tile record. A flag byte says which fields follow: 0x1 a shape byte and an
     * overlay smart, 0x2 a settings byte, 0x4 an underlay smart, 0x8 a height byte. With
     * intermediate set only the height is kept; outside the region every field is read and
     * dropped, keeping the buffer aligned.
     */
    final void readTileData(RSByteBuffer buffer, int plane, int x, int y, int offsetX, int offsetY, int mx, int my, int type,
                            boolean intermediate, int pad) {
        // type is the rotation applied to the tile: 1 moves the height to the y + 1 corner, 2 to
        // the diagonal corner and 3 to the x + 1 corner; type 0 keeps the passed offsets.
        if (type == 1) {
            offsetY = 1;
        } else if (2 == type) {
            offsetX = 1;
            offsetY = 1;
        } else if (type == 3) {
            offsetX = 1;
        }
        if ((x >= 0) && (x < sizeX * 815302517) && (y >= 0) && (y < -967687301 * sizeY)) {
            if ((!keepTileData) && (!intermediate)) {
                // Settings are cleared first so a tile without the 0x2 field ends up with 0.
                collisionMap.tileSettings[plane][x][y] = 0;
            }
            int flags = buffer.readUnsignedByte((short) -24661);
            if ((flags & 0x1) != 0) {
                if (intermediate) {
                    buffer.readUnsignedByte((short) -468);
                    buffer.readUnsignedSmart(-1343788640);
                } else {
                    int shape = buffer.readUnsignedByte((short) -7152);
                    overlayIds[plane][x][y] = (short) buffer.readUnsignedSmart(-1343788640);
                    // The shape byte holds the shape in its upper bits and the rotation in its low
                    // two; e.g. 27 with type 1 gives shape 6 and rotation (27 + 1) & 3 = 0.
                    tileShapes[plane][x][y] = (byte) (shape >> 2);
                    tileRotations[plane][x][y] = (byte) (shape + type & 0x3);
                }
            }
            int heightValue;
            if ((flags & 0x2) != 0) {
                if ((keepTileData) || (intermediate)) {
                    // The settings byte is passed over without being stored.
                    buffer.index -= 1691894315;
                } else {
                    collisionMap.tileSettings[plane][x][y] = buffer.readByte((short) 256);
                }
            }
            if ((flags & 0x4) != 0) {
                if (intermediate) {
                    buffer.readUnsignedSmart(-1343788640);
                } else {
                    underlayIds[plane][x][y] = (short) buffer.readUnsignedSmart(-1343788640);
                }
            }
            if ((flags & 0x8) != 0) {
                heightValue = buffer.readUnsignedByte((short) -6749);
                if (!keepTileData) {
                    // A stored height of 1 counts as 0. On plane 0 the height is -32 times the
                    // value, e.g. 10 gives -320; higher planes subtract 32 times the value from
                    // the plane below.
                    if (heightValue == 1) {
                        heightValue = 0;
                    }
                    if (plane == 0) {
                        heights[0][offsetX + x][y + offsetY] = 8 * -heightValue << 2;
                    } else {
                        heights[plane][x + offsetX][y + offsetY] = heights[plane - 1][x + offsetX][offsetY + y] - (heightValue * 8 << 2);
                    }
                } else {
                    // In keep mode the height is positive, 32 times the value, and always goes to
                    // plane 0.
                    heights[0][offsetX + x][offsetY + y] = heightValue * 8 << 2;
                }
            } else {
                // Without a height byte: keep mode writes 0 to plane 0, plane 0 otherwise uses -32
                // times ActionType2.computeAmbientLevel at the shifted mx, my, and upper planes
                // sit 960 below the plane beneath.
                if (keepTileData) {
                    heights[0][offsetX + x][y + offsetY] = 0;
                } else if (plane == 0) {
                    heights[0][x + offsetX][y + offsetY] = -ActionType2.computeAmbientLevel(mx + 932731, my + 556238, (byte) 92) * 8 << 2;
                } else {
                    heights[plane][x + offsetX][offsetY + y] = heights[plane - 1][offsetX + x][y + offsetY] - 960;
                }
            }
        } else {
            // Out-of-region tile: the same fields are read in the same order and discarded.
            int flags = buffer.readUnsignedByte((short) -9951);
            if ((flags & 0x1) != 0) {
                buffer.readUnsignedByte((short) -2170);
                buffer.readUnsignedSmart(-1343788640);
            }
            if ((flags & 0x2) != 0) {
                buffer.index -= 1691894315;
            }
            if ((flags & 0x4) != 0) {
                buffer.readUnsignedSmart(-1343788640);
            }
            if ((flags & 0x8) != 0) {
                buffer.readUnsignedByte((short) -19503);
            }
        }
    }

    /**
     * Builds one height map per level from heights and hands it to tileStore. keepTileData
     * suppresses the shadowsOn bit 8, the edge bit 2 and the shadow-level bits 1 and 16, while the
     * edge bits 7 and the no-smooth bit 32 apply either way.
     */
    public void updateRenderFlags(RenderContext renderContext, int[][][] bridgeHeights, int pad) {
        for (int level = 0; level < planeCount * -929543817; level++) {
            int heightFlags = 0;
            int shadowFlags = 0;
            if (!keepTileData) {
                if (shadowsOn) {
                    shadowFlags |= 8;
                }
                if (shadowEdges) {
                    heightFlags |= 2;
                }
                if (shadowLevel * 1586420071 != 0) {
                    heightFlags |= 1;
                    shadowFlags |= 16;
                }
            }
            if (shadowEdges) {
                shadowFlags |= 7;
            }
            if (!smoothLighting) {
                shadowFlags |= 32;
            }
            // bridgeHeights may be null or shorter than the plane count; such levels pass their
            // own heights twice.
            int[][] bridgeRef = bridgeHeights != null && level < bridgeHeights.length ? bridgeHeights[level] : heights[level];
            // 512 is the tile size, matching the 0 to 512 vertex offsets.
            tileStore.setLevelHeights(level, renderContext.createHeightMap(sizeX * 815302517, -967687301 * sizeY, heights[level], bridgeRef, 512, heightFlags, shadowFlags), (byte) -56);
        }
    }

    /**
     * Per level, blends underlay colours over a square window round each tile, builds the level's
     * tiles, then drops its id, shape and rotation grids; afterwards it projects shadows and
     * finishes every height map. Because those grids become null, tile data must be loaded again
     * before another call. lowerHeights and upperHeights only affect level 0.
     */
    public final void buildTerrain(RenderContext renderContext, HeightMap lowerHeights, HeightMap upperHeights, byte pad) {
        // blendedHues[x][y] stays 0 for tiles with no underlay in their window.
        int[][] blendedHues = new int[sizeX * 815302517][-967687301 * sizeY];
        // The column sum buffers persist between calls and are only reallocated when missing or
        // when the row count changed.
        if ((sumHue == null) || (sizeY * -967687301 != sumHue.length)) {
            sumHue = new int[-967687301 * sizeY];
            sumSaturation = new int[sizeY * -967687301];
            sumLightness = new int[-967687301 * sizeY];
            sumBrightness = new int[-967687301 * sizeY];
            sumCount = new int[-967687301 * sizeY];
        }
        for (int level = 0; level < planeCount * -929543817; level++) {
            for (int my = 0; my < sizeY * -967687301; my++) {
                // Column sums are cleared per level so no totals carry over from the level below.
                sumHue[my] = 0;
                sumSaturation[my] = 0;
                sumLightness[my] = 0;
                sumBrightness[my] = 0;
                sumCount[my] = 0;
            }
            // sliding 11x11 window over the underlay colours
            for (int mx = -5; mx < sizeX * 815302517; mx++) {
                for (int my = 0; my < sizeY * -967687301; my++) {
                    // After column mx the per-row sums cover columns mx - 4 to mx + 5: column mx +
                    // 5 enters and column mx - 5 leaves. At mx = 0 they hold columns 0 to 5, the
                    // start being clipped.
                    int groupX = mx + 5;
                    if (groupX < sizeX * 815302517) {
                        // sumCount counts tiles that have an underlay, so tiles without one do not
                        // dilute the averages.
                        int id = underlayIds[level][groupX][my] & Short.MAX_VALUE;
                        if (id > 0) {
                            SessionCloser def = (SessionCloser) underlayCache.getDefinition(id - 1, -1968115327);
                            sumHue[my] += 165901107 * def.hue;
                            sumSaturation[my] += -1749604413 * def.saturation;
                            sumLightness[my] += 171484197 * def.lightness;
                            sumBrightness[my] += def.brightness * 521359181;
                            sumCount[my]++;
                        }
                    }
                    groupX = mx - 5;
                    if (groupX >= 0) {
                        int id = underlayIds[level][groupX][my] & Short.MAX_VALUE;
                        if (id > 0) {
                            SessionCloser def = (SessionCloser) underlayCache.getDefinition(id - 1, 48788050);
                            sumHue[my] -= def.hue * 165901107;
                            sumSaturation[my] -= def.saturation * -1749604413;
                            sumLightness[my] -= def.lightness * 171484197;
                            sumBrightness[my] -= def.brightness * 521359181;
                            sumCount[my]--;
                        }
                    }
                }
                // The column sums are only complete for tile columns from mx = 0 on; earlier steps
                // just prime the window.
                if (mx >= 0) {
                    int combo_hue = 0;
                    int combo_sat = 0;
                    int combo_light = 0;
                    int combo_bright = 0;
                    int combo_count = 0;
                    for (int my = -5; my < sizeY * -967687301; my++) {
                        // The same sliding sum runs along y over the column sums, giving a square
                        // window for tile (mx, my).
                        int groupY = my + 5;
                        if (groupY < sizeY * -967687301) {
                            combo_hue += sumHue[groupY];
                            combo_sat += sumSaturation[groupY];
                            combo_light += sumLightness[groupY];
                            combo_bright += sumBrightness[groupY];
                            combo_count += sumCount[groupY];
                        }
                        groupY = my - 5;
                        if (groupY >= 0) {
                            combo_hue -= sumHue[groupY];
                            combo_sat -= sumSaturation[groupY];
                            combo_light -= sumLightness[groupY];
                            combo_bright -= sumBrightness[groupY];
                            combo_count -= sumCount[groupY];
                        }
                        // Hue is weighted by brightness and scaled by 256, while saturation and
                        // lightness are plain averages; e.g. hue sum 1000, brightness sum 500,
                        // saturation sum 80 and count 4 give hue 512 and saturation 20.
                        if ((my >= 0) && (combo_bright > 0) && (combo_count > 0)) {
                            blendedHues[mx][my] = ClientConstants.packHsl(combo_hue * 256 / combo_bright, combo_sat / combo_count, combo_light / combo_count, 18103403);
                        }
                    }
                }
            }
            // Only level 0 is given the lower and upper maps.
            if (smoothTerrain) {
                buildSmoothTerrain(renderContext, tileStore.heightMaps[level], level, blendedHues, level == 0 ? lowerHeights : null, level == 0 ? upperHeights : null, 1262354580);
            } else {
                buildTiles(renderContext, tileStore.heightMaps[level], level, blendedHues, level == 0 ? lowerHeights : null, level == 0 ? upperHeights : null, (byte) 24);
            }
            // The level's grids are released once it is built.
            underlayIds[level] = null;
            overlayIds[level] = null;
            tileShapes[level] = null;
            tileRotations[level] = null;
        }
        // Shadow projection and pending objects run once after all levels, and only when tile data
        // is not kept.
        if (!keepTileData) {
            if (shadowLevel * 1586420071 != 0) {
                tileStore.projectAllShadows(1237548512);
            }
            if (shadowEdges) {
                tileStore.renderPendingObjects((byte) 37);
            }
        }
        for (int level = 0; level < -929543817 * planeCount; level++) {
            // Every level's height map is finished last, after shadow projection.
            tileStore.heightMaps[level].finish();
        }
    }

    // Picks which diagonal splits a plain tile, based on matching neighbour underlays and then on heights.
    int chooseDiagonal(int underlayId, int x, int y, int x1, int y1, HeightMap heightMap, short[][] underlayIds, short pad) {
        // Only shapes 0 and 12 off the low x and y borders choose a diagonal; other tiles keep
        // their rotation. Each corner scores +1 for every matching underlay among the diagonal and
        // two side neighbours touching it, -1 otherwise, so -3 to 3. The diagonal whose end scores
        // differ less wins.
        if ((-1437511003 * currentShape != 0) && (12 != -1437511003 * currentShape) || (x <= 0) || (y <= 0)
                || (x >= sizeX * 815302517) || (y >= sizeY * -967687301)) {
            return currentRotation * 198289729;
        }
        int score0 = 0;
        int score1 = 0;
        int score2 = 0;
        int score3 = 0;
        score0 += underlayIds[x - 1][y - 1] == underlayId ? 1 : -1;
        score1 += underlayId == underlayIds[x1][y - 1] ? 1 : -1;
        score2 += underlayId == underlayIds[x1][y1] ? 1 : -1;
        score3 += underlayIds[x - 1][y1] == underlayId ? 1 : -1;
        if (underlayId == underlayIds[x][y - 1]) {
            score0++;
            score1++;
        } else {
            score0--;
            score1--;
        }
        if (underlayIds[x1][y] == underlayId) {
            score1++;
            score2++;
        } else {
            score1--;
            score2--;
        }
        if (underlayIds[x][y1] == underlayId) {
            score2++;
            score3++;
        } else {
            score2--;
            score3--;
        }
        if (underlayIds[x - 1][y] == underlayId) {
            score3++;
            score0++;
        } else {
            score3--;
            score0--;
        }
        int g_diff1 = score0 - score2;
        if (g_diff1 < 0) {
            g_diff1 = -g_diff1;
        }
        int g_diff2 = score1 - score3;
        if (g_diff2 < 0) {
            g_diff2 = -g_diff2;
        }
        // On a tie the height change along each diagonal decides instead: |h(x,y) - h(x1,y1)|
        // against |h(x1,y) - h(x,y1)|.
        if (g_diff2 == g_diff1) {
            g_diff1 = heightMap.getTileHeight(x, y, 2120045361) - heightMap.getTileHeight(x1, y1, 2017850586);
            if (g_diff1 < 0) {
                g_diff1 = -g_diff1;
            }
            g_diff2 = heightMap.getTileHeight(x1, y, 2125627197) - heightMap.getTileHeight(x, y1, 2063284849);
            if (g_diff2 < 0) {
                g_diff2 = -g_diff2;
            }
        }
        // e.g. scores 3, 3, -1, 3 give differences 4 and 0, so the result is 0.
        return g_diff1 < g_diff2 ? 1 : 0;
    }

    /**
     * Runs after the slot arrays are reset: gathers neighbour overlay claims, decides whether a
     * secondary colour array is needed, marks sides where the corner claims disagree, and turns an
     * L-shaped pair of edges on a plain tile into the 13 or 14 layout.
     */
    void computeNeighbourEdges(RenderContext renderContext, LoginHelper overlay, SessionCloser underlay, int x, int y,
                               byte[][] shapes, byte[][] rotations, short[][] overlayIds, boolean[] edges, int pad) {
        // ownEdges lists the sides along which the tile's own shape already has a boundary; such
        // sides are never added below.
        boolean[] ownEdges = overlay != null && overlay.blendEdges ? blendedShapeEdges[currentShape * -1437511003] : shapeEdges[-1437511003 * currentShape];
        collectNeighbourOverlays(renderContext, overlay, underlay, x, y, 815302517 * sizeX, sizeY * -967687301, overlayIds, shapes, rotations, edges, -1659136870);
        // A secondary colour array is needed when the overlay has two different colours or any
        // claimed slot's colour differs from its lightness.
        blendsColor = overlay != null && -389311945 * overlay.color != overlay.secondaryColor * 1311260471;
        if (!blendsColor) {
            for (int i = 0; i < 8; i++) {
                if (overlayPriority[i] >= 0 && overlayColors[i] != overlayLightness[i]) {
                    blendsColor = true;
                    break;
                }
            }
        }
        // A side becomes an edge when its two end slots share no flag bit, meaning different
        // sources claimed them; corners are slots 0, 2, 4 and 6, so side 1 ends at 2 and 4. Two
        // unclaimed corners both hold 1 and never make an edge.
        if (!ownEdges[currentRotation * 198289729 + 1 & 3])
            edges[1] = (edges[1] | ((overlayFlags[2] & overlayFlags[4]) == 0));
        if (!ownEdges[currentRotation * 198289729 + 3 & 3])
            edges[3] = (edges[3] | ((overlayFlags[6] & overlayFlags[0]) == 0));
        if (!ownEdges[0 + 198289729 * currentRotation & 3])
            edges[0] = (edges[0] | ((overlayFlags[0] & overlayFlags[2]) == 0));
        if (!ownEdges[2 + 198289729 * currentRotation & 3])
            edges[2] = (edges[2] | ((overlayFlags[4] & overlayFlags[6]) == 0));
        // An L of two adjacent edges on an unblended plain tile is absorbed into the 13 or 14
        // layout with a fixed rotation and both edges are cleared, so the tile later counts as
        // plain.
        if (!blendOverlay && (currentShape * -1437511003 == 0 || 12 == -1437511003 * currentShape)) {
            if (edges[0] && !edges[1] && !edges[2] && edges[3]) {
                edges[3] = false;
                edges[0] = false;
                currentShape = (currentShape * -1437511003 == 0 ? 13 : 14) * 223757613;
                currentRotation = 0;
            } else if (edges[0] && edges[1] && !edges[2] && !edges[3]) {
                edges[1] = false;
                edges[0] = false;
                currentShape = 223757613 * (currentShape * -1437511003 == 0 ? 13 : 14);
                currentRotation = 778024003;
            } else if (!edges[0] && edges[1] && edges[2] && !edges[3]) {
                edges[2] = false;
                edges[1] = false;
                currentShape = 223757613 * (currentShape * -1437511003 == 0 ? 13 : 14);
                currentRotation = 1950338434;
            } else if (!edges[0] && !edges[1] && edges[2] && edges[3]) {
                edges[3] = false;
                edges[2] = false;
                currentShape = (currentShape * -1437511003 == 0 ? 13 : 14) * 223757613;
                currentRotation = -1172314431;
            }
        }
    }

    /**
     * Chooses the table set from plainCorners and blendOverlay and loads the current shape's rows;
     * a missing layer gets a triangle count of 0. Plain tiles leave edgeSlots unchanged.
     */
    void selectShapeSlots(LoginHelper overlay, SessionCloser underlay, int pad) {
        if (plainCorners) {
            slotsA = triangleVertexA[currentShape * -1437511003];
            slotsB = triangleVertexB[currentShape * -1437511003];
            slotsC = triangleVertexC[currentShape * -1437511003];
            overlayTriangleCount = (overlay != null ? plainOverlayTriangles[-1437511003 * currentShape] : 0) * -1751996983;
            underlayTriangleCount = -1381088967 * (underlay != null ? plainUnderlayTriangles[currentShape * -1437511003] : 0);
        } else if (blendOverlay) {
            slotsA = blendedTriangleVertexA[currentShape * -1437511003];
            slotsB = blendedTriangleVertexB[-1437511003 * currentShape];
            slotsC = blendedTriangleVertexC[currentShape * -1437511003];
            overlayTriangleCount = (overlay != null ? blendedOverlayTriangles[currentShape * -1437511003] : 0) * -1751996983;
            underlayTriangleCount = (underlay != null ? blendedUnderlayTriangles[currentShape * -1437511003] : 0) * -1381088967;
            edgeSlots = blendedEdgeTriangles[currentShape * -1437511003];
        } else {
            slotsA = edgedTriangleVertexA[currentShape * -1437511003];
            slotsB = edgedTriangleVertexB[-1437511003 * currentShape];
            slotsC = edgedTriangleVertexC[currentShape * -1437511003];
            overlayTriangleCount = (overlay != null ? edgedOverlayTriangles[-1437511003 * currentShape] : 0) * -1751996983;
            underlayTriangleCount = -1381088967 * (underlay != null ? edgedUnderlayTriangles[currentShape * -1437511003] : 0);
            edgeSlots = edgeTriangles[-1437511003 * currentShape];
        }
    }

    /**
     * Writes the overlay triangles of the current tile, or without an overlay only moves
     * cornerIndex past them. It also sets currentHue, currentSaturation and currentLightness,
     * which emitBlendedCorners reads for blended overlay positions, so it must run first.
     */
    void emitFlatCorners(RenderContext renderContext, int level, int x, int y, LoginHelper overlay, boolean[] edges, int[] secondaryColors, int[] verts_x,
                         int[] verts_y, int[] colors, int[] textures, int[] textureScales, int[] upperOffsets, int[] lowerOffsets,
                         HeightMap heightMap, HeightMap upperHeights, HeightMap lowerHeights, byte pad) {
        currentLightness = 1918067645;
        currentHue = 56440751;
        currentSaturation = 1391295744;
        if (overlay != null) {
            currentLightness = -2108372891 * overlay.color;
            currentHue = overlay.texture * -116809811;
            currentSaturation = -819500729 * overlay.textureScale;
            // One colour for the whole overlay, used as the secondary colour unless a neighbour
            // slot wins.
            int color = OverlayColors.getColor(renderContext, overlay, 2024327036);
            for (int index = 0; index < overlayTriangleCount * -1231780743; index++) {
                boolean overlap = false;
                int verts_count;
                // A triangle listed in edgeSlots for a side that is an edge is split at that
                // side's midpoint (side 0 at position 1, 1 at 3, 2 at 5, 3 at 7) into (A, mid, C)
                // and (mid, B, C); the side is looked up after undoing the tile rotation.
                if (edges[0 - currentRotation * 198289729 & 3] && -1732801101 * cornerIndex == edgeSlots[0]) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 1;
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    cornerVerts[3] = 1;
                    cornerVerts[4] = slotsB[cornerIndex * -1732801101];
                    cornerVerts[5] = slotsC[-1732801101 * cornerIndex];
                    verts_count = 6;
                } else if (edges[2 - currentRotation * 198289729 & 3] && edgeSlots[2] == cornerIndex * -1732801101) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 5;
                    cornerVerts[2] = slotsC[cornerIndex * -1732801101];
                    cornerVerts[3] = 5;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[-1732801101 * cornerIndex];
                    verts_count = 6;
                } else if (edges[1 - currentRotation * 198289729 & 3] && cornerIndex * -1732801101 == edgeSlots[1]) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 3;
                    cornerVerts[2] = slotsC[cornerIndex * -1732801101];
                    cornerVerts[3] = 3;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else if (edges[3 - currentRotation * 198289729 & 3] && -1732801101 * cornerIndex == edgeSlots[3]) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 7;
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    cornerVerts[3] = 7;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    verts_count = 3;
                }
                // Each vertex is rotated, placed and coloured in turn, so a split triangle takes
                // six output entries.
                for (int i1 = 0; i1 < verts_count; i1++) {
                    int corner = cornerVerts[i1];
                    // blend_id is the perimeter slot of this position once the rotation is
                    // applied, two slots per quarter turn, matching the slots
                    // collectNeighbourOverlays filled.
                    int blend_id = corner - currentRotation * 396579458 & 7;
                    int x_raw = vertexOffsetX[corner];
                    int y_raw = vertexOffsetY[corner];
                    int x_offset;
                    int y_offset;
                    // Same quarter-turn mapping as buildTiles; rotation 3 sends (x, y) to (512 -
                    // y, x).
                    if (198289729 * currentRotation == 1) {
                        x_offset = y_raw;
                        y_offset = 512 - x_raw;
                    } else if (currentRotation * 198289729 == 2) {
                        x_offset = 512 - x_raw;
                        y_offset = 512 - y_raw;
                    } else if (currentRotation * 198289729 == 3) {
                        x_offset = 512 - y_raw;
                        y_offset = x_raw;
                    } else {
                        x_offset = x_raw;
                        y_offset = y_raw;
                    }
                    verts_x[208634557 * vertexCount] = x_offset;
                    verts_y[vertexCount * 208634557] = y_offset;
                    // Height offsets follow the same overlay and underlay rules as buildTiles.
                    if (upperOffsets != null && overlayVertices[currentShape * -1437511003][corner]) {
                        int x_amb = x_offset + (x << 9);
                        int y_amb = (y << 9) + y_offset;
                        upperOffsets[vertexCount * 208634557] = upperHeights.getHeightAt(x_amb, y_amb, 1480991329) - heightMap.getHeightAt(x_amb, y_amb, 353397953);
                    }
                    if (lowerOffsets != null) {
                        if (upperHeights != null && !overlayVertices[-1437511003 * currentShape][corner]) {
                            int x_amb = x_offset + (x << 9);
                            int y_amb = (y << 9) + y_offset;
                            lowerOffsets[208634557 * vertexCount] = heightMap.getHeightAt(x_amb, y_amb, 1652499595) - upperHeights.getHeightAt(x_amb, y_amb, 619584239);
                        } else if (lowerHeights != null && !underlayVertices[currentShape * -1437511003][corner]) {
                            int x_amb = x_offset + (x << 9);
                            int y_amb = y_offset + (y << 9);
                            lowerOffsets[vertexCount * 208634557] = lowerHeights.getHeightAt(x_amb, y_amb, 137276955) - heightMap.getHeightAt(x_amb, y_amb, 808691154);
                        }
                    }
                    // Only edge positions can take a neighbour's colours, and only when that
                    // neighbour's priority is strictly higher than this overlay's.
                    if (corner < 8 && overlayPriority[blend_id] > 507088853 * overlay.priority) {
                        if (secondaryColors != null) {
                            secondaryColors[208634557 * vertexCount] = overlayColors[blend_id];
                        }
                        textureScales[vertexCount * 208634557] = overlaySaturation[blend_id];
                        textures[vertexCount * 208634557] = overlayHue[blend_id];
                        colors[vertexCount * 208634557] = overlayLightness[blend_id];
                    } else {
                        if (secondaryColors != null) {
                            secondaryColors[vertexCount * 208634557] = color;
                        }
                        textures[208634557 * vertexCount] = overlay.texture * 578610845;
                        textureScales[208634557 * vertexCount] = -966968045 * overlay.textureScale;
                        colors[208634557 * vertexCount] = currentLightness * -966291349;
                    }
                    vertexCount += 1824458901;
                }
                cornerIndex -= 884086405;
            }
            // Water data as in buildTiles: level 0 only, and not in keep mode.
            if (!keepTileData && level == 0) {
                tileStore.setTileData(x, y, overlay.waterColor * -1140697581, overlay.waterScale * 1294519480, 1399419517 * overlay.waterDepth, -544914037 * overlay.waterBrightness, 466596021 * overlay.waterTransparency, overlay.waterFog * -825129043, (byte) -6);
            }
            // Any shaped tile with a coloured, seamed overlay asks for a seam.
            if ((12 != currentShape * -1437511003) && (-1 != overlay.color * -389311945) && (overlay.seamed)) {
                needsSeam = true;
            }
            return;
        }
        // Skips the overlay entries of whichever table set is in use so the underlay pass starts
        // at its own triangles.
        if (plainCorners) {
            cornerIndex += -884086405 * plainOverlayTriangles[-1437511003 * currentShape];
        } else if (blendOverlay) {
            cornerIndex += -884086405 * blendedOverlayTriangles[currentShape * -1437511003];
        } else {
            cornerIndex += -884086405 * edgedOverlayTriangles[currentShape * -1437511003];
        }
    }

    /**
     * Writes the underlay triangles of the current tile, continuing from the cornerIndex and
     * vertexCount emitFlatCorners left. Colours come, in order, from a claimed neighbour slot, the
     * overlay values for blended overlay positions, the tile owning a corner, or interpolation
     * across the tile. Without an underlay it writes nothing.
     */
    void emitBlendedCorners(RenderContext renderContext, int level, int x, int y, int x1, int y1, SessionCloser blendUnderlayDef, int underlay_id,
                            int blend_underlay_nw, int blend_underlay_ne, int blend_underlay_se, boolean[] edges, int[] secondaryColors, int[] verts_x,
                            int[] verts_y, int[] colors, int[] textures, int[] textureScales, int[] upperOffsets, int[] lowerOffsets, int[][] brightness,
                            HeightMap heightMap, HeightMap upperHeights, HeightMap lowerHeights, short pad) {
        // Neighbour underlay ids of 0 fall back to this tile's own id, so each corner always has a
        // definition.
        if (blendUnderlayDef != null) {
            if (blend_underlay_nw == 0) {
                blend_underlay_nw = underlay_id;
            }
            if (blend_underlay_ne == 0) {
                blend_underlay_ne = underlay_id;
            }
            if (blend_underlay_se == 0) {
                blend_underlay_se = underlay_id;
            }
            // Definitions for this tile and, in order, its y + 1, diagonal and x + 1 neighbours.
            SessionCloser underlayDef = (SessionCloser) underlayCache.getDefinition(underlay_id - 1, -1732420049);
            SessionCloser underlayDef_nw = (SessionCloser) underlayCache.getDefinition(blend_underlay_nw - 1, -1627363192);
            SessionCloser underlayDef_ne = (SessionCloser) underlayCache.getDefinition(blend_underlay_ne - 1, -812121876);
            SessionCloser underlayDef_se = (SessionCloser) underlayCache.getDefinition(blend_underlay_se - 1, -1463592257);
            for (int index = 0; index < 111041801 * underlayTriangleCount; index++) {
                boolean overlap = false;
                int verts_count;
                if (edges[0 - 198289729 * currentRotation & 3] && cornerIndex * -1732801101 == edgeSlots[0]) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 1;
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    cornerVerts[3] = 1;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else if (edges[2 - currentRotation * 198289729 & 3] && -1732801101 * cornerIndex == edgeSlots[2]) {
                    cornerVerts[0] = slotsA[-1732801101 * cornerIndex];
                    cornerVerts[1] = 5;
                    cornerVerts[2] = slotsC[cornerIndex * -1732801101];
                    cornerVerts[3] = 5;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else if (edges[1 - currentRotation * 198289729 & 3] && cornerIndex * -1732801101 == edgeSlots[1]) {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = 3;
                    cornerVerts[2] = slotsC[cornerIndex * -1732801101];
                    cornerVerts[3] = 3;
                    cornerVerts[4] = slotsB[-1732801101 * cornerIndex];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else if (edges[3 - 198289729 * currentRotation & 3] && -1732801101 * cornerIndex == edgeSlots[3]) {
                    cornerVerts[0] = slotsA[-1732801101 * cornerIndex];
                    cornerVerts[1] = 7;
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    cornerVerts[3] = 7;
                    cornerVerts[4] = slotsB[cornerIndex * -1732801101];
                    cornerVerts[5] = slotsC[cornerIndex * -1732801101];
                    verts_count = 6;
                } else {
                    cornerVerts[0] = slotsA[cornerIndex * -1732801101];
                    cornerVerts[1] = slotsB[cornerIndex * -1732801101];
                    cornerVerts[2] = slotsC[-1732801101 * cornerIndex];
                    verts_count = 3;
                }
                for (int i1 = 0; i1 < verts_count; i1++) {
                    int corner = cornerVerts[i1];
                    int blend_id = corner - 396579458 * currentRotation & 7;
                    int x_raw = vertexOffsetX[corner];
                    int y_raw = vertexOffsetY[corner];
                    int x_offset;
                    int y_offset;
                    if (198289729 * currentRotation == 1) {
                        x_offset = y_raw;
                        y_offset = 512 - x_raw;
                    } else if (currentRotation * 198289729 == 2) {
                        x_offset = 512 - x_raw;
                        y_offset = 512 - y_raw;
                    } else if (198289729 * currentRotation == 3) {
                        x_offset = 512 - y_raw;
                        y_offset = x_raw;
                    } else {
                        x_offset = x_raw;
                        y_offset = y_raw;
                    }
                    verts_x[208634557 * vertexCount] = x_offset;
                    verts_y[vertexCount * 208634557] = y_offset;
                    if (upperOffsets != null && overlayVertices[currentShape * -1437511003][corner]) {
                        int x_amb = (x << 9) + x_offset;
                        int y_amb = (y << 9) + y_offset;
                        upperOffsets[vertexCount * 208634557] = upperHeights.getHeightAt(x_amb, y_amb, 436315556) - heightMap.getHeightAt(x_amb, y_amb, 476769994);
                    }
                    if (lowerOffsets != null) {
                        if (upperHeights != null && !overlayVertices[-1437511003 * currentShape][corner]) {
                            int x_amb = (x << 9) + x_offset;
                            int y_amb = (y << 9) + y_offset;
                            lowerOffsets[vertexCount * 208634557] = heightMap.getHeightAt(x_amb, y_amb, 279852937) - upperHeights.getHeightAt(x_amb, y_amb, 636039935);
                        } else if (lowerHeights != null && !underlayVertices[currentShape * -1437511003][corner]) {
                            int x_amb = x_offset + (x << 9);
                            int y_amb = (y << 9) + y_offset;
                            lowerOffsets[vertexCount * 208634557] = lowerHeights.getHeightAt(x_amb, y_amb, 611895209) - heightMap.getHeightAt(x_amb, y_amb, 791292342);
                        }
                    }
                    // Unlike the overlay pass, any claimed slot wins here regardless of priority.
                    if (corner < 8 && overlayPriority[blend_id] >= 0) {
                        if (secondaryColors != null) {
                            secondaryColors[vertexCount * 208634557] = overlayColors[blend_id];
                        }
                        textureScales[vertexCount * 208634557] = overlaySaturation[blend_id];
                        textures[vertexCount * 208634557] = overlayHue[blend_id];
                        colors[vertexCount * 208634557] = overlayLightness[blend_id];
                    } else {
                        // Overlay positions of a blended tile use the values emitFlatCorners left
                        // in currentHue, currentSaturation and currentLightness.
                        if (blendOverlay && overlayVertices[-1437511003 * currentShape][corner]) {
                            textures[208634557 * vertexCount] = -220495695 * currentHue;
                            textureScales[vertexCount * 208634557] = -547703851 * currentSaturation;
                            colors[vertexCount * 208634557] = currentLightness * -966291349;
                        } else if (x_offset == 0 && y_offset == 0) {
                            colors[208634557 * vertexCount] = brightness[x][y];
                            textures[208634557 * vertexCount] = underlayDef.texture * -612354227;
                            textureScales[208634557 * vertexCount] = 669236219 * underlayDef.textureScale;
                        } else if (x_offset == 0 && 512 == y_offset) {
                            colors[vertexCount * 208634557] = brightness[x][y1];
                            textures[208634557 * vertexCount] = underlayDef_nw.texture * -612354227;
                            textureScales[208634557 * vertexCount] = underlayDef_nw.textureScale * 669236219;
                        } else if (512 == x_offset && y_offset == 512) {
                            colors[208634557 * vertexCount] = brightness[x1][y1];
                            textures[vertexCount * 208634557] = -612354227 * underlayDef_ne.texture;
                            textureScales[vertexCount * 208634557] = 669236219 * underlayDef_ne.textureScale;
                        } else if (x_offset == 512 && y_offset == 0) {
                            colors[208634557 * vertexCount] = brightness[x1][y];
                            textures[vertexCount * 208634557] = -612354227 * underlayDef_se.texture;
                            textureScales[208634557 * vertexCount] = 669236219 * underlayDef_se.textureScale;
                        } else {
                            // Other positions take the texture of the quadrant they lie in; a
                            // coordinate of exactly 256 counts toward the far side.
                            if (x_offset < 256) {
                                if (y_offset < 256) {
                                    textures[vertexCount * 208634557] = -612354227 * underlayDef.texture;
                                    textureScales[208634557 * vertexCount] = 669236219 * underlayDef.textureScale;
                                } else {
                                    textures[vertexCount * 208634557] = underlayDef_nw.texture * -612354227;
                                    textureScales[208634557 * vertexCount] = underlayDef_nw.textureScale * 669236219;
                                }
                            } else if (y_offset < 256) {
                                textures[208634557 * vertexCount] = -612354227 * underlayDef_se.texture;
                                textureScales[208634557 * vertexCount] = 669236219 * underlayDef_se.textureScale;
                            } else {
                                textures[208634557 * vertexCount] = underlayDef_ne.texture * -612354227;
                                textureScales[208634557 * vertexCount] = 669236219 * underlayDef_ne.textureScale;
                            }
                            // Colour is interpolated in x on both rows and then in y; offset << 7
                            // >> 9 scales 0 to 512 down to 0 to 128, e.g. 256 gives 64.
                            int base_c = Interpolation.lerp(brightness[x][y], brightness[x1][y], x_offset << 7 >> 9, -1293424771);
                            int blend_c = Interpolation.lerp(brightness[x][y1], brightness[x1][y1], x_offset << 7 >> 9, -929256421);
                            colors[vertexCount * 208634557] = Interpolation.lerp(base_c, blend_c, y_offset << 7 >> 9, 1750874669);
                        }
                        // Without a neighbour claim the secondary colour equals the primary
                        // colour.
                        if (secondaryColors != null) {
                            secondaryColors[208634557 * vertexCount] = colors[208634557 * vertexCount];
                        }
                    }
                    vertexCount += 1824458901;
                }
                cornerIndex -= 884086405;
            }
            // Any shaped tile whose underlay has seamed set asks for a seam.
            if (currentShape * -1437511003 != 0 && blendUnderlayDef.seamed) {
                needsSeam = true;
            }
            return;
        }
    }

    /**
     * Smooth-path form of the flatness test in buildTiles: bit 4 is set on a flat, occluding tile
     * above ground level, with level 2 the lowest on a bridge. On the far border x1 and y1 equal x
     * and y, so fewer distinct corners are compared there.
     */
    void markShadowEdge(HeightMap sceneHeights, SessionCloser underlay, LoginHelper overlay, int plane, int x, int y, int x1, int y1, int underlayID, int overlayID, int pad) {
        int mid = sceneHeights.getTileHeight(x, y, 2113211072);
        int right = sceneHeights.getTileHeight(x1, y, 2102387514);
        int diag = sceneHeights.getTileHeight(x1, y1, 1742449825);
        int top = sceneHeights.getTileHeight(x, y1, 1954459160);
        boolean heavy_overlay = collisionMap.isBridge(x, y, (short) -2263);
        if (heavy_overlay && plane > 1 || !heavy_overlay && plane > 0) {
            boolean renderable = true;
            if (underlay != null && !underlay.occludes) {
                renderable = false;
            } else if (underlayID == 0 && -1437511003 * currentShape != 0) {
                renderable = false;
            } else if (overlayID > 0 && overlay != null && !overlay.occludes) {
                renderable = false;
            }
            if (renderable && right == mid && diag == mid && mid == top) {
                renderFlags[plane][x][y] |= 4;
            }
        }
    }

    /**
     * Fills perimeter slots 0 to 7 with the overlays reaching this tile's edge vertices, and sets
     * edges from side neighbours. Diagonal neighbours write one corner slot each without a
     * priority test; side neighbours then claim three slots each when their priority is at least
     * the slot's, and the tile's own blending overlay claims last. Equal priorities OR their flag
     * bits; a higher one replaces them.
     */
    final void collectNeighbourOverlays(RenderContext renderContext, LoginHelper tile_overlay, SessionCloser tile_underlay, int x_raw, int y_raw, int size_x, int size_y, short[][] overlay_ids, byte[][] shape_ids, byte[][] rotation_ids, boolean[] edges, int pad) {
        boolean[] ownEdges = tile_overlay != null && tile_overlay.blendEdges ? blendedShapeEdges[-1437511003 * currentShape] : shapeEdges[-1437511003 * currentShape];
        if (y_raw > 0) {
            if (x_raw > 0) {
                int overlay_id = overlay_ids[x_raw - 1][y_raw - 1] & 32767;
                if (overlay_id > 0) {
                    LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -27993492);
                    if (-1 != overlay.color * -389311945 && overlay.blendEdges) {
                        byte shape = shape_ids[x_raw - 1][y_raw - 1];
                        // The neighbour's position facing this tile is found in its own frame:
                        // base 4, its (512,512) corner, plus two steps per rotation modulo 8; e.g.
                        // rotation 1 gives 6. It fills this tile's slot 0.
                        int rotation = 2 * rotation_ids[x_raw - 1][y_raw - 1] + 4 & 7;
                        int color = OverlayColors.getColor(renderContext, overlay, 2045965494);
                        if (overlayVertices[shape][rotation]) {
                            overlayLightness[0] = -389311945 * overlay.color;
                            overlayColors[0] = color;
                            overlayHue[0] = overlay.texture * 578610845;
                            overlaySaturation[0] = overlay.textureScale * -966968045;
                            overlayPriority[0] = overlay.priority * 507088853;
                            // Each source has its own flag bit: 0x100, 0x200, 0x80 and 0x40 for
                            // the diagonals, 0x20, 0x10, 0x8 and 0x4 for the sides, 0x2 for the
                            // tile itself.
                            overlayFlags[0] = 0x100;
                        }
                    }
                }
            }
            if (x_raw < size_x - 1) {
                int overlay_id = overlay_ids[1 + x_raw][y_raw - 1] & 32767;
                if (overlay_id > 0) {
                    LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -749198800);
                    if (-1 != overlay.color * -389311945 && overlay.blendEdges) {
                        byte shape = shape_ids[1 + x_raw][y_raw - 1];
                        // For the x + 1, y - 1 neighbour the base is 6, its (0,512) corner, and
                        // the claim goes to slot 2.
                        int rotation = 6 + 2 * rotation_ids[1 + x_raw][y_raw - 1] & 7;
                        int color = OverlayColors.getColor(renderContext, overlay, 2124261837);
                        if (overlayVertices[shape][rotation]) {
                            overlayLightness[2] = overlay.color * -389311945;
                            overlayColors[2] = color;
                            overlayHue[2] = 578610845 * overlay.texture;
                            overlaySaturation[2] = overlay.textureScale * -966968045;
                            overlayPriority[2] = overlay.priority * 507088853;
                            overlayFlags[2] = 0x200;
                        }
                    }
                }
            }
        }
        if (y_raw < size_y - 1) {
            if (x_raw > 0) {
                int overlay_id = overlay_ids[x_raw - 1][1 + y_raw] & 32767;
                if (overlay_id > 0) {
                    LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -1009905859);
                    if (-1 != -389311945 * overlay.color && overlay.blendEdges) {
                        byte shape = shape_ids[x_raw - 1][y_raw + 1];
                        // The x - 1, y + 1 neighbour uses base 2 for slot 6, and the x + 1, y + 1
                        // neighbour base 0 for slot 4.
                        int rotation = 2 + 2 * rotation_ids[x_raw - 1][y_raw + 1] & 7;
                        int color = OverlayColors.getColor(renderContext, overlay, 2121179199);
                        if (overlayVertices[shape][rotation]) {
                            overlayLightness[6] = -389311945 * overlay.color;
                            overlayColors[6] = color;
                            overlayHue[6] = 578610845 * overlay.texture;
                            overlaySaturation[6] = -966968045 * overlay.textureScale;
                            overlayPriority[6] = 507088853 * overlay.priority;
                            overlayFlags[6] = 0x40;
                        }
                    }
                }
            }
            if (x_raw < size_x - 1) {
                int overlay_id = overlay_ids[1 + x_raw][1 + y_raw] & 32767;
                if (overlay_id > 0) {
                    LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, 338668788);
                    if (-1 != overlay.color * -389311945 && overlay.blendEdges) {
                        byte shape = shape_ids[x_raw + 1][1 + y_raw];
                        int rotation = 0 + 2 * rotation_ids[x_raw + 1][1 + y_raw] & 7;
                        int color = OverlayColors.getColor(renderContext, overlay, 2092785108);
                        if (overlayVertices[shape][rotation]) {
                            overlayLightness[4] = -389311945 * overlay.color;
                            overlayColors[4] = color;
                            overlayHue[4] = overlay.texture * 578610845;
                            overlaySaturation[4] = -966968045 * overlay.textureScale;
                            overlayPriority[4] = 507088853 * overlay.priority;
                            overlayFlags[4] = 0x80;
                        }
                    }
                }
            }
        }
        if (y_raw > 0) {
            // The y - 1 neighbour covers this tile's slots 2, 1 and 0 from its own positions 4, 5
            // and 6 after rotation; the slot counts down while the position counts up, both modulo
            // 8.
            int overlay_id = overlay_ids[x_raw][y_raw - 1] & 32767;
            if (overlay_id > 0) {
                LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -1039533837);
                if (-1 != overlay.color * -389311945) {
                    byte shape = shape_ids[x_raw][y_raw - 1];
                    int rotation = rotation_ids[x_raw][y_raw - 1];
                    if (overlay.blendEdges) {
                        int overlay_set = 2;
                        int overlay_ptr = rotation * 2 + 4;
                        int color = OverlayColors.getColor(renderContext, overlay, 2124521618);
                        for (int i = 0; i < 3; i++) {
                            overlay_ptr &= 7;
                            overlay_set &= 7;
                            if (overlayVertices[shape][overlay_ptr] && overlayPriority[overlay_set] <= overlay.priority * 507088853) {
                                overlayLightness[overlay_set] = -389311945 * overlay.color;
                                overlayColors[overlay_set] = color;
                                overlayHue[overlay_set] = overlay.texture * 578610845;
                                overlaySaturation[overlay_set] = -966968045 * overlay.textureScale;
                                if (507088853 * overlay.priority == overlayPriority[overlay_set]) {
                                    overlayFlags[overlay_set] |= 0x20;
                                } else {
                                    overlayFlags[overlay_set] = 0x20;
                                }
                                overlayPriority[overlay_set] = 507088853 * overlay.priority;
                            }
                            overlay_ptr++;
                            overlay_set--;
                        }
                        // A side the tile's own shape does not bound takes the neighbour's
                        // boundary state on its facing side, two sides round from this one; a
                        // neighbour without blendEdges uses shapeEdges.
                        if (!ownEdges[198289729 * currentRotation + 0 & 3]) {
                            edges[0] = blendedShapeEdges[shape][2 + rotation & 3];
                        }
                    } else if (!ownEdges[198289729 * currentRotation + 0 & 3]) {
                        edges[0] = shapeEdges[shape][2 + rotation & 3];
                    }
                }
            }
        }
        if (y_raw < size_y - 1) {
            // The y + 1 neighbour covers slots 4, 5 and 6 from its positions 2, 1 and 0, and feeds
            // edges[2].
            int overlay_id = overlay_ids[x_raw][1 + y_raw] & 32767;
            if (overlay_id > 0) {
                LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -1575071627);
                if (-1 != -389311945 * overlay.color) {
                    byte shape = shape_ids[x_raw][1 + y_raw];
                    int rotation = rotation_ids[x_raw][1 + y_raw];
                    if (overlay.blendEdges) {
                        int overlay_set = 4;
                        int overlay_ptr = 2 * rotation + 2;
                        int color = OverlayColors.getColor(renderContext, overlay, 2049420908);
                        for (int i = 0; i < 3; i++) {
                            overlay_ptr &= 7;
                            overlay_set &= 7;
                            if (overlayVertices[shape][overlay_ptr] && overlayPriority[overlay_set] <= overlay.priority * 507088853) {
                                overlayLightness[overlay_set] = overlay.color * -389311945;
                                overlayColors[overlay_set] = color;
                                overlayHue[overlay_set] = 578610845 * overlay.texture;
                                overlaySaturation[overlay_set] = -966968045 * overlay.textureScale;
                                if (507088853 * overlay.priority == overlayPriority[overlay_set]) {
                                    overlayFlags[overlay_set] |= 0x10;
                                } else {
                                    overlayFlags[overlay_set] = 0x10;
                                }
                                overlayPriority[overlay_set] = 507088853 * overlay.priority;
                            }
                            overlay_ptr--;
                            overlay_set++;
                        }
                        if (!ownEdges[2 + 198289729 * currentRotation & 3]) {
                            edges[2] = blendedShapeEdges[shape][rotation + 0 & 3];
                        }
                    } else if (!ownEdges[2 + 198289729 * currentRotation & 3]) {
                        edges[2] = shapeEdges[shape][rotation + 0 & 3];
                    }
                }
            }
        }
        if (x_raw > 0) {
            // The x - 1 neighbour covers slots 6, 7 and 0 from its positions 4, 3 and 2, and feeds
            // edges[3].
            int overlay_id = overlay_ids[x_raw - 1][y_raw] & 32767;
            if (overlay_id > 0) {
                LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, 407340776);
                if (-389311945 * overlay.color != -1) {
                    byte shape = shape_ids[x_raw - 1][y_raw];
                    int rotation = rotation_ids[x_raw - 1][y_raw];
                    if (overlay.blendEdges) {
                        int overlay_set = 6;
                        int overlay_ptr = 4 + 2 * rotation;
                        int color = OverlayColors.getColor(renderContext, overlay, 2146176566);
                        for (int i = 0; i < 3; i++) {
                            overlay_ptr &= 7;
                            overlay_set &= 7;
                            if (overlayVertices[shape][overlay_ptr] && overlayPriority[overlay_set] <= overlay.priority * 507088853) {
                                overlayLightness[overlay_set] = -389311945 * overlay.color;
                                overlayColors[overlay_set] = color;
                                overlayHue[overlay_set] = 578610845 * overlay.texture;
                                overlaySaturation[overlay_set] = overlay.textureScale * -966968045;
                                if (overlay.priority * 507088853 == overlayPriority[overlay_set]) {
                                    overlayFlags[overlay_set] |= 0x8;
                                } else {
                                    overlayFlags[overlay_set] = 0x8;
                                }
                                overlayPriority[overlay_set] = overlay.priority * 507088853;
                            }
                            overlay_ptr--;
                            overlay_set++;
                        }
                        if (!ownEdges[3 + currentRotation * 198289729 & 3]) {
                            edges[3] = blendedShapeEdges[shape][rotation + 1 & 3];
                        }
                    } else if (!ownEdges[3 + 198289729 * currentRotation & 3]) {
                        edges[3] = shapeEdges[shape][rotation + 1 & 3];
                    }
                }
            }
        }
        if (x_raw < size_x - 1) {
            // The x + 1 neighbour covers slots 4, 3 and 2 from its positions 6, 7 and 0, and feeds
            // edges[1].
            int overlay_id = overlay_ids[1 + x_raw][y_raw] & 32767;
            if (overlay_id > 0) {
                LoginHelper overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -424926141);
                if (-1 != -389311945 * overlay.color) {
                    byte shape = shape_ids[x_raw + 1][y_raw];
                    int rotation = rotation_ids[1 + x_raw][y_raw];
                    if (overlay.blendEdges) {
                        int overlay_set = 4;
                        int overlay_ptr = 6 + rotation * 2;
                        int color = OverlayColors.getColor(renderContext, overlay, 2077854773);
                        for (int i = 0; i < 3; i++) {
                            overlay_ptr &= 7;
                            overlay_set &= 7;
                            if (overlayVertices[shape][overlay_ptr] && overlayPriority[overlay_set] <= 507088853 * overlay.priority) {
                                overlayLightness[overlay_set] = -389311945 * overlay.color;
                                overlayColors[overlay_set] = color;
                                overlayHue[overlay_set] = overlay.texture * 578610845;
                                overlaySaturation[overlay_set] = overlay.textureScale * -966968045;
                                if (overlayPriority[overlay_set] == 507088853 * overlay.priority) {
                                    overlayFlags[overlay_set] |= 0x4;
                                } else {
                                    overlayFlags[overlay_set] = 0x4;
                                }
                                overlayPriority[overlay_set] = overlay.priority * 507088853;
                            }
                            overlay_ptr++;
                            overlay_set--;
                        }
                        if (!ownEdges[1 + currentRotation * 198289729 & 3]) {
                            edges[1] = blendedShapeEdges[shape][rotation + 3 & 3];
                        }
                    } else if (!ownEdges[1 + 198289729 * currentRotation & 3]) {
                        edges[1] = shapeEdges[shape][rotation + 3 & 3];
                    }
                }
            }
        }
        // The tile's own blending overlay claims, after all neighbours, each slot its shape covers
        // in rotated order, wherever its priority is at least the slot's.
        if (tile_overlay != null && tile_overlay.blendEdges) {
            int overlay_color = OverlayColors.getColor(renderContext, tile_overlay, 2075673341);
            for (int i = 0; i < 8; i++) {
                int overlay_set = i - 396579458 * currentRotation & 7;
                if (overlayVertices[-1437511003 * currentShape][i] && overlayPriority[overlay_set] <= 507088853 * tile_overlay.priority) {
                    overlayLightness[overlay_set] = -389311945 * tile_overlay.color;
                    overlayColors[overlay_set] = overlay_color;
                    overlayHue[overlay_set] = 578610845 * tile_overlay.texture;
                    overlaySaturation[overlay_set] = -966968045 * tile_overlay.textureScale;
                    if (overlayPriority[overlay_set] == 507088853 * tile_overlay.priority) {
                        overlayFlags[overlay_set] |= 0x2;
                    } else {
                        overlayFlags[overlay_set] = 0x2;
                    }
                    overlayPriority[overlay_set] = 507088853 * tile_overlay.priority;
                }
            }
            return;
        }
    }

    /**
     * Flags the region as changed, like markDirty.
     */
    public void markDirtyLater() {
        dirty = true;
    }

    /**
     * Flags the region as changed, like markDirty.
     */
    public void markDirtyNow() {
        dirty = true;
    }

    /**
     * Frees the column sum buffers used by buildTerrain and clears dirty; buildTerrain reallocates
     * them on its next call.
     */
    public void releaseBlendBuffers() {
        sumHue = null;
        sumSaturation = null;
        sumLightness = null;
        sumBrightness = null;
        sumCount = null;
        dirty = false;
    }

    /**
     * Deterministic hash of a grid position to 0..255: the position is folded to x + 57y, mixed
     * with a shift and XOR, put through a cubic polynomial with int wrap-around, masked to 31
     * bits, and bits 19 to 26 are returned.
     */
    static final int noiseHash(int x, int y) {
        int n = x + y * 57;
        n = n << 13 ^ n;
        int hash = (789221 + 15731 * (n * n)) * n + 1376312589 & 0x7FFFFFFF;
        return hash >> 19 & 0xFF;
    }

    /**
     * Stores the shared caches and maps and allocates per-plane arrays: the id, shape and rotation
     * grids match the tile grid, while heights and renderFlags get one extra row and column for
     * the far corners. The 13-entry slot arrays and cornerVerts are reused by every smooth tile.
     */
    MapRegion(CollisionMap2 tileStore, int planes, int width, int length, boolean keepTileData, DefinitionSource overlayCache,
              DefinitionSource underlayCache, CollisionMap collisionMap) {
        shadowsOn = false;
        shadowEdges = false;
        smoothTerrain = false;
        smoothLighting = false;
        cornerVerts = new int[6];
        overlayLightness = new int[13];
        overlayColors = new int[13];
        overlayHue = new int[13];
        overlaySaturation = new int[13];
        overlayPriority = new int[13];
        overlayFlags = new int[13];
        cornerIndex = 0;
        vertexCount = 0;
        edgeSlots = null;
        this.tileStore = tileStore;
        planeCount = -46047161 * planes;
        sizeX = 1622462685 * width;
        sizeY = -1082973261 * length;
        this.keepTileData = keepTileData;
        this.overlayCache = overlayCache;
        this.underlayCache = underlayCache;
        this.collisionMap = collisionMap;
        underlayIds = new short[-929543817 * planeCount][sizeX * 815302517][-967687301 * sizeY];
        overlayIds = new short[planeCount * -929543817][sizeX * 815302517][-967687301 * sizeY];
        tileShapes = new byte[-929543817 * planeCount][sizeX * 815302517][sizeY * -967687301];
        tileRotations = new byte[-929543817 * planeCount][815302517 * sizeX][-967687301 * sizeY];
        heights = new int[planeCount * -929543817][1 + sizeX * 815302517][-967687301 * sizeY + 1];
        renderFlags = new byte[planeCount * -929543817][815302517 * sizeX + 1][1 + -967687301 * sizeY];
    }

    /**
     * Copies one 8 by 8 chunk of a region record onto plane plane at tile (x, y), turned by
     * rotation. The whole 64 by 64 record of every plane is read so the buffer stays aligned, but
     * only tiles of sourcePlane inside the chunk window are kept.
     */
    public final void loadChunkTerrain(RSByteBuffer buffer, int plane, int x, int y, int sourcePlane, int chunkX,
                                       int chunkY, int rotation, int pad) {
        // chunkX & 7 is the chunk's column inside its region, so startX is its first tile, and
        // (chunkX & ~7) << 3 is the region's first tile; e.g. chunkX 13 gives startX 40 and
        // regionX 64.
        int startX = 8 * (chunkX & 7);
        int startY = 8 * (chunkY & 7);
        int regionX = (chunkX & ~7) << 3;
        int regionY = (chunkY & ~7) << 3;
        int offsetX = 0;
        int offsetY = 0;
        // As in readTileData, the rotation moves the height to another corner of the target tile.
        if (1 == rotation) {
            offsetY = 1;
        } else if (rotation == 2) {
            offsetX = 1;
            offsetY = 1;
        } else if (3 == rotation) {
            offsetX = 1;
        }
        for (int level = 0; level < planeCount * -929543817; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    // The window reaches startX + 8 and startY + 8, one past the chunk, so the far
                    // corner heights are available.
                    if (sourcePlane == level && dx >= startX && dx <= 8 + startX && dy >= startY && dy <= 8 + startY) {
                        int targetX;
                        int targetY;
                        if (8 + startX != dx && dy != startY + 8) {
                            // Inside the chunk the tile is turned within its 8 by 8 block by
                            // Mode.rotateCoordinate and NewsFeed.rotateIndex and read in full with
                            // the rotation.
                            targetX = x + Mode.rotateCoordinate(dx & 7, dy & 7, rotation, -1484649806);
                            targetY = y + NewsFeed.rotateIndex(dx & 7, dy & 7, rotation, -517029005);
                            readTileData(buffer, plane, targetX, targetY, offsetX, offsetY, regionX + dx, dy + regionY,
                                    rotation, false, 473619211);
                        } else {
                            // the row and column just past the chunk are read for their heights only
                            if (rotation == 0) {
                                // Cells past the chunk are placed by the same turn written out,
                                // e.g. rotation 1 sends (dx - startX, dy - startY) to (dy -
                                // startY, 8 - (dx - startX)); they are read with type 0 and zero
                                // offsets, so the height lands on the target cell itself.
                                targetX = x + (dx - startX);
                                targetY = dy - startY + y;
                            } else if (1 == rotation) {
                                targetX = dy - startY + x;
                                targetY = 8 + y - (dx - startX);
                            } else if (2 == rotation) {
                                targetX = 8 + x - (dx - startX);
                                targetY = y + 8 - (dy - startY);
                            } else {
                                targetX = x + 8 - (dy - startY);
                                targetY = dx - startX + y;
                            }
                            readTileData(buffer, plane, targetX, targetY, 0, 0, regionX + dx, dy + regionY, 0,
                                    true, 473619211);
                        }
                        // The region's last row and column have no neighbour in the record, so
                        // their height is copied out to index 64; tile (63, 63) copies to three
                        // places, (64, 64), (64, 63) and (63, 64).
                        if (dx == 63 || dy == 63) {
                            int count = 1;
                            if (63 == dx && 63 == dy) {
                                count = 3;
                            }
                            for (int k = 0; k < count; k++) {
                                int edgeX = dx;
                                int edgeY = dy;
                                if (k == 0) {
                                    edgeX = dx == 63 ? 64 : dx;
                                    edgeY = dy == 63 ? 64 : dy;
                                } else if (k == 1) {
                                    edgeX = 64;
                                } else if (2 == k) {
                                    edgeY = 64;
                                }
                                int destX;
                                int destY;
                                if (rotation == 0) {
                                    destX = edgeX - startX + x;
                                    destY = edgeY - startY + y;
                                } else if (rotation == 1) {
                                    destX = edgeY - startY + x;
                                    destY = 8 + y - (edgeX - startX);
                                } else if (2 == rotation) {
                                    destX = 8 + x - (edgeX - startX);
                                    destY = y + 8 - (edgeY - startY);
                                } else {
                                    destX = x + 8 - (edgeY - startY);
                                    destY = edgeX - startX + y;
                                }
                                // Only destinations inside the tile grid are written.
                                if (destX >= 0 && destX < sizeX * 815302517 && destY >= 0
                                        && destY < -967687301 * sizeY) {
                                    // The source is the cell that just received this tile's
                                    // height, including the rotation offset.
                                    heights[plane][destX][destY] = heights[plane][targetX + offsetX][offsetY + targetY];
                                }
                            }
                        }
                    } else {
                        // Tiles outside the window are still decoded so the buffer advances;
                        // position (-1, -1) makes readTileData discard them.
                        readTileData(buffer, 0, -1, -1, 0, 0, 0, 0, 0, false, 473619211);
                    }
                }
            }
        }
    }

    /**
     * Same release as releaseBlendBuffers: drops the column sums and clears dirty.
     */
    public void releaseBlendBuffersCopy() {
        sumHue = null;
        sumSaturation = null;
        sumLightness = null;
        sumBrightness = null;
        sumCount = null;
        dirty = false;
    }

    /**
     * Smooths noiseHash over a 3 by 3 block: the centre weighs 1/4, each side neighbour 1/8 and
     * each diagonal 1/16, together 1. Division applies to each summed group, e.g. four diagonals
     * summing 100 add 6.
     */
    static final int averageHeight(int x, int y) {
        int center = noiseHash(x - 1, y - 1) + noiseHash(1 + x, y - 1) + noiseHash(x - 1, 1 + y) + noiseHash(1 + x, y + 1);

        int hI = noiseHash(x - 1, y) + noiseHash(x + 1, y) + noiseHash(x, y - 1) + noiseHash(x, 1 + y);

        int value = noiseHash(x, y);

        return value / 4 + (center / 16 + hI / 8);
    }

    /**
     * Builds smoothed tiles for one level. Per tile it resolves the layers, chooses the diagonal,
     * resets the slot arrays, reads neighbour overlays and edges, picks a table set, sizes the
     * output arrays, emits overlay then underlay triangles and adds the tile to heightMap. map
     * holds the blended underlay colours from buildTerrain; all per-tile state lives in fields, so
     * the steps must stay in this order.
     */
    void buildSmoothTerrain(RenderContext renderContext, HeightMap heightMap, int levelInt, int[][] map, HeightMap lowerHeights, HeightMap upperHeights, int pad) {
        byte[][] groundShapes = tileShapes[levelInt];
        byte[][] groundRotations = tileRotations[levelInt];
        short[][] tileUnderlays = underlayIds[levelInt];
        short[][] tileOverlays = overlayIds[levelInt];
        boolean[] tileEdges = new boolean[4];
        for (int x = 0; x < sizeX * 815302517; x++) {
            // x1 and y1 are the next tile, clamped to the last one at the far border.
            int x1 = x < sizeX * 815302517 - 1 ? x + 1 : x;
            for (int y = 0; y < -967687301 * sizeY; y++) {
                int y1 = y < -967687301 * sizeY - 1 ? 1 + y : y;
                currentShape = groundShapes[x][y] * 223757613;
                currentRotation = groundRotations[x][y] * -1172314431;
                int overlay_id = tileOverlays[x][y] & 32767;
                int underlay_id = tileUnderlays[x][y] & 32767;
                if (overlay_id != 0 || underlay_id != 0) {
                    LoginHelper overlay = null;
                    SessionCloser underlay = null;
                    if (overlay_id != 0)
                        overlay = (LoginHelper) overlayCache.getDefinition(overlay_id - 1, -57735750);
                    if (underlay_id != 0)
                        underlay = (SessionCloser) underlayCache.getDefinition(underlay_id - 1, -1570279772);
                    if (currentShape * -1437511003 == 0 && overlay == null)
                        currentShape = -1609875940;
                    // needsSeam, blendOverlay and the four edges are per tile and must be reset
                    // before the helpers set them.
                    needsSeam = false;
                    blendOverlay = false;
                    tileEdges[3] = tileEdges[2] = tileEdges[1] = tileEdges[0] = false;
                    LoginHelper tile_overlay = overlay;
                    if (overlay != null) {
                        // A colourless overlay is removed from the geometry, but tile_overlay
                        // keeps it for markShadowEdge.
                        if (-1 == -389311945 * overlay.color && 1311260471 * overlay.secondaryColor == -1) {
                            tile_overlay = overlay;
                            overlay = null;
                        } else if (underlay != null && -1437511003 * currentShape != 0) {
                            blendOverlay = overlay.blendEdges;
                        }
                    }
                    // chooseDiagonal may replace the stored rotation for plain shapes.
                    currentRotation = chooseDiagonal(underlay_id, x, y, x1, y1, heightMap, tileUnderlays, (short) 3553) * -1172314431;
                    // The reset must precede computeNeighbourEdges: priority -1 lets any overlay
                    // claim a slot, and flag 1 on every slot means untouched corners agree.
                    for (int i = 0; i < 13; i++) {
                        overlayPriority[i] = -1;
                        overlayFlags[i] = 1;
                    }
                    computeNeighbourEdges(renderContext, overlay, underlay, x, y, groundShapes, groundRotations, tileOverlays, tileEdges, -1443285595);
                    // Edges or blending need the edged or blended tables; a tile with neither uses
                    // the plain ones.
                    plainCorners = !blendOverlay && !tileEdges[0] && !tileEdges[2] && !tileEdges[1] && !tileEdges[3];
                    selectShapeSlots(overlay, underlay, 1020920465);
                    int triangleCount = 111041801 * underlayTriangleCount + -1231780743 * overlayTriangleCount;
                    // A shape with no triangles in its present layers only gets its tile stack.
                    if (triangleCount <= 0) {
                        tileStore.ensureTileStack(levelInt, x, y, 768338343);
                    } else {
                        // Each edge allows one more triangle, since a split turns one triangle
                        // into two; e.g. a four-triangle shape with two edges is sized for six.
                        if (tileEdges[0]) {
                            triangleCount++;
                        }
                        if (tileEdges[2]) {
                            triangleCount++;
                        }
                        if (tileEdges[1]) {
                            triangleCount++;
                        }
                        if (tileEdges[3]) {
                            triangleCount++;
                        }
                        cornerIndex = 0;
                        vertexCount = 0;
                        // Three entries per triangle; the emit methods write one entry per vertex.
                        int arr_size = triangleCount * 3;
                        int[] secondaryColors = blendsColor ? new int[arr_size] : null;
                        int[] verts_x = new int[arr_size];
                        int[] verts_y = new int[arr_size];
                        int[] colors = new int[arr_size];
                        int[] textures = new int[arr_size];
                        int[] textureScales = new int[arr_size];
                        int[] upperOffsets = upperHeights != null ? new int[arr_size] : null;
                        int[] lowerOffsets = upperHeights == null && lowerHeights == null ? null : new int[arr_size];
                        emitFlatCorners(renderContext, levelInt, x, y, overlay, tileEdges, secondaryColors, verts_x, verts_y, colors, textures, textureScales, upperOffsets, lowerOffsets, heightMap, upperHeights, lowerHeights, (byte) 61);
                        // Underlay ids of the y + 1, diagonal and x + 1 tiles, used for the tile's
                        // far corners.
                        int blend_underlay_nw = tileUnderlays[x][y1] & 32767;
                        int blend_underlay_ne = tileUnderlays[x1][y1] & 32767;
                        int blend_underlay_se = tileUnderlays[x1][y] & 32767;
                        emitBlendedCorners(renderContext, levelInt, x, y, x1, y1, underlay, underlay_id, blend_underlay_nw, blend_underlay_ne, blend_underlay_se, tileEdges, secondaryColors, verts_x, verts_y, colors, textures, textureScales, upperOffsets, lowerOffsets, map, heightMap, upperHeights, lowerHeights, (short) 141);
                        markShadowEdge(heightMap, underlay, tile_overlay, levelInt, x, y, x1, y1, underlay_id, overlay_id, 1229012799);
                        ColorParams colorParams = new ColorParams();
                        if (keepTileData) {
                            colorParams.colorValue = tileStore.getColorRgb(x, y, (byte) -21) * 260401429;
                            colorParams.shortValue = tileStore.getShortData(x, y, (byte) 88) * 1450467333;
                            colorParams.byteValueD = tileStore.getByteDataD(x, y, (byte) 86) * 278267717;
                            colorParams.byteValueA = tileStore.getByteDataA(x, y, -999861604) * 871715911;
                            colorParams.byteValueB = tileStore.getByteDataB(x, y, 1596302173) * 1456457165;
                            colorParams.byteValueC = tileStore.getByteDataC(x, y, 991195988) * 1924962659;
                        }
                        // addBlendedTile receives one entry per vertex with its position already
                        // resolved, unlike addTile's position indices.
                        heightMap.addBlendedTile(x, y, verts_x, upperOffsets, verts_y, lowerOffsets, colors, secondaryColors, textures, textureScales, colorParams, needsSeam);
                        tileStore.ensureTileStack(levelInt, x, y, 768338343);
                    }
                }
            }
        }
    }

    /**
     * Same release as releaseBlendBuffers: drops the column sums and clears dirty.
     */
    public void releaseBlendBuffersAgain(int pad) {
        sumHue = null;
        sumSaturation = null;
        sumLightness = null;
        sumBrightness = null;
        sumCount = null;
        dirty = false;
    }

    /**
     * Same weighting as averageHeight: centre 1/4, sides 1/8, diagonals 1/16 over noiseHash
     * values.
     */
    static final int averageSmoothHeight(int x, int y) {
        int center = noiseHash(x - 1, y - 1) + noiseHash(1 + x, y - 1) + noiseHash(x - 1, 1 + y) + noiseHash(1 + x, y + 1);

        int hI = noiseHash(x - 1, y) + noiseHash(x + 1, y) + noiseHash(x, y - 1) + noiseHash(x, 1 + y);

        int value = noiseHash(x, y);

        return value / 4 + (center / 16 + hI / 8);
    }

    /**
     * Same formula as noiseHash, hashing a position to 0..255.
     */
    static final int hashNoise(int x, int y) {
        int n = x + y * 57;
        n = n << 13 ^ n;
        int hash = (789221 + 15731 * (n * n)) * n + 1376312589 & 0x7FFFFFFF;
        return hash >> 19 & 0xFF;
    }

    /**
     * Adds offsets[x][y] to every corner height of the plane, including the extra far row and
     * column, so offsets must be at least that size.
     */
    public final void addHeightOffsets(int plane, int[][] offsets, int pad) {
        int[][] heightMap = heights[plane];
        for (int x = 0; x < 1 + 815302517 * sizeX; x++) {
            for (int y = 0; y < sizeY * -967687301 + 1; y++) {
                heightMap[x][y] += offsets[x][y];
            }
        }
    }

    /**
     * Reads a base effect with LinkedNode.readSpawnInfo followed by two ints, and returns a
     * TimedMapEffect carrying the base effect's fields plus those two values.
     */
    public static MapEffect readFloorDefinition(RSByteBuffer datain, int pad) {
        MapEffect def = LinkedNode.readSpawnInfo(datain, -814609911);
        int float_x = datain.readInt(1170019237);
        int float_y = datain.readInt(2091362122);
        return new TimedMapEffect(def.scriptInvoker, def.definitionStore, def.baseX * 1373047075, 1026796733 * def.baseY, def.width * 985421493, -1938809757 * def.height, def.rotation * 1132459143, -899030747 * def.color, -222075505 * def.scale, float_x, float_y);
    }
}
