/**
 * Builds a coarse depth buffer of large map faces each frame and answers whether tiles, boxes and
 * wall-like elements can be seen past them. Faces come from three lists: static faces added
 * directly, wall faces rebuildPolygons merges from per-tile steps, and diagonal faces added by
 * addLocation. render (or renderFast, or buildOccluders) filters those faces against the
 * camera-relative visibility grid, distance and bound boxes, projects them at one third of
 * viewport scale, and rasterizes them into depthBuffer. The query methods then project their own
 * triangles into the same buffer, and they return false until the rasterizer's pixelsWritten count
 * reaches minReadyState. render resets that count, stores the static renderContext the queries
 * project with, and so must run each frame before them.
 */
public class SceneCuller {

    /**
     * Source of tiles, height maps, camera position, the visibility grid and the frame counter;
     * every culling step reads this map.
     */
    CollisionMap2 map;

    /**
     * Depth buffer size in pixels, one third of the viewport each way; -1 until the first render
     * so that call always allocates.
     */
    int bufferWidth;
    int bufferHeight;

    /**
     * Shared scratch output of projectPoint as x, y and depth; each call overwrites it, so callers
     * copy the values before projecting the next point.
     */
    float[] projected;
    /**
     * Filled by renderContext.getViewport as width then height.
     */
    int[] viewport;

    /**
     * Draws triangles into depthBuffer; render sets its mode to 1 while drawing occluders and to 2
     * afterwards, when the query methods use it.
     */
    TriangleRasterizer rasterizer;

    /**
     * When false, render and renderFast leave visibleCount at 0 and every query returns false.
     */
    public boolean enabled;
    /** Draws the culling state over the scene, toggled by a console command. */
    boolean debugOverlay;
    /**
     * Second gate next to enabled; the same methods check both and it is true from construction.
     */
    boolean ready;
    /**
     * Set by rebuildPolygons; addLocation regenerates merged faces only once this is true.
     */
    boolean built;

    /**
     * When true, render and renderFast call the map timer before and after their work.
     */
    boolean locking;

    /**
     * Divisor from viewport pixels to depth-buffer pixels, applied both to the buffer size and to
     * every projected x and y.
     */
    static final float projectionScale = 3;

    /**
     * Faces added by addStaticPolygon, in insertion order; there is no capacity check, so adding
     * more than the array holds throws.
     */
    MapSegment[] staticPolygons;
    int staticPolygonCount;

    /**
     * Merged wall faces, fully cleared and refilled by each rebuildPolygons call.
     */
    MapSegment[] generatedPolygons;
    int generatedPolygonCount;

    /**
     * Diagonal faces of types 8 and 16 from addLocation; removal shifts later entries down to keep
     * the list packed.
     */
    MapSegment[] dynamicPolygons;
    int dynamicPolygonCount;

    /**
     * Faces that passed addVisibleFace this frame, with their screen coordinates already filled
     * in; only the first visibleCount entries are valid.
     */
    MapSegment[] visiblePolygons;
    int visibleCount;

    /**
     * One int per buffer pixel, reset to Integer.MAX_VALUE before each frame's occluders are
     * drawn.
     */
    int[] depthBuffer;
    /**
     * Per-tile result of isTileVisible indexed plane, tx, ty, holding the frame counter product
     * for visible or its negation for hidden.
     */
    int[][][] visibilityCache;

    /**
     * Both distances start at one tile length; addVisibleFace keeps floor-aligned faces only at or
     * beyond cullDistance, and wall faces of type 4 only beyond wallCullDistance.
     */
    int cullDistance;
    int wallCullDistance;

    /**
     * Static, so it is shared by every instance; projectPoint reads it, and render and
     * addVisibleFace must have set it before any projection.
     */
    static RenderContext renderContext;

    static final int maxRunLength = 10;
    /**
     * A query answers false until the rasterizer has written at least 101 pixels since the last
     * render reset the count.
     */
    static final int minReadyState = 101;


    /**
     * Sets the default flags, sizes the three face lists and the per-frame visible list, and sizes
     * visibilityCache with one extra column and row past sizeX and sizeY. Since enabled is forced
     * true just before the check, the rasterizer is always created here.
     */
    SceneCuller(CollisionMap2 map) {
        this.enabled = true;
        this.ready = true;
        this.built = false;
        this.visibleCount = 0;
        this.projected = new float[3];
        this.viewport = new int[2];
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        this.locking = true;

        this.cullDistance = map.tileSize * 887285053;
        this.wallCullDistance = map.tileSize * 887285053;

        this.map = map;

        this.staticPolygons = new MapSegment[513];
        this.staticPolygonCount = 0;

        this.generatedPolygons = new MapSegment[2004];
        this.generatedPolygonCount = 0;

        this.dynamicPolygons = new MapSegment[1016];
        this.dynamicPolygonCount = 0;

        this.visiblePolygons = new MapSegment[1022];
        this.visibleCount = 0;

        this.visibilityCache = new int[this.map.planeCount * -726686057][this.map.sizeX * -864485111 + 1][this.map.sizeY * 1261297955 + 1];

        this.built = false;
        this.enabled = true;

        if (this.enabled) {
            this.rasterizer = new TriangleRasterizer(this);
        }
    }

    /**
     * Decides whether one face joins this frame's occluders. A face is rejected when the visible
     * list is full, when a bound box applies, when its tiles fall outside the camera window or are
     * all hidden, or when it is too close. Otherwise all four corners are projected, and any
     * corner failing the near-plane test drops the face. Accepted faces are appended to
     * visiblePolygons along with their screen coordinates.
     */
    void addVisibleFace(RenderContext renderContext, MapSegment segment, int cameraPlane) {
        SceneCuller.renderContext = renderContext;

        if (this.visibleCount >= this.visiblePolygons.length) {
            return;
        }

        // Bound boxes apply only when the arrays exist and the face is on or above the camera
        // plane; each box slot i reads the same index from all five bound arrays.
        if (this.boundMaxY != null && segment.plane >= cameraPlane) {
            // A face that overlaps any active bound box is skipped.
            for (int i = 0; i < this.boundMaxY.length; ++i) {
                // A boundMaxY of -1000000 marks an unused slot, which never blocks a face.
                if (this.boundMaxY[i] == -1000000) {
                    continue;
                }

                // The face escapes box i only when all four of its corners lie past one side of
                // it: above maxY, beyond either x limit, or beyond either z limit.
                if ((segment.ys[0] > this.boundMaxY[i] && segment.ys[1] > this.boundMaxY[i] && segment.ys[2] > this.boundMaxY[i] && segment.ys[3] > this.boundMaxY[i])
                        || (segment.xs[0] > this.boundMaxX[i] && segment.xs[1] > this.boundMaxX[i] && segment.xs[2] > this.boundMaxX[i] && segment.xs[3] > this.boundMaxX[i])
                        || (segment.xs[0] < this.boundMinX[i] && segment.xs[1] < this.boundMinX[i] && segment.xs[2] < this.boundMinX[i] && segment.xs[3] < this.boundMinX[i])
                        || (segment.zs[0] > this.boundMaxZ[i] && segment.zs[1] > this.boundMaxZ[i] && segment.zs[2] > this.boundMaxZ[i] && segment.zs[3] > this.boundMaxZ[i])
                        || (segment.zs[0] < this.boundMinZ[i] && segment.zs[1] < this.boundMinZ[i] && segment.zs[2] < this.boundMinZ[i] && segment.zs[3] < this.boundMinZ[i])) {
                    continue;
                }

                // Neither an unused slot nor a fully outside test held, so the face touches box i
                // and is dropped for this frame.
                return;
            }
        }

        // Type 1 faces sit at a single column with a run of rows, matching the merged A-step walls
        // from rebuildPolygons.
        if (segment.type == 1) {
            // The column is shifted so the camera column maps to R, the viewRadius product, and
            // only 0 to 2R is kept. With R = 25, a face three columns past the camera gives xx =
            // 28; thirty columns before it gives -5, so the face is rejected.
            int xx = segment.minX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if ((xx < 0) || (xx > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411)) {
                return;
            }

            // The row range is clipped to the window rather than rejected, unless it lies wholly
            // past one end.
            int tyStart = segment.minZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if (tyStart < 0) {
                tyStart = 0;
            }
            else if (tyStart > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                return;
            }

            int tyEnd = segment.maxZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if (tyEnd > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                tyEnd = this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411;
            }
            else if (tyEnd < 0) {
                return;
            }

            boolean wasShown = false;

            // The face is a candidate if any tile in its clipped row range is marked visible in
            // the map grid.
            for (int yy = tyStart; yy <= tyEnd; ++yy) {
                if (this.map.visibility[xx][yy]) {
                    wasShown = true;
                    break;
                }
            }

            if (wasShown) {
                // Distance is measured only along x, from the camera to the first corner; a face
                // closer than cullDistance is not used as an occluder.
                float diff = this.map.cameraX * 1539655023 - segment.xs[0];

                if (diff < 0) {
                    diff *= -1;
                }

                if (diff >= this.cullDistance) {
                    if (!this.projectFaceVertex(segment, 0)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 1)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 2)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 3)) {
                        return;
                    }

                    // visiblePolygons holds 1022 entries; faces past that are dropped at the top.
                    this.visiblePolygons[this.visibleCount++] = segment;
                }
            }
        }
        else if (segment.type == 2) {
            // Type 2 mirrors type 1 with the axes swapped: one fixed row, a clipped column range,
            // and distance measured along z.
            int yy = segment.minZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if ((yy < 0) || (yy > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411)) {
                return;
            }

            int txStart = segment.minX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if (txStart < 0) {
                txStart = 0;
            }
            else if (txStart > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                return;
            }

            int txEnd = segment.maxX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if (txEnd > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                txEnd = this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411;
            }
            else if (txEnd < 0) {
                return;
            }

            boolean wasShown = false;

            for (int x = txStart; x <= txEnd; ++x) {
                if (this.map.visibility[x][yy]) {
                    wasShown = true;
                    break;
                }
            }

            if (wasShown) {
                float diff = this.map.cameraPixelY * -1134619659 - segment.zs[0];

                if (diff < 0) {
                    diff *= -1;
                }

                if (diff >= this.cullDistance) {
                    if (!this.projectFaceVertex(segment, 0)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 1)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 2)) {
                        return;
                    }

                    if (!this.projectFaceVertex(segment, 3)) {
                        return;
                    }

                    this.visiblePolygons[this.visibleCount++] = segment;
                }
            }
        }
        else if ((segment.type == 16) || (segment.type == 8)) {
            // Diagonal faces of types 16 and 8 are tested at a single tile, with no range scan.
            int xx = segment.minX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if ((xx < 0) || (xx > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411)) {
                return;
            }

            int yy = segment.minZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if ((yy < 0) || (yy > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411)) {
                return;
            }

            if (!this.map.visibility[xx][yy]) {
                return;
            }

            float diffX = this.map.cameraX * 1539655023 - segment.xs[0];

            if (diffX < 0) {
                diffX *= -1;
            }

            float diffY = this.map.cameraPixelY * -1134619659 - segment.zs[0];

            if (diffY < 0) {
                diffY *= -1;
            }

            // A diagonal face is kept when it is at least cullDistance away on either axis, so it
            // is skipped only when it is near on both.
            if ((diffX >= this.cullDistance) || (diffY >= this.cullDistance)) {
                if (!this.projectFaceVertex(segment, 0)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 1)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 2)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 3)) {
                    return;
                }

                this.visiblePolygons[this.visibleCount++] = segment;
            }
        }
        else if (segment.type == 4) {
            // For type 4 only the height gap decides distance: the first corner's y minus the
            // camera height, which must exceed wallCullDistance.
            float diff = segment.ys[0] - this.map.cameraPixelX * -1779842785;

            if (diff <= this.wallCullDistance) {
                return;
            }

            int tyStart = segment.minZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if (tyStart < 0) {
                tyStart = 0;
            }
            else if (tyStart > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                return;
            }

            int tyEnd = segment.maxZ - this.map.cameraTileY * 1206708603 + this.map.viewRadius * 1051121411;

            if (tyEnd > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                tyEnd = this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411;
            }
            else if (tyEnd < 0) {
                return;
            }

            int txStart = segment.minX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if (txStart < 0) {
                txStart = 0;
            }
            else if (txStart > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                return;
            }

            int txEnd = segment.maxX - this.map.cameraTileX * -623554237 + this.map.viewRadius * 1051121411;

            if (txEnd > this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411) {
                txEnd = this.map.viewRadius * 1051121411 + this.map.viewRadius * 1051121411;
            }
            else if (txEnd < 0) {
                return;
            }

            boolean wasShown = false;

            // The scan covers the whole clipped rectangle of tiles; break leaves only the inner
            // loop, so the outer loop runs to txEnd even after a hit.
            for (int xx = txStart; xx <= txEnd; ++xx) {
                for (int yy = tyStart; yy <= tyEnd; ++yy) {
                    if (this.map.visibility[xx][yy]) {
                        wasShown = true;
                        break;
                    }
                }
            }

            if (wasShown) {
                if (!this.projectFaceVertex(segment, 0)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 1)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 2)) {
                    return;
                }

                if (!this.projectFaceVertex(segment, 3)) {
                    return;
                }

                this.visiblePolygons[this.visibleCount++] = segment;
            }
        }
    }

    /**
     * Rebuilds generatedPolygons by merging runs of neighbouring tiles that share a wall step,
     * offset and edge height into single faces. A negative step marks a tile as still pending, and
     * merged tiles are flipped back to positive so each tile joins at most one face per direction.
     * Tiles whose step is 0 never become negative and so produce no face.
     */
    void rebuildPolygons() {
        for (int i = 0; i < this.generatedPolygonCount; ++i) {
            this.generatedPolygons[i] = null;
        }

        this.generatedPolygonCount = 0;

        // First pass: turn every positive step negative, marking it as not yet merged for the
        // second pass.
        for (int plane = 0; plane < this.map.planeCount * -726686057; ++plane) {
            for (int tx = 0; tx < this.map.sizeX * -864485111; ++tx) {
                for (int ty = 0; ty < this.map.sizeY * 1261297955; ++ty) {
                    Tile tile = this.map.tiles[plane][ty][tx];

                    if (tile == null) {
                        continue;
                    }

                    if (tile.stepA > 0) {
                        tile.stepA *= -1;
                    }

                    if (tile.stepB > 0) {
                        tile.stepB *= -1;
                    }
                }
            }
        }

        for (int plane = 0; plane < this.map.planeCount * -726686057; ++plane) {
            for (int tx = 0; tx < this.map.sizeX * -864485111; ++tx) {
                for (int ty = 0; ty < this.map.sizeY * 1261297955; ++ty) {
                    Tile tile = this.map.tiles[plane][ty][tx];

                    if (tile == null) {
                        continue;
                    }

                    // When the plane-0 tile at this spot has a linked, face heights are read
                    // from the height map one plane above planeStart instead of planeStart itself.
                    boolean planeSteps = (this.map.tiles[0][ty][tx] != null) && this.map.tiles[0][ty][tx].linked != null;

                    // A-step walls run along the last tiles index. The run grows left, then right,
                    // over neighbours with the same step and offset while the edge heights stay
                    // equal to this tile's.
                    if (tile.stepA < 0) {
                        int rowStart = tx;
                        int rowEnd = tx;
                        int planeStart = plane;
                        int planeEnd = plane;
                        Tile neighbor = rowStart > 0 ? this.map.tiles[plane][ty][rowStart - 1] : null;
                        int height = this.map.heightMaps[plane].getVertexHeight(ty, tx, 1813752401);

                        while ((rowStart > 0) && (neighbor != null) && (neighbor.stepA < 0) && (neighbor.stepA == tile.stepA) && (neighbor.offsetA == tile.offsetA)) {
                            if (height != this.map.heightMaps[plane].getVertexHeight(ty, rowStart - 1, 1923829637)) {
                                break;
                            }

                            // The vertex one step further out must also match, so a run stops one
                            // tile before a height change.
                            if (rowStart - 1 > 0 && height != this.map.heightMaps[plane].getVertexHeight(ty, rowStart - 2, 1701135265)) {
                                break;
                            }

                            // rowEnd - rowStart may reach 11 before this break fires, so a run
                            // holds at most 12 tiles.
                            if (rowEnd - rowStart > 10) {
                                break;
                            }

                            --rowStart;
                            neighbor = rowStart > 0 ? this.map.tiles[plane][ty][rowStart - 1] : null;
                        }

                        neighbor = this.map.tiles[plane][ty][rowEnd + 1];

                        while ((rowEnd < this.map.sizeY * 1261297955) && (neighbor != null) && (neighbor.stepA < 0) && (neighbor.stepA == tile.stepA) && (neighbor.offsetA == tile.offsetA)) {
                            if (height != this.map.heightMaps[plane].getVertexHeight(ty, rowEnd + 1, 1796278708)) {
                                break;
                            }

                            if ((rowEnd + 1 < this.map.sizeY * 1261297955) && (height != this.map.heightMaps[plane].getVertexHeight(ty, rowEnd + 2, 1705423739))) {
                                break;
                            }

                            if (rowEnd - rowStart > 10) {
                                break;
                            }

                            neighbor = this.map.tiles[plane][ty][++rowEnd + 1];
                        }

                        // planeEnd never moves from planeStart here, so planeCount is 1 and each
                        // top edge is the edge height plus one step.
                        int planeCount = planeEnd - planeStart + 1;
                        int h1 = this.map.heightMaps[planeSteps ? (planeStart + 1) : planeStart].getVertexHeight(ty, rowStart, 1953775031);
                        int top1 = h1 + tile.stepA * planeCount;
                        int h2 = this.map.heightMaps[planeSteps ? (planeStart + 1) : planeStart].getVertexHeight(ty, rowEnd + 1, 1757911938);
                        int top2 = h2 + tile.stepA * planeCount;
                        int xMin = ty << this.map.tileShift * -1043934057;
                        int zMin = rowStart << this.map.tileShift * -1043934057;
                        int zMax = (rowEnd << this.map.tileShift * -1043934057) + this.map.tileSize * 887285053;
                        // Corners go bottom-start, bottom-end, top-end, top-start at a constant
                        // first coordinate shifted by offsetA, the z span running from the run's
                        // first tile to the end of its last.
                        this.generatedPolygons[this.generatedPolygonCount++] = new MapSegment(this.map, 1, planeEnd, xMin + tile.offsetA, xMin + tile.offsetA, xMin + tile.offsetA, xMin + tile.offsetA, h1, h2, top2, top1, zMin, zMax, zMax, zMin);

                        // Flipping the merged tiles' steps positive stops later iterations from
                        // starting a new run inside this one.
                        for (int i = planeStart; i <= planeEnd; ++i) {
                            for (int j = rowStart; j <= rowEnd; ++j) {
                                this.map.tiles[i][ty][j].stepA *= -1;
                            }
                        }
                    }

                    // B-step walls repeat the A-step merge along the middle tiles index, with
                    // offsetB shifting the constant z coordinate instead.
                    if (tile.stepB < 0) {
                        int rowStart = ty;
                        int rowEnd = ty;
                        int planeStart = plane;
                        int planeEnd = plane;
                        Tile neighbor = rowStart > 0 ? this.map.tiles[plane][rowStart - 1][tx] : null;
                        int height = this.map.heightMaps[plane].getVertexHeight(ty, tx, 2043223407);

                        while ((rowStart > 0) && (neighbor != null) && (neighbor.stepB < 0) && (neighbor.stepB == tile.stepB) && (neighbor.offsetB == tile.offsetB)) {
                            if (height != this.map.heightMaps[plane].getVertexHeight(rowStart - 1, tx, 2106994193)) {
                                break;
                            }

                            if (rowStart - 1 > 0 && height != this.map.heightMaps[plane].getVertexHeight(rowStart - 2, tx, 1919896632)) {
                                break;
                            }

                            if (rowEnd - rowStart > 10) {
                                break;
                            }

                            --rowStart;
                            neighbor = rowStart > 0 ? this.map.tiles[plane][rowStart - 1][tx] : null;
                        }

                        neighbor = this.map.tiles[plane][rowEnd + 1][tx];

                        while ((rowEnd < this.map.sizeX * -864485111) && (neighbor != null) && (neighbor.stepB < 0) && (neighbor.stepB == tile.stepB) && (neighbor.offsetB == tile.offsetB)) {
                            if (height != this.map.heightMaps[plane].getVertexHeight(rowEnd + 1, tx, 1870759508)) {
                                break;
                            }

                            if (rowEnd + 1 < this.map.sizeX * -864485111 && height != this.map.heightMaps[plane].getVertexHeight(rowEnd + 2, tx, 1919554275)) {
                                break;
                            }

                            if (rowEnd - rowStart > 10) {
                                break;
                            }

                            neighbor = this.map.tiles[plane][++rowEnd + 1][tx];
                        }

                        int planeCount = planeEnd - planeStart + 1;
                        int h1 = this.map.heightMaps[planeSteps ? (planeStart + 1) : planeStart].getVertexHeight(rowStart, tx, 2010683751);
                        int top1 = h1 + tile.stepB * planeCount;
                        int h2 = this.map.heightMaps[planeSteps ? (planeStart + 1) : planeStart].getVertexHeight(rowEnd + 1, tx, 1770828753);
                        int top2 = h2 + tile.stepB * planeCount;
                        int xMin = rowStart << this.map.tileShift * -1043934057;
                        int xMax = (rowEnd << this.map.tileShift * -1043934057) + this.map.tileSize * 887285053;
                        int zMin = tx << this.map.tileShift * -1043934057;
                        this.generatedPolygons[this.generatedPolygonCount++] = new MapSegment(this.map, 2, planeEnd, xMin, xMax, xMax, xMin, h1, h2, top2, top1, zMin + tile.offsetB, zMin + tile.offsetB, zMin + tile.offsetB, zMin + tile.offsetB);

                        for (int i = planeStart; i <= planeEnd; ++i) {
                            for (int j = rowStart; j <= rowEnd; ++j) {
                                this.map.tiles[i][j][tx].stepB *= -1;
                            }
                        }
                    }
                }
            }
        }

        // Marks the merged faces as present, so later tile edits from addLocation regenerate them.
        this.built = true;
    }

    /**
     * Fills the depth buffer with this frame's occluders. It reallocates the buffer when the
     * viewport size changes, collects faces from all three lists through addVisibleFace, clears
     * the buffer to the farthest depth, and draws each visible quad as two triangles.
     */
    void render(RenderContext renderContext, int cameraPlane) {
        SceneCuller.renderContext = renderContext;

        // Returning with visibleCount 0 leaves pixelsWritten untouched; render did not reset it on
        // this path.
        if (!this.enabled || !this.ready) {
            this.visibleCount = 0;
            return;
        }

        if (locking) {
            this.map.timer.nanoTimeAlt(-1848724590);
        }

        renderContext.getViewport(viewport);

        // Example: a 765 by 503 viewport divided by 3 gives 255 by 167, since 167.67 truncates, so
        // the buffer holds 42,585 ints.
        if ((bufferWidth != (int) (viewport[0] / projectionScale)) || (bufferHeight != (int) (viewport[1] / projectionScale))) {
            this.bufferWidth = (int) (viewport[0] / projectionScale);
            this.bufferHeight = (int) (viewport[1] / projectionScale);
            this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
        }

        // Lists are scanned static first, then generated, then dynamic; once 1022 faces are
        // accepted, the rest are dropped.
        this.visibleCount = 0;

        for (int i = 0; i < this.staticPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.staticPolygons[i], cameraPlane);
        }

        for (int i = 0; i < this.generatedPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.generatedPolygons[i], cameraPlane);
        }

        for (int i = 0; i < this.dynamicPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.dynamicPolygons[i], cameraPlane);
        }

        // Queries read this count against minReadyState, so a frame with no visible faces leaves
        // them all answering false.
        this.rasterizer.pixelsWritten = 0;

        // Integer.MAX_VALUE serves as the farthest possible depth, so the first occluder drawn at
        // a pixel is always nearer.
        if (this.visibleCount > 0) {
            int bufferSize = this.depthBuffer.length;
            int start = bufferSize - bufferSize & 0x7;
            int k = 0;

            while (k < start) {
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
            }

            while (k < bufferSize) {
                this.depthBuffer[k++] = Integer.MAX_VALUE;
            }

            this.rasterizer.mode = 1;

            // Each quad is split along the diagonal from corner 1 to corner 3 into triangles
            // (0,1,3) and (1,2,3); the rasterizer takes the three y values first, then x, then
            // depth.
            for (int i = 0; i < this.visibleCount; ++i) {
                MapSegment segment = this.visiblePolygons[i];
                this.rasterizer.drawTriangle(segment.screenY[0], segment.screenY[1], segment.screenY[3], segment.screenX[0], segment.screenX[1], segment.screenX[3], segment.screenDepth[0], segment.screenDepth[1], segment.screenDepth[3]);
                this.rasterizer.drawTriangle(segment.screenY[1], segment.screenY[2], segment.screenY[3], segment.screenX[1], segment.screenX[2], segment.screenX[3], segment.screenDepth[1], segment.screenDepth[2], segment.screenDepth[3]);
            }

            // Mode 2 stays set after the frame, and the query triangles are drawn in it.
            this.rasterizer.mode = 2;
        }

        if (locking) {
            this.map.timer.nanoTimeAlt(-1942857114);
        }
    }

    /**
     * Runs the same steps as render, with only different timer arguments.
     */
    void renderFast(RenderContext renderContext, int cameraPlane) {
        SceneCuller.renderContext = renderContext;

        if (!this.enabled || !this.ready) {
            this.visibleCount = 0;
            return;
        }

        if (locking) {
            this.map.timer.nanoTimeAlt(-1129360254);
        }

        renderContext.getViewport(viewport);

        if ((bufferWidth != (int) (viewport[0] / projectionScale)) || (bufferHeight != (int) (viewport[1] / projectionScale))) {
            this.bufferWidth = (int) (viewport[0] / projectionScale);
            this.bufferHeight = (int) (viewport[1] / projectionScale);
            this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
        }

        this.visibleCount = 0;

        for (int i = 0; i < this.staticPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.staticPolygons[i], cameraPlane);
        }

        for (int i = 0; i < this.generatedPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.generatedPolygons[i], cameraPlane);
        }

        for (int i = 0; i < this.dynamicPolygonCount; ++i) {
            this.addVisibleFace(renderContext, this.dynamicPolygons[i], cameraPlane);
        }

        this.rasterizer.pixelsWritten = 0;

        if (this.visibleCount > 0) {
            int bufferSize = this.depthBuffer.length;
            int start = bufferSize - bufferSize & 0x7;
            int k = 0;

            while (k < start) {
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
                this.depthBuffer[k++] = Integer.MAX_VALUE;
            }

            while (k < bufferSize) {
                this.depthBuffer[k++] = Integer.MAX_VALUE;
            }

            this.rasterizer.mode = 1;

            for (int i = 0; i < this.visibleCount; ++i) {
                MapSegment segment = this.visiblePolygons[i];
                this.rasterizer.drawTriangle(segment.screenY[0], segment.screenY[1], segment.screenY[3], segment.screenX[0], segment.screenX[1], segment.screenX[3], segment.screenDepth[0], segment.screenDepth[1], segment.screenDepth[3]);
                this.rasterizer.drawTriangle(segment.screenY[1], segment.screenY[2], segment.screenY[3], segment.screenX[1], segment.screenX[2], segment.screenX[3], segment.screenDepth[1], segment.screenDepth[2], segment.screenDepth[3]);
            }

            this.rasterizer.mode = 2;
        }

        if (locking) {
            this.map.timer.nanoTimeAlt(-1260825193);
        }
    }

    /**
     * Tests a box against the buffer using six triangles. The two triangles of the maxY face are
     * tested always, then the x-side face nearer the camera (minX or maxX) and the z-side face
     * nearer the camera (minZ or maxZ). The box counts as in view only if every drawTriangle call
     * returns true, and the first false stops the checks.
     */
    final boolean isBoxInView(int minX, int minY, int minZ, int width, int height, int depth) {
        int maxX = minX + width;
        int maxY = minY + height;
        int maxZ = minZ + depth;

        if (!this.isTriangleVisible(minX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ)) {
            return false;
        }

        if (!this.isTriangleVisible(minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ)) {
            return false;
        }

        // When minX is less than the camera x, the minX face is chosen. For example, camera x 1000
        // and a box spanning x 1200 to 1328 tests the maxX face at 1328.
        if (minX < this.map.cameraX * 1539655023) {
            if (!this.isTriangleVisible(minX, minY, maxZ, minX, maxY, minZ, minX, maxY, maxZ)) {
                return false;
            }

            if (!this.isTriangleVisible(minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ)) {
                return false;
            }
        }
        else {
            if (!this.isTriangleVisible(maxX, minY, maxZ, maxX, maxY, minZ, maxX, maxY, maxZ)) {
                return false;
            }

            if (!this.isTriangleVisible(maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ)) {
                return false;
            }
        }

        if (minZ < this.map.cameraPixelY * -1134619659) {
            if (!this.isTriangleVisible(minX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ)) {
                return false;
            }

            if (!this.isTriangleVisible(minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ)) {
                return false;
            }
        }
        else {
            if (!this.isTriangleVisible(minX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ)) {
                return false;
            }

            if (!this.isTriangleVisible(minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null box is treated as not visible; otherwise the extents become a width, height and depth
     * for isBoxInView.
     */
    final boolean isBoxVisible(BoundingBox box) {
        if (box == null) {
            return false;
        }

        return this.isBoxInView(box.minX, box.minY, box.minZ, box.maxX - box.minX, box.maxY - box.minY, box.maxZ - box.minZ);
    }

    /**
     * Projects all three corners before drawing, so a corner closer than the near limit fails the
     * whole triangle without touching the rasterizer. Projected floats are truncated to int.
     */
    final boolean isTriangleVisible(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        }

        x1 = (int) this.projected[0];
        y1 = (int) this.projected[1];
        z1 = (int) this.projected[2];

        if (!this.projectPoint(x2, y2, z2)) {
            return false;
        }

        x2 = (int) this.projected[0];
        y2 = (int) this.projected[1];
        z2 = (int) this.projected[2];

        if (!this.projectPoint(x3, y3, z3)) {
            return false;
        }

        x3 = (int) this.projected[0];
        y3 = (int) this.projected[1];
        z3 = (int) this.projected[2];

        return this.rasterizer.drawTriangle(y1, y2, y3, x1, x2, x3, z1, z2, z3);
    }

    /**
     * Projection depth below 50 is rejected. Surviving x and y are divided by 3 to land on
     * depth-buffer pixels, while depth is left at full scale.
     */
    final boolean projectPoint(int x, int y, int z) {
        SceneCuller.renderContext.projectVertex(x, y, z, this.projected);

        if (this.projected[2] < 50) {
            return false;
        }

        this.projected[0] /= projectionScale;
        this.projected[1] /= projectionScale;

        return true;
    }

    /**
     * Tests a column of the given height standing on a tile. The tile must pass isTileVisible
     * first, and the box then starts at the height of the tile's corner vertex and spans one tile
     * length in both horizontal directions.
     */
    boolean isCubeVisible(int plane, int tx, int ty, int height) {
        if (!this.enabled || !this.ready) {
            return false;
        }

        if (this.rasterizer.pixelsWritten < minReadyState) {
            return false;
        }

        if (!this.isTileVisible(plane, tx, ty)) {
            return false;
        }

        int x0 = tx << this.map.tileShift * -1043934057;
        int y0 = ty << this.map.tileShift * -1043934057;
        int y = this.map.heightMaps[plane].getVertexHeight(tx, ty, 1757294372);
        return this.isBoxInView(x0, y, y0, this.map.tileSize * 887285053, height, this.map.tileSize * 887285053);
    }

    /**
     * Answers from the cache when the entry matches this frame; otherwise it tests the tile's two
     * surface triangles, which are inset by 1 unit from each edge, and stores the result. With
     * frame counter product 42, an entry of 42 returns true, -42 returns false, and an old 41 is
     * tested again.
     */
    boolean isTileVisible(int plane, int tx, int ty) {
        if (!this.enabled || !this.ready) {
            return false;
        }

        if (this.rasterizer.pixelsWritten < minReadyState) {
            return false;
        }

        // Cached per frame: +frameCounter means visible, -frameCounter means hidden.
        int code = this.visibilityCache[plane][tx][ty];

        if (code == -(this.map.frameCounter * -868014221)) {
            return false;
        }
        else if (code == this.map.frameCounter * -868014221) {
            return true;
        }
        else if (this.map.heightMaps == this.map.heightMapsAlt) {
            return false;
        }
        else {
            int x0 = tx << this.map.tileShift * -1043934057;
            int y0 = ty << this.map.tileShift * -1043934057;

            if (this.isTriangleVisible(x0 + 1, this.map.heightMaps[plane].getVertexHeight(tx, ty, 1815476789), y0 + 1, x0 + this.map.tileSize * 887285053 - 1, this.map.heightMaps[plane].getVertexHeight(tx + 1, ty + 1, 1967314520), y0 + this.map.tileSize * 887285053 - 1, x0 + 1, this.map.heightMaps[plane].getVertexHeight(tx, ty + 1, 1745563501), y0 + this.map.tileSize * 887285053 - 1) && this.isTriangleVisible(x0 + 1, this.map.heightMaps[plane].getVertexHeight(tx, ty, 2074068384), y0 + 1, x0 + this.map.tileSize * 887285053 - 1, this.map.heightMaps[plane].getVertexHeight(tx + 1, ty, 1987669512), y0 + 1, x0 + this.map.tileSize * 887285053 - 1, this.map.heightMaps[plane].getVertexHeight(tx + 1, ty + 1, 1988303251), y0 + this.map.tileSize * 887285053 - 1)) {
                this.visibilityCache[plane][tx][ty] = this.map.frameCounter * -868014221;
                return true;
            }
            else {
                this.visibilityCache[plane][tx][ty] = -(this.map.frameCounter * -868014221);
                return false;
            }
        }
    }

    /**
     * Checks a tile rectangle and then its box. The bounds check uses the column length at tx1 for
     * every row limit.
     */
    boolean isAreaVisible(int plane, int tx1, int tx2, int ty1, int ty2, BoundingBox box) {
        if (!this.enabled || !this.ready) {
            return false;
        }

        if (this.rasterizer.pixelsWritten < minReadyState) {
            return false;
        }

        if (((tx1 < 0) || (ty1 < 0)) || ((tx2 >= this.visibilityCache[plane].length) || (ty2 >= this.visibilityCache[plane][tx1].length))) {
            return false;
        }

        // A single-tile area uses the full tile test; a larger area is rejected only when some
        // tile is cached as hidden this frame, so untested tiles do not count against it.
        if ((tx1 == tx2) && (ty1 == ty2)) {
            if (!this.isTileVisible(plane, tx1, ty1)) {
                return false;
            }

            return this.isBoxVisible(box);
        }
        else {
            for (int x = tx1; x <= tx2; ++x) {
                for (int y = ty1; y <= ty2; ++y) {
                    if (this.visibilityCache[plane][x][y] == -(this.map.frameCounter * -868014221)) {
                        return false;
                    }
                }
            }

            return this.isBoxVisible(box);
        }
    }

    /**
     * Parallel bound-box arrays shared by index with boundMaxY; addVisibleFace reads them to skip
     * faces, and they stay null until assigned.
     */
    int[] boundMinX;
    int[] boundMaxX;
    int[] boundMinZ;
    int[] boundMaxZ;
    int[] boundMaxY;

    /**
     * Tests a wall-like element on a tile. Its bottom is the tile corner height minus 1, and its
     * top adds element.getHeight. The direction value picks the surface: 1, 2, 4 and 8 test two
     * triangles on one tile edge, while 16, 32, 64 and 128 test a box of originOffset size at one
     * corner. Any other direction passes once the tile test does.
     */
    boolean isElementVisible(DirectionalEntity element, int plane, int tx, int ty) {
        if (!this.enabled || !this.ready) {
            return false;
        }

        if (this.rasterizer.pixelsWritten < minReadyState) {
            return false;
        }

        if (!this.isTileVisible(plane, tx, ty)) {
            return false;
        }

        int x0 = tx << this.map.tileShift * -1043934057;
        int y0 = ty << this.map.tileShift * -1043934057;
        int y = this.map.heightMaps[plane].getVertexHeight(tx, ty, 1700621438) - 1;
        int height = y + element.getHeight(1591618743);

        // Direction 1 uses the x0 edge, 2 the far z edge, 4 the far x edge and 8 the near z edge.
        if (element.direction == 1) {
            if (!this.isTriangleVisible(x0, y, y0, x0, height, y0, x0, height, y0 + this.map.tileSize * 887285053)) {
                return false;
            }

            if (!this.isTriangleVisible(x0, y, y0, x0, height, y0 + this.map.tileSize * 887285053, x0, y, y0 + this.map.tileSize * 887285053)) {
                return false;
            }
        }
        else if (element.direction == 2) {
            if (!this.isTriangleVisible(x0, y, y0 + this.map.tileSize * 887285053, x0 + this.map.tileSize * 887285053, height, y0 + this.map.tileSize * 887285053, x0, height, y0 + this.map.tileSize * 887285053)) {
                return false;
            }

            if (!this.isTriangleVisible(x0, y, y0 + this.map.tileSize * 887285053, x0 + this.map.tileSize * 887285053, y, y0 + this.map.tileSize * 887285053, x0 + this.map.tileSize * 887285053, height, y0 + this.map.tileSize * 887285053)) {
                return false;
            }
        }
        else if (element.direction == 4) {
            if (!this.isTriangleVisible(x0 + this.map.tileSize * 887285053, y, y0, x0 + this.map.tileSize * 887285053, height, y0, x0 + this.map.tileSize * 887285053, height, y0 + this.map.tileSize * 887285053)) {
                return false;
            }

            if (!this.isTriangleVisible(x0 + this.map.tileSize * 887285053, y, y0, x0 + this.map.tileSize * 887285053, height, y0 + this.map.tileSize * 887285053, x0 + this.map.tileSize * 887285053, y, y0 + this.map.tileSize * 887285053)) {
                return false;
            }

        }
        else if (element.direction == 8) {
            if (!this.isTriangleVisible(x0, y, y0, x0 + this.map.tileSize * 887285053, height, y0, x0, height, y0)) {
                return false;
            }

            if (!this.isTriangleVisible(x0, y, y0, x0 + this.map.tileSize * 887285053, y, y0, x0 + this.map.tileSize * 887285053, height, y0)) {
                return false;
            }
        }
        else if (element.direction == 16) {
            // Directions 16 to 128 place the box at the near-z-far-z, far-x-far-z, far-x-near-z
            // and origin corners in that order.
            if (!this.isBoxInView(x0, y, y0 + this.map.originOffset * 992252811, this.map.originOffset * 992252811, height - y, this.map.originOffset * 992252811)) {
                return false;
            }
        }
        else if (element.direction == 32) {
            if (!this.isBoxInView(x0 + this.map.originOffset * 992252811, y, y0 + this.map.originOffset * 992252811, this.map.originOffset * 992252811, height - y, this.map.originOffset * 992252811)) {
                return false;
            }
        }
        else if (element.direction == 64) {
            if (!this.isBoxInView(x0 + this.map.originOffset * 992252811, y, y0, this.map.originOffset * 992252811, height - y, this.map.originOffset * 992252811)) {
                return false;
            }
        }
        else if (element.direction == 128) {
            if (!this.isBoxInView(x0, y, y0, this.map.originOffset * 992252811, height - y, this.map.originOffset * 992252811)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Types 8 and 16 add a diagonal face to the dynamic list. All other types store height and
     * direction as the tile's step and offset, creating the tile if needed, and are rebuilt into
     * merged faces only after the first build. Values are cast to short, so anything outside the
     * short range wraps.
     */
    public void addLocation(int type, int plane, int tx, int ty, int height, int direction) {
        if ((type == 8) || (type == 16)) {
            // Type 8 runs from the tile's minimum corner to the opposite one, rising by height
            // from the corner heights there; the top subtracts height from each base height.
            if (type == 8) {
                int xMin = tx << this.map.tileShift * -1043934057;
                int xMax = xMin + this.map.tileSize * 887285053;
                int zMin = ty << this.map.tileShift * -1043934057;
                int zMax = zMin + this.map.tileSize * 887285053;
                int h1 = this.map.heightMaps[plane].getVertexHeight(tx, ty, 1951479168);
                int h2 = this.map.heightMaps[plane].getVertexHeight(tx + 1, ty + 1, 2057385067);
                this.dynamicPolygons[this.dynamicPolygonCount++] = new MapSegment(this.map, type, plane, xMin, xMax, xMax, xMin, h1, h2, h2 - height, h1 - height, zMin, zMax, zMax, zMin);
            }
            else {
                // Type 16 takes the other diagonal, starting at the far x corner and ending at the
                // near one.
                int xMin = (tx << this.map.tileShift * -1043934057) + this.map.tileSize * 887285053;
                int xMax = xMin - this.map.tileSize * 887285053;
                int zMin = ty << this.map.tileShift * -1043934057;
                int zMax = zMin + this.map.tileSize * 887285053;
                int h1 = this.map.heightMaps[plane].getVertexHeight(tx + 1, ty, 1819300752);
                int h2 = this.map.heightMaps[plane].getVertexHeight(tx, ty + 1, 1855890275);
                this.dynamicPolygons[this.dynamicPolygonCount++] = new MapSegment(this.map, type, plane, xMin, xMax, xMax, xMin, h1, h2, h2 - height, h1 - height, zMin, zMax, zMax, zMin);
            }
        }
        else {
            Tile tile = this.map.tiles[plane][tx][ty];

            if (tile == null) {
                this.map.tiles[plane][tx][ty] = tile = new Tile(plane);
            }

            // Types other than 1 and 2 still create an empty tile and can trigger a rebuild, but
            // they change no step.
            if (type == 1) {
                tile.stepA = (short) height;
                tile.offsetA = (short) direction;
            }
            else if (type == 2) {
                tile.stepB = (short) height;
                tile.offsetB = (short) direction;
            }

            if (this.built) {
                this.rebuildPolygons();
            }
        }
    }

    /**
     * Diagonal types remove the first dynamic face matching type, plane and one corner pair,
     * shifting later entries down one slot. Other types zero the tile's step and always rebuild,
     * even before the first build.
     */
    public void removeLocation(int type, int plane, int tx, int ty) {
        if ((type == 8) || (type == 16)) {
            for (int i = 0; i < this.dynamicPolygonCount; ++i) {
                MapSegment segment = this.dynamicPolygons[i];

                if (segment.type != type) {
                    continue;
                }

                if (segment.plane != plane) {
                    continue;
                }

                // The match compares the given tile indices with the face's stored min and max
                // fields, as stored in MapSegment.
                boolean found = (segment.minX == tx && segment.minZ == ty) || (segment.maxX == tx && segment.maxZ == ty);

                if (found) {
                    if (i != this.dynamicPolygonCount) {
                        System.arraycopy(this.dynamicPolygons, i + 1, this.dynamicPolygons, i, this.dynamicPolygons.length - (i + 1));
                    }

                    --this.dynamicPolygonCount;
                    return;
                }
            }
        }
        else {
            Tile tile = this.map.tiles[plane][tx][ty];

            if (tile != null) {
                if (type == 1) {
                    tile.stepA = 0;
                }
                else if (type == 2) {
                    tile.stepB = 0;
                }
            }

            this.rebuildPolygons();
        }
    }

    /**
     * Performs the same steps as removeLocation.
     */
    public void clearLocation(int type, int plane, int tx, int ty) {
        if ((type == 8) || (type == 16)) {
            for (int i = 0; i < this.dynamicPolygonCount; ++i) {
                MapSegment segment = this.dynamicPolygons[i];

                if (segment.type != type) {
                    continue;
                }

                if (segment.plane != plane) {
                    continue;
                }

                boolean found = (segment.minX == tx && segment.minZ == ty) || (segment.maxX == tx && segment.maxZ == ty);

                if (found) {
                    if (i != this.dynamicPolygonCount) {
                        System.arraycopy(this.dynamicPolygons, i + 1, this.dynamicPolygons, i, this.dynamicPolygons.length - (i + 1));
                    }

                    --this.dynamicPolygonCount;
                    return;
                }
            }
        }
        else {
            Tile tile = this.map.tiles[plane][tx][ty];

            if (tile != null) {
                if (type == 1) {
                    tile.stepA = 0;
                }
                else if (type == 2) {
                    tile.stepB = 0;
                }
            }

            this.rebuildPolygons();
        }
    }

    /**
     * Corners go (minX,y1,minZ), (maxX,y2,minZ), (maxX,y2,maxZ), (minX,y1,maxZ), so the face's
     * height changes along x only.
     */
    public void addStaticPolygon(int type, int plane, int minX, int maxX, int minZ, int maxZ, int y1, int y2) {
        this.staticPolygons[this.staticPolygonCount++] = new MapSegment(this.map, type, plane,
                minX, maxX, maxX, minX,
                y1, y2, y2, y1,
                minZ, minZ, maxZ, maxZ);
    }

    /** Rasterizes the occluders for the frame; faces inside the bound boxes drawRegion set are skipped. */
    void buildOccluders(RenderContext renderContext, int cameraPlane) {
        this.render(renderContext, cameraPlane);
    }

    /**
     * Returns the isTileVisible result unchanged, which is true when the tile passes.
     */
    boolean isOccluded(int plane, int tx, int ty) {
        return this.isTileVisible(plane, tx, ty);
    }

    /**
     * All four public refresh methods perform only a full rebuildPolygons.
     */
    public void refresh() {
        this.rebuildPolygons();
    }

    public void reset() {
        this.rebuildPolygons();
    }

    public void reload() {
        this.rebuildPolygons();
    }

    public void invalidateAll() {
        this.rebuildPolygons();
    }

    /**
     * Writes one corner's projected x, y and depth into the face as shorts, so values outside the
     * short range wrap. A false return means the corner failed the near limit, and addVisibleFace
     * drops the face.
     */
    boolean projectFaceVertex(MapSegment segment, int i) {
        if (!this.projectPoint(segment.xs[i], segment.ys[i], segment.zs[i])) {
            return false;
        }

        segment.screenX[i] = (short) this.projected[0];
        segment.screenY[i] = (short) this.projected[1];
        segment.screenDepth[i] = (short) this.projected[2];
        return true;
    }
}
