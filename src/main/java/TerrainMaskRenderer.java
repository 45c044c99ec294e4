import prinevio.OpenGL;

/**
 * Renders the terrain grid and manages tile-based mask operations.
 */
public class TerrainMaskRenderer {
    GLToolkit context;
    int tileShift;
    Terrain terrain;
    byte[] maskData;
    int tilesX;
    int tilesY;

    int gridStride;
    int gridHeight;
    TerrainOverlay[][] overlays;

    /**
     * Sets up the mask grid; both grid sizes include a one-cell border on each side.
     *
     * @param context rendering toolkit
     * @param terrain ground the mask covers
     */
    TerrainMaskRenderer(GLToolkit context, Terrain terrain) {
        this.context = context;
        this.terrain = terrain;
        // Interior cells run from 1 to gridStride - 2. The 2 adds the one-cell border on each
        // side, which the sprite methods keep out of every write.
        gridStride = 2 + (this.terrain.width * -1850377187 * (this.terrain.tileScale * 1889804785)
                >> this.context.maskShift);
        gridHeight = 2 + (this.terrain.length * -1616942635 * (this.terrain.tileScale * 1889804785)
                >> this.context.maskShift);
        // One byte per cell, row-major: cell (x, y) is at x + y * gridStride.
        maskData = new byte[gridStride * gridHeight];
        tileShift = 7 + this.context.maskShift - this.terrain.tileScaleShift * -824853565;
        // The shift rounds down, so a partial tile at the far edge gets no entry.
        tilesX = this.terrain.width * -1850377187 >> tileShift;
        tilesY = this.terrain.length * -1616942635 >> tileShift;
    }

    /**
     * Subtracts a mask sprite from the mask grid.
     *
     * <p>Clips the sprite to the grid border, subtracts its byte grid from {@code maskData}
     * and marks the touched tiles dirty.
     *
     * @param sprite mask sprite to subtract
     * @param x x position in the grid
     * @param y y position in the grid
     */
    void subtractMaskSpriteWide(ModelState sprite, int x, int y) {
        // Moves from sprite to grid coordinates; the +1 steps over the one-cell border on the left
        // and top.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        int index = x + y * gridStride;
        int spriteXOff = 0;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        // This starts so that w + skipDst equals gridStride, and each clip below that narrows w
        // adds the same amount back, so every row still advances one full grid row.
        int skipDst = gridStride - spriteW;
        int skipSrc = 0;
        // The top is clipped first, while spriteW is still the full sprite width, so spriteXOff
        // skips whole source rows. Example: y = -2 gives clip 3, drops three rows and starts
        // writing at row 1.
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            spriteXOff += clip * spriteW;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            // This keeps the last written row at gridHeight - 2. Example: gridHeight 10, y 7 and
            // height 5 give clip 3, so only rows 7 and 8 are written.
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            spriteXOff += clip;
            index += clip;
            // Each source row is still the full sprite width, so the dropped columns must also be
            // skipped on the source side.
            skipSrc += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            // This keeps the last written column at gridStride - 2. Example: gridStride 10, x 6
            // and width 5 give clip 2, so columns 6 to 8 are written.
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipSrc += clip;
            skipDst += clip;
        }
        // A sprite wholly on or past the border clips to a width or height of zero or less. It
        // then changes no bytes and sets no dirty flags.
        if (spriteW > 0 && spriteH > 0) {
            subtractMaskBytes(maskData,
                    glSprite.pixels, spriteXOff,
                    index, spriteW, spriteH, skipDst, skipSrc);
            // x and y now hold the clipped top-left corner, so only tiles that were actually
            // written get flagged.
            markTilesDirty(x, y, spriteW, spriteH);
        }
    }

    /**
     * Marks all tiles intersecting the rectangle {@code [x, x+w) × [y, y+h)} as needing redraw.
     *
     * @param x origin X in the grid
     * @param y origin Y in the grid
     * @param w rectangle width
     * @param h rectangle height
     */
    void markDirtyRegion(int x, int y, int w, int h) {
        // There is nothing to flag until one of the tile-building methods has filled overlays.
        if (overlays == null) return;
        // Subtract 1 for the border, then shift by 7 for 128-cell tiles, matching the tile origins
        // tileX * 128 + 1. Example: x 130 and w 10 cover cells 129 to 138, which all fall in tile
        // 1.
        int tileX0 = x - 1 >> 7;
        // w and h must be at least 1 and the rectangle must lie inside the tiled area, or the
        // array lookups throw.
        int tileX1 = x - 1 + w - 1 >> 7;
        int tileY0 = y - 1 >> 7;
        int tileY1 = y - 1 + h - 1 >> 7;
        for (int tx = tileX0; tx <= tileX1; tx++) {
            TerrainOverlay[] column = overlays[tx];
            for (int ty = tileY0; ty <= tileY1; ty++)
                column[ty].dirty = true;
        }
    }

    /**
     * Subtracts a mask sprite from the mask grid.
     *
     * <p>Same algorithm as {@link #subtractMaskSpriteWide}.
     *
     * @param sprite mask sprite to subtract
     * @param x x position in the grid
     * @param y y position in the grid
     */
    void subtractMaskSpriteNarrow(ModelState sprite, int x, int y) {
        // Same clipping steps as subtractMaskSpriteWide; the comments there hold here.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        int index = x + y * gridStride;
        // byte offset into the sprite data
        int spriteXOff = 0;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        int skipDst = gridStride - spriteW;
        int skipSrc = 0;
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            spriteXOff += clip * spriteW;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            spriteXOff += clip;
            index += clip;
            skipSrc += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipSrc += clip;
            skipDst += clip;
        }
        if (spriteW > 0 && spriteH > 0) {
            subtractMaskBytes(maskData,
                    glSprite.pixels, spriteXOff,
                    index, spriteW, spriteH, skipDst, skipSrc);
            markTilesDirty(x, y, spriteW, spriteH);
        }
    }

    /**
     * Draws the tiles that hold at least one visible cell within {@code surfaceSize} of the centre.
     *
     * @param centreX centre X
     * @param centreY centre Y
     * @param surfaceSize radius of the visible square
     * @param mask visibility of the cells in the square
     * @param drawWholeTiles if true, each such tile is drawn whole; otherwise only the index
     *                       lists of its visible cells are drawn
     */
    void renderTiles(int centreX, int centreY, int surfaceSize, boolean[][] mask, boolean drawWholeTiles) {
        // Depth is neither tested nor written while the mask tiles are drawn.
        context.setDepthTestEnabled(false);
        context.setDepthWriteEnabled(false);
        context.setBlendMode(-2);
        context.setColorCombineMode(1);
        context.setAlphaCombineMode(1);

        // Example: maskScale 1 gives scalar 1/128, so the translate below moves by tileX * 128 and
        // tileY * 128.
        float scalar = 1.0f / (float)(context.maskScale * 128);

        if (drawWholeTiles) {
            for (int tileY = 0; tileY < tilesY; tileY++) {
                int startY = tileY << tileShift;
                int endY = tileY + 1 << tileShift;
                for (int tileX = 0; tileX < tilesX; tileX++) {
                    int startX = tileX << tileShift;
                    int endX = tileX + 1 << tileShift;
                    boolean visible = false;
                    for (int x = startX; x < endX; x++) {
                        // mask is read at [x - centreX + surfaceSize][y - centreY + surfaceSize].
                        // It must therefore span at least 2 * surfaceSize + 1 cells in each
                        // direction; cells outside the square are never read.
                        if (x - centreX >= -surfaceSize && x - centreX <= surfaceSize) {
                            for (int y = startY; y < endY; y++) {
                                if (y - centreY >= -surfaceSize
                                        && y - centreY <= surfaceSize) {
                                    if (mask[x - centreX + surfaceSize]
                                            [y - centreY + surfaceSize]) {
                                        visible = true;
                                        // The first visible cell settles the tile. This break ends
                                        // the y loop, and the check after it ends the x loop.
                                        break;
                                    }
                                }
                            }
                            if (visible) break;
                        }
                    }
                    if (visible) {
                        // The per-tile scale and
                        // translate go on the texture matrix, and modelview is made current again
                        // before drawing.
                        OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scalar, scalar, 1.0f);
                        OpenGL.glTranslatef(-tileX / scalar, -tileY / scalar, 1.0f);
                        OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
                        // overlays must already have been built; this method does not check for
                        // null.
                        overlays[tileX][tileY].redrawAll();
                    }
                }
            }
        } else {
            for (int tileY = 0; tileY < tilesY; tileY++) {
                int startY = tileY << tileShift;
                int endY = tileY + 1 << tileShift;
                for (int tileX = 0; tileX < tilesX; tileX++) {
                    int indexCount = 0;
                    int startX = tileX << tileShift;
                    int endX = tileX + 1 << tileShift;
                    StreamBuffer stream = context.indexStream;
                    // The shared index stream is rewound for each tile, so one tile's indices
                    // never carry into the next upload.
                    stream.index = 0;
                    for (int y = startY; y < endY; y++) {
                        if (y - centreY >= -surfaceSize && y - centreY <= surfaceSize) {
                            // Row-major index into terrain.tileIndices for cell (startX, y).
                            int cell = startX + y * (-1850377187 * terrain.width);
                            for (int x = startX; x < endX; x++) {
                                if (x - centreX >= -surfaceSize
                                        && x - centreX <= surfaceSize) {
                                    if (mask[x - centreX + surfaceSize]
                                            [y - centreY + surfaceSize]) {
                                        short[] shorts = terrain.tileIndices[cell];
                                        if (shorts != null) {
                                            // byte order of the written indices
                                            if (context.bigEndian) {
                                                for (int k = 0; k < shorts.length; k++) {
                                                    // Masks to an unsigned 16-bit value before it is
                                                    // written.
                                                    int value = shorts[k] & 0xFFFF;
                                                    stream.writeShort(value, (short) 1347);
                                                    indexCount++;
                                                }
                                            } else {
                                                for (int k = 0; k < shorts.length; k++) {
                                                    int value = shorts[k] & 0xFFFF;
                                                    stream.writeShortLE(value, 2007194929);
                                                    indexCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                                // cell advances for every x, inside the square or not, so it stays
                                // in step with x along the row.
                                cell++;
                            }
                        }
                    }
                    // Tiles with no visible cell, or only null index lists, upload nothing.
                    if (indexCount > 0) {
                        OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scalar, scalar, 1.0f);
                        OpenGL.glTranslatef(-tileX / scalar, -tileY / scalar, 1.0f);
                        OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
                        overlays[tileX][tileY].uploadIndices(
                                stream.buffer, indexCount);
                    }
                }
            }
        }

        // Leaves the texture matrix at identity with modelview current, so later draws do not
        // inherit the last tile's transform.
        OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
    }

    /**
     * Creates all terrain tiles.
     */
    void createTiles() {
        // Replaces any previous overlays, dropping the old tiles and their dirty flags. Tiles are
        // indexed [tileX][tileY], and their origins step by 128 past the border cell.
        overlays = new TerrainOverlay[tilesX][tilesY];
        for (int tileY = 0; tileY < tilesY; tileY++) {
            for (int tileX = 0; tileX < tilesX; tileX++)
                overlays[tileX][tileY]
                        = new TerrainOverlay(context, this, terrain,
                        tileX, tileY, tileShift,
                        tileX * 128 + 1, tileY * 128 + 1);
        }
    }

    /**
     * Tests whether any sampled byte in the mask under the sprite is {@code 0}.
     *
     * <p>Samples every 8th cell in both directions.
     *
     * @param sprite mask sprite
     * @param x x position in the grid
     * @param y y position in the grid
     * @return {@code true} if any sampled byte under the sprite is 0
     */
    boolean testMaskHit(ModelState sprite, int x, int y) {
        // The clipping is the same as in the sprite methods, but sprite bytes are never read here.
        // No source offset or skip is tracked, because only the clipped footprint matters.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        int index = x + y * gridStride;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        int skipDst = gridStride - spriteW;
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            index += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipDst += clip;
        }
        if (spriteW > 0 && spriteH > 0) {
            int step = 8;
            // Adding seven whole grid rows to the usual row skip makes hasZeroSample land on every
            // 8th row.
            int rowSkip = skipDst + (step - 1) * gridStride;
            return hasZeroSample(maskData, index, spriteW, spriteH, rowSkip, step);
        }
        // A sprite wholly on or past the border never reports a hit.
        return false;
    }

    /**
     * Rebuilds all terrain tiles.
     *
     * @see #createTiles()
     */
    void rebuildTiles() {
        // Same construction as createTiles; any previous tiles are dropped.
        overlays = new TerrainOverlay[tilesX][tilesY];
        for (int tileY = 0; tileY < tilesY; tileY++) {
            for (int tileX = 0; tileX < tilesX; tileX++)
                overlays[tileX][tileY] = new TerrainOverlay(context, this,
                        terrain, tileX, tileY, tileShift,
                        tileX * 128 + 1, tileY * 128 + 1);
        }
    }

    /**
     * Allocates all terrain tiles.
     *
     * @see #initTiles()
     */
    void allocateTiles() {
        // Same construction as createTiles; any previous tiles are dropped.
        overlays = new TerrainOverlay[tilesX][tilesY];
        for (int tileY = 0; tileY < tilesY; tileY++) {
            for (int tileX = 0; tileX < tilesX; tileX++)
                overlays[tileX][tileY]
                        = new TerrainOverlay(context, this, terrain,
                        tileX, tileY, tileShift,
                        tileX * 128 + 1, tileY * 128 + 1);
        }
    }

    /**
     * Resets all terrain tiles by creating them anew.
     */
    void resetTiles() {
        // Same construction as createTiles; any previous tiles are dropped.
        overlays = new TerrainOverlay[tilesX][tilesY];
        for (int tileY = 0; tileY < tilesY; tileY++) {
            for (int tileX = 0; tileX < tilesX; tileX++)
                overlays[tileX][tileY] = new TerrainOverlay(context, this,
                        terrain, tileX, tileY, tileShift,
                        tileX * 128 + 1, tileY * 128 + 1);
        }
    }

    /**
     * Initialises all terrain tiles.
     *
     * @see #allocateTiles()
     */
    void initTiles() {
        // Same construction as createTiles; any previous tiles are dropped.
        overlays = new TerrainOverlay[tilesX][tilesY];
        for (int tileY = 0; tileY < tilesY; tileY++) {
            for (int tileX = 0; tileX < tilesX; tileX++)
                overlays[tileX][tileY] = new TerrainOverlay(context, this,
                        terrain, tileX, tileY, tileShift,
                        tileX * 128 + 1, tileY * 128 + 1);
        }
    }

    /**
     * Adds a mask sprite to the mask grid.
     *
     * <p>Clips the sprite to the grid border, adds its byte values into {@code maskData}
     * via {@link #addMaskBytes} and marks the touched tiles dirty.
     *
     * @param sprite mask sprite
     * @param x x position in the grid
     * @param y y position in the grid
     */
    void addMaskSprite(ModelState sprite, int x, int y) {
        // Same clipping steps as subtractMaskSpriteWide; the comments there hold here.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        // index into the maskData grid
        int index = x + y * gridStride;
        // byte offset into the sprite data at start
        int spriteXOff = 0;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        int skipDst = gridStride - spriteW;
        int skipSrc = 0;
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            spriteXOff += clip * spriteW;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            spriteXOff += clip;
            index += clip;
            skipSrc += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipSrc += clip;
            skipDst += clip;
        }
        if (spriteW > 0 && spriteH > 0) {
            // Values add with byte wraparound; see addMaskBytes.
            addMaskBytes(maskData,
                    glSprite.pixels, spriteXOff,
                    index, spriteW, spriteH, skipDst, skipSrc);
            markTilesDirty(x, y, spriteW, spriteH);
        }
    }

    /**
     * Adds a mask sprite to the mask grid.
     *
     * <p>Same algorithm as {@link #addMaskSprite}.
     *
     * @param sprite mask sprite
     * @param x x position in the grid
     * @param y y position in the grid
     */
    void addMaskSpriteWide(ModelState sprite, int x, int y) {
        // Same clipping steps as subtractMaskSpriteWide; the comments there hold here.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        int index = x + y * gridStride;
        int spriteXOff = 0;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        int skipDst = gridStride - spriteW;
        int skipSrc = 0;
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            spriteXOff += clip * spriteW;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            spriteXOff += clip;
            index += clip;
            skipSrc += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipSrc += clip;
            skipDst += clip;
        }
        if (spriteW > 0 && spriteH > 0) {
            addMaskBytes(maskData,
                    glSprite.pixels, spriteXOff,
                    index, spriteW, spriteH, skipDst, skipSrc);
            markTilesDirty(x, y, spriteW, spriteH);
        }
    }

    /**
     * Subtracts a mask sprite from the mask grid.
     *
     * <p>Identical pattern to {@link #subtractMaskSpriteWide}.
     *
     * @param sprite mask sprite to subtract
     * @param x x position in the grid
     * @param y y position in the grid
     */
    void subtractMaskSprite(ModelState sprite, int x, int y) {
        // Same clipping steps as subtractMaskSpriteWide; the comments there hold here.
        GlMaskSprite glSprite
                = (GlMaskSprite) sprite;
        x += glSprite.offsetX + 1;
        y += glSprite.offsetY + 1;
        // index into maskData
        int index = x + y * gridStride;
        // sprite byte offset
        int spriteXOff = 0;
        int spriteH = glSprite.height;
        int spriteW = glSprite.width;
        // grid stride - sprite width
        int skipDst = gridStride - spriteW;
        int skipSrc = 0;
        if (y <= 0) {
            int clip = 1 - y;
            spriteH -= clip;
            spriteXOff += clip * spriteW;
            index += clip * gridStride;
            y = 1;
        }
        if (y + spriteH >= gridHeight) {
            int clip = y + spriteH + 1 - gridHeight;
            spriteH -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            spriteW -= clip;
            spriteXOff += clip;
            index += clip;
            skipSrc += clip;
            skipDst += clip;
            x = 1;
        }
        if (x + spriteW >= gridStride) {
            int clip = x + spriteW + 1 - gridStride;
            spriteW -= clip;
            skipSrc += clip;
            skipDst += clip;
        }
        if (spriteW > 0 && spriteH > 0) {
            subtractMaskBytes(maskData,
                    glSprite.pixels, spriteXOff,
                    index, spriteW, spriteH, skipDst, skipSrc);
            markTilesDirty(x, y, spriteW, spriteH);
        }
    }

    /**
     * Marks all terrain tiles intersecting the given grid rectangle as needing redraw.
     *
     * @param x starting X in the grid
     * @param y starting Y in the grid
     * @param w width in the grid
     * @param h height in the grid
     */
    void markTilesDirty(int x, int y, int w, int h) {
        // Same mapping as markDirtyRegion; the example there holds here.
        if (overlays == null) return;
        int tileX0 = x - 1 >> 7;
        int tileX1 = x - 1 + w - 1 >> 7;
        int tileY0 = y - 1 >> 7;
        int tileY1 = y - 1 + h - 1 >> 7;
        for (int tx = tileX0; tx <= tileX1; tx++) {
            TerrainOverlay[] column = overlays[tx];
            for (int ty = tileY0; ty <= tileY1; ty++)
                column[ty].dirty = true;
        }
    }

    /**
     * Byte-wise addition of a mask sprite into the mask byte grid.
     *
     * @param dst destination byte array
     * @param src source byte array
     * @param srcOffset source start offset
     * @param dstOffset destination start offset
     * @param w sprite width
     * @param h sprite height
     * @param dstSkip destination bytes skipped after each row
     * @param srcSkip source bytes skipped after each row
     */
    static final void addMaskBytes(byte[] dst, byte[] src,
                                   int srcOffset, int dstOffset,
                                   int w, int h,
                                   int dstSkip, int srcSkip) {
        // The counters run from a negative value up to 0. Width is split into blocks of four plus
        // a remainder. Example: w 7 gives one block of four and three single bytes.
        int wBlocks = -(w >> 2);
        w = -(w & 3);
        for (int row = -h; row < 0; row++) {
            for (int block = wBlocks; block < 0; block++) {
                // Compound assignment on a byte narrows the sum, so results past 127 wrap to
                // negative values rather than saturating.
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int col = w; col < 0; col++)
                dst[dstOffset++] += src[srcOffset++];
            // After each row, dst has moved w + dstSkip and src has moved w + srcSkip. The callers
            // make these gridStride and the full sprite width.
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Byte-wise subtraction of a mask sprite from the mask byte grid.
     *
     * @param dst destination byte array (the mask grid)
     * @param src source byte array (the mask sprite data)
     * @param srcOffset source start offset into {@code src}
     * @param dstOffset destination start offset into {@code dst}
     * @param w sprite width
     * @param h sprite height
     * @param dstSkip destination bytes skipped after each row
     * @param srcSkip source bytes skipped after each row
     */
    static final void subtractMaskBytes(byte[] dst, byte[] src,
                                        int srcOffset, int dstOffset,
                                        int w, int h,
                                        int dstSkip, int srcSkip) {
        int wBlocks = -(w >> 2);
        w = -(w & 3);
        for (int row = -h; row < 0; row++) {
            for (int block = wBlocks; block < 0; block++) {
                // Differences below -128 wrap, just as the sums do in addMaskBytes.
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int col = w; col < 0; col++)
                dst[dstOffset++] -= src[srcOffset++];
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Tests whether any sampled byte in the mask is {@code 0}.
     *
     * <p>Samples every {@code step}-th byte and also the last byte of each sampled row;
     * returns {@code true} at the first zero byte.
     *
     * @param maskData mask byte grid
     * @param offset start offset into the mask grid
     * @param w sprite width
     * @param h sprite height
     * @param skip bytes skipped between sampled rows
     * @param step sample every {@code step}-th byte
     * @return {@code true} if any sampled byte is 0
     */
    static final boolean hasZeroSample(byte[] maskData, int offset,
                                       int w, int h, int skip, int step) {
        int rem;
        // rem is how far the last sample step overshoots the end of the row. It is 0 when w
        // divides evenly by step.
        if ((rem = w % step) != 0) rem = step - rem;
        else rem = 0;
        // Rounding up means a partial final block of rows or columns still gets a sample.
        h = -((h + step - 1) / step);
        w = -((w + step - 1) / step);
        for (int row = h; row < 0; row++) {
            for (int col = w; col < 0; col++) {
                if (maskData[offset] == 0) return true;
                offset += step;
            }
            // Example: w 20 and step 8 sample offsets 0, 8 and 16, leaving offset at 24. rem 4
            // brings it back to 20, and byte 19, the last in the row, is checked as well.
            offset -= rem;
            if (maskData[offset - 1] == 0) return true;
            // With the skip from testMaskHit, start + w + (gridStride - w) + 7 * gridStride puts
            // offset at the same column eight rows down.
            offset += skip;
        }
        return false;
    }

    /**
     * Byte-wise subtraction of a mask sprite from the mask byte grid.
     *
     * <p>Same algorithm as {@link #subtractMaskBytes}.
     *
     * @param dst destination byte array
     * @param src source byte array
     * @param srcOffset source start offset
     * @param dstOffset destination start offset
     * @param w sprite width
     * @param h sprite height
     * @param dstSkip destination bytes skipped after each row
     * @param srcSkip source bytes skipped after each row
     */
    static final void subtractMaskBytesAlt(byte[] dst, byte[] src,
                                           int srcOffset, int dstOffset,
                                           int w, int h,
                                           int dstSkip, int srcSkip) {
        // Same steps as subtractMaskBytes.
        int wBlocks = -(w >> 2);
        w = -(w & 3);
        for (int row = -h; row < 0; row++) {
            for (int block = wBlocks; block < 0; block++) {
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int col = w; col < 0; col++)
                dst[dstOffset++] -= src[srcOffset++];
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Tests whether any sampled byte in the mask is {@code 0}.
     *
     * <p>Same algorithm as {@link #hasZeroSample}.
     *
     * @param data mask byte grid
     * @param offset start offset
     * @param w sprite width
     * @param h sprite height
     * @param skip bytes skipped between sampled rows
     * @param step sample every {@code step}-th byte
     * @return {@code true} if any sampled byte is 0
     */
    static final boolean probeZeroSample(byte[] data, int offset,
                                         int w, int h, int skip, int step) {
        // Same steps as hasZeroSample; the worked example there holds here.
        int rem;
        if ((rem = w % step) != 0) rem = step - rem;
        else rem = 0;
        h = -((h + step - 1) / step);
        w = -((w + step - 1) / step);
        for (int row = h; row < 0; row++) {
            for (int col = w; col < 0; col++) {
                if (data[offset] == 0) return true;
                offset += step;
            }
            offset -= rem;
            if (data[offset - 1] == 0) return true;
            offset += skip;
        }
        return false;
    }

}
