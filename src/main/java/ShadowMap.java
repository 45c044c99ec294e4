/*
 * Keeps a row-major byte grid of shadow coverage over the terrain, with a one-cell border that
 * mask writes do not touch, and draws it through a grid of TerrainShadowMap tiles. Mask sprites
 * are clipped to the interior and then added to or subtracted from the grid, and each change flags
 * the overlapping 128-cell tiles dirty through markDirty. hasHole samples a clipped area for zero
 * bytes. render draws either one merged index buffer of visible terrain squares, split per tile,
 * or whole tiles that hold any visible square. initTiles must run before render, which indexes
 * tiles directly, and before markDirty has any effect.
 */
import java.nio.ByteBuffer;

public class ShadowMap {
    // Adds the source bytes onto the destination, four at a time with a remainder pass per row.
    static final void addMask(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStep, int srcStep) {
        // Both counters are negated so the loops count up to zero; for width 10, remainder is -2
        // and width becomes -2, giving two blocks of four bytes plus two single bytes per row.
        // Byte compound addition wraps on overflow.
        int remainder = -(width & 0x3);
        width = -(width >> 2);
        for (height = -height; height < 0; height++) {
            for (int block = width; block < 0; block++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int pixel = remainder; pixel < 0; pixel++)
                dst[dstOffset++] += src[srcOffset++];
            // The steps are the gaps between the end of one written row and the start of the next,
            // in the destination and source arrays.
            dstOffset += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Indexed [column][row]; an entry is null when its tile has no triangles, so markDirty and the
     * whole-tile render path skip it.
     */
    TerrainShadowMap[][] tiles;

    Terrain terrain;

    /**
     * Grid width in cells, border included; mask writes are clipped to columns 1 through width -
     * 2.
     */
    int width;

    int tileRows;

    /**
     * Holds width * height bytes; cell (x, y) is at x + y * width.
     */
    byte[] shadow;

    int height;

    GLToolkit renderer;

    int tileColumns;

    /**
     * Power-of-two shift from tile index to terrain square coordinate, used by render to find each
     * tile's square range.
     */
    int tileShift;

    /**
     * Builds every tile and then drops empty ones, so tiles must be rebuilt if the terrain
     * changes.
     */
    void initTiles() {
        tiles = new TerrainShadowMap[tileColumns][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int column = 0; column < tileColumns; column++) {
                // Tile origins are offset by one to skip the border, so tile column c starts at
                // grid x = c * 128 + 1, matching the x - 1 >> 7 mapping in markDirty.
                tiles[column][row] = new TerrainShadowMap(renderer, this, terrain, column, row, tileShift, column * 128 + 1, row * 128 + 1);
                if (tiles[column][row].triangleCount == 0)
                    tiles[column][row] = null;
            }
        }
    }

    /**
     * Adds a mask sprite into the grid at (x, y) after clipping it to the interior, then flags the
     * tiles it touched.
     */
    void applyAddMask(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        // The extra 1 moves sprite coordinates past the grid's border cell.
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int dstOffset = x + y * width;
        int srcOffset = 0;
        int rows = byteMask.height;
        int columns = byteMask.width;
        // After a row of columns bytes, adding dstStep brings dstOffset to the same x on the next
        // grid row; the source has no gap until clipping adds one.
        int dstStep = width - columns;
        int srcStep = 0;
        // Vertical clipping runs before horizontal, so columns is still the full sprite row length
        // when skipping source rows; for y = -2, clip is 3, three sprite rows are dropped, and
        // writing starts at y = 1.
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            srcOffset += clip * columns;
            dstOffset += clip * width;
            y = 1;
        }
        // Keeps the last written row at height - 2; with height 100, y 95 and 10 rows, clip is 6
        // and rows 95 to 98 remain.
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        // Dropped left columns are skipped at the start and, through both steps, again after every
        // row.
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            srcOffset += clip;
            dstOffset += clip;
            srcStep += clip;
            dstStep += clip;
            x = 1;
        }
        // Keeps the last written column at width - 2; only the steps grow because the dropped
        // columns lie at the row end.
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        // A sprite lying wholly in the border or outside the grid leaves zero or fewer rows or
        // columns and changes nothing.
        if (columns > 0 && rows > 0) {
            addMask(shadow, byteMask.pixels, srcOffset, dstOffset, columns, rows, dstStep, srcStep);
            markDirty(x, y, columns, rows);
        }
    }

    /**
     * Performs the same clipping, addition and dirty marking as applyAddMask.
     */
    void applyAddMaskB(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int dstOffset = x + y * width;
        int srcOffset = 0;
        int rows = byteMask.height;
        int columns = byteMask.width;
        int dstStep = width - columns;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            srcOffset += clip * columns;
            dstOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            srcOffset += clip;
            dstOffset += clip;
            srcStep += clip;
            dstStep += clip;
            x = 1;
        }
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        if (columns > 0 && rows > 0) {
            addMask(shadow, byteMask.pixels, srcOffset, dstOffset, columns, rows, dstStep, srcStep);
            markDirty(x, y, columns, rows);
        }
    }

    /**
     * Clips the sprite exactly as applyAddMask does, but subtracts it from the grid instead.
     */
    void applySubtractMask(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int dstOffset = x + y * width;
        int srcOffset = 0;
        int rows = byteMask.height;
        int columns = byteMask.width;
        int dstStep = width - columns;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            srcOffset += clip * columns;
            dstOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            srcOffset += clip;
            dstOffset += clip;
            srcStep += clip;
            dstStep += clip;
            x = 1;
        }
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        if (columns > 0 && rows > 0) {
            subtractMask(shadow, byteMask.pixels, srcOffset, dstOffset, columns, rows, dstStep, srcStep);
            markDirty(x, y, columns, rows);
        }
    }

    /**
     * Reports whether any sampled cell under the clipped sprite area is zero; the sprite's own
     * pixels are not read.
     */
    boolean hasHole(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int offset = x + y * width;
        int rows = byteMask.height;
        int columns = byteMask.width;
        int rowSkip = width - columns;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            offset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            offset += clip;
            rowSkip += clip;
            x = 1;
        }
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            rowSkip += clip;
        }
        if (columns > 0 && rows > 0) {
            // only every eighth row and column is sampled
            int step = 8;
            // rowSkip already moves from the end of a sampled row to the next row start; adding
            // seven more rows makes the next sample land eight rows down.
            rowSkip += (step - 1) * width;
            return hasZeroSample(shadow, offset, columns, rows, rowSkip, step);
        }
        // An area clipped away entirely counts as having no hole.
        return false;
    }

    /**
     * Converts grid cells to tile indices through the same one-cell offset used in initTiles; for
     * x 130 and xLength 10, cells 129 to 138 after the offset all give tile column 1.
     */
    void markDirty(int x, int y, int xLength, int yLength) {
        // Before initTiles there are no tiles to flag, so grid edits are only recorded in shadow.
        if (tiles == null)
            return;
        int firstColumn = x - 1 >> 7;
        int lastColumn = x - 1 + xLength - 1 >> 7;
        int firstRow = y - 1 >> 7;
        int lastRow = y - 1 + yLength - 1 >> 7;
        for (int column = firstColumn; column <= lastColumn; column++) {
            TerrainShadowMap[] columnTiles = tiles[column];
            for (int row = firstRow; row <= lastRow; row++) {
                if (columnTiles[row] != null)
                    columnTiles[row].dirty = true;
            }
        }
    }

    // Subtracts the source bytes from the destination, four at a time with a remainder pass per row.
    static final void subtractMask(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStep, int srcStep) {
        int remainder = -(width & 0x3);
        width = -(width >> 2);
        for (height = -height; height < 0; height++) {
            for (int block = width; block < 0; block++) {
                // Subtraction wraps on underflow just as addMask's addition wraps on overflow.
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int pixel = remainder; pixel < 0; pixel++)
                dst[dstOffset++] -= src[srcOffset++];
            dstOffset += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Builds the same tile grid as initTiles.
     */
    void initTilesB() {
        tiles = new TerrainShadowMap[tileColumns][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int column = 0; column < tileColumns; column++) {
                tiles[column][row] = new TerrainShadowMap(renderer, this, terrain, column, row, tileShift, column * 128 + 1, row * 128 + 1);
                if (tiles[column][row].triangleCount == 0)
                    tiles[column][row] = null;
            }
        }
    }

    /**
     * Builds the same tile grid as initTiles.
     */
    void initTilesC() {
        tiles = new TerrainShadowMap[tileColumns][tileRows];
        for (int row = 0; row < tileRows; row++) {
            for (int column = 0; column < tileColumns; column++) {
                tiles[column][row] = new TerrainShadowMap(renderer, this, terrain, column, row, tileShift, column * 128 + 1, row * 128 + 1);
                if (tiles[column][row].triangleCount == 0)
                    tiles[column][row] = null;
            }
        }
    }

    /**
     * Performs the same clipping, addition and dirty marking as applyAddMask.
     */
    void applyAddMaskC(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int dstOffset = x + y * width;
        int srcOffset = 0;
        int rows = byteMask.height;
        int columns = byteMask.width;
        int dstStep = width - columns;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            srcOffset += clip * columns;
            dstOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            srcOffset += clip;
            dstOffset += clip;
            srcStep += clip;
            dstStep += clip;
            x = 1;
        }
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        if (columns > 0 && rows > 0) {
            addMask(shadow, byteMask.pixels, srcOffset, dstOffset, columns, rows, dstStep, srcStep);
            markDirty(x, y, columns, rows);
        }
    }

    /**
     * Performs the same clipping, subtraction and dirty marking as applySubtractMask.
     */
    void applySubtractMaskB(ModelState mask, int x, int y) {
        GlMaskSprite byteMask = (GlMaskSprite) mask;
        x += byteMask.offsetX + 1;
        y += byteMask.offsetY + 1;
        int dstOffset = x + y * width;
        int srcOffset = 0;
        int rows = byteMask.height;
        int columns = byteMask.width;
        int dstStep = width - columns;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            rows -= clip;
            srcOffset += clip * columns;
            dstOffset += clip * width;
            y = 1;
        }
        if (y + rows >= height) {
            int clip = y + rows + 1 - height;
            rows -= clip;
        }
        if (x <= 0) {
            int clip = 1 - x;
            columns -= clip;
            srcOffset += clip;
            dstOffset += clip;
            srcStep += clip;
            dstStep += clip;
            x = 1;
        }
        if (x + columns >= width) {
            int clip = x + columns + 1 - width;
            columns -= clip;
            srcStep += clip;
            dstStep += clip;
        }
        if (columns > 0 && rows > 0) {
            subtractMask(shadow, byteMask.pixels, srcOffset, dstOffset, columns, rows, dstStep, srcStep);
            markDirty(x, y, columns, rows);
        }
    }

    /**
     * visible is a square window of side 2 * radius + 1 centred on (centerX, centerY) in terrain
     * squares; squares outside the window are never drawn.
     */
    void render(DrawCall drawCall, int centerX, int centerY, int radius, boolean[][] visible, boolean wholeTiles) {
        renderer.setRenderState(false);
        // The scale is shared by every tile drawn in this call.
        float scale = 1.0F / (float) (renderer.maskScale * 128);
        if (!wholeTiles) {
            // collect the indices of all visible terrain squares into one buffer
            int[] indexCounts = new int[tileRows * tileColumns];
            // The scratch buffer is reused, so clearing it makes the position after the loop equal
            // the byte count written in this call.
            ByteBuffer buffer = renderer.scratchBuffer;
            buffer.clear();
            TerrainShadowMap tile = null;
            int slot = 0;
            for (int row = 0; row < tileRows; row++) {
                int startY = row << tileShift;
                int endY = row + 1 << tileShift;
                for (int column = 0; column < tileColumns; column++) {
                    tile = tiles[column][row];
                    int count = 0;
                    if (tile != null) {
                        int startX = column << tileShift;
                        int endX = column + 1 << tileShift;
                        for (int y = startY; y < endY; y++) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // square is computed from y and startX and is advanced on every x,
                                // visible or not, so it stays in step with x.
                                int square = y * -1850377187 * terrain.width + startX;
                                for (int x = startX; x < endX; x++) {
                                    // The range checks come first so the visible lookup, offset by
                                    // radius, stays within 0 to 2 * radius.
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        short[] indices = terrain.tileIndices[square];
                                        if (indices != null) {
                                            for (int index = 0; index < indices.length; index++) {
                                                buffer.putShort(indices[index]);
                                                count++;
                                            }
                                        }
                                    }
                                    square++;
                                }
                            }
                        }
                    }
                    // Counts are stored in row-major tile order, the same order the indices go
                    // into the buffer, so the drawing loop below can find each tile's range by
                    // running sum.
                    indexCounts[slot] = count;
                    slot++;
                }
            }
            // If no visible square had indices, no index buffer is created and nothing is drawn.
            if (buffer.position() != 0) {
                int length = buffer.position();
                // Each index is a two-byte short, so a length of 24 bytes gives 12 indices.
                IndexBuffer indexBuffer = renderer.createIndexBuffer(length / 2);
                indexBuffer.upload(0, length, renderer.scratchAddress);
                int firstIndex = 0;
                slot = 0;
                for (int row = 0; row < tileRows; row++) {
                    for (int column = 0; column < tileColumns; column++) {
                        if (indexCounts[slot] != 0) {
                            drawCall.matrix.setScale(scale, scale, 1.0F, 1.0F);
                            drawCall.matrix.values[12] = (float) (-column);
                            drawCall.matrix.values[13] = (float) (-row);
                            // A count above zero only arises for a non-null tile; each three
                            // indices form one triangle, so 12 indices give 4.
                            tiles[column][row].drawRange(drawCall, indexBuffer, firstIndex, indexCounts[slot] / 3);
                            // Advances past this tile's indices so the next tile starts where its
                            // indices were written.
                            firstIndex += indexCounts[slot];
                        }
                        slot++;
                    }
                }
            }
        } else {
            // draw every tile that has at least one visible square
            for (int row = 0; row < tileRows; row++) {
                int startY = row << tileShift;
                int endY = row + 1 << tileShift;
                for (int column = 0; column < tileColumns; column++) {
                    if (tiles[column][row] != null) {
                        int startX = column << tileShift;
                        int endX = column + 1 << tileShift;
                        // Loops over x first and stops at the first visible square, so each tile
                        // is drawn at most once however many of its squares are visible.
                        boolean drawn = false;
                        for (int x = startX; x < endX; x++) {
                            if (x - centerX >= -radius && x - centerX <= radius) {
                                for (int y = startY; y < endY; y++) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
                                        drawCall.matrix.setScale(scale, scale, 1.0F, 1.0F);
                                        drawCall.matrix.values[12] = (float) (-column);
                                        drawCall.matrix.values[13] = (float) (-row);
                                        tiles[column][row].draw(drawCall);
                                        drawn = true;
                                        break;
                                    }
                                }
                                if (drawn)
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // Restores the render state switched off at the start of render.
        renderer.setRenderState(true);
    }

    /**
     * Sizes the grid and tile counts from the terrain and the renderer's mask shift; tiles are
     * built later by initTiles.
     */
    ShadowMap(GLToolkit renderer, Terrain terrain) {
        this.renderer = renderer;
        this.terrain = terrain;
        // The added 2 supplies the border cell on each side that the mask clipping keeps free.
        width = 2 + (terrain.width * -1850377187 * (terrain.tileSize * 1889804785) >> renderer.maskShift);
        height = 2 + (terrain.length * -1616942635 * (terrain.tileSize * 1889804785) >> renderer.maskShift);
        shadow = new byte[width * height];
        tileShift = 7 + (renderer.maskShift - (terrain.tileSizeShift * -824853565));
        // Tile counts come from the terrain dimensions shifted by tileShift, so render's square
        // ranges cover the terrain in whole tiles.
        tileColumns = terrain.width * -1850377187 >> tileShift;
        tileRows = terrain.length * -1616942635 >> tileShift;
    }

    /**
     * Flags tiles exactly as markDirty does.
     */
    void markDirtyB(int x, int z, int xLength, int zLength) {
        if (tiles == null)
            return;

        int leftMost = x - 1 >> 7;
        int rightMost = (x - 1) + xLength - 1 >> 7;
        int backMost = z - 1 >> 7;
        int frontMost = (z - 1) + zLength - 1 >> 7;

        for (int tx = leftMost; tx <= rightMost; tx++) {
            TerrainShadowMap[] mapY = tiles[tx];
            for (int tz = backMost; tz <= frontMost; tz++) {
                if (mapY[tz] != null)
                    mapY[tz].dirty = true;
            }
        }
    }

    /**
     * Adds bytes exactly as addMask does.
     */
    static final void addMaskB(byte[] dst, byte[] src, int srcOffset, int dstOffset, int width, int height, int dstStep, int srcStep) {
        int remainder = -(width & 0x3);
        width = -(width >> 2);
        for (height = -height; height < 0; height++) {
            for (int block = width; block < 0; block++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int pixel = remainder; pixel < 0; pixel++)
                dst[dstOffset++] += src[srcOffset++];
            dstOffset += dstStep;
            srcOffset += srcStep;
        }
    }

    // Checks every step-th byte of each sampled row, plus the row's last byte, for a zero.
    static final boolean hasZeroSample(byte[] data, int offset, int width, int height, int rowSkip, int step) {
        // overshoot is how far the last sample step passes the row end; for width 10 and step 8,
        // it is 6.
        int overshoot = 0;
        if (width % step != 0)
            overshoot = step - width % step;
        // Both counts round up, so a height of 20 samples rows 0, 8 and 16.
        int rows = -((height + step - 1) / step);
        int columns = -((width + step - 1) / step);
        int stride = step;
        for (int row = rows; row < 0; row++) {
            for (int column = columns; column < 0; column++) {
                if (data[offset] == 0)
                    return true;
                offset += stride;
            }
            // Stepping back by overshoot leaves offset just past the row's last byte; for width
            // 10, samples fall on bytes 0 and 8, offset reaches 16, drops to 10, and byte 9 is
            // checked.
            offset -= overshoot;
            if (data[offset - 1] == 0)
                return true;
            // rowSkip comes from the caller, which sets it so the next pass starts on the next row
            // to be sampled.
            offset += rowSkip;
        }
        return false;
    }

    /**
     * Samples exactly as hasZeroSample does.
     */
    static final boolean hasZeroSampleB(byte[] data, int offset, int width, int height, int rowSkip, int step) {
        int overshoot = 0;
        if (width % step != 0)
            overshoot = step - width % step;
        int rows = -((height + step - 1) / step);
        int columns = -((width + step - 1) / step);
        int stride = step;
        for (int row = rows; row < 0; row++) {
            for (int column = columns; column < 0; column++) {
                if (data[offset] == 0)
                    return true;
                offset += stride;
            }
            offset -= overshoot;
            if (data[offset - 1] == 0)
                return true;
            offset += rowSkip;
        }
        return false;
    }
}
