/*
 * Keeps a multi-plane grid of scene tiles and the entities placed on them, and draws that scene
 * each frame. Placement methods create missing tiles and push walls, decorations, special objects
 * and non-deferred area objects onto one of three singly linked draw lists, chosen by isStatic and
 * isTransparent and indexed by whether the alternate tile set is active; removal methods splice
 * entities back out of tile chains and those lists. drawRegion works out a tile visibility grid
 * around the camera, then drawLevel projects, culls, depth-sorts and draws entities before and
 * after the height-map passes. Optional per-tile colour and byte arrays, packed light entry
 * indices, shadow projection and normal blending all work on the same tile arrays and height maps.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Integer fields hold encoded values; every read multiplies by the matching decoding constant.
public class CollisionMap2 {
    static NameList nameList = new NameList();
    /**
     * Aliases nameList: both static fields refer to one NameList instance created when the class
     * loads, so a change made through either name shows through the other.
     */
    static NameList entryTable = nameList;
    /**
     * One flag per objectEntries slot. addObjectEntry clears it when the entry is stored and
     * renderPendingObjects sets it once that entry's footprint has been built, so each entry is
     * processed once per addition. It is allocated, with objectEntries and packedTiles, only when
     * the constructor's lightData flag is true.
     */
    boolean[] objectDone;
    /**
     * Decoded, the bit shift between world units and tile indices: a world coordinate shifted
     * right by it gives a tile, and a tile index shifted left gives that tile's corner. The
     * constructor derives tileSize and originOffset from it.
     */
    public int tileShift;
    int tileSize;
    /**
     * Scratch space for up to eight lights; drawEntity lets each entity fill it through
     * gatherLights and passes the filled count to the render context.
     */
    Light[] entityBuffer;
    /**
     * Tile visibility for the square window of side 2r+1 around the camera, r being the decoded
     * viewRadius. drawRegion fills it from corner tests held in visibilityTemp, and drawLevel
     * reads it when building each plane's mask.
     */
    boolean[][] visibility;
    RenderContext renderContext;
    /**
     * Entities of the current drawLevel pass that are drawn after the height maps: drawListA
     * entries plus the transparent entries from drawListC and the deferred objects. bufferCountB
     * counts the used part, and its length is 5055.
     */
    SceneEntity[] bufferB;
    /**
     * True when the render context supports at least one light. It gates light gathering in
     * drawEntity, the light reset after the opaque pass, and the objectEntries update in
     * drawRegion.
     */
    boolean hasBuffers;
    boolean useVisibility;
    public SceneCuller sceneCuller;
    /**
     * Decoded, the plane count of whichever tile set is active. setActiveLevel rewrites it from
     * that array's length, so it reads 1 during the alternate pass.
     */
    public int planeCount;
    public int sizeX;
    public int sizeY;
    /**
     * The active tile set, indexed [plane][x][y]. It is an alias of tilesBase or tilesAlt, never a
     * copy, so every placement and lookup goes to whichever set setActiveLevel selected last.
     */
    public Tile[][][] tiles;
    public HeightMap[] heightMaps;
    int maxSubSize = 0x10;
    /**
     * Decoded, the number of filled objectEntries slots. The index packed into packedTiles is this
     * count right after an entry is added, which is one more than the entry's slot, so a zero
     * field can mark an empty place.
     */
    int objectCount;
    /**
     * A second, single-plane tile set whose height maps are in heightMapsAlt. Both exist only when
     * the constructor's tileData flag is true, and drawRegion draws them in their own pass before
     * the base planes.
     */
    public Tile[][][] tilesAlt;
    public HeightMap[] heightMapsAlt;
    /**
     * Decoded, the exclusive upper bound of the tile columns treated as in view, capped at sizeX.
     * Together with clipMinX, clipMinY and clipMaxY it forms the window that shouldSkipObject
     * tests.
     */
    int maxVisibleX;
    short[][] shortData;
    /**
     * Maps each groupId other than -1 to the list of ObjectEntry instances added with it, in order
     * of addition. updateObjectPositions walks a list, and snapshotLightGroups takes a list's
     * first entry.
     */
    HashMap objectsById;
    byte[][] byteDataA;
    /**
     * When false, renderPendingObjects still builds footprints and marks entries done, but it does
     * not hand them to the height maps.
     */
    public static boolean enableShading = true;
    /**
     * Per-tile colour in the low 24 bits. setTileData and setTileValue also set the top eight
     * bits, and addObject treats a non-zero top byte as meaning the tile holds data, so readers
     * mask it off with 0xFFFFFF.
     */
    int[][] colorData;
    /**
     * Three-float output of renderContext.project, shared by every projectObject call; its third
     * element becomes the entity's view depth.
     */
    float[] positionBuffer;
    int renderCapacity = 10030;
    int cameraTileX;
    public Tile[][][] tilesBase;
    byte[][] byteDataB;
    /**
     * Heads of three singly linked draw lists threaded through SceneEntity.next. Slot 0 collects
     * entities placed while the base set is active and slot 1 those placed while the alternate set
     * is active. Static transparent entities go into drawListA, static opaque ones into drawListB
     * and non-static ones into drawListC.
     */
    SceneEntity[] drawListA;
    /**
     * Non-static entities; drawLevel splits them by isTransparent between the two sort buffers at
     * draw time.
     */
    SceneEntity[] drawListC;
    int tempCapacity = 5063;
    int cameraX;
    byte[][] byteDataC;
    /**
     * Opaque entities of the current drawLevel pass. They are sorted by ascending view depth and
     * drawn before the height maps; the length is 10030 and sortCountA counts the used part.
     */
    SceneEntity[] bufferA;
    /**
     * Objects added with deferred set. They are put on tiles but kept out of the draw lists, drawn
     * in the base pass and not the alternate one, and removed together by clearDeferredObjects.
     */
    AreaSceneEntity[] deferredObjects;
    int bufferCountB;
    int cameraTileY;
    NanoTimer timer;
    /**
     * Holds drawRegion's cameraY argument in encoded form; cameraPixelY holds its cameraZ
     * argument.
     */
    int cameraPixelX;
    int cameraPixelY;
    int frameCounter;
    /**
     * Decoded, the view radius r in tiles. The visibility grid is 2r+1 on a side, while
     * visibilityTemp and edgeFlags span 2r+2, one more vertex than tiles; r = 25 gives 51 and 52.
     */
    int viewRadius;
    /**
     * Decoded, how many cells at the low end of the visibility window fall off the map. drawRegion
     * sets it when the camera is within viewRadius of the edge, and drawLevel starts its loops
     * there so that this window index maps to column 0.
     */
    int clipStartX;
    int clipStartY;
    public HeightMap[] heightMapsBase;
    /**
     * Static opaque entities. drawLevel projects them and sorts them into bufferA unless bit value
     * 2 of its flags is set.
     */
    SceneEntity[] drawListB;
    int clipMinY;
    int clipMaxY;
    int tempCapacityB = 5055;
    int deferredCount = 0;
    int maxObjects = 65333;
    static final int maxLevels = 4;
    int sortCountA;
    /**
     * Per plane, column and row, up to four object entry references in 16-bit fields, which
     * addObjectEntry fills lowest field first.
     */
    long[][][] packedTiles;
    ObjectEntry[] objectEntries;
    byte[][] byteDataD;
    /**
     * Decoded, half of tileSize. Added to a tile's corner coordinate it gives the tile's centre;
     * renderPendingObjects and addObjectEntry take it off the light's radius before converting to
     * tiles.
     */
    int originOffset;
    HashMap spriteMap;
    public RequestQueue requestQueue;
    /**
     * Vertex-sized grid with side 2r+2. drawRegion fills it with per-corner test results, and
     * drawLevel then overwrites it with the per-plane tile mask passed to HeightMap.draw, so its
     * contents change meaning within a frame.
     */
    boolean[][] visibilityTemp;
    /**
     * One row of line-test results carried over from the previous column of the vertex scan, so
     * each tile can AND its four corner results without keeping the whole grid.
     */
    int[] edgeFlags;
    int clipMinX;
    /**
     * Created the first time a frame is drawn with cullTiles false. It is filled all true and
     * swapped in as both visibility grids for that frame.
     */
    boolean[][] visibilityFallback;
    public static ConfigDefinition2 sharedHelper;

    public void onTileReset(int unused1, int unused2) {
    }

    public void init(AbstractFontRenderer unused1, int unused2) {
    }

    /**
     * Points tiles and heightMaps at the alternate or base set and resets planeCount to that set's
     * length. drawRegion switches to the alternate set and back around its extra pass, and the
     * placement methods choose draw list slot 1 by checking which set is active, so the order of
     * these calls decides where new entities go.
     */
    public void setActiveLevel(boolean useAlt, byte unused) {
        if (useAlt) {
            this.tiles = this.tilesAlt;
            this.heightMaps = this.heightMapsAlt;
        } else {
            this.tiles = this.tilesBase;
            this.heightMaps = this.heightMapsBase;
        }
        this.planeCount = this.tiles.length * -2033567449;
    }

    /**
     * Lowers the whole column at (x, y) by one plane: levels 1 to 3 move into 0 to 2, level 3 is
     * emptied, and the old level-0 tile hangs off the new ground tile as linked. The fixed indices
     * 0 to 3 need a map of at least four planes. A stack A, B, C, D becomes B, C, D, null with
     * B.linked = A.
     */
    public void shiftTilesDown(int x, int y, int unused) {
        Tile tile = this.tiles[0][x][y];
        for (int i = 0; i < 3; i++) {
            Tile candidate = this.tiles[i][x][y] = this.tiles[i + 1][x][y];
            if (null != candidate) {
                for (PoolNode pn = candidate.objects; null != pn; pn = pn.next) {
                    AreaSceneEntity obj = pn.payload;
                    // An area object sits in the chain of every tile it covers, so its plane is
                    // lowered only when its anchor column (minX, minY) is shifted, once per shift
                    // however many columns it covers.
                    if (obj.minX == x && y == obj.minY) {
                        obj.plane--;
                    }
                }
                if (null != candidate.decor) {
                    candidate.decor.plane--;
                }
                if (null != candidate.wallA) {
                    candidate.wallA.plane--;
                }
                if (null != candidate.wallB) {
                    candidate.wallB.plane--;
                }
                if (null != candidate.wallC) {
                    candidate.wallC.plane--;
                }
                if (null != candidate.wallD) {
                    candidate.wallD.plane--;
                }
            }
        }
        // If nothing moved down into level 0, a new tile with depth 1 is created there, so the old
        // ground tile still has a tile to hang from as linked.
        if (this.tiles[0][x][y] == null) {
            this.tiles[0][x][y] = new Tile(0);
            this.tiles[0][x][y].depth = 1;
        }
        this.tiles[0][x][y].linked = tile;
        this.tiles[3][x][y] = null;
    }

    /**
     * Returns the tile at (level, x, y), creating it and every missing tile below it. In a shifted
     * column (ground tile has linked set), levels at or above planeCount - 1 are not created and
     * null is returned, so every caller checks for null.
     */
    Tile getOrCreateTile(int level, int x, int y, short unused) {
        if (this.tiles[level][x][y] == null) {
            boolean bool = this.tiles[0][x][y] != null && this.tiles[0][x][y].linked != null;
            if (bool && level >= -726686057 * this.planeCount - 1) {
                return null;
            }
            ensureTileStack(level, x, y, 768338343);
        }
        return this.tiles[level][x][y];
    }

    /**
     * Creates each missing tile from targetLevel down to level 0 and leaves existing ones alone.
     * In a shifted column each new tile's depth is one more than the Tile constructor gives it,
     * and drawLevel compares that depth against the plane being drawn.
     */
    public void ensureTileStack(int targetLevel, int x, int y, int unused) {
        boolean linked = this.tiles[0][x][y] != null && this.tiles[0][x][y].linked != null;
        for (int currentLevel = targetLevel; currentLevel >= 0; currentLevel--) {
            if (this.tiles[currentLevel][x][y] == null) {
                Tile tile = this.tiles[currentLevel][x][y] = new Tile(currentLevel);
                if (linked) {
                    tile.depth++;
                }
            }
        }
    }

    /**
     * Low 24 bits of the tile colour, with the set marker dropped. It returns 0 when tile data was
     * not allocated, which reads the same as a black tile.
     */
    public int getColorRgb(int x, int y, byte unused) {
        return this.colorData != null ? this.colorData[x][y] & 16777215 : 0;
    }

    // Quicksort by ascending view depth; the (index & 1) term jitters ties.
    void sortByPriority(SceneEntity[] arr, int low, int high) {
        // Lomuto partition around the middle element: the pivot is parked at high, entries judged
        // smaller are swapped down to store, then the pivot goes to store and both sides recurse.
        // With depths [5, 9, 3], 9 is the pivot, 5 and 3 move ahead, and one more round gives [3,
        // 5, 9].
        if (low >= high) {
            return;
        }
        int mid = (high + low) / 2;
        int store = low;
        SceneEntity pivot = arr[mid];
        arr[mid] = arr[high];
        arr[high] = pivot;
        int pivotDepth = pivot.viewDepth * 1041366489;
        for (int i = low; i < high; i++) {
            // At an odd index an entry equal to the pivot counts as smaller and moves ahead, while
            // at an even index it does not, so equal depths are spread over both sides.
            if (1041366489 * arr[i].viewDepth < (i & 1) + pivotDepth) {
                SceneEntity swap = arr[i];
                arr[i] = arr[store];
                arr[store++] = swap;
            }
        }
        arr[high] = arr[store];
        arr[store] = pivot;
        sortByPriority(arr, low, store - 1);
        sortByPriority(arr, store + 1, high);
    }

    /**
     * Masks to 0..255 so that stored bytes read back unsigned; returns 0 without tile data.
     */
    public int getByteDataA(int x, int y, int unused) {
        return null != this.byteDataA ? this.byteDataA[x][y] & 255 : 0;
    }

    /**
     * Writes one tile's data into each array that exists. The byte arguments land in shifted
     * arrays: byteA goes to byteDataD, byteB to byteDataA, byteC to byteDataB and byteD to
     * byteDataC. The colour gets its top byte set to mark the tile as holding data, while the
     * short and byte values keep only their low 16 or 8 bits.
     */
    public void setTileData(int x, int y, int colorRgb, int shortVal, int byteA, int byteB, int byteC, int byteD, byte unused) {
        if (null != this.colorData) {
            this.colorData[x][y] = -16777216 | colorRgb;
        }
        if (null != this.shortData) {
            this.shortData[x][y] = (short) shortVal;
        }
        if (null != this.byteDataD) {
            this.byteDataD[x][y] = (byte) byteA;
        }
        if (null != this.byteDataA) {
            this.byteDataA[x][y] = (byte) byteB;
        }
        if (null != this.byteDataB) {
            this.byteDataB[x][y] = (byte) byteC;
        }
        if (null != this.byteDataC) {
            this.byteDataC[x][y] = (byte) byteD;
        }
    }

    /** Sets one tile's colour, marked as set like setTileData. */
    public void setTileValue(int y, int colorRgb, int x, int unused) {
        // The arguments come as (y, colour, x), unlike the (x, y, ...) order of setTileData, and
        // only the colour array is written.
        if (null != this.colorData) {
            this.colorData[x][y] = -16777216 | colorRgb;
        }
    }

    /**
     * For each object entry not yet processed, builds a square array of per-tile codes covering
     * the light's reach on its start plane and hands it to that plane's height map through
     * applyLight. Each footprint row comes from objectEntry.spans: the bits above the low eight
     * give the row's first column offset and the low eight give its length. A span of 0x0305 with
     * n = 10 covers columns 13 to 17.
     */
    public void renderPendingObjects(byte unused) {
        for (int i = 0; i < 1737478667 * this.objectCount; i++) {
            if (!this.objectDone[i]) {
                ObjectEntry objectEntry = this.objectEntries[i];
                Light light = objectEntry.entry;
                int startPlane = -946804547 * objectEntry.startPlane;
                // The light radius less half a tile, in world units. Doubled, shifted to tiles and
                // plus one, it gives the side of the code array, so a shifted value of 4 gives a
                // 5-by-5 array.
                int posZ = light.getTotalTicks(-443563189) - 992252811 * this.originOffset;
                int ticks = (posZ << 1 >> this.tileShift * -1043934057) + 1;
                int k = 0;
                int[] arr = new int[ticks * ticks];
                // n is the footprint's first column, and i1 and i2 are its first and last rows.
                // The light's getPositionY value is used along x and getPositionZ along y.
                int n = light.getPositionY((byte) -9) - posZ >> this.tileShift * -1043934057;
                int i1 = light.getPositionZ(2097749810) - posZ >> this.tileShift * -1043934057;
                int i2 = light.getPositionZ(2056451154) + posZ >> this.tileShift * -1043934057;
                // Rows before the map are skipped by advancing k, which is both the span index and
                // the array row, by the same amount, so span k still matches row y.
                if (i1 < 0) {
                    k -= i1;
                    i1 = 0;
                }
                // Rows past the map's last row are cut, and their spans are never read.
                if (i2 >= 1261297955 * this.sizeY) {
                    i2 = 1261297955 * this.sizeY - 1;
                }
                for (int y = i1; y <= i2; y++) {
                    int val = objectEntry.spans[k];
                    int tmp = val >>> 8;
                    // index is where this row's first code goes in arr: the span offset plus ticks
                    // times the row number, so arr is row-major with side ticks.
                    int index = tmp + ticks * k;
                    int start = (val >>> 8) + n;
                    int end = start + (val & 255) - 1;
                    // Columns left of the map are skipped by moving the array index forward as
                    // well, keeping each code aligned with its column.
                    if (start < 0) {
                        index -= start;
                        start = 0;
                    }
                    if (end >= -864485111 * this.sizeX) {
                        end = this.sizeX * -864485111 - 1;
                    }
                    for (int x = start; x <= end; x++) {
                        // Code 1 is the default. It changes only when an area object anchored on
                        // this tile on the start plane has a non-zero direction and exactly one of
                        // its two tested neighbours counts as inside the footprint.
                        int byteD = 1;
                        AreaSceneEntity existingObject = getObject(startPlane, x, y, null, -1697742875);
                        if (existingObject != null && existingObject.direction != 0) {
                            if (existingObject.direction == 1) {
                                // Direction 1 tests along the row first: a neighbour is inside
                                // when it lies within the current span. The span's first tile
                                // checks the next row's span instead, and its last tile checks the
                                // previous row's; those checks need x strictly after that span's
                                // first column and before its first column plus length. West alone
                                // inside gives 4, and east alone gives 2.
                                boolean westBlocked = x - 1 >= start;
                                boolean eastBlocked = x + 1 <= end;
                                if (!westBlocked && y + 1 <= i2) {
                                    int nextVal = objectEntry.spans[k + 1];
                                    int nextStart = (nextVal >>> 8) + n;
                                    int nextEnd = nextStart + (nextVal & 255);
                                    westBlocked = x > nextStart && x < nextEnd;
                                }
                                if (!eastBlocked && y - 1 >= i1) {
                                    int prevVal = objectEntry.spans[k - 1];
                                    int prevStart = (prevVal >>> 8) + n;
                                    int prevEnd = prevStart + (prevVal & 255);
                                    eastBlocked = x > prevStart && x < prevEnd;
                                }
                                if (westBlocked && !eastBlocked) {
                                    byteD = 4;
                                } else {
                                    if (eastBlocked && !westBlocked) {
                                        byteD = 2;
                                    }
                                }
                            } else {
                                // Any other non-zero direction uses the same tests with the rows
                                // swapped: the span's first tile checks the previous row and its
                                // last tile the next row. North alone inside gives 3, and south
                                // alone gives 5.
                                boolean northBlocked = x - 1 >= start;
                                boolean southBlocked = x + 1 <= end;
                                if (!northBlocked && y - 1 >= i1) {
                                    int prevVal = objectEntry.spans[k - 1];
                                    int prevStart = (prevVal >>> 8) + n;
                                    int prevEnd = prevStart + (prevVal & 255);
                                    northBlocked = x > prevStart && x < prevEnd;
                                }
                                if (!southBlocked && y + 1 <= i2) {
                                    int nextVal = objectEntry.spans[k + 1];
                                    int nextStart = (nextVal >>> 8) + n;
                                    int nextEnd = nextStart + (nextVal & 255);
                                    southBlocked = x > nextStart && x < nextEnd;
                                }
                                if (northBlocked && !southBlocked) {
                                    byteD = 3;
                                } else {
                                    if (southBlocked && !northBlocked) {
                                        byteD = 5;
                                    }
                                }
                            }
                        }
                        // Codes are written in column order from the row's start index; slots for
                        // columns cut at the map edge keep the array's initial zero.
                        arr[index++] = byteD;
                    }
                    k++;
                }
                // The flag is set before the shading check, so an entry processed while
                // enableShading is false is not revisited when shading is switched back on.
                this.objectDone[i] = true;
                if (enableShading) {
                    this.heightMaps[startPlane].applyLight(light, arr);
                }
            }
        }
    }

    /**
     * Stores wallA and wallB on the tile, creating it if needed, and pushes each onto the head of
     * a draw list chosen by isStatic and isTransparent, in slot 1 when the alternate set is
     * active. wallA is dereferenced and must be non-null; wallB may be null. When getOrCreateTile
     * returns null for a shifted column, nothing is stored or listed.
     */
    public void addWallSetA(int level, int x, int y, WallObject wallA, WallObject wallB, byte unused) {
        Tile tile = getOrCreateTile(level, x, y, (short) 255);
        if (null != tile) {
            tile.wallA = wallA;
            tile.wallB = wallB;
            int index = this.heightMaps == this.heightMapsAlt ? 1 : 0;
            if (wallA.isStatic(-1762318647)) {
                if (wallA.isTransparent(569832331)) {
                    // Head insertion takes constant time. Lists are walked newest first, and since
                    // drawLevel sorts by depth afterwards, list order does not decide drawing
                    // order.
                    wallA.next = this.drawListA[index];
                    this.drawListA[index] = wallA;
                } else {
                    wallA.next = this.drawListB[index];
                    this.drawListB[index] = wallA;
                }
            } else {
                wallA.next = this.drawListC[index];
                this.drawListC[index] = wallA;
            }
            if (null != wallB) {
                if (wallB.isStatic(-1917126051)) {
                    if (wallB.isTransparent(-994256492)) {
                        wallB.next = this.drawListA[index];
                        this.drawListA[index] = wallB;
                    } else {
                        wallB.next = this.drawListB[index];
                        this.drawListB[index] = wallB;
                    }
                } else {
                    wallB.next = this.drawListC[index];
                    this.drawListC[index] = wallB;
                }
            }
        }
    }

    /**
     * Same placement as addWallSetA, for the wallC and wallD fields; wallC must be non-null and
     * wallD may be null.
     */
    public void addWallSetB(int level, int x, int y, StationaryEntity wallC, StationaryEntity wallD, int unused) {
        Tile tile = getOrCreateTile(level, x, y, (short) 255);
        if (null != tile) {
            tile.wallC = wallC;
            tile.wallD = wallD;
            int index = this.heightMapsAlt == this.heightMaps ? 1 : 0;
            if (wallC.isStatic(-971011077)) {
                if (wallC.isTransparent(1129558421)) {
                    wallC.next = this.drawListA[index];
                    this.drawListA[index] = wallC;
                } else {
                    wallC.next = this.drawListB[index];
                    this.drawListB[index] = wallC;
                }
            } else {
                wallC.next = this.drawListC[index];
                this.drawListC[index] = wallC;
            }
            if (null != wallD) {
                if (wallD.isStatic(1959397451)) {
                    if (wallD.isTransparent(946605203)) {
                        wallD.next = this.drawListA[index];
                        this.drawListA[index] = wallD;
                    } else {
                        wallD.next = this.drawListB[index];
                        this.drawListB[index] = wallD;
                    }
                } else {
                    wallD.next = this.drawListC[index];
                    this.drawListC[index] = wallD;
                }
            }
        }
    }

    /**
     * Rescales the two short fields of the tile's wallC and wallD by scale / (16 << (shift - 7)),
     * multiplying first to keep precision. With a decoded shift of 7 the divisor is 16, so a scale
     * of 16 leaves the values unchanged and 32 doubles them; the short cast keeps 16 bits. A
     * missing tile is ignored.
     */
    public void scaleTileObjects(int i, int j, int k, int scale, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile != null) {
            StationaryEntity wallC = tile.wallC;
            StationaryEntity wallD = tile.wallD;
            if (wallC != null) {
                wallC.shortA = (short) (scale * wallC.shortA / (16 << this.tileShift * -1043934057 - 7));
                wallC.shortB = (short) (wallC.shortB * scale / (16 << this.tileShift * -1043934057 - 7));
            }
            if (wallD != null) {
                wallD.shortA = (short) (wallD.shortA * scale / (16 << this.tileShift * -1043934057 - 7));
                wallD.shortB = (short) (wallD.shortB * scale / (16 << this.tileShift * -1043934057 - 7));
            }
        }
    }

    /**
     * Unlinks the tile's wallB from the draw lists, clears the field and returns it, or returns
     * null when the tile or wall is missing. unlinkEntity returns at once on null, so calling it
     * before the check has no effect in that case.
     */
    public WallObject removeWallA(int i, int j, int k, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (null != tile) {
            unlinkEntity(tile.wallB, -809263831);
            if (tile.wallB != null) {
                WallObject wallB = tile.wallB;
                tile.wallB = null;
                return wallB;
            }
        }
        return null;
    }

    /**
     * Same removal as removeWallA, applied to the tile's wallC.
     */
    public StationaryEntity removeWallB(int i, int j, int k, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (null != tile) {
            unlinkEntity(tile.wallC, -809263831);
            if (tile.wallC != null) {
                StationaryEntity wallC = tile.wallC;
                tile.wallC = null;
                return wallC;
            }
        }
        return null;
    }

    /**
     * Same removal, applied to the tile's ground decoration.
     */
    public AreaSceneEntity removeDecor(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (null == tile) {
            return null;
        }
        unlinkEntity(tile.decor, -809263831);
        if (tile.decor != null) {
            AreaSceneEntity decor = tile.decor;
            tile.decor = null;
            return decor;
        }
        return null;
    }

    /**
     * The field is cleared before unlinking. The result is null both when the tile is missing and
     * when it had no special object.
     */
    public GroundObject removeSpecialObject(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        GroundObject special = tile.special;
        tile.special = null;
        unlinkEntity(special, -809263831);
        return special;
    }

    /**
     * Removes and returns the first object in the tile's chain that the filter accepts (any object
     * when filter is null) and whose anchor is this tile; objects anchored on a neighbouring tile
     * are passed over. Removal clears the object from every tile it covers and from the draw
     * lists.
     */
    public AreaSceneEntity removeObject(int i, int j, int k, ObjectFilter filter, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        for (PoolNode pn = tile.objects; null != pn; pn = pn.next) {
            AreaSceneEntity obj = pn.payload;
            if ((filter == null || filter.accept(obj, -857660502)) && obj.minX == j && obj.minY == k) {
                removeObjectFromTiles(obj, false, -689238803);
                return obj;
            }
        }
        return null;
    }

    /**
     * The footprint is clamped exactly as addObject clamped it, so the same tiles are visited, and
     * in each tile the first node carrying obj is spliced out and recycled. With keepPosition
     * true, draw lists and onRemoved are left alone; clearDeferredObjects relies on this because
     * deferred objects were never put on a draw list.
     */
    void removeObjectFromTiles(AreaSceneEntity obj, boolean keepPosition, int unused) {
        int minX = Math.min(-864485111 * this.sizeX - 1, Math.max(0, obj.minX));
        int maxX = Math.min(this.sizeX * -864485111 - 1, Math.max(0, obj.maxX));
        int minY = Math.min(1261297955 * this.sizeY - 1, Math.max(0, obj.minY));
        int maxY = Math.min(this.sizeY * 1261297955 - 1, Math.max(0, obj.maxY));
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                Tile tile = this.tiles[obj.plane][x][y];
                if (null != tile) {
                    PoolNode prev = null;
                    for (PoolNode node = tile.objects; null != node; node = node.next) {
                        if (obj == node.payload) {
                            if (prev != null) {
                                prev.next = node.next;
                            } else {
                                tile.objects = node.next;
                            }
                            node.recycle((byte) -119);
                            break;
                        }
                        prev = node;
                    }
                }
            }
        }
        if (!keepPosition) {
            unlinkEntity(obj, -809263831);
        }
    }

    /**
     * Calls onRemoved, then searches drawListB, drawListA and drawListC in slot 0 and then slot 1,
     * splices out the first match and stops. An entity found in no list only gets onRemoved, and
     * the search cost is linear in the lengths of the lists scanned.
     */
    void unlinkEntity(SceneEntity entity, int unused) {
        if (entity == null) {
            return;
        }
        entity.onRemoved();
        for (int i = 0; i < 2; i++) {
            SceneEntity back = null;
            for (SceneEntity current = this.drawListB[i]; current != null; current = current.next) {
                if (current == entity) {
                    if (back != null) {
                        back.next = current.next;
                    } else {
                        this.drawListB[i] = current.next;
                    }
                    return;
                }
                back = current;
            }
            back = null;
            for (SceneEntity current = this.drawListA[i]; current != null; current = current.next) {
                if (current == entity) {
                    if (back != null) {
                        back.next = current.next;
                    } else {
                        this.drawListA[i] = current.next;
                    }
                    return;
                }
                back = current;
            }
            back = null;
            for (SceneEntity current = this.drawListC[i]; current != null; current = current.next) {
                if (current == entity) {
                    if (back != null) {
                        back.next = current.next;
                    } else {
                        this.drawListC[i] = current.next;
                    }
                    return;
                }
                back = current;
            }
        }
    }

    /**
     * Returns the tile's wallA, or null for a missing tile.
     */
    public WallObject getWallA(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        return tile.wallA;
    }

    /**
     * Masks to 0..65535 so that shorts read back unsigned: 40000 is stored as -25536 by the cast
     * in setTileData and comes back as 40000.
     */
    public int getShortData(int i, int j, byte unused) {
        return null != this.shortData ? this.shortData[i][j] & 65535 : 0;
    }

    /**
     * Returns the tile's wallC field.
     */
    public StationaryEntity getWallB(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (null == tile) {
            return null;
        }
        return tile.wallC;
    }

    /**
     * Same masked colour read as getColorRgb.
     */
    public int getColor(int i, int j) {
        return null != this.colorData ? this.colorData[i][j] & 16777215 : 0;
    }

    /**
     * Returns the first object in the tile's chain that the filter accepts (any when null) and
     * whose anchor (minX, minY) is this tile, so a multi-tile object is found from its anchor tile
     * alone.
     */
    public AreaSceneEntity getObject(int i, int j, int k, ObjectFilter filter, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (null == tile) {
            return null;
        }
        for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
            AreaSceneEntity obj = pn.payload;
            if ((null == filter || filter.accept(obj, -1165654889)) && j == obj.minX && k == obj.minY) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Returns the head of the tile's pool node chain, which also holds objects anchored on other
     * tiles; null for a missing tile.
     */
    public PoolNode getObjectKeys(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        return tile.objects;
    }

    /**
     * Returns the tile's ground decoration, or null when the tile or decoration is missing.
     */
    public AreaSceneEntity getDecor(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (null != tile && null != tile.decor) {
            return tile.decor;
        }
        return null;
    }

    /**
     * Blends normals between neighbouring entities across every plane. Each tile's blendable wallA
     * is blended with its forward neighbours; wallB is blended the same way and then with wallA
     * directly. Each blendable object is blended over its whole footprint, and the decoration with
     * adjacent decorations. wallB is handled only when wallA is blendable, and an object is
     * reached from every tile whose chain holds it.
     */
    public void renderAllTiles() {
        for (int level = 0; level < -726686057 * this.planeCount; level++) {
            for (int x = 0; x < -864485111 * this.sizeX; x++) {
                for (int y = 0; y < this.sizeY * 1261297955; y++) {
                    Tile tile = this.tiles[level][x][y];
                    if (tile != null) {
                        WallObject wallA = tile.wallA;
                        WallObject wallB = tile.wallB;
                        if (null != wallA && wallA.canBlendNormals(781223991)) {
                            queueObjectDraw(wallA, level, x, y, 1, 1);
                            if (null != wallB && wallB.canBlendNormals(781223991)) {
                                queueObjectDraw(wallB, level, x, y, 1, 1);
                                // Two walls on one tile are blended with each other at zero
                                // offset, with the first-plane flag false.
                                wallB.blendNormals(this.renderContext, wallA, 0, 0, 0, false, -1413898999);
                                wallB.finishBlending(-123549624);
                            }
                            wallA.finishBlending(-753222141);
                        }
                        for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
                            AreaSceneEntity obj = pn.payload;
                            if (null != obj && obj.canBlendNormals(781223991)) {
                                queueObjectDraw(obj, level, x, y, 1 + (obj.maxX - obj.minX), obj.maxY - obj.minY + 1);
                                obj.finishBlending(-890630108);
                            }
                        }
                        AreaSceneEntity decor = tile.decor;
                        if (decor != null && decor.canBlendNormals(781223991)) {
                            queueDecorDraw(decor, level, x, y, 1411707900);
                            decor.finishBlending(-892562571);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the scene around the camera. It derives the camera tile and clip window and builds
     * tile visibility, or an all-true grid when cullTiles is false. It optionally builds
     * occluders, releases queued requests and updates light entries, then draws the alternate set
     * in its own environment before the base set. cameraZ runs along the map's y axis.
     */
    public void drawRegion(int level, int cameraX, int cameraY, int cameraZ, byte[][][] arr2, int[] occluderTypes, int[] occluderMinX, int[] occluderMaxX, int[] occluderMinZ, int[] occluderMaxZ, int f, byte h, int g, int i, boolean bool, boolean cullTiles, int j, boolean buildOccluders) {
        this.sceneCuller.enabled = true;
        this.useVisibility = cullTiles;
        this.cameraTileX = (cameraX >> this.tileShift * -1043934057) * -1866742933;
        this.cameraTileY = 1849724339 * (cameraZ >> this.tileShift * -1043934057);
        this.cameraX = -705709681 * cameraX;
        this.cameraPixelY = -1480146851 * cameraZ;
        this.cameraPixelX = -643269921 * cameraY;
        // The clip window reaches viewRadius tiles each way from the camera tile, and a negative
        // start is pulled to 0 with the overhang kept in clipStartX. With radius 25 and camera
        // column 10, clipMinX is -15, so clipStartX becomes 15 and clipMinX becomes 0.
        this.clipMinX = this.cameraTileX * -131033855 - 868023361 * this.viewRadius;
        if (this.clipMinX * 577000003 < 0) {
            this.clipStartX = -(this.clipMinX * 819052547);
            this.clipMinX = 0;
        } else {
            this.clipStartX = 0;
        }
        this.clipMinY = 1384187761 * this.cameraTileY - -1433413623 * this.viewRadius;
        if (-1974632021 * this.clipMinY < 0) {
            this.clipStartY = -(this.clipMinY * -1390700247);
            this.clipMinY = 0;
        } else {
            this.clipStartY = 0;
        }
        // The high ends are capped at the map size: camera column 90 with radius 25 on a map 104
        // wide gives 115, which is cut to 104.
        this.maxVisibleX = this.cameraTileX * -1922273149 + -1782020541 * this.viewRadius;
        if (this.maxVisibleX * 560218177 > -864485111 * this.sizeX) {
            this.maxVisibleX = this.sizeX * -109113655;
        }
        this.clipMaxY = -81584109 * this.viewRadius + this.cameraTileY * -210076405;
        if (this.clipMaxY * -351294639 > 1261297955 * this.sizeY) {
            this.clipMaxY = this.sizeY * -2064465869;
        }
        boolean[][] origVisibility = this.visibility;
        boolean[][] origVisibilityTemp = this.visibilityTemp;
        if (this.useVisibility) {
            // Walks the vertex grid of side 2r+2 starting r tiles before the camera tile. At each
            // map vertex it tests a vertical line from the last base plane's height less a margin
            // to the alternate plane's height (or the base ground's when there is no alternate
            // set) plus a tile size and the same margin. A result of 0 marks the vertex visible,
            // and vertices off the map get -1.
            for (int x = 0; x < this.viewRadius * 1051121411 + 1051121411 * this.viewRadius + 2; x++) {
                int prevLeft = 0;
                int prevRow = 0;
                for (int z = 0; z < this.viewRadius * 1051121411 + this.viewRadius * 1051121411 + 2; z++) {
                    // edgeFlags still holds the previous column. Entry z-2 is overwritten with the
                    // current column's result two steps late, once no tile in this column needs
                    // the old value; prevLeft and prevRow hold the current column's results at z-1
                    // and z.
                    if (z > 1) {
                        this.edgeFlags[z - 2] = prevLeft;
                    }
                    prevLeft = prevRow;
                    int row = x + (-623554237 * this.cameraTileX - this.viewRadius * 1051121411);
                    int col = this.cameraTileY * 1206708603 - this.viewRadius * 1051121411 + z;
                    if (row >= 0 && col >= 0 && row < -864485111 * this.sizeX && col < this.sizeY * 1261297955) {
                        int worldX = row << this.tileShift * -1043934057;
                        int worldZ = col << this.tileShift * -1043934057;
                        int min = this.heightMapsBase[this.heightMapsBase.length - 1].getVertexHeight(row, col, 1986174367) - (1000 << this.tileShift * -1043934057 - 7);
                        int max = (this.heightMapsAlt != null ? this.heightMapsAlt[0].getVertexHeight(row, col, 1858413081) + this.tileSize * 887285053 : this.heightMapsBase[0].getVertexHeight(row, col, 1708791210) + this.tileSize * 887285053) + (1000 << this.tileShift * -1043934057 - 7);
                        prevRow = this.renderContext.testLine(worldX, min, worldZ, worldX, max, worldZ);
                        this.visibilityTemp[x][z] = prevRow == 0;
                    } else {
                        prevRow = -1;
                        this.visibilityTemp[x][z] = false;
                    }
                    // Tile (x-1, z-1) is hidden only when its four corner results share a set bit.
                    // Four -1s or four 1s hide it, while corners of 1 and 2 AND to 0 and leave it
                    // visible.
                    if (x > 0 && z > 0) {
                        int flags = this.edgeFlags[z - 1] & this.edgeFlags[z] & prevLeft & prevRow;
                        this.visibility[x - 1][z - 1] = flags == 0;
                    }
                }
                // The column's last two results are saved after the loop, so the next column sees
                // a complete row.
                this.edgeFlags[this.viewRadius * 1051121411 + this.viewRadius * 1051121411] = prevLeft;
                this.edgeFlags[1 + this.viewRadius * 1051121411 + this.viewRadius * 1051121411] = prevRow;
            }
            // With buildOccluders set, the five bound arrays are handed to the culler before it
            // builds occluders with f; otherwise the culler is switched off for this frame.
            if (!buildOccluders) {
                this.sceneCuller.enabled = false;
            } else {
                this.sceneCuller.boundMaxY = occluderTypes;
                this.sceneCuller.boundMinX = occluderMinX;
                this.sceneCuller.boundMaxX = occluderMaxX;
                this.sceneCuller.boundMinZ = occluderMinZ;
                this.sceneCuller.boundMaxZ = occluderMaxZ;
                this.sceneCuller.buildOccluders(this.renderContext, f);
            }
        } else {
            // Without culling, every tile counts as visible: the fallback grid is set all true,
            // used for both grids, and the window is opened to the whole map. drawRegion puts the
            // original grids back at its end.
            if (this.visibilityFallback == null) {
                this.visibilityFallback = new boolean[this.viewRadius * 1051121411 + this.viewRadius * 1051121411 + 2][this.viewRadius * 1051121411 + this.viewRadius * 1051121411 + 2];
            }
            for (int row = 0; row < this.visibilityFallback.length; row++) {
                for (int col = 0; col < this.visibilityFallback[0].length; col++) {
                    this.visibilityFallback[row][col] = true;
                }
            }
            this.visibilityTemp = this.visibilityFallback;
            this.visibility = this.visibilityFallback;
            this.clipMinX = 0;
            this.clipMinY = 0;
            this.maxVisibleX = sizeX * -109113655;
            this.clipMaxY = -2064465869 * sizeY;
            this.sceneCuller.enabled = false;
        }
        NPCDefinitions.dispatchPending(this, this.renderContext, (byte) 77);
        // While dedupe is off, every request left in the queue is removed and released before this
        // frame's drawEntity calls queue new ones.
        if (!this.requestQueue.dedupe) {
            Iterator iterator = this.requestQueue.requests.iterator();
            while (iterator.hasNext()) {
                EntityCollisionChecker request = (EntityCollisionChecker) iterator.next();
                iterator.remove();
                OptionControl.release(request, (byte) -2);
            }
        }
        // Each light entry is updated with the level and flag before anything is drawn.
        if (this.hasBuffers) {
            for (int entryIndex = 0; entryIndex < 1737478667 * this.objectCount; entryIndex++) {
                this.objectEntries[entryIndex].update(level, bool, -333592606);
            }
        }
        // The alternate set is drawn first, inside its own pushed environment, and the base set is
        // restored before the main pass, because drawLevel reads tiles, heightMaps and planeCount
        // from whichever set is active.
        if (this.tilesAlt != null) {
            setActiveLevel(true, (byte) -94);
            this.renderContext.pushEnvironment(-1, new ColorParams(1583160, 40, 127, 63, 0, 0, 0));
            drawLevel(true, arr2, f, h, j);
            this.renderContext.popEnvironment();
            setActiveLevel(false, (byte) -52);
        }
        drawLevel(false, arr2, f, h, j);
        // Puts the frame's own grids back after the fallback was swapped in.
        if (!this.useVisibility) {
            this.visibility = origVisibility;
            this.visibilityTemp = origVisibilityTemp;
        }
    }

    /**
     * Draws one tile set. Bit value 2 of i skips drawListB and the height maps, bit value 1 skips
     * drawListA, drawListC and the deferred objects, and bool picks draw list slot 1 and the
     * alternate-pass rules. Opaque entities are sorted by ascending view depth and drawn first,
     * the height maps follow plane by plane, and the rest are sorted by descending depth and drawn
     * last.
     */
    void drawLevel(boolean bool, byte[][][] arr, int f, byte h, int i) {
        int bl2 = bool ? 1 : 0;
        this.sortCountA = 0;
        this.bufferCountB = 0;
        this.frameCounter -= 1249684037;
        if ((i & 2) == 0) {
            for (SceneEntity object = this.drawListB[bl2]; object != null; object = object.next) {
                projectObject(object, (byte) 88);
                // Entities whose projected depth is -1 are left out, along with those
                // shouldSkipObject rejects. Accepted ones are stored in bufferA at the slot just
                // below the updated count, which appends them.
                if (1041366489 * object.viewDepth != -1 && !shouldSkipObject(object, bool, arr, f, h)) {
                    this.bufferA[(this.sortCountA += 1156693245) * -2055126955 - 1] = object;
                }
            }
        }
        if ((i & 1) == 0) {
            for (SceneEntity object = this.drawListA[bl2]; object != null; object = object.next) {
                projectObject(object, (byte) 13);
                if (1041366489 * object.viewDepth != -1 && !shouldSkipObject(object, bool, arr, f, h)) {
                    this.bufferB[(this.bufferCountB -= 594234295) * -223511047 - 1] = object;
                }
            }
            for (SceneEntity object = this.drawListC[bl2]; object != null; object = object.next) {
                projectObject(object, (byte) 53);
                if (-1 != 1041366489 * object.viewDepth && !shouldSkipObject(object, bool, arr, f, h)) {
                    if (object.isTransparent(-553507937)) {
                        this.bufferB[(this.bufferCountB -= 594234295) * -223511047 - 1] = object;
                    } else {
                        this.bufferA[(this.sortCountA += 1156693245) * -2055126955 - 1] = object;
                    }
                }
            }
            // Deferred objects join the base pass and not the alternate one, and each goes to the
            // transparent or opaque buffer the same way a dynamic entity does.
            if (!bool) {
                for (int deferredIndex = 0; deferredIndex < 1490186811 * this.deferredCount; deferredIndex++) {
                    projectObject(this.deferredObjects[deferredIndex], (byte) 81);
                    if (-1 != this.deferredObjects[deferredIndex].viewDepth * 1041366489 && !shouldSkipObject(this.deferredObjects[deferredIndex], bool, arr, f, h)) {
                        if (this.deferredObjects[deferredIndex].isTransparent(-919508361)) {
                            this.bufferB[(this.bufferCountB -= 594234295) * -223511047 - 1] = this.deferredObjects[deferredIndex];
                        } else {
                            this.bufferA[(this.sortCountA += 1156693245) * -2055126955 - 1] = this.deferredObjects[deferredIndex];
                        }
                    }
                }
            }
        }
        if (this.sortCountA * -2055126955 > 0) {
            sortByPriority(this.bufferA, 0, this.sortCountA * -2055126955 - 1);
            for (int drawIndex = 0; drawIndex < this.sortCountA * -2055126955; drawIndex++) {
                drawEntity(this.bufferA[drawIndex], this.entityBuffer);
            }
        }
        // Clears the render context's lights after the opaque pass, so the height maps are not
        // drawn with the last entity's lights.
        if (this.hasBuffers) {
            this.renderContext.setLights(0, null);
        }
        if ((i & 2) == 0) {
            for (int plane = 0; plane < -726686057 * this.planeCount; plane++) {
                // Planes at or above f, when a mask array is given, get a per-tile mask built from
                // the tile stack; other planes use the visibility grid minus culler occlusion.
                if (plane >= f && arr != null) {
                    // maxX trims the window where it runs past the map's far edge: a window 51
                    // wide at clipMinX 80 on a map 104 wide overshoots by 27, which leaves 24
                    // columns.
                    int maxX = this.visibility.length;
                    if (this.clipMinX * 577000003 + this.visibility.length > this.sizeX * -864485111) {
                        maxX -= this.clipMinX * 577000003 + this.visibility.length - this.sizeX * -864485111;
                    }
                    int maxY = this.visibility[0].length;
                    if (this.visibility[0].length + this.clipMinY * -1974632021 > this.sizeY * 1261297955) {
                        maxY -= this.clipMinY * -1974632021 + this.visibility[0].length - 1261297955 * this.sizeY;
                    }
                    boolean[][] visibility = this.visibilityTemp;
                    if (this.useVisibility) {
                        for (int vx = clipStartX * -2146029375; vx < maxX; vx++) {
                            // Window index vx maps to map column clipMinX + vx - clipStartX; with
                            // clipStartX 15 and clipMinX 0, index 15 is column 0.
                            int x = vx + 577000003 * this.clipMinX - clipStartX * -2146029375;
                            for (int vz = this.clipStartY * -83797325; vz < maxY; vz++) {
                                visibility[vx][vz] = false;
                                if (this.visibility[vx][vz]) {
                                    int z = vz + this.clipMinY * -1974632021 - -83797325 * this.clipStartY;
                                    // Searches from this plane downward for the first tile whose
                                    // depth equals the plane, and that tile decides. The cell is
                                    // hidden when the tile's level is at or above f and its mask
                                    // byte equals h, or when the culler occludes it, and visible
                                    // otherwise; with no such tile the cell stays false.
                                    for (int level = plane; level >= 0; level--) {
                                        if (this.tiles[level][x][z] != null && plane == this.tiles[level][x][z].depth) {
                                            if (level >= f && arr[level][x][z] == h || this.sceneCuller.isOccluded(plane, x, z)) {
                                                visibility[vx][vz] = false;
                                                break;
                                            }
                                            visibility[vx][vz] = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    this.heightMaps[plane].draw(this.cameraTileX * -623554237, this.cameraTileY * 1206708603, this.viewRadius * 1051121411, this.visibilityTemp, false, i);
                } else {
                    int maxX = this.visibility.length;
                    if (577000003 * this.clipMinX + this.visibility.length > -864485111 * this.sizeX) {
                        maxX -= this.visibility.length + this.clipMinX * 577000003 - this.sizeX * -864485111;
                    }
                    int maxY = this.visibility[0].length;
                    if (this.clipMinY * -1974632021 + this.visibility[0].length > 1261297955 * this.sizeY) {
                        maxY -= this.visibility[0].length + this.clipMinY * -1974632021 - this.sizeY * 1261297955;
                    }
                    boolean[][] visibility = this.visibilityTemp;
                    if (this.useVisibility) {
                        for (int vx = -2146029375 * this.clipStartX; vx < maxX; vx++) {
                            int x = vx + this.clipMinX * 577000003 - -2146029375 * this.clipStartX;
                            for (int vz = -83797325 * this.clipStartY; vz < maxY; vz++) {
                                // Below f, or without a mask array, a cell is visible when the
                                // visibility grid marks it and the culler does not occlude it on
                                // this plane.
                                if (this.visibility[vx][vz] && !this.sceneCuller.isOccluded(plane, x, this.clipMinY * -1974632021 + vz - -83797325 * this.clipStartY)) {
                                    visibility[vx][vz] = true;
                                } else {
                                    visibility[vx][vz] = false;
                                }
                            }
                        }
                    }
                    this.heightMaps[plane].draw(this.cameraTileX * -623554237, this.cameraTileY * 1206708603, this.viewRadius * 1051121411, this.visibilityTemp, true, i);
                }
            }
        }
        // The remaining entities are drawn last, in descending order of view depth.
        if (this.bufferCountB * -223511047 > 0) {
            sortByPriorityDescending(this.bufferB, 0, -223511047 * this.bufferCountB - 1);
            for (int drawIndex = 0; drawIndex < this.bufferCountB * -223511047; drawIndex++) {
                drawEntity(this.bufferB[drawIndex], this.entityBuffer);
            }
        }
    }

    /**
     * Projects the entity's translation, raised by half its height, through the render context and
     * stores the projected third coordinate as the view depth used by both sorts. The shared
     * positionBuffer is overwritten on every call.
     */
    void projectObject(SceneEntity entity, byte unused) {
        Vector3 position = entity.getTransform().translation;
        this.renderContext.project((int) position.x, (int) position.y + (entity.getHeight(1735645841) >> 1), (int) position.z, this.positionBuffer);
        entity.viewDepth = 810463849 * (int) this.positionBuffer[2];
    }

    // Quicksort by descending view depth; the (index & 1) term jitters ties.
    void sortByPriorityDescending(SceneEntity[] arr, int low, int high) {
        // Same partition as sortByPriority with the test reversed: entries deeper than the pivot
        // move ahead. At odd indices the threshold rises by one, so an entry only one deeper than
        // the pivot stays behind it, and equal depths never move ahead.
        if (low >= high) {
            return;
        }
        int mid = (high + low) / 2;
        int store = low;
        SceneEntity pivot = arr[mid];
        arr[mid] = arr[high];
        arr[high] = pivot;
        int pivotDepth = pivot.viewDepth * 1041366489;
        for (int i = low; i < high; i++) {
            if (arr[i].viewDepth * 1041366489 > (i & 1) + pivotDepth) {
                SceneEntity swap = arr[i];
                arr[i] = arr[store];
                arr[store++] = swap;
            }
        }
        arr[high] = arr[store];
        arr[store] = pivot;
        sortByPriorityDescending(arr, low, store - 1);
        sortByPriorityDescending(arr, store + 1, high);
    }

    /**
     * Returns true when the entity should not be drawn in this pass; with culling off nothing is
     * skipped. An area object is judged at the first footprint tile that lies in the clip window
     * while its renderPlane is below planeCount, and that tile alone decides. It is skipped when
     * masked there (plane at or above f and mask byte equal to h), when isCullable is false, or
     * when isOccluded reports true; with no footprint tile in the window it is skipped too.
     */
    boolean shouldSkipObject(SceneEntity object, boolean bool, byte[][][] arr, int f, byte h) {
        if (!this.useVisibility) {
            return false;
        }
        if (object instanceof AreaSceneEntity) {
            int endX = ((AreaSceneEntity) object).maxX;
            int endY = ((AreaSceneEntity) object).maxY;
            int startX = ((AreaSceneEntity) object).minX;
            int startY = ((AreaSceneEntity) object).minY;
            for (int x = startX; x <= endX; x++) {
                for (int z = startY; z <= endY; z++) {
                    if (object.renderPlane < -726686057 * this.planeCount
                            && x >= 577000003 * this.clipMinX
                            && x < this.maxVisibleX * 560218177
                            && z >= -1974632021 * this.clipMinY
                            && z < this.clipMaxY * -351294639) {
                        if (arr != null && object.plane >= f && h == arr[object.plane][x][z]
                                || !object.isCullable((byte) 60)
                                || object.isOccluded(this.renderContext, 1332918086)) {
                            // In the base pass, a skipped entity within 16 tiles of the camera
                            // tile along both axes is told through onCulled.
                            if (!bool && x >= -623554237 * this.cameraTileX - 16 && x <= 16 + -623554237 * this.cameraTileX && z >= 1206708603 * this.cameraTileY - 16 && z <= 16 + 1206708603 * this.cameraTileY) {
                                object.onCulled(this.renderContext, (byte) -20);
                            }
                            return true;
                        }
                        return false;
                    }
                }
            }
            return true;
        }
        // Any other entity is judged at the tile under its translation, with the same tests.
        Vector3 position = object.getTransform().translation;
        int tileX = (int) position.x >> -1043934057 * this.tileShift;
        int tileZ = (int) position.z >> -1043934057 * this.tileShift;
        if (object.renderPlane < this.planeCount * -726686057 && tileX >= 577000003 * this.clipMinX && tileX < 560218177 * this.maxVisibleX && tileZ >= -1974632021 * this.clipMinY && tileZ < this.clipMaxY * -351294639) {
            if (arr != null && object.plane >= f && h == arr[object.plane][tileX][tileZ]
                    || !object.isCullable((byte) 69) || object.isOccluded(this.renderContext, -715269748)) {
                if (!bool && tileX >= -623554237 * this.cameraTileX - 16 && tileX <= -623554237 * this.cameraTileX + 16 && tileZ >= this.cameraTileY * 1206708603 - 16 && tileZ <= this.cameraTileY * 1206708603 + 16) {
                    object.onCulled(this.renderContext, (byte) -39);
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Draws one entity. It gathers lights when the context supports them, and while the alternate
     * set is active it sets the ground environment from base plane 0's height at the entity's
     * position and from the tile data at its clamped tile (the anchor for area objects). A request
     * returned by render is kept in the queue with the entity attached when pooled, and released
     * at once otherwise.
     */
    void drawEntity(SceneEntity entity, Light[] lights) {
        if (this.hasBuffers) {
            int i = entity.gatherLights(lights, (byte) 31);
            this.renderContext.setLights(i, lights);
        }
        if (this.heightMapsAlt == this.heightMaps) {
            boolean bool = false;
            boolean flag = false;
            Vector3 position = entity.getTransform().translation;
            int start_x;
            int start_z;
            if (entity instanceof AreaSceneEntity) {
                start_x = ((AreaSceneEntity) entity).minX;
                start_z = ((AreaSceneEntity) entity).minY;
            } else {
                start_x = (int) position.x >> this.tileShift * -1043934057;
                start_z = (int) position.z >> this.tileShift * -1043934057;
            }
            // Clamped so that an entity lying past the map edge reads the nearest edge tile's
            // data.
            start_x = Math.min(this.sizeX * -864485111 - 1, Math.max(0, start_x));
            start_z = Math.min(this.sizeY * 1261297955 - 1, Math.max(0, start_z));
            ColorParams colorParams = new ColorParams();
            // Each tile value is stored encoded, in the same way this class stores its own int
            // fields.
            colorParams.colorValue = getColorRgb(start_x, start_z, (byte) -26) * 260401429;
            colorParams.shortValue = getShortData(start_x, start_z, (byte) 104) * 1450467333;
            colorParams.byteValueD = getByteDataD(start_x, start_z, (byte) 79) * 278267717;
            colorParams.byteValueA = getByteDataA(start_x, start_z, -999861604) * 871715911;
            colorParams.byteValueB = getByteDataB(start_x, start_z, 773988320) * 1456457165;
            colorParams.byteValueC = getByteDataC(start_x, start_z, -1018986132) * 1924962659;
            this.renderContext.setGroundEnvironment(this.heightMapsBase[0].getHeightAt((int) position.x, (int) position.z, 411941255), colorParams);
        }
        EntityCollisionChecker request = entity.render(this.renderContext, (byte) -8);
        if (request != null) {
            if (request.pooled) {
                request.entity = entity;
                this.requestQueue.insertSortedB(request, 8030191);
            } else {
                OptionControl.release(request, (byte) 32);
            }
        }
    }

    /**
     * Draws a shadow model onto every base plane from 0 up to plane, each offset by the height gap
     * between plane and that level, and reports whether any was drawn. When bools is given, each
     * level's canDrawShadow result is recorded there and failing levels are skipped; removeShadow
     * reads that array back. Nothing is drawn while the alternate set is active.
     */
    public boolean addShadow(ModelState shadow, int plane, int x, int z, boolean[] bools, byte unused) {
        boolean bool = false;
        if (this.heightMaps != this.heightMapsAlt) {
            int defY = this.heightMapsBase[plane].getHeightAt(x, z, 534974663);
            for (int level = 0; level <= plane; level++) {
                HeightMap heightMap = this.heightMapsBase[level];
                if (heightMap != null) {
                    int drawY = defY - heightMap.getHeightAt(x, z, 1018447729);
                    if (bools != null) {
                        if (!(bools[level] = heightMap.canDrawShadow(shadow, x, drawY, z, 0, false))) {
                            continue;
                        }
                    }
                    heightMap.drawShadow(shadow, x, drawY, z, 0, false);
                    bool = true;
                }
            }
            return bool;
        }
        return bool;
    }

    /**
     * For each plane from start up to end - 1, takes each tile's shadow from that plane's height
     * map, passing the previous result back for reuse, and draws it onto every lower plane at the
     * tile's corner. It is raised by the average of the four corner height differences: 100, 100,
     * 120 and 120 give 110, and the integer division truncates.
     */
    void projectShadows(int start, int end, int unused) {
        ModelState shadowLine = null;
        for (int level = start; level < end; level++) {
            HeightMap heightMap = this.heightMapsBase[level];
            if (heightMap != null) {
                for (int y = 0; y < 1261297955 * this.sizeY; y++) {
                    for (int x = 0; x < -864485111 * this.sizeX; x++) {
                        shadowLine = heightMap.getShadow(x, y, shadowLine);
                        if (null != shadowLine) {
                            int worldX = x << this.tileShift * -1043934057;
                            int worldZ = y << this.tileShift * -1043934057;
                            for (int lowerLevel = level - 1; lowerLevel >= 0; lowerLevel--) {
                                HeightMap lowerHeightMap = this.heightMapsBase[lowerLevel];
                                if (null != lowerHeightMap) {
                                    int y00 = heightMap.getVertexHeight(x, y, 2018070136) - lowerHeightMap.getVertexHeight(x, y, 1939090728);
                                    int y10 = heightMap.getVertexHeight(1 + x, y, 2042635754) - lowerHeightMap.getVertexHeight(x + 1, y, 1837096686);
                                    int y11 = heightMap.getVertexHeight(1 + x, y + 1, 1937057823) - lowerHeightMap.getVertexHeight(1 + x, 1 + y, 1877925288);
                                    int y01 = heightMap.getVertexHeight(x, 1 + y, 1924969264) - lowerHeightMap.getVertexHeight(x, 1 + y, 1801463349);
                                    lowerHeightMap.drawShadow(shadowLine, worldX, (y11 + (y00 + y10) + y01) / 4, worldZ, 0, false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void projectAllShadows(int unused) {
        // Starts at plane 1, since plane 0 has no plane below it to receive shadows.
        projectShadows(1, this.planeCount * -726686057, -2071007321);
    }

    /**
     * Registers a light entry: it is stored in the next slot, its done flag is cleared, and its
     * footprint is marked in packedTiles on each plane from startPlane, from 0 when fromGround and
     * up to the top plane when toTop. Once 65333 entries are stored, further calls do nothing. The
     * arrays it writes exist only when the map was built with lightData true.
     */
    public void addObjectEntry(ObjectEntry objectEntry, int unused) {
        if (this.objectCount * 1737478667 < 65333) {
            Light light = objectEntry.entry;
            this.objectEntries[this.objectCount * 1737478667] = objectEntry;
            this.objectDone[1737478667 * this.objectCount] = false;
            this.objectCount += 1473030563;
            int firstPlane = objectEntry.startPlane * -946804547;
            if (objectEntry.fromGround) {
                firstPlane = 0;
            }
            int lastPlane = objectEntry.startPlane * -946804547;
            if (objectEntry.toTop) {
                lastPlane = -726686057 * this.planeCount - 1;
            }
            for (int plane = firstPlane; plane <= lastPlane; plane++) {
                int spanIndex = 0;
                // Footprint rows span the light's z position plus or minus its radius less half a
                // tile, converted to tiles. Rows before the map advance spanIndex so the spans
                // stay aligned, and rows after it are cut.
                int minZ = light.getPositionZ(1954679580) - light.getTotalTicks(-443563189) + 992252811 * this.originOffset >> this.tileShift * -1043934057;
                if (minZ < 0) {
                    spanIndex -= minZ;
                    minZ = 0;
                }
                int maxZ = light.getPositionZ(1931643740) + light.getTotalTicks(-443563189) - 992252811 * this.originOffset >> this.tileShift * -1043934057;
                if (maxZ >= 1261297955 * this.sizeY) {
                    maxZ = 1261297955 * this.sizeY - 1;
                }
                for (int z = minZ; z <= maxZ; z++) {
                    int val = objectEntry.spans[spanIndex++];
                    // Each span's offset and length are read as in renderPendingObjects, relative
                    // to the light's first column; columns past either map edge are cut without
                    // shifting any index.
                    int startX = (light.getPositionY((byte) -85) - light.getTotalTicks(-443563189)) + this.originOffset * 992252811 >> this.tileShift * -1043934057;
                    int start = startX + (val >>> 8);
                    int end = start + (val & 255) - 1;
                    if (start < 0) {
                        start = 0;
                    }
                    if (end >= this.sizeX * -864485111) {
                        end = -864485111 * this.sizeX - 1;
                    }
                    // Each tile packs up to four 16-bit entry indices.
                    for (int x = start; x <= end; x++) {
                        // Each test checks one 16-bit field, lowest first, and the first empty
                        // field takes the index. A tile that already holds four entries keeps
                        // them, and this entry is not recorded there.
                        long flags = this.packedTiles[plane][x][z];
                        if (0L == (flags & 65535L)) {
                            this.packedTiles[plane][x][z] = flags | 1737478667 * this.objectCount;
                        } else if ((flags & 4294901760L) == 0L) {
                            this.packedTiles[plane][x][z] = flags | (long) (this.objectCount * 1737478667) << 16;
                        } else if (0L == (flags & 281470681743360L)) {
                            this.packedTiles[plane][x][z] = flags | (long) (1737478667 * this.objectCount) << 32;
                        } else if (0L == (flags & -281474976710656L)) {
                            this.packedTiles[plane][x][z] = flags | (long) (this.objectCount * 1737478667) << 48;
                        }
                    }
                }
            }
            // The entry joins its group's list. If the snapshot from snapshotLightGroups or
            // setLightGroupSnapshot holds a light for the group, the new entry's light copies that
            // light's current value and restarts toward its target with the same ticks remaining,
            // so it runs in step with the group.
            if (objectEntry.groupId * 1448870935 != -1) {
                List list = (List) this.objectsById.get(1448870935 * objectEntry.groupId);
                if (null == list) {
                    list = new ArrayList();
                    this.objectsById.put(objectEntry.groupId * 1448870935, list);
                }
                list.add(objectEntry);
                Light var = (Light) this.spriteMap.get(objectEntry.groupId * 1448870935);
                if (var != null) {
                    objectEntry.entry.setCurrentValue(var.getCurrentValue((byte) 1), -51572442);
                    objectEntry.entry.reset(var.getTargetValueShort((short) 16714), var.getTicksRemaining((byte) -68), -1671082139);
                }
            }
        }

    }

    /**
     * Same masked colour read as getColorRgb.
     */
    public int getTileColor(int i, int j) {
        return null != this.colorData ? this.colorData[i][j] & 16777215 : 0;
    }

    /**
     * Rebuilds spriteMap with the light of each group's first entry and returns the map itself,
     * not a copy, so a caller holding it sees it cleared and refilled on the next call.
     */
    public HashMap snapshotLightGroups(byte unused) {
        this.spriteMap.clear();
        Iterator iterator = this.objectsById.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            this.spriteMap.put(entry.getKey(), ((ObjectEntry) ((List) entry.getValue()).get(0)).entry);
        }
        return this.spriteMap;
    }

    public void setLightGroupSnapshot(HashMap hashmap, byte unused) {
        // Installs the given map, by reference, as the snapshot that addObjectEntry consults.
        this.spriteMap = hashmap;
    }

    public int getByteDataB(int i, int j, int unused) {
        // Masked to 0..255, or 0 without tile data.
        return null != this.byteDataB ? this.byteDataB[i][j] & 255 : 0;
    }

    /**
     * Same masked colour read as getColorRgb.
     */
    public int getGroundColor(int i, int j) {
        return this.colorData != null ? this.colorData[i][j] & 16777215 : 0;
    }

    /**
     * Unlinks, clears and returns the tile's wallA; null when the tile or wall is missing.
     */
    public WallObject takeWallB(int i, int j, int k, int unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile != null) {
            unlinkEntity(tile.wallA, -809263831);
            if (tile.wallA != null) {
                WallObject wallA = tile.wallA;
                tile.wallA = null;
                return wallA;
            }
        }
        return null;
    }

    /**
     * Creates an empty level-0 tile wherever the active set lacks one, so ground-level lookups
     * find a tile in every column.
     */
    public void fillBaseTiles() {
        for (int x = 0; x < -864485111 * this.sizeX; x++) {
            for (int z = 0; z < 1261297955 * this.sizeY; z++) {
                if (null == this.tiles[0][x][z]) {
                    this.tiles[0][x][z] = new Tile(0);
                }
            }
        }
    }

    /**
     * Same level-0 fill as fillBaseTiles, on whichever set is active.
     */
    public void fillBaseTilesAlt() {
        for (int x = 0; x < -864485111 * this.sizeX; x++) {
            for (int z = 0; z < 1261297955 * this.sizeY; z++) {
                if (this.tiles[0][x][z] == null) {
                    this.tiles[0][x][z] = new Tile(0);
                }
            }
        }
    }

    /**
     * Same column shift as shiftTilesDown, with (i, j) as the column.
     */
    public void shiftTilesDownAt(int i, int j) {
        Tile tile = this.tiles[0][i][j];
        for (int level = 0; level < 3; level++) {
            Tile candidate = this.tiles[level][i][j] = this.tiles[1 + level][i][j];
            if (null != candidate) {
                for (PoolNode pn = candidate.objects; null != pn; pn = pn.next) {
                    AreaSceneEntity obj = pn.payload;
                    if (obj.minX == i && j == obj.minY) {
                        obj.plane--;
                    }
                }
                if (null != candidate.decor) {
                    candidate.decor.plane--;
                }
                if (null != candidate.wallA) {
                    candidate.wallA.plane--;
                }
                if (null != candidate.wallB) {
                    candidate.wallB.plane--;
                }
                if (null != candidate.wallC) {
                    candidate.wallC.plane--;
                }
                if (null != candidate.wallD) {
                    candidate.wallD.plane--;
                }
            }
        }
        if (this.tiles[0][i][j] == null) {
            this.tiles[0][i][j] = new Tile(0);
            this.tiles[0][i][j].depth = 1;
        }
        this.tiles[0][i][j].linked = tile;
        this.tiles[3][i][j] = null;
    }

    /**
     * Sizes every grid from its arguments. Order matters: renderContext is set before getMaxLights
     * is asked, the sizes before any array is allocated, and setActiveLevel runs after tilesBase
     * exists. Tile data and the alternate set exist only with tileData and light entries only with
     * lightData, and the height maps stay null until setLevelHeights fills them.
     */
    public CollisionMap2(RenderContext renderContext, int shift, int planes, int width, int length, int radius, boolean tileData, boolean lightData) {
        this.renderCapacity = 10030;
        this.tempCapacityB = 5055;
        this.tempCapacity = 5063;
        this.positionBuffer = new float[3];
        this.entityBuffer = new Light[8];
        this.maxObjects = 65333;
        this.objectsById = new HashMap<>();
        this.spriteMap = new HashMap<>();
        this.renderContext = renderContext;
        this.hasBuffers = this.renderContext.getMaxLights() > 0;
        // Shift and sizes are stored encoded; tileSize is 1 << shift and originOffset is half of
        // it, so a shift of 9 gives 512 and 256.
        this.tileShift = shift * -1379275993;
        this.tileSize = -1237902827 * (1 << this.tileShift * -1043934057);
        this.originOffset = -961938397 * (this.tileSize * 887285053 >> 1);
        this.planeCount = planes * -2033567449;
        this.sizeX = width * -161817287;
        this.sizeY = -108570997 * length;
        this.viewRadius = -1929000021 * radius;
        this.timer = new NanoTimer();
        this.sceneCuller = new SceneCuller(this);
        this.tilesBase = new Tile[planes][this.sizeX * -864485111][this.sizeY * 1261297955];
        this.heightMapsBase = new HeightMap[planes];
        if (tileData) {
            this.colorData = new int[this.sizeX * -864485111][this.sizeY * 1261297955];
            this.byteDataD = new byte[this.sizeX * -864485111][1261297955 * this.sizeY];
            this.shortData = new short[this.sizeX * -864485111][1261297955 * this.sizeY];
            this.byteDataA = new byte[-864485111 * this.sizeX][this.sizeY * 1261297955];
            this.byteDataB = new byte[-864485111 * this.sizeX][this.sizeY * 1261297955];
            this.byteDataC = new byte[-864485111 * this.sizeX][1261297955 * this.sizeY];
            this.tilesAlt = new Tile[1][this.sizeX * -864485111][1261297955 * this.sizeY];
            this.heightMapsAlt = new HeightMap[1];
        }
        if (lightData) {
            this.packedTiles = new long[planes][width][length];
            this.objectEntries = new ObjectEntry[65333];
            this.objectDone = new boolean[65333];
            this.objectCount = 0;
        }
        setActiveLevel(false, (byte) -91);
        this.drawListB = new SceneEntity[2];
        this.drawListA = new SceneEntity[2];
        this.drawListC = new SceneEntity[2];
        this.bufferA = new SceneEntity[10030];
        this.sortCountA = 0;
        this.bufferB = new SceneEntity[5055];
        this.bufferCountB = 0;
        this.deferredObjects = new AreaSceneEntity[5063];
        this.deferredCount = 0;
        // Tile grids are 2r+1 on a side and vertex grids 2r+2, so a radius of 25 gives 51 and 52.
        this.visibility = new boolean[1 + (1051121411 * this.viewRadius + this.viewRadius * 1051121411)][1 + (this.viewRadius * 1051121411 + this.viewRadius * 1051121411)];
        this.visibilityTemp = new boolean[1051121411 * this.viewRadius + 1051121411 * this.viewRadius + 2][1051121411 * this.viewRadius + 1051121411 * this.viewRadius + 2];
        this.edgeFlags = new int[2 + (1051121411 * this.viewRadius + this.viewRadius * 1051121411)];
        this.requestQueue = new RequestQueue(false);
    }

    /**
     * Masked to 0..255, or 0 without tile data.
     */
    public int getByteDataD(int i, int j, byte unused) {
        return null != this.byteDataD ? this.byteDataD[i][j] & 255 : 0;
    }

    /**
     * Same unsigned read as getShortData.
     */
    public int getShortValue(int i, int j) {
        return null != this.shortData ? this.shortData[i][j] & 65535 : 0;
    }

    /**
     * Writes into the active set, so the intended set must be selected when this is called.
     */
    public void setLevelHeights(int i, HeightMap heightmap, byte unused) {
        this.heightMaps[i] = heightmap;
    }

    /**
     * Same masked colour read as getColorRgb.
     */
    public int getSurfaceColor(int i, int j) {
        return null != this.colorData ? this.colorData[i][j] & 16777215 : 0;
    }

    /**
     * Returns the tile's special object, or null for a missing tile.
     */
    public GroundObject getSpecialObject(int i, int j, int k, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        return tile.special;
    }

    /**
     * Masked to 0..255, or 0 without tile data.
     */
    public int getByteDataC(int i, int j, int unused) {
        return null != this.byteDataC ? this.byteDataC[i][j] & 255 : 0;
    }

    /**
     * Same placement as addWallSetA, for the tile's ground decoration.
     */
    public void addDecorObject(int i, int j, int k, AreaSceneEntity decor, int unused) {
        Tile tile = getOrCreateTile(i, j, k, (short) 255);
        if (null != tile) {
            tile.decor = decor;
            int index = this.heightMaps == this.heightMapsAlt ? 1 : 0;
            if (decor.isStatic(-1810663435)) {
                if (decor.isTransparent(-817864600)) {
                    decor.next = this.drawListA[index];
                    this.drawListA[index] = decor;
                } else {
                    decor.next = this.drawListB[index];
                    this.drawListB[index] = decor;
                }
            } else {
                decor.next = this.drawListC[index];
                this.drawListC[index] = decor;
            }
        }
    }

    /**
     * Same read as getByteDataD.
     */
    public int getRawByteDataD(int i, int j) {
        return null != this.byteDataD ? this.byteDataD[i][j] & 255 : 0;
    }

    /**
     * Places the special object at the tile's centre and the given height, so with 512-unit tiles
     * column 3 sits at 1536 + 256 = 1792. It is then listed like the other placements.
     */
    public void addSpecialObject(int i, int j, int k, int height, GroundObject special, int unused) {
        Tile tile = getOrCreateTile(i, j, k, (short) 255);
        if (null != tile) {
            special.setPosition(new Vector3(this.originOffset * 992252811 + (j << this.tileShift * -1043934057), height, (k << this.tileShift * -1043934057) + this.originOffset * 992252811));
            tile.special = special;
            int index = this.heightMaps == this.heightMapsAlt ? 1 : 0;
            if (special.isStatic(-95698739)) {
                if (special.isTransparent(1025750185)) {
                    special.next = this.drawListA[index];
                    this.drawListA[index] = special;
                } else {
                    special.next = this.drawListB[index];
                    this.drawListB[index] = special;
                }
            } else {
                special.next = this.drawListC[index];
                this.drawListC[index] = special;
            }
        }
    }

    /**
     * Blends the entity's normals with walls and objects on tiles next to its footprint, on its
     * own plane and the plane above unless that is past the top. On the first plane only tiles
     * ahead of the footprint are visited; one plane up, the window reaches one column back and
     * covers the footprint too. For a 1-by-1 entity at (5, 5), the first plane visits (6, 4), (6,
     * 5), (6, 6) and (5, 6).
     */
    void queueObjectDraw(SceneEntity entity, int base, int posX, int posZ, int width, int length) {
        boolean first = true;
        int startX = posX;
        int endX = posX + width;
        int startZ = posZ - 1;
        int endZ = posZ + length;
        for (int y = base; y <= 1 + base; y++) {
            if (this.planeCount * -726686057 != y) {
                for (int x = startX; x <= endX; x++) {
                    if (x >= 0 && x < this.sizeX * -864485111) {
                        for (int z = startZ; z <= endZ; z++) {
                            if (z >= 0 && z < this.sizeY * 1261297955 && (!first || x >= endX || z >= endZ || z < posZ && posX != x)) {
                                Tile tile = this.tiles[y][x][z];
                                if (tile != null) {
                                    // Height difference between the neighbour tile and the
                                    // entity's tile, each taken as the average of its four corner
                                    // heights on its own plane.
                                    int heightDiff = (this.heightMaps[y].getVertexHeight(x, z, 1961133108) + this.heightMaps[y].getVertexHeight(x + 1, z, 1699816118) + this.heightMaps[y].getVertexHeight(x, z + 1, 1829223692) + this.heightMaps[y].getVertexHeight(1 + x, z + 1, 1707310507)) / 4 - (this.heightMaps[base].getVertexHeight(posX, posZ, 1995598798) + this.heightMaps[base].getVertexHeight(posX + 1, posZ, 1966604044) + this.heightMaps[base].getVertexHeight(posX, posZ + 1, 2118167796) + this.heightMaps[base].getVertexHeight(posX + 1, 1 + posZ, 2106886732)) / 4;
                                    WallObject wallA = tile.wallA;
                                    WallObject wallB = tile.wallB;
                                    if (null != wallA && wallA.canBlendNormals(781223991)) {
                                        // The offsets place the neighbour relative to the entity's
                                        // centre: (x - posX) tiles plus half a tile times (1 -
                                        // width). For an entity one tile wide the second term is
                                        // zero, so the next column over is exactly one tileSize
                                        // away.
                                        entity.blendNormals(this.renderContext, wallA, this.originOffset * 992252811 * (1 - width) + (x - posX) * (887285053 * this.tileSize), heightDiff, this.originOffset * 992252811 * (1 - length) + (z - posZ) * (this.tileSize * 887285053), first, -1413898999);
                                    }
                                    if (null != wallB && wallB.canBlendNormals(781223991)) {
                                        entity.blendNormals(this.renderContext, wallB, (x - posX) * (this.tileSize * 887285053) + originOffset * 992252811 * (1 - width), heightDiff, (z - posZ) * (this.tileSize * 887285053) + originOffset * 992252811 * (1 - length), first, -1413898999);
                                    }
                                    for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
                                        AreaSceneEntity obj = pn.payload;
                                        // An object is taken only at its anchor column or the
                                        // window's first column, and likewise for rows, so a
                                        // multi-tile object is not blended again from each tile it
                                        // covers.
                                        if (null != obj && obj.canBlendNormals(781223991) && (obj.minX == x || startX == x) && (obj.minY == z || startZ == z)) {
                                            int objWidth = obj.maxX - obj.minX + 1;
                                            int objLength = 1 + (obj.maxY - obj.minY);
                                            entity.blendNormals(this.renderContext, obj, (887285053 * this.tileSize * (obj.minX - posX) + 992252811 * this.originOffset * (objWidth - width)), heightDiff, (originOffset * 992252811 * (objLength - length) + (obj.minY - posZ) * (tileSize * 887285053)), first, -1413898999);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                startX--;
                first = false;
            }
        }
    }

    /**
     * Blends a ground decoration with the decorations on four neighbouring tiles: the next column,
     * the next row, the diagonal ahead, and the next column one row back. Each neighbour must lie
     * inside the map and be blendable, and the offset is one tileSize along each axis that
     * differs, negative along z for the row-back case.
     */
    void queueDecorDraw(SceneEntity entity, int plane, int x, int z, int unused) {
        if (x < this.sizeX * -864485111 - 1) {
            Tile tile = this.tiles[plane][x + 1][z];
            if (tile != null && null != tile.decor && tile.decor.canBlendNormals(781223991)) {
                int heightDiff = (this.heightMaps[plane].getVertexHeight(x + 1, z, 1806288075) + this.heightMaps[plane].getVertexHeight(1 + (x + 1), z, 2068478260) + this.heightMaps[plane].getVertexHeight(1 + x, 1 + z, 1997379193) + this.heightMaps[plane].getVertexHeight(1 + x + 1, 1 + z, 1888220271)) / 4 - (this.heightMaps[plane].getVertexHeight(x, z, 2127643817) + this.heightMaps[plane].getVertexHeight(x + 1, z, 2125533216) + this.heightMaps[plane].getVertexHeight(x, z + 1, 1756855840) + this.heightMaps[plane].getVertexHeight(1 + x, z + 1, 1970078657)) / 4;
                entity.blendNormals(this.renderContext, tile.decor, this.tileSize * 887285053, heightDiff, 0, true, -1413898999);
            }
        }
        if (z < this.sizeY * 1261297955 - 1) {
            Tile tile = this.tiles[plane][x][z + 1];
            if (null != tile && null != tile.decor && tile.decor.canBlendNormals(781223991)) {
                int heightDiff = (this.heightMaps[plane].getVertexHeight(x, 1 + z, 2120923367) + this.heightMaps[plane].getVertexHeight(x + 1, 1 + z, 1743927372) + this.heightMaps[plane].getVertexHeight(x, 1 + (1 + z), 1873692852) + this.heightMaps[plane].getVertexHeight(1 + x, 1 + z + 1, 1962501826)) / 4 - (this.heightMaps[plane].getVertexHeight(x, z, 2101269889) + this.heightMaps[plane].getVertexHeight(x + 1, z, 1848220046) + this.heightMaps[plane].getVertexHeight(x, 1 + z, 1933251165) + this.heightMaps[plane].getVertexHeight(1 + x, 1 + z, 1785332120)) / 4;
                entity.blendNormals(this.renderContext, tile.decor, 0, heightDiff, this.tileSize * 887285053, true, -1413898999);
            }
        }
        if (x < -864485111 * this.sizeX - 1 && z < 1261297955 * this.sizeY - 1) {
            Tile tile = this.tiles[plane][x + 1][1 + z];
            if (tile != null && tile.decor != null && tile.decor.canBlendNormals(781223991)) {
                int heightDiff = (this.heightMaps[plane].getVertexHeight(x + 1, z + 1, 1778615208) + this.heightMaps[plane].getVertexHeight(1 + (x + 1), z + 1, 1828959420) + this.heightMaps[plane].getVertexHeight(1 + x, 1 + (z + 1), 1779026302) + this.heightMaps[plane].getVertexHeight(1 + (1 + x), 1 + z + 1, 1742638515)) / 4 - (this.heightMaps[plane].getVertexHeight(x, z, 2141880023) + this.heightMaps[plane].getVertexHeight(1 + x, z, 2090969598) + this.heightMaps[plane].getVertexHeight(x, 1 + z, 1950839516) + this.heightMaps[plane].getVertexHeight(1 + x, 1 + z, 2129314786)) / 4;
                entity.blendNormals(this.renderContext, tile.decor, this.tileSize * 887285053, heightDiff, 887285053 * this.tileSize, true, -1413898999);
            }
        }
        if (x < -864485111 * this.sizeX - 1 && z > 0) {
            Tile tile = this.tiles[plane][x + 1][z - 1];
            if (tile != null && null != tile.decor && tile.decor.canBlendNormals(781223991)) {
                int heightDiff = (this.heightMaps[plane].getVertexHeight(x + 1, z - 1, 1784131610) + this.heightMaps[plane].getVertexHeight(1 + x + 1, z - 1, 1790107397) + this.heightMaps[plane].getVertexHeight(1 + x, z + 1 - 1, 1715586934) + this.heightMaps[plane].getVertexHeight(1 + x + 1, z + 1 - 1, 2099835418)) / 4 - (this.heightMaps[plane].getVertexHeight(x, z, 1789026003) + this.heightMaps[plane].getVertexHeight(1 + x, z, 1768879667) + this.heightMaps[plane].getVertexHeight(x, z + 1, 2113045672) + this.heightMaps[plane].getVertexHeight(x + 1, 1 + z, 1835514104)) / 4;
                entity.blendNormals(this.renderContext, tile.decor, this.tileSize * 887285053, heightDiff, -(this.tileSize * 887285053), true, -1413898999);
            }
        }

    }

    /**
     * Same level-0 fill as fillBaseTiles.
     */
    public void prepareBaseTiles(int unused) {
        for (int x = 0; x < -864485111 * this.sizeX; x++) {
            for (int z = 0; z < 1261297955 * this.sizeY; z++) {
                if (this.tiles[0][x][z] == null) {
                    this.tiles[0][x][z] = new Tile(0);
                }
            }
        }
    }

    public void onRegionLoad(int i) {
    }

    /**
     * Restarts every light in the group with x and y; ids with no group are ignored.
     */
    public void updateObjectPositions(int id, int x, int y, int unused) {
        List list = (List) this.objectsById.get(id);
        if (null != list) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ObjectEntry shit = (ObjectEntry) iterator.next();
                shit.entry.reset(x, y, -1671082139);
            }
        }
    }

    /**
     * Reverses addShadow. With the bools from that call, only the levels that drew are undone, and
     * with null every level is; the other arguments must match the addShadow call so the offsets
     * line up. Does nothing while the alternate set is active.
     */
    public void removeShadow(ModelState shadow, int plane, int x, int z, boolean[] bools, int unused) {
        if (this.heightMaps != this.heightMapsAlt) {
            int baseHeight = this.heightMapsBase[plane].getHeightAt(x, z, 131415757);
            for (int level = 0; level <= plane; level++) {
                if (bools == null || bools[level]) {
                    HeightMap heightMap = this.heightMapsBase[level];
                    if (heightMap != null) {
                        heightMap.removeShadow(shadow, x, baseHeight - heightMap.getHeightAt(x, z, 1906239055), z, 0, false);
                    }
                }
            }
        }
    }

    /**
     * Takes every deferred object off its tiles, leaving draw-list state alone since deferred
     * objects were never listed, then clears the slots and resets the count.
     */
    public void clearDeferredObjects(byte unused) {
        for (int i = 0; i < this.deferredCount * 1490186811; i++) {
            AreaSceneEntity object = this.deferredObjects[i];
            removeObjectFromTiles(object, true, -689238803);
            this.deferredObjects[i] = null;
        }
        this.deferredCount = 0;
    }

    /**
     * Unlinks, clears and returns the tile's wallD; null when the tile or wall is missing.
     */
    public StationaryEntity removeWallD(int i, int j, int k, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (null != tile) {
            unlinkEntity(tile.wallD, -809263831);
            if (tile.wallD != null) {
                StationaryEntity wallD = tile.wallD;
                tile.wallD = null;
                return wallD;
            }
        }
        return null;
    }

    /**
     * Clamps x and y into the map before getting or creating the tile, so -3 becomes 0 and sizeX +
     * 2 becomes sizeX - 1; the level is not clamped.
     */
    Tile getOrCreateClampedTile(int level, int x, int y, byte unused) {
        return getOrCreateTile(level, Math.min(-864485111 * this.sizeX - 1, Math.max(0, x)),
                Math.min(1261297955 * this.sizeY - 1, Math.max(0, y)), (short) 255);
    }

    public boolean queue(AreaSceneEntity object, boolean deferred, byte unused) {
        // Delegates to addObject.
        return addObject(object, deferred, unused);
    }

    /**
     * Adds an area object to each tile of its clamped footprint and always returns true. Tile
     * chains are appended at the tail, so objects keep their order of addition. A deferred object
     * goes to deferredObjects and is lowered by the tallest decoration heightOffset under it; any
     * other object is listed like the other placements. colorData exists whenever the alternate
     * set is active, since that set is built only together with tile data.
     */
    public boolean addObject(AreaSceneEntity object, boolean deferred, byte unused) {
        boolean useAlt = this.heightMaps == this.heightMapsAlt;
        int color = 0;
        short shortValue = 0;
        byte byteValue = 0;
        object.onUpdate(-1718591799);
        short heightOffset = 0;
        int minX = Math.min(-864485111 * this.sizeX - 1, Math.max(0, object.minX));
        int maxX = Math.min(this.sizeX * -864485111 - 1, Math.max(0, object.maxX));
        int minZ = Math.min(1261297955 * this.sizeY - 1, Math.max(0, object.minY));
        int maxZ = Math.min(1261297955 * this.sizeY - 1, Math.max(0, object.maxY));
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                Tile tile = getOrCreateClampedTile(object.plane, x, z, (byte) 60);
                if (tile != null) {
                    PoolNode node = EnumType.acquirePoolNode(object, 1308176355);
                    PoolNode last = tile.objects;
                    if (last != null) {
                        for (; last.next != null; last = last.next) {
                        }
                        last.next = node;
                    } else {
                        tile.objects = node;
                    }
                    // Remembers the data of the last covered tile whose colour carries the set
                    // marker; later tiles overwrite earlier ones.
                    if (useAlt && (this.colorData[x][z] & ~0xffffff) != 0) {
                        color = this.colorData[x][z];
                        shortValue = this.shortData[x][z];
                        byteValue = this.byteDataD[x][z];
                    }
                    if (deferred && tile.decor != null && tile.decor.heightOffset > heightOffset) {
                        heightOffset = tile.decor.heightOffset;
                    }
                }
            }
        }
        // Tiles without tile data borrow the values of a covered tile that has some.
        if (useAlt && (color & ~0xffffff) != 0) {
            // On a 2-by-1 footprint where only the second tile holds data, the first tile receives
            // that tile's colour, short and byteDataD values.
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if ((this.colorData[x][z] & ~0xffffff) == 0) {
                        this.colorData[x][z] = color;
                        this.shortData[x][z] = shortValue;
                        this.byteDataD[x][z] = byteValue;
                    }
                }
            }
        }
        if (deferred) {
            // Stored at the slot just below the updated deferred count, which appends it; the
            // object also records this map in collisionMap.
            this.deferredObjects[(this.deferredCount -= 1476552973) * 1490186811 - 1] = object;
            object.collisionMap = this;
        } else {
            int index = this.heightMaps == this.heightMapsAlt ? 1 : 0;
            if (object.isStatic(788534571)) {
                if (object.isTransparent(1255758326)) {
                    object.next = this.drawListA[index];
                    this.drawListA[index] = object;
                } else {
                    object.next = this.drawListB[index];
                    this.drawListB[index] = object;
                }
            } else {
                object.next = this.drawListC[index];
                this.drawListC[index] = object;
            }
        }
        if (deferred) {
            // The height offset is subtracted from a copy of the translation, the copy is set on
            // the object, and then the copy is released.
            Vector3 position = Vector3.copy(object.getTransform().translation);
            position.y -= (float) heightOffset;
            object.setPosition(position);
            position.release();
        }
        return true;
    }

    /**
     * Runs the same blending pass as renderAllTiles over every tile of every plane.
     */
    public void blendTileNormals() {
        for (int level = 0; level < -726686057 * this.planeCount; level++) {
            for (int x = 0; x < -864485111 * this.sizeX; x++) {
                for (int y = 0; y < this.sizeY * 1261297955; y++) {
                    Tile tile = this.tiles[level][x][y];
                    if (tile != null) {
                        WallObject wallA = tile.wallA;
                        WallObject wallB = tile.wallB;
                        if (null != wallA && wallA.canBlendNormals(781223991)) {
                            queueObjectDraw(wallA, level, x, y, 1, 1);
                            if (null != wallB && wallB.canBlendNormals(781223991)) {
                                queueObjectDraw(wallB, level, x, y, 1, 1);
                                wallB.blendNormals(this.renderContext, wallA, 0, 0, 0, false, -1413898999);
                                wallB.finishBlending(-1060143303);
                            }
                            wallA.finishBlending(-930224675);
                        }
                        for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
                            AreaSceneEntity obj = pn.payload;
                            if (null != obj && obj.canBlendNormals(781223991)) {
                                queueObjectDraw(obj, level, x, y, 1 + (obj.maxX - obj.minX), obj.maxY - obj.minY + 1);
                                obj.finishBlending(-1571562019);
                            }
                        }
                        AreaSceneEntity decor = tile.decor;
                        if (decor != null && decor.canBlendNormals(781223991)) {
                            queueDecorDraw(decor, level, x, y, 1356593551);
                            decor.finishBlending(-1691328286);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same blending pass as renderAllTiles over every tile of every plane.
     */
    public void blendSceneNormals() {
        for (int level = 0; level < -726686057 * this.planeCount; level++) {
            for (int x = 0; x < -864485111 * this.sizeX; x++) {
                for (int y = 0; y < this.sizeY * 1261297955; y++) {
                    Tile tile = this.tiles[level][x][y];
                    if (tile != null) {
                        WallObject wallA = tile.wallA;
                        WallObject wallB = tile.wallB;
                        if (null != wallA && wallA.canBlendNormals(781223991)) {
                            queueObjectDraw(wallA, level, x, y, 1, 1);
                            if (null != wallB && wallB.canBlendNormals(781223991)) {
                                queueObjectDraw(wallB, level, x, y, 1, 1);
                                wallB.blendNormals(this.renderContext, wallA, 0, 0, 0, false, -1413898999);
                                wallB.finishBlending(-1159907927);
                            }
                            wallA.finishBlending(-1181807507);
                        }
                        for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
                            AreaSceneEntity obj = pn.payload;
                            if (null != obj && obj.canBlendNormals(781223991)) {
                                queueObjectDraw(obj, level, x, y, 1 + (obj.maxX - obj.minX), obj.maxY - obj.minY + 1);
                                obj.finishBlending(-1731011085);
                            }
                        }
                        AreaSceneEntity decor = tile.decor;
                        if (decor != null && decor.canBlendNormals(781223991)) {
                            queueDecorDraw(decor, level, x, y, 215839704);
                            decor.finishBlending(-295129222);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same blending pass as renderAllTiles over every tile of every plane.
     */
    public void mergeTileNormals() {
        for (int level = 0; level < -726686057 * this.planeCount; level++) {
            for (int x = 0; x < -864485111 * this.sizeX; x++) {
                for (int y = 0; y < this.sizeY * 1261297955; y++) {
                    Tile tile = this.tiles[level][x][y];
                    if (tile != null) {
                        WallObject wallA = tile.wallA;
                        WallObject wallB = tile.wallB;
                        if (null != wallA && wallA.canBlendNormals(781223991)) {
                            queueObjectDraw(wallA, level, x, y, 1, 1);
                            if (null != wallB && wallB.canBlendNormals(781223991)) {
                                queueObjectDraw(wallB, level, x, y, 1, 1);
                                wallB.blendNormals(this.renderContext, wallA, 0, 0, 0, false, -1413898999);
                                wallB.finishBlending(-1058127072);
                            }
                            wallA.finishBlending(-387989407);
                        }
                        for (PoolNode pn = tile.objects; pn != null; pn = pn.next) {
                            AreaSceneEntity obj = pn.payload;
                            if (null != obj && obj.canBlendNormals(781223991)) {
                                queueObjectDraw(obj, level, x, y, 1 + (obj.maxX - obj.minX), obj.maxY - obj.minY + 1);
                                obj.finishBlending(-1607593198);
                            }
                        }
                        AreaSceneEntity decor = tile.decor;
                        if (decor != null && decor.canBlendNormals(781223991)) {
                            queueDecorDraw(decor, level, x, y, 1708283311);
                            decor.finishBlending(-106185487);
                        }
                    }
                }
            }
        }
    }

    public void refreshShadows() {
        // Same shadow pass as projectAllShadows, starting at plane 1.
        projectShadows(1, this.planeCount * -726686057, -717155267);
    }

    /**
     * Returns the tile's wallB, or null for a missing tile.
     */
    public WallObject getSecondWall(int i, int j, int k, byte unused) {
        Tile tile = this.tiles[i][j][k];
        if (tile == null) {
            return null;
        }
        return tile.wallB;
    }

    public void drawFrame(int unused) {
    }

    /**
     * Returns the live map from snapshotLightGroups, not a copy.
     */
    public HashMap copySpriteMap(byte unused) {
        return snapshotLightGroups(unused);
    }

    public void setSpriteMap(HashMap hashmap, byte unused) {
        setLightGroupSnapshot(hashmap, unused);
    }

    public void fillTileGaps(int unused) {
        prepareBaseTiles(unused);
    }

    public void onAttach(AbstractFontRenderer font, int unused) {
        init(font, unused);
    }

    public boolean drawWallOcclusion(ModelState shadow, int plane, int x, int z, boolean[] bools, byte unused) {
        // Delegates to addShadow with the same arguments.
        return addShadow(shadow, plane, x, z, bools, unused);
    }

    public void drawWallShadow(ModelState shadow, int plane, int x, int z, boolean[] bools, int unused) {
        // Delegates to removeShadow with the same arguments.
        removeShadow(shadow, plane, x, z, bools, unused);
    }

    public boolean insertObject(AreaSceneEntity object, boolean deferred, byte unused) {
        return addObject(object, deferred, unused);
    }

    /** The loc of a scene layer (0 wall, 1 wall decoration, 2 interactive, 3 ground decoration) on a tile. */
    public SceneEntity findObject(int level, int layer, int x, int z, short unused) {
        // Layer 1 reads the tile's wallC, and layer 2 uses the global client.objectFilter; any
        // other value, including out-of-range ones, falls through to the ground decoration.
        if (layer == 0)
            return getWallA(level, x, z, unused);
        if (layer == 1)
            return getWallDecoration(level, x, z, unused);
        if (layer == 2)
            return getInteractiveObject(level, x, z, client.objectFilter, unused);
        return getGroundDecoration(level, x, z, unused);
    }

    public AreaSceneEntity findObject(int level, int x, int z, ObjectFilter filter, int unused) {
        return getObject(level, x, z, filter, unused);
    }

    /** Takes the loc the filter picks off the tile. */
    public AreaSceneEntity findObjectAt(int level, int x, int z, ObjectFilter filter, byte unused) {
        // Delegates to removeObject, so the object is also cleared from every tile it covers and
        // from the draw lists.
        return removeObject(level, x, z, filter, unused);
    }

    public StationaryEntity getWallDecoration(int level, int x, int z, int unused) {
        return getWallB(level, x, z, unused);
    }

    public AreaSceneEntity getGroundDecoration(int level, int x, int z, int unused) {
        return getDecor(level, x, z, unused);
    }

    public AreaSceneEntity getInteractiveObject(int level, int x, int z, ObjectFilter filter, int unused) {
        return getObject(level, x, z, filter, unused);
    }

    /**
     * Pops one int from the script stack, and exactly 1 means enabled. The widget is marked only
     * when the flag actually changes, and the follow-up update runs when the decoded baseHashSeed2
     * is -1 and the script context is not detached.
     */
    static final void updateToggleWidget(ObjectDefinitions objectType, ScriptContext scriptContext, ScriptState sstate, byte unused) {
        boolean enabled = sstate.intStack[(sstate.intStackPointer -= 1542421643) * -524809437] == 1;
        if (objectType.filled != enabled) {
            objectType.filled = enabled;
            WidgetActionSender.markWidgetVisible(objectType, (byte) 120);
        }
        if (1416782733 * objectType.baseHashSeed2 == -1 && !scriptContext.detached) {
            LongExtraUpdate.triggerUpdate(objectType.baseHashSeed * 1191272663, -1269473672);
        }

    }

    static final void pushVarbitValue(ScriptState sstate, int unused) {
        // Pushes the local player's decoded moveSpeed shifted right by 3: 64 becomes 8, and
        // negative values round toward minus infinity.
        sstate.intStack[(sstate.intStackPointer += 1542421643) * -524809437 - 1] = ScriptTable.localPlayer.moveSpeed * 45808641 >> 3;
    }

    /**
     * Collects landscape data in chunks. Each call appends to a shared buffer created on first
     * use, and a call with bool true decodes everything gathered, rebuilds rangeNodes from the
     * non-null nodes in the id range, clears dirty, records the time and drops the buffer so the
     * next call starts afresh.
     */
    public static void loadLandscapeData(boolean bool, byte[] data, byte unused) {
        if (ChatFrame.landscapeBuffer == null) {
            ChatFrame.landscapeBuffer = new RSByteBuffer(20000);
        }
        ChatFrame.landscapeBuffer.writeBytes(data, 0, data.length, (byte) 62);
        if (bool) {
            Constants.decodeLandscape(ChatFrame.landscapeBuffer.buffer, (byte) -19);
            ChatFrame.rangeNodes = new FlaggedNodeValue[-626941969 * EntryCounts.extraCount];
            int count = 0;
            // Null nodes are skipped, so the array's tail stays null when fewer nodes exist than
            // extraCount.
            for (int id = 1842227637 * ConfigLoadException.minId; id <= 1811835281 * ConfigTable.maxId; id++) {
                FlaggedNodeValue node = ConfigNodeCache.getNodeFromRange(id, (byte) -116);
                if (null != node) {
                    ChatFrame.rangeNodes[count++] = node;
                }
            }
            ChatFrame.dirty = false;
            ViewportAdapter.lastUpdate = Clock.now(591321802) * -7191973182099213737L;
            ChatFrame.landscapeBuffer = null;
        }
    }
}
