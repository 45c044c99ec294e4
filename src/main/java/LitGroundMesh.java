/*
 * Builds a mesh of the terrain triangles that fall within a light's range, with that light's
 * contribution baked into each vertex colour, and draws it. The constructor works out the tile
 * bounds around the light and derives corner normals from height differences. It then counts
 * indices in a first pass and emits vertices and 16-bit indices through addLitVertex into the
 * render context's scratch memory, with vertices in the first half and indices in the second.
 * Finally it uploads both halves to GPU buffers. Edge vertices are shared through a position-keyed
 * map that exists only during construction. renderRegion later either draws the whole mesh or
 * builds a temporary index buffer from the visible tiles.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class LitGroundMesh extends Node {
	int     maxTileX;
	Terrain tileGrid;
	Light light;
	int     minTileX;
	/**
	 * Per-corner normal components indexed [col][row] relative to minTileX/minTileY, sized (width
	 * + 1) by (height + 1). They are filled and used only inside the constructor, which sets them
	 * to null at the end.
	 */
	float[][] normalX;
	int     minTileY;
	int     maxTileY;
	float[][] normalY;
	/**
	 * Total indices found by the constructor's counting pass; used only to size vertexMap.
	 */
	int     indexCapacity;
	/**
	 * Number of 16-bit indices written so far into the second half of scratch; after construction
	 * it is also the element count of indexBuffer.
	 */
	int     indexCount;
	IndexBuffer indexBuffer;
	/**
	 * Number of 16-byte vertices written so far into the first half of scratch; each new vertex
	 * takes the next index value.
	 */
	int     vertexCount = 0;
	float[][] normalZ;
	VertexBuffer vertexBuffer;
	RenderContext renderContext;
	/**
	 * Maps a packed world position to an IndexNode holding that vertex's index; built and
	 * discarded during construction.
	 */
	IntNodeList vertexMap;
	ByteBuffer vertexBytes;

	// Uploads the scratch vertices (16 bytes each) and the 16-bit indices stored after them.
	void bindBuffers() {
		indexBuffer = renderContext.createIndexBuffer(false);
		indexBuffer.setSize(indexCount);
		vertexBuffer = renderContext.createVertexBuffer(false);
		// The vertex buffer gets vertexCount * 16 bytes with a stride of 16, and the index upload
		// takes indexCount * 2 bytes. Indices are read from half the scratch size, the same place
		// addLitVertex writes them.
		vertexBuffer.allocate(vertexCount * 16, 16);
		vertexBuffer.upload(0, vertexCount * 16, renderContext.scratchAddress);
		indexBuffer.upload(0, indexCount * 2, renderContext.scratchAddress + (renderContext.scratchSize >> 1));
	}

	/**
	 * Repeats the steps of bindBuffers with new buffer objects. It uploads whatever the scratch
	 * memory holds at call time, so it reproduces this mesh only while both scratch halves still
	 * hold its vertices and indices.
	 */
	void rebindBuffers() {
		indexBuffer = renderContext.createIndexBuffer(false);
		indexBuffer.setSize(indexCount);
		vertexBuffer = renderContext.createVertexBuffer(false);
		vertexBuffer.allocate(vertexCount * 16, 16);
		vertexBuffer.upload(0, vertexCount * 16, renderContext.scratchAddress);
		indexBuffer.upload(0, indexCount * 2, renderContext.scratchAddress + (renderContext.scratchSize >> 1));
	}

	/**
	 * Appends one index for the point at (offsetX, offsetY) inside tile (tileX, tileY). It writes
	 * a new vertex only when no shared one exists. cellX and cellY give the tile's position inside
	 * the normal arrays.
	 */
	void addLitVertex(int cellX, int cellY, int tileX, int tileY, int offsetX, int offsetY) {
		long cacheKey = -1L;
		// The world position is the tile coordinate shifted by the grid's tile shift, plus the
		// in-tile offset; height comes from the terrain at that point.
		int worldX = offsetX + (tileX << tileGrid.tileShift * -824853565);
		int worldZ = offsetY + (tileY << tileGrid.tileShift * -824853565);
		int worldY = tileGrid.getHeightAt(worldX, worldZ, 328475920);
		if ((offsetX & 0x7f) == 0 || (offsetY & 0x7f) == 0) {
			// Vertices on tile edges are shared; reuse an already emitted one at the same position.
			cacheKey = (worldZ & 0xffffL) << 16 | (worldX & 0xffffL);
			// The key puts the low 16 bits of worldZ above the low 16 bits of worldX. For example,
			// worldX 384 and worldZ 128 give 128 << 16 | 384 = 8388992. A hit appends the cached
			// index and returns without writing a vertex.
			Node cached = vertexMap.get(cacheKey);
			if (cached != null) {
				Unsafe unsafe = renderContext.unsafe;
				unsafe.putShort(renderContext.scratchAddress + (renderContext.scratchSize >> 1)
						+ (indexCount * 2), ((IndexNode) cached).index);
				indexCount++;
				return;
			}
		}
		// Only the low 16 bits of vertexCount are kept in the index.
		short newIndex = (short) vertexCount;
		// Only vertices with a key are registered, so interior points are always emitted anew.
		if (cacheKey != -1L) vertexMap.put(new IndexNode(newIndex), cacheKey);
		float normalXVal;
		float normalYVal;
		float normalZVal;
		// The four exact corners take their stored normal directly: (0,0), (size,0), (size,size)
		// and (0,size) map to [cellX][cellY], [cellX+1][cellY], [cellX+1][cellY+1] and
		// [cellX][cellY+1].
		if (offsetX == 0 && offsetY == 0) {
			normalXVal = normalX[cellX][cellY];
			normalYVal = normalY[cellX][cellY];
			normalZVal = normalZ[cellX][cellY];
		} else if (offsetX == tileGrid.tileSize * 1889804785 && offsetY == 0) {
			normalXVal = normalX[cellX + 1][cellY];
			normalYVal = normalY[cellX + 1][cellY];
			normalZVal = normalZ[cellX + 1][cellY];
		} else if (offsetX == tileGrid.tileSize * 1889804785
				&& offsetY == tileGrid.tileSize * 1889804785) {
			normalXVal = normalX[cellX + 1][cellY + 1];
			normalYVal = normalY[cellX + 1][cellY + 1];
			normalZVal = normalZ[cellX + 1][cellY + 1];
		} else if (offsetX == 0 && offsetY == tileGrid.tileSize * 1889804785) {
			normalXVal = normalX[cellX][cellY + 1];
			normalYVal = normalY[cellX][cellY + 1];
			normalZVal = normalZ[cellX][cellY + 1];
		} else {
			// Other points interpolate bilinearly, first along Z on the left and right columns and
			// then along X between them. An offset of half a tile on both axes gives xFrac = zFrac
			// = 0.5, the average of the four corners.
			float xFrac = (float) offsetX / (tileGrid.tileSize * 1889804785);
			float zFrac = (float) offsetY / (tileGrid.tileSize * 1889804785);
			float n00X = normalX[cellX][cellY];
			float n00Y = normalY[cellX][cellY];
			float n00Z = normalZ[cellX][cellY];
			float n10X = normalX[cellX + 1][cellY];
			float n10Y = normalY[cellX + 1][cellY];
			float n10Z = normalZ[cellX + 1][cellY];
			n00X += (normalX[cellX][cellY + 1] - n00X) * zFrac;
			n00Y += (normalY[cellX][cellY + 1] - n00Y) * zFrac;
			n00Z += (normalZ[cellX][cellY + 1] - n00Z) * zFrac;
			n10X += (normalX[cellX + 1][cellY + 1] - n10X) * zFrac;
			n10Y += (normalY[cellX + 1][cellY + 1] - n10Y) * zFrac;
			n10Z += (normalZ[cellX + 1][cellY + 1] - n10Z) * zFrac;
			normalXVal = n00X + (n10X - n00X) * xFrac;
			normalYVal = n00Y + (n10Y - n00Y) * xFrac;
			normalZVal = n00Z + (n10Z - n00Z) * xFrac;
		}
		// Unit vector from the vertex toward the light; dist is kept for attenuation.
		float dx = light.getX((byte) -70) - worldX;
		float dy = light.getY(-1512297661) - worldY;
		float dz = light.getZ(2068218755) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0F / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		// Attenuation is 1 - (dist / range)^2, clamped at 0. At half the range this gives 1 - 0.25
		// = 0.75, and at or beyond the range it gives 0.
		float distAtten = dist / light.getRange(-443563189);
		float attenuation = 1.0F - distAtten * distAtten;
		if (attenuation < 0.0F) attenuation = 0.0F;
		// Lambert term clamped at 0, then doubled and capped at 1. For example, dot 0.8 with
		// attenuation 0.75 gives 1.2, which is capped to 1.0.
		float dot = dx * normalXVal + dy * normalYVal + dz * normalZVal;
		if (dot < 0.0F) dot = 0.0F;
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) intensity = 1.0F;
		// Each channel is the intensity times the matching 8-bit channel of the light's packed RGB
		// colour.
		int lightColor = light.getColor((byte) 1);
		int rVal = (int) (intensity * ((lightColor >> 16) & 0xff));
		if (rVal > 255) rVal = 255;
		int gVal = (int) (intensity * ((lightColor >> 8) & 0xff));
		if (gVal > 255) gVal = 255;
		int bVal = (int) (intensity * (lightColor & 0xff));
		if (bVal > 255) bVal = 255;
		// Vertex layout: x, y, z as floats followed by four color bytes.
		Unsafe unsafe = renderContext.unsafe;
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16, worldX);
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16 + 4, worldY);
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16 + 8, worldZ);
		// With colorOrder 0 the colour bytes are written blue, green, red; otherwise red, green,
		// blue. The alpha byte is always 255.
		if (renderContext.colorOrder == 0) {
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 12, (byte) bVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 13, (byte) gVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 14, (byte) rVal);
		} else {
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 12, (byte) rVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 13, (byte) gVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 14, (byte) bVal);
		}
		unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 15, (byte) 255);
		vertexCount++;
		// The new vertex's index is appended after the existing indices in the second half of
		// scratch.
		unsafe.putShort(renderContext.scratchAddress + (renderContext.scratchSize >> 1)
				+ (indexCount * 2), newIndex);
		indexCount++;
	}

	/**
	 * Draws primitiveCount triangles from this mesh's vertex buffer and the given indices, scaled
	 * uniformly by the light's intensity.
	 */
	void submitDraw(DrawCall drawCall, IndexBuffer indices, int primitiveCount) {
		drawCall.vertexStart = 0;
		// The vertex range covers the whole mesh even when indices is a temporary subset built by
		// renderRegion.
		drawCall.vertexCount = vertexCount;
		drawCall.primitiveStart = 0;
		drawCall.primitiveCount = primitiveCount;
		drawCall.shader = renderContext.defaultShader;
		// The light's intensity is applied uniformly to all three colour channels at draw time, on
		// top of the colours baked into the vertices.
		float scale = light.getIntensity(765142105);
		drawCall.colorScale.set(scale, scale, scale);
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.setVertexFormat(renderContext.coloredVertexFormat);
		renderContext.setIndexBuffer(indices);
		drawCall.draw(0);
	}

	/**
	 * tileTypes is read row-major over the bounding box, one entry per tile of (maxTileX -
	 * minTileX + 1) by (maxTileY - minTileY + 1), including tiles off the grid.
	 */
	LitGroundMesh(RenderContext renderContext, Terrain tileGrid, Light light, int[] tileTypes) {
		indexCapacity = 0;
		indexCount = 0;
		this.renderContext = renderContext;
		this.light = light;
		this.tileGrid = tileGrid;
		// The radius is the light range minus half a tile.
		int radius = light.getRange(-443563189) - (tileGrid.tileSize * 1889804785 >> 1);
		// Subtraction binds tighter than the shift, so the bounds are (x - radius) >> shift and (x
		// + radius) >> shift. With x 1000, radius 600 and shift 7 this gives 3 and 12. An
		// arithmetic shift rounds negatives down, so a bound can be negative; the loops below
		// filter it.
		minTileX = light.getX((byte) -79) - radius >> tileGrid.tileShift * -824853565;
		maxTileX = light.getX((byte) -61) + radius >> tileGrid.tileShift * -824853565;
		minTileY = light.getZ(2038738715) - radius >> tileGrid.tileShift * -824853565;
		maxTileY = light.getZ(1892187786) + radius >> tileGrid.tileShift * -824853565;
		int width = maxTileX - minTileX + 1;
		int height = maxTileY - minTileY + 1;
		// There is one more corner than there are tiles on each axis.
		normalX = new float[width + 1][height + 1];
		normalY = new float[width + 1][height + 1];
		normalZ = new float[width + 1][height + 1];
		// Per-corner terrain normals from central height differences.
		for (int row = 0; row <= height; row++) {
			int y = row + minTileY;
			// Central differences need neighbours on both sides, so grid-border rows and columns
			// are skipped and keep Java's default normal of (0, 0, 0).
			if (y > 0 && y < tileGrid.sizeY * -1616942635 - 1) {
				for (int col = 0; col <= width; col++) {
					int x = col + minTileX;
					if (x > 0 && x < tileGrid.sizeX * -1850377187 - 1) {
						int heightDiffX = tileGrid.getTileHeight(x + 1, y, 1901254202)
								- tileGrid.getTileHeight(x - 1, y, 1789120810);
						int heightDiffZ = tileGrid.getTileHeight(x, y + 1, 1985969926)
								- tileGrid.getTileHeight(x, y - 1, 1977475346);
						// The normal is (diffX, -256, diffZ) normalised, with 65536 being 256
						// squared. Flat ground gives (0, -1, 0).
						float normLen = (float) (1.0 / Math.sqrt(heightDiffX * heightDiffX
								+ 65536 + heightDiffZ * heightDiffZ));
						normalX[col][row] = heightDiffX * normLen;
						normalY[col][row] = normLen * -256.0F;
						normalZ[col][row] = heightDiffZ * normLen;
					}
				}
			}
		}
		// First pass counts the indices needed.
		int tileIndex = 0;
		// Type 1 tiles add 3 per triple in faceVertices that has no -1 entry; any other nonzero
		// type adds one triangle; null data or type 0 adds nothing.
		for (int ty = minTileY; ty <= maxTileY; ty++) {
			if (ty >= 0 && ty < tileGrid.sizeY * -1616942635) {
				for (int tx = minTileX; tx <= maxTileX; tx++) {
					if (tx >= 0 && tx < tileGrid.sizeX * -1850377187) {
						int tileType = tileTypes[tileIndex];
						int[] vertexData = tileGrid.faceVertices[tx][ty];
						if (vertexData != null && tileType != 0) {
							if (tileType == 1) {
								for (int k = 0; k < vertexData.length; k += 3) {
									if (vertexData[k] != -1 && vertexData[k + 1] != -1
											&& vertexData[k + 2] != -1) indexCapacity += 3;
								}
							} else indexCapacity += 3;
						}
					}
					// tileIndex advances for off-grid columns too, and a whole off-grid row skips
					// one row width, keeping it aligned with the layout of tileTypes.
					tileIndex++;
				}
			} else tileIndex += maxTileX - minTileX + 1;
		}
		// With no triangles both buffers stay null, which makes renderRegion return at once.
		if (indexCapacity > 0) {
			// Sizes the vertex map from the counted index total.
			vertexMap = new IntNodeList(MathUtils.bucketCount(indexCapacity, (short) 29176));
			// Limits vertexBytes to the first half of scratch, the vertex region.
			vertexBytes = renderContext.scratchBuffer;
			vertexBytes.clear();
			vertexBytes.position(renderContext.scratchSize >> 1);
			vertexBytes.slice();
			vertexBytes.position(0);
			vertexBytes.limit(renderContext.scratchSize >> 1);
			// rowOut and colOut advance for every tile in the box, including tiles off the grid,
			// so they stay equal to ty - minTileY and tx - minTileX when indexing the normal
			// arrays.
			int rowOut = 0;
			tileIndex = 0;
			for (int ty = minTileY; ty <= maxTileY; ty++) {
				if (ty >= 0 && ty < tileGrid.sizeY * -1616942635) {
					int colOut = 0;
					for (int tx = minTileX; tx <= maxTileX; tx++) {
						if (tx >= 0 && tx < tileGrid.sizeX * -1850377187) {
							int tileType = tileTypes[tileIndex];
							int[] vertexData = tileGrid.faceVertices[tx][ty];
							if (vertexData != null && tileType != 0) {
								if (tileType == 1) {
									// These arrays hold per-vertex in-tile offsets parallel to
									// faceVertices; each complete triple becomes three
									// addLitVertex calls.
									int[] attrX = tileGrid.vertexOffsetsX[tx][ty];
									int[] attrZ = tileGrid.vertexOffsetsZ[tx][ty];
									int k = 0;
									while (k < vertexData.length) {
										if (vertexData[k] != -1 && vertexData[k + 1] != -1
												&& vertexData[k + 2] != -1) {
											addLitVertex(colOut, rowOut, tx, ty, attrX[k], attrZ[k]);
											k++;
											addLitVertex(colOut, rowOut, tx, ty, attrX[k], attrZ[k]);
											k++;
											addLitVertex(colOut, rowOut, tx, ty, attrX[k], attrZ[k]);
											k++;
										} else k += 3;
									}
								} else if (tileType == 3) {
									// Types 2 to 5 each emit one triangle from three tile corners,
									// in the fixed order written for each type.
									addLitVertex(colOut, rowOut, tx, ty, 0, 0);
									addLitVertex(colOut, rowOut, tx, ty, tileGrid.tileSize * 1889804785, 0);
									addLitVertex(colOut, rowOut, tx, ty, 0, tileGrid.tileSize * 1889804785);
								} else if (tileType == 2) {
									addLitVertex(colOut, rowOut, tx, ty, tileGrid.tileSize * 1889804785, 0);
									addLitVertex(colOut, rowOut, tx, ty,
											tileGrid.tileSize * 1889804785, tileGrid.tileSize * 1889804785);
									addLitVertex(colOut, rowOut, tx, ty, 0, 0);
								} else if (tileType == 5) {
									addLitVertex(colOut, rowOut, tx, ty,
											tileGrid.tileSize * 1889804785, tileGrid.tileSize * 1889804785);
									addLitVertex(colOut, rowOut, tx, ty, 0,
											tileGrid.tileSize * 1889804785);
									addLitVertex(colOut, rowOut, tx, ty,
											tileGrid.tileSize * 1889804785, 0);
								} else if (tileType == 4) {
									addLitVertex(colOut, rowOut, tx, ty, 0, tileGrid.tileSize * 1889804785);
									addLitVertex(colOut, rowOut, tx, ty, 0, 0);
									addLitVertex(colOut, rowOut, tx, ty,
											tileGrid.tileSize * 1889804785, tileGrid.tileSize * 1889804785);
								}
							}
						}
						tileIndex++;
						colOut++;
					}
				} else tileIndex += maxTileX - minTileX + 1;
				rowOut++;
			}
			// Vertices and indices are now in scratch and are uploaded in one step.
			bindBuffers();
		} else {
			vertexBuffer = null;
			indexBuffer = null;
		}
		// addLitVertex reads the map and normal arrays, so it can run only during construction,
		// before these are released.
		vertexMap = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Runs the same steps as addLitVertex on the same fields and scratch layout, differing only in
	 * the arguments passed to the terrain and light getters.
	 */
	void addLitVertexCopy(int cellX, int cellY, int tileX, int tileY, int offsetX, int offsetY) {
		long cacheKey = -1L;
		int worldX = offsetX + (tileX << tileGrid.tileShift * -824853565);
		int worldZ = offsetY + (tileY << tileGrid.tileShift * -824853565);
		int worldY = tileGrid.getHeightAt(worldX, worldZ, 756957154);
		if ((offsetX & 0x7f) == 0 || (offsetY & 0x7f) == 0) {
			cacheKey = (worldZ & 0xffffL) << 16 | (worldX & 0xffffL);
			Node cached = vertexMap.get(cacheKey);
			if (cached != null) {
				Unsafe unsafe = renderContext.unsafe;
				unsafe.putShort(renderContext.scratchAddress + (renderContext.scratchSize >> 1)
						+ (indexCount * 2), ((IndexNode) cached).index);
				indexCount++;
				return;
			}
		}
		short newIndex = (short) vertexCount;
		if (cacheKey != -1L) vertexMap.put(new IndexNode(newIndex), cacheKey);
		float normalXVal;
		float normalYVal;
		float normalZVal;
		if (offsetX == 0 && offsetY == 0) {
			normalXVal = normalX[cellX][cellY];
			normalYVal = normalY[cellX][cellY];
			normalZVal = normalZ[cellX][cellY];
		} else if (offsetX == tileGrid.tileSize * 1889804785 && offsetY == 0) {
			normalXVal = normalX[cellX + 1][cellY];
			normalYVal = normalY[cellX + 1][cellY];
			normalZVal = normalZ[cellX + 1][cellY];
		} else if (offsetX == tileGrid.tileSize * 1889804785
				&& offsetY == tileGrid.tileSize * 1889804785) {
			normalXVal = normalX[cellX + 1][cellY + 1];
			normalYVal = normalY[cellX + 1][cellY + 1];
			normalZVal = normalZ[cellX + 1][cellY + 1];
		} else if (offsetX == 0 && offsetY == tileGrid.tileSize * 1889804785) {
			normalXVal = normalX[cellX][cellY + 1];
			normalYVal = normalY[cellX][cellY + 1];
			normalZVal = normalZ[cellX][cellY + 1];
		} else {
			float xFrac = (float) offsetX / (tileGrid.tileSize * 1889804785);
			float zFrac = (float) offsetY / (tileGrid.tileSize * 1889804785);
			float n00X = normalX[cellX][cellY];
			float n00Y = normalY[cellX][cellY];
			float n00Z = normalZ[cellX][cellY];
			float n10X = normalX[cellX + 1][cellY];
			float n10Y = normalY[cellX + 1][cellY];
			float n10Z = normalZ[cellX + 1][cellY];
			n00X += (normalX[cellX][cellY + 1] - n00X) * zFrac;
			n00Y += (normalY[cellX][cellY + 1] - n00Y) * zFrac;
			n00Z += (normalZ[cellX][cellY + 1] - n00Z) * zFrac;
			n10X += (normalX[cellX + 1][cellY + 1] - n10X) * zFrac;
			n10Y += (normalY[cellX + 1][cellY + 1] - n10Y) * zFrac;
			n10Z += (normalZ[cellX + 1][cellY + 1] - n10Z) * zFrac;
			normalXVal = n00X + (n10X - n00X) * xFrac;
			normalYVal = n00Y + (n10Y - n00Y) * xFrac;
			normalZVal = n00Z + (n10Z - n00Z) * xFrac;
		}
		float dx = light.getX((byte) -7) - worldX;
		float dy = light.getY(1060436474) - worldY;
		float dz = light.getZ(1967649038) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0F / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		float distAtten = dist / light.getRange(-443563189);
		float attenuation = 1.0F - distAtten * distAtten;
		if (attenuation < 0.0F) attenuation = 0.0F;
		float dot = dx * normalXVal + dy * normalYVal + dz * normalZVal;
		if (dot < 0.0F) dot = 0.0F;
		float intensity = dot * attenuation * 2.0F;
		if (intensity > 1.0F) intensity = 1.0F;
		int lightColor = light.getColor((byte) 1);
		int rVal = (int) (intensity * ((lightColor >> 16) & 0xff));
		if (rVal > 255) rVal = 255;
		int gVal = (int) (intensity * ((lightColor >> 8) & 0xff));
		if (gVal > 255) gVal = 255;
		int bVal = (int) (intensity * (lightColor & 0xff));
		if (bVal > 255) bVal = 255;
		Unsafe unsafe = renderContext.unsafe;
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16, worldX);
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16 + 4, worldY);
		unsafe.putFloat(renderContext.scratchAddress + vertexCount * 16 + 8, worldZ);
		if (renderContext.colorOrder == 0) {
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 12, (byte) bVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 13, (byte) gVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 14, (byte) rVal);
		} else {
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 12, (byte) rVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 13, (byte) gVal);
			unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 14, (byte) bVal);
		}
		unsafe.putByte(renderContext.scratchAddress + vertexCount * 16 + 15, (byte) 255);
		vertexCount++;
		unsafe.putShort(renderContext.scratchAddress + (renderContext.scratchSize >> 1)
				+ (indexCount * 2), newIndex);
		indexCount++;
	}

	/**
	 * visible is a (2 * radius + 1) square indexed by tile offset from (centerX, centerY) plus
	 * radius.
	 */
	void renderRegion(DrawCall drawCall, int centerX, int centerY, int radius,
					  boolean[][] visible, boolean fullRegion) {
		// Returns when there is no mesh or when the mesh's tile bounds do not overlap the square
		// around the centre.
		if (indexBuffer == null || minTileX > centerX + radius
				|| maxTileX < centerX - radius || minTileY > centerY + radius
				|| maxTileY < centerY - radius) return;
		if (fullRegion) {
			// Draw the whole mesh once any covered tile is visible.
			for (int tx = minTileX; tx <= maxTileX; tx++) {
				// The first tile found inside the square and marked visible draws every indexCount
				// / 3 triangles from the mesh's own index buffer.
				if (tx - centerX >= -radius && tx - centerX <= radius) {
					for (int ty = minTileY; ty <= maxTileY; ty++) {
						if (ty - centerY >= -radius && ty - centerY <= radius
								&& visible[tx - centerX + radius][ty - centerY + radius]) {
							submitDraw(drawCall, indexBuffer, indexCount / 3);
							return;
						}
					}
				}
			}
		} else {
			// Gather the indices of visible tiles into a temporary index buffer.
			int triangleCount = 0;
			// Indices are written from the start of scratch, replacing the vertex data that
			// bindBuffers uploaded.
			ByteBuffer buffer = renderContext.scratchBuffer;
			buffer.clear();
			for (int ty = minTileY; ty <= maxTileY; ty++) {
				if (ty - centerY >= -radius && ty - centerY <= radius) {
					// cell is the row-major index of (minTileX, ty) in tileGrid.tileIndices; it
					// advances once per column whether or not that column is drawn.
					int cell = ty * (tileGrid.sizeX * -1850377187) + minTileX;
					for (int tx = minTileX; tx <= maxTileX; tx++) {
						if (tx - centerX >= -radius && tx - centerX <= radius
								&& visible[tx - centerX + radius][ty - centerY + radius]) {
							short[] vertices = tileGrid.tileIndices[cell];
							if (vertices != null) {
								for (int i = 0; i < vertices.length; i++) {
									buffer.putShort(vertices[i]);
									// The counter rises once per index written, so dividing it by
									// 3 gives the triangle count.
									triangleCount++;
								}
							}
						}
						cell++;
					}
				}
			}
			// If no visible tile contributed any index, nothing is drawn.
			if (buffer.position() == 0 || triangleCount == 0) return;
			int size = buffer.position();
			// The temporary buffer holds size / 2 shorts, and size bytes are uploaded from the
			// scratch start.
			IndexBuffer temp = renderContext.getTempIndexBuffer(size / 2);
			temp.upload(0, size, renderContext.scratchAddress);
			submitDraw(drawCall, temp, triangleCount / 3);
		}
	}
}
