/**
 * One lit patch of terrain around a Light, built once in the constructor as an index and
 * vertex buffer pair and drawn by render.
 */
public class TerrainLightPatch extends Node
{
    /**
     * Supplies the byte order flag used for every write, and creates and draws the index and
     * vertex buffers.
     */
    GLToolkit renderer;
    /**
     * Light whose position, range (getTotalTicks), colour (getCurrentValue) and intensity shade
     * and fade the patch.
     */
    Light viewer;
    Terrain region;
    /**
     * Inclusive tile bounds of the patch, set in the constructor from the light's position plus or
     * minus its reach; render culls against them.
     */
    int minX;
    int maxX;
    int minZ;
    int maxZ;
    /**
     * Scratch buffer of 16-bit indices, two bytes each. It, vertexData, vertexCache and the normal
     * arrays exist only while the constructor builds the patch, and are set to null at its end.
     */
    RSByteBuffer byteBuffer;
    /**
     * Scratch vertex stream at 16 bytes per vertex: three floats of position, then red, green,
     * blue and alpha bytes.
     */
    StreamBuffer vertexData;
    /**
     * Null when the patch produced no indices; render checks this before drawing.
     */
    IndexBuffer indexBuffer;
    VertexBuffer vertexBuffer;
    /**
     * Attribute views over vertexBuffer: position reads 3 components from byte 0 and colour reads
     * 4 from byte 12, matching the 16-byte vertex layout.
     */
    PlacedObject positionAttribute;
    PlacedObject colorAttribute;
    /**
     * Number of indices, counted before any vertex is built and passed to drawIndexed as the draw
     * length.
     */
    int indexCount = 0;
    /**
     * Next new vertex index; each vertex not found in vertexCache takes one.
     */
    int vertexCounter = 0;
    /**
     * Per-corner normal components on a grid one larger than the patch in each axis, so gridX + 1
     * and gridZ + 1 stay in range for the far tile edge.
     */
    float[][] normalX;
    float[][] normalY;
    float[][] normalZ;
    /**
     * Maps a packed position key to the index of a vertex already emitted, so edge vertices shared
     * by neighbouring triangles are written once.
     */
    IntNodeList vertexCache;
    
    /**
     * Appends one index to byteBuffer in the renderer's byte order, consistent with the float byte
     * order chosen in addVertex.
     */
    void writeIndex(short index) {
        if (renderer.bigEndian)
            byteBuffer.writeShort(index, (short) 25905);
        else
            byteBuffer.writeShortLE(index, 1870754325);
    }
    
    /**
     * Emits one triangle corner at tile (blockX, blockZ) plus offset (offsetX, offsetZ). It either
     * writes the index of a cached edge vertex, or computes a lit colour and appends a new vertex
     * followed by its index. gridX and gridZ give the tile's position relative to minX and minZ
     * and select the normals.
     */
    void addVertex(int gridX, int gridZ, int blockX, int blockZ, int offsetX,
        int offsetZ) {
        long key = -1L;
        // The world position is the tile coordinate shifted by region.tileShift plus the offset
        // inside the tile; the height is read from the terrain at that point.
        int globalX = offsetX + (blockX << region.tileShift * -824853565);
        int globalZ = offsetZ + (blockZ << region.tileShift * -824853565);
        int globalY = region.getHeight(globalX, globalZ, 807008029);
        // Vertices on tile edges can be shared, so they are looked up by position
        if ((offsetX & 0x7f) == 0 || (offsetZ & 0x7f) == 0) {
            // Packs the low 16 bits of Z above the low 16 bits of X; for globalX 300 and globalZ 5
            // the key is 5 << 16 | 300 = 327980.
            key = ((long) globalZ & 0xffffL) << 16 | (long) globalX & 0xffffL;
            ShortNode cached = ((ShortNode)
                                vertexCache.get(key));
            if (cached != null) {
                writeIndex(cached.value);
                return;
            }
        }
        // Only new vertices reach this point. A key is stored only for edge vertices, so interior
        // vertices are never shared. The counter is narrowed to a short to match the 16-bit index
        // format.
        short index = (short) vertexCounter++;
        if (key != -1L)
            vertexCache.put(new ShortNode(index), key);
        float normalXVal;
        float normalYVal;
        float normalZVal;
        // Tile corners take the grid normal unchanged: offsets of 0 or the full tile size pick one
        // of the four surrounding grid entries.
        if (offsetX == 0 && offsetZ == 0) {
            normalXVal = normalX[gridX][gridZ];
            normalYVal = normalY[gridX][gridZ];
            normalZVal = normalZ[gridX][gridZ];
        } else if (offsetX == region.tileSize * 1889804785 && offsetZ == 0) {
            normalXVal = normalX[gridX + 1][gridZ];
            normalYVal = normalY[gridX + 1][gridZ];
            normalZVal = normalZ[gridX + 1][gridZ];
        } else if (offsetX == region.tileSize * 1889804785
                   && offsetZ == region.tileSize * 1889804785) {
            normalXVal = normalX[gridX + 1][gridZ + 1];
            normalYVal = normalY[gridX + 1][gridZ + 1];
            normalZVal = normalZ[gridX + 1][gridZ + 1];
        } else if (offsetX == 0 && offsetZ == region.tileSize * 1889804785) {
            normalXVal = normalX[gridX][gridZ + 1];
            normalYVal = normalY[gridX][gridZ + 1];
            normalZVal = normalZ[gridX][gridZ + 1];
        } else {
            // Any other point blends the four corner normals bilinearly, first along Z on both X
            // edges and then along X. At half a tile in both axes, tX and tZ are 0.5 and the
            // result is the average of all four.
            float tX = (float) offsetX / (region.tileSize * 1889804785);
            float tZ = (float) offsetZ / (region.tileSize * 1889804785);
            float nX = normalX[gridX][gridZ];
            float nY = normalY[gridX][gridZ];
            float nZ = normalZ[gridX][gridZ];
            float nX2 = normalX[gridX + 1][gridZ];
            float nY2 = normalY[gridX + 1][gridZ];
            float nZ2 = normalZ[gridX + 1][gridZ];
            nX += (normalX[gridX][gridZ + 1] - nX) * tZ;
            nY += (normalY[gridX][gridZ + 1] - nY) * tZ;
            nZ += (normalZ[gridX][gridZ + 1] - nZ) * tZ;
            nX2 += (normalX[gridX + 1][gridZ + 1] - nX2) * tZ;
            nY2 += (normalY[gridX + 1][gridZ + 1] - nY2) * tZ;
            nZ2 += (normalZ[gridX + 1][gridZ + 1] - nZ2) * tZ;
            normalXVal = nX + (nX2 - nX) * tX;
            normalYVal = nY + (nY2 - nY) * tX;
            normalZVal = nZ + (nZ2 - nZ) * tX;
        }
        // Vector from the vertex to the light, normalised so that its dot product with the normal
        // gives the cosine of the incidence angle.
        float dx = viewer.getPositionY((byte) 10) - globalX;
        float dy = viewer.getPositionX(1231038438) - globalY;
        float dz = viewer.getPositionZ(2091888346) - globalZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        dx *= invDist;
        dy *= invDist;
        dz *= invDist;
        // Falloff is 1 minus the squared ratio of the distance to the light's getTotalTicks range,
        // floored at 0. At half the range it is 1 - 0.25 = 0.75; at or beyond the range the vertex
        // gets no light.
        float distRatio = dist / viewer.getTotalTicks(-443563189);
        float falloff = 1.0F - distRatio * distRatio;
        if (falloff < 0.0F)
            falloff = 0.0F;
        // Surfaces facing away give a negative dot product, which is clamped to 0. Intensity is
        // twice dot times falloff, capped at 1, so a dot of 0.8 with falloff 0.75 gives 1.2,
        // capped to 1.
        float dot = dx * normalXVal + dy * normalYVal + dz * normalZVal;
        if (dot < 0.0F)
            dot = 0.0F;
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        // The light colour is packed RGB with red in bits 16 to 23; each channel is scaled by the
        // intensity.
        int rgb = viewer.getCurrentValue((byte) 1);
        int red = (int) (intensity * (rgb >> 16 & 0xff));
        if (red > 255)
            red = 255;
        int green = (int) (intensity * (rgb >> 8 & 0xff));
        if (green > 255)
            green = 255;
        int blue = (int) (intensity * (rgb & 0xff));
        if (blue > 255)
            blue = 255;
        // Position is written as floats in the renderer's byte order, then four colour bytes with
        // alpha fixed at 255, giving the 16-byte stride passed to createVertexBuffer.
        if (renderer.bigEndian) {
            vertexData.writeFloat(globalX);
            vertexData.writeFloat(globalY);
            vertexData.writeFloat(globalZ);
        } else {
            vertexData.writeFloatLE(globalX);
            vertexData.writeFloatLE(globalY);
            vertexData.writeFloatLE(globalZ);
        }
        vertexData.writeByte(red, -1658903173);
        vertexData.writeByte(green, -1163806724);
        vertexData.writeByte(blue, -1699461765);
        vertexData.writeByte(255, -1361330545);
        // The index is written after the vertex data, so indices follow the corner order of the
        // triangle being built.
        writeIndex(index);
    }
    
    /**
     * Draws the whole patch once if any of its tiles lies strictly inside the square of half-width
     * halfDist around (centerX, centerZ) and is marked true in bounds. bounds is indexed by offset
     * plus halfDist, which runs from 1 to 2 * halfDist - 1, so it needs at least 2 * halfDist
     * entries per axis.
     */
    void render(int centerX, int centerZ, int halfDist,
                boolean[][] bounds) {
        // Quick rejection: skips the tile scan when nothing was built or when the patch rectangle
        // does not overlap the view square.
        if (indexBuffer != null && minX <= centerX + halfDist
            && maxX >= centerX - halfDist && minZ <= centerZ + halfDist
            && maxZ >= centerZ - halfDist) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int x = minX; x <= maxX; x++) {
                    int dx = x - centerX;
                    int dz = z - centerZ;
                    if (dx > -halfDist && dx < halfDist && dz > -halfDist
                        && dz < halfDist && bounds[dx + halfDist][dz + halfDist]) {
                        // The light's intensity, scaled to 0-255, goes into the top byte of the
                        // colour as alpha.
                        int alpha
                            = (int) (viewer.getIntensity(765142105) * 255.0F);
                        renderer.setColor(alpha << 24);
                        renderer.setVertexAttributes(positionAttribute, null,
                            colorAttribute, null);
                        renderer.drawIndexed(indexBuffer, 4, 0, indexCount);
                        // One draw covers every tile of the patch, so the scan stops at the first
                        // visible tile.
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Builds the patch in three steps: grid normals, a counting pass over leafTypes, and a second
     * pass that emits vertices and indices into buffers sized from that count. leafTypes holds one
     * entry per tile of the patch rectangle, in rows of Z with X varying fastest, so it needs
     * (maxX - minX + 1) * (maxZ - minZ + 1) entries.
     */
    TerrainLightPatch(GLToolkit renderer, Terrain region,
                      Light viewer, int[] leafTypes) {
        this.renderer = renderer;
        this.viewer = viewer;
        this.region = region;
        // The reach is the light's range minus half a tile. Shifting by tileShift turns the world
        // extents into tile coordinates, and the arithmetic shift rounds negative values down.
        int dist = viewer.getTotalTicks(-443563189)
                   - (region.tileSize * 1889804785 >> 1);
        minX = (viewer.getPositionY((byte) 70) - dist
                >> region.tileShift * -824853565);
        maxX = (viewer.getPositionY((byte) 54) + dist
                >> region.tileShift * -824853565);
        minZ = (viewer.getPositionZ(2076510931) - dist
                >> region.tileShift * -824853565);
        maxZ = (viewer.getPositionZ(1980749240) + dist
                >> region.tileShift * -824853565);
        // centerX and centerZ hold the patch width and depth in tiles, not a centre.
        int centerX = maxX - minX + 1;
        int centerZ = maxZ - minZ + 1;
        normalX = new float[centerX + 1][centerZ + 1];
        normalY = new float[centerX + 1][centerZ + 1];
        normalZ = new float[centerX + 1][centerZ + 1];
        // Normals from the height differences of the neighbouring vertices
        for (int z = 0; z <= centerZ; z++) {
            int worldZ = z + minZ;
            // Only interior vertices with neighbours on both sides get a normal. Entries on the
            // map border or outside it stay zero, so vertices there get a zero dot product and no
            // light.
            if (worldZ > 0 && worldZ < region.sizeZ * -1616942635 - 1) {
                for (int x = 0; x <= centerX; x++) {
                    int worldX = x + minX;
                    if (worldX > 0 && worldX < region.sizeX * -1850377187 - 1) {
                        int deltaX
                            = (region.getVertexHeight(worldX + 1, worldZ, 2017938217)
                               - region.getVertexHeight(worldX - 1, worldZ,
                                   2076858051));
                        int deltaZ
                            = (region.getVertexHeight(worldX, worldZ + 1, 1997209502)
                               - region.getVertexHeight(worldX, worldZ - 1,
                                   1785656621));
                        // The normal is (deltaX, -256, deltaZ) divided by its length, 65536 being
                        // 256 squared; flat ground with both deltas 0 gives (0, -1, 0).
                        float magnitude
                            = (float) (1.0 / Math.sqrt(deltaX * deltaX
                                                       + 65536
                                                       + deltaZ * deltaZ));
                        normalX[x][z] = (float) deltaX * magnitude;
                        normalY[x][z] = -256.0F * magnitude;
                        normalZ[x][z] = (float) deltaZ * magnitude;
                    }
                }
            }
        }
        // Count the indices first so the buffers can be sized
        int leafIndex = 0;
        // Rows outside the region still advance leafIndex by a full row, so it stays aligned with
        // the patch rectangle.
        for (int blockZ = minZ; blockZ <= maxZ; blockZ++) {
            if (blockZ >= 0 && blockZ < region.sizeZ * -1616942635) {
                for (int blockX = minX; blockX <= maxX; blockX++) {
                    if (blockX >= 0 && blockX < region.sizeX * -1850377187) {
                        int leafType = leafTypes[leafIndex];
                        int[] vertices = region.faceVertexIndices[blockX][blockZ];
                        // Type 0, or a tile with no face data, adds nothing. Type 1 counts 3 for
                        // each face triangle whose three vertex indices are all set (not -1);
                        // every other type counts one triangle.
                        if (vertices != null && leafType != 0) {
                            if (leafType == 1) {
                                for (int v = 0; v < vertices.length; v += 3) {
                                    if (vertices[v] != -1 && vertices[v + 1] != -1
                                        && vertices[v + 2] != -1)
                                        indexCount += 3;
                                }
                            } else
                                indexCount += 3;
                        }
                    }
                    leafIndex++;
                }
            } else
                leafIndex += maxX - minX + 1;
        }
        if (indexCount > 0) {
            // Two bytes per index. 16 bytes per index is an upper bound for the vertex data, since
            // each index adds at most one vertex.
            byteBuffer = new RSByteBuffer(indexCount * 2);
            vertexData = new StreamBuffer(indexCount * 16);
            // hashTableSize picks the cache's table size from the index count.
            vertexCache = new IntNodeList(MathUtils
                .hashTableSize(indexCount, (short) 17616));
            // gridX and gridZ count tiles from minX and minZ, advancing even for tiles outside the
            // region, so they index the normal arrays built above.
            int gridZ = 0;
            leafIndex = 0;
            for (int blockZ = minZ; blockZ <= maxZ; blockZ++) {
                if (blockZ >= 0 && blockZ < region.sizeZ * -1616942635) {
                    int gridX = 0;
                    for (int blockX = minX; blockX <= maxX; blockX++) {
                        if (blockX >= 0 && blockX < region.sizeX * -1850377187) {
                            // Must follow the same skips and order as the counting pass, so that
                            // the indices written match indexCount.
                            int leafType = leafTypes[leafIndex];
                            int[] vertices = region.faceVertexIndices[blockX][blockZ];
                            if (vertices != null && leafType != 0) {
                                if (leafType == 1) {
                                    // Type 1 tiles use the region's per-face corner offsets, three
                                    // per triangle, and emit only the triangles the counting pass
                                    // counted.
                                    int[] modsX
                                        = (region.faceVertexX
                                           [blockX][blockZ]);
                                    int[] modsZ
                                        = (region.faceVertexZ
                                           [blockX][blockZ]);
                                    for (int v = 0; v < vertices.length; v += 3) {
                                        if (vertices[v] != -1
                                            && vertices[v + 1] != -1
                                            && vertices[v + 2] != -1) {
                                            addVertex(gridX, gridZ, blockX,
                                                blockZ, modsX[v], modsZ[v]);
                                            addVertex(gridX, gridZ, blockX,
                                                blockZ, modsX[v + 1],
                                                modsZ[v + 1]);
                                            addVertex(gridX, gridZ, blockX,
                                                blockZ, modsX[v + 2],
                                                modsZ[v + 2]);
                                        }
                                    }
                                } else if (leafType == 3) {
                                    // Types 2 to 5 each cover one half of the tile with a single
                                    // triangle built from the corner offsets 0 and T, T being the
                                    // full tile offset. Type 3 uses (0, 0), (T, 0) and (0, T),
                                    // leaving out (T, T).
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        0);
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785, 0);
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        region.tileSize * 1889804785);
                                } else if (leafType == 2) {
                                    // Type 2 leaves out corner (0, T).
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785, 0);
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785,
                                        region.tileSize * 1889804785);
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        0);
                                } else if (leafType == 5) {
                                    // Type 5 leaves out corner (0, 0).
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785,
                                        region.tileSize * 1889804785);
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        region.tileSize * 1889804785);
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785, 0);
                                } else if (leafType == 4) {
                                    // Type 4 leaves out corner (T, 0).
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        region.tileSize * 1889804785);
                                    addVertex(gridX, gridZ, blockX, blockZ, 0,
                                        0);
                                    addVertex(gridX, gridZ, blockX, blockZ,
                                        region.tileSize * 1889804785,
                                        region.tileSize * 1889804785);
                                }
                            }
                        }
                        leafIndex++;
                        gridX++;
                    }
                } else
                    leafIndex += maxX - minX + 1;
                gridZ++;
            }
            // The buffers are sized by the bytes actually written, which can be fewer than were
            // allocated when edge vertices were reused.
            indexBuffer = renderer.createIndexBuffer(5123, byteBuffer.buffer,
                byteBuffer.index * 1035703165, false);
            vertexBuffer = renderer.createVertexBuffer(16, vertexData.buffer,
                vertexData.index * 1035703165, false);
            // Both attributes read from the one interleaved vertex buffer.
            positionAttribute
                = new PlacedObject(vertexBuffer, 5126, 3, 0);
            colorAttribute
                = new PlacedObject(vertexBuffer, 5121, 4, 12);
        } else {
            // With no indices, every buffer field stays null, which render treats as nothing to
            // draw.
            indexBuffer = null;
            vertexBuffer = null;
            positionAttribute = null;
            colorAttribute = null;
        }
        // The scratch data is dropped, so after construction the patch keeps only the buffers and
        // attributes.
        vertexData = null;
        byteBuffer = null;
        vertexCache = null;
        normalX = normalZ = normalY = null;
    }
    
    /**
     * Follows the same steps as addVertex: cached edge lookup, normal selection or bilinear blend,
     * distance and angle lighting, then a 16-byte vertex and its index. It uses the same scratch
     * fields, so it can only run while those are set.
     */
    void appendVertex(int gridX, int gridZ, int blockX, int blockZ, int offsetX,
        int offsetZ) {
        long key = -1L;
        int globalX = offsetX + (blockX << region.tileShift * -824853565);
        int globalZ = offsetZ + (blockZ << region.tileShift * -824853565);
        int globalY = region.getHeight(globalX, globalZ, 517945702);
        // Edge vertices are looked up and stored by the same packed key as in addVertex.
        if ((offsetX & 0x7f) == 0 || (offsetZ & 0x7f) == 0) {
            key = ((long) globalZ & 0xffffL) << 16 | (long) globalX & 0xffffL;
            ShortNode cached = ((ShortNode)
                                vertexCache.get(key));
            if (cached != null) {
                writeIndex(cached.value);
                return;
            }
        }
        short index = (short) vertexCounter++;
        if (key != -1L)
            vertexCache.put(new ShortNode(index), key);
        float normalXVal;
        float normalYVal;
        float normalZVal;
        // Grid entries are used at the four tile corners, and a bilinear blend of them elsewhere.
        if (offsetX == 0 && offsetZ == 0) {
            normalXVal = normalX[gridX][gridZ];
            normalYVal = normalY[gridX][gridZ];
            normalZVal = normalZ[gridX][gridZ];
        } else if (offsetX == region.tileSize * 1889804785 && offsetZ == 0) {
            normalXVal = normalX[gridX + 1][gridZ];
            normalYVal = normalY[gridX + 1][gridZ];
            normalZVal = normalZ[gridX + 1][gridZ];
        } else if (offsetX == region.tileSize * 1889804785
                   && offsetZ == region.tileSize * 1889804785) {
            normalXVal = normalX[gridX + 1][gridZ + 1];
            normalYVal = normalY[gridX + 1][gridZ + 1];
            normalZVal = normalZ[gridX + 1][gridZ + 1];
        } else if (offsetX == 0 && offsetZ == region.tileSize * 1889804785) {
            normalXVal = normalX[gridX][gridZ + 1];
            normalYVal = normalY[gridX][gridZ + 1];
            normalZVal = normalZ[gridX][gridZ + 1];
        } else {
            float tX = (float) offsetX / (region.tileSize * 1889804785);
            float tZ = (float) offsetZ / (region.tileSize * 1889804785);
            float nX = normalX[gridX][gridZ];
            float nY = normalY[gridX][gridZ];
            float nZ = normalZ[gridX][gridZ];
            float nX2 = normalX[gridX + 1][gridZ];
            float nY2 = normalY[gridX + 1][gridZ];
            float nZ2 = normalZ[gridX + 1][gridZ];
            nX += (normalX[gridX][gridZ + 1] - nX) * tZ;
            nY += (normalY[gridX][gridZ + 1] - nY) * tZ;
            nZ += (normalZ[gridX][gridZ + 1] - nZ) * tZ;
            nX2 += (normalX[gridX + 1][gridZ + 1] - nX2) * tZ;
            nY2 += (normalY[gridX + 1][gridZ + 1] - nY2) * tZ;
            nZ2 += (normalZ[gridX + 1][gridZ + 1] - nZ2) * tZ;
            normalXVal = nX + (nX2 - nX) * tX;
            normalYVal = nY + (nY2 - nY) * tX;
            normalZVal = nZ + (nZ2 - nZ) * tX;
        }
        // Lighting uses the normalised vector to the light, squared-distance falloff over
        // getTotalTicks and a clamped dot product, with intensity doubled and capped at 1, then
        // applied to the scaled light colour.
        float dx = viewer.getPositionY((byte) -29) - globalX;
        float dy = viewer.getPositionX(1113509267) - globalY;
        float dz = viewer.getPositionZ(2012497279) - globalZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        dx *= invDist;
        dy *= invDist;
        dz *= invDist;
        float distRatio = dist / viewer.getTotalTicks(-443563189);
        float falloff = 1.0F - distRatio * distRatio;
        if (falloff < 0.0F)
            falloff = 0.0F;
        float dot = dx * normalXVal + dy * normalYVal + dz * normalZVal;
        if (dot < 0.0F)
            dot = 0.0F;
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        int rgb = viewer.getCurrentValue((byte) 1);
        int red = (int) (intensity * (rgb >> 16 & 0xff));
        if (red > 255)
            red = 255;
        int green = (int) (intensity * (rgb >> 8 & 0xff));
        if (green > 255)
            green = 255;
        int blue = (int) (intensity * (rgb & 0xff));
        if (blue > 255)
            blue = 255;
        // The vertex is written in the renderer's byte order as three floats and four colour
        // bytes, followed by its index.
        if (renderer.bigEndian) {
            vertexData.writeFloat(globalX);
            vertexData.writeFloat(globalY);
            vertexData.writeFloat(globalZ);
        } else {
            vertexData.writeFloatLE(globalX);
            vertexData.writeFloatLE(globalY);
            vertexData.writeFloatLE(globalZ);
        }
        vertexData.writeByte(red, -2053837630);
        vertexData.writeByte(green, -1274321274);
        vertexData.writeByte(blue, -1483785994);
        vertexData.writeByte(255, -1817421423);
        writeIndex(index);
    }
}
