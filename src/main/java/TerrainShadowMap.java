import java.nio.ByteBuffer;

/**
 * Builds one index buffer for a square block of terrain cells and a 128×128 shade texture from a
 * shared shadow mask, then draws them together. The constructor gathers the block's triangle
 * indices, records the lowest and highest vertex index and uploads the indices once. Each draw
 * with a positive count first calls updateTexture, which, while dirty is set, checksums the tile's
 * part of the mask and rebuilds the texture only when the texture is absent or the checksum
 * changed. It then fills the draw call with the texture, the vertex range and the triangle range.
 */
public class TerrainShadowMap {
    int minIndex;
    static final int TILE_SIZE = 128;
    int tileY;
    int triangleCount;
    int lastShadowCount = -1;
    ShadowMap shadowMap;
    byte[] shadowBytes;
    static final int DEFAULT_LEVEL = 7;
    GlTexture texture;
    IndexBuffer buffer;
    GLToolkit renderer;
    int maxIndex;
    int tileX;
    boolean dirty = true;
    int[] shadowPixels;

    TerrainShadowMap(GLToolkit renderer, ShadowMap shadowMap,
		     Terrain terrain, int tileBaseX, int tileBaseY,
		     int level, int tileX, int tileY) {
	this.renderer = renderer;
	this.shadowMap = shadowMap;
	this.tileX = tileX;
	this.tileY = tileY;
	// The block is side × side cells starting at cell (tileBaseX << level, tileBaseY << level);
	// level 7 gives 128 × 128 cells.
	int side = 1 << level;
	int count = 0;
	int baseX = tileBaseX << level;
	int baseY = tileBaseY << level;
	// The first pass only counts indices, so the buffer can be allocated at its exact size; null
	// cell entries add nothing.
	for (int row = 0; row < side; row++) {
	    int index = (baseY + row)
			    * (terrain.gridWidth * -1850377187)
			+ baseX;
	    for (int col = 0; col < side; col++) {
		short[] indices = terrain.tileIndices[index++];
		if (indices != null)
		    count += indices.length;
	    }
	}
	// With no indices no buffer is created and triangleCount stays 0, which keeps drawRange away
	// from the null buffer.
	if (count > 0) {
	    this.maxIndex = Integer.MIN_VALUE;
	    this.minIndex = Integer.MAX_VALUE;
	    this.buffer = renderer.createIndexBuffer(false);
	    this.buffer.allocate(count);
	    // The renderer-owned scratch buffer is cleared and refilled, so its contents matter only
	    // until the upload below.
	    ByteBuffer data = renderer.scratchBuffer;
	    data.clear();
	    for (int row = 0; row < side; row++) {
		int index = (baseY + row)
				* (terrain.gridWidth * -1850377187)
			    + baseX;
		for (int col = 0; col < side; col++) {
		    short[] indices = terrain.tileIndices[index++];
		    if (indices != null) {
			for (int k = 0; k < indices.length; k++) {
			    // Indices are read as unsigned 16-bit, so a stored short of -1 becomes 65535. For
			    // indices 10 to 25 the draw later starts at vertex 10 with 16 vertices.
			    int value = indices[k] & 0xffff;
			    if (value < this.minIndex)
				this.minIndex = value;
			    if (value > this.maxIndex)
				this.maxIndex = value;
			    data.putShort((short) value);
			}
		    }
		}
	    }
	    this.buffer.upload(0, data.position(),
				  this.renderer.scratchAddress);
	    // Each triangle uses three indices, so 3000 indices give 1000 triangles.
	    this.triangleCount = count / 3;
	} else {
	    this.triangleCount = 0;
	    this.texture = null;
	}
    }

    void draw(DrawCall drawCall) {
	drawRange(drawCall, this.buffer, 0, this.triangleCount);
    }

    void updateTexture() {
	if (this.dirty) {
	    this.dirty = false;
	    byte[] mask = this.shadowMap.shadow;
	    int shadowCount = 0;
	    int width = this.shadowMap.width;
	    // index walks the mask row by row; after 128 texels it skips width - 128 entries to reach
	    // the tile's first column on the next row.
	    int index = this.tileX + this.tileY * this.shadowMap.width;
	    // Checksum of the tile's mask, used to skip unchanged uploads
	    for (int y = -128; y < 0; y++) {
		// Multiplies the running sum by 255 before adding each row's covered count, so equal
		// totals in different rows usually give different sums; int overflow simply wraps.
		shadowCount = (shadowCount << 8) - shadowCount;
		for (int x = -128; x < 0; x++) {
		    if (mask[index++] != 0)
			shadowCount++;
		}
		index += width - 128;
	    }
	    // Nothing is rebuilt when a texture exists and the checksum matches the last one.
	    if (this.texture != null && this.lastShadowCount == shadowCount) {
		this.dirty = false;
	    } else {
		this.lastShadowCount = shadowCount;
		int out = 0;
		index = this.tileX + this.tileY * width;
		// Covered texels get full shade, free ones a share per covered neighbour
		if (this.renderer.supportsFormat(TextureFormat.ALPHA,
					     TextureFilter.DEFAULT)) {
		    // Uses one byte per texel when the ALPHA format is supported, otherwise one int per
		    // texel; each array holds 128 × 128 = 16384 entries and is kept for later rebuilds.
		    if (this.shadowBytes == null)
			this.shadowBytes = new byte[16384];
		    byte[] bytes = this.shadowBytes;
		    for (int y = -128; y < 0; y++) {
			for (int x = -128; x < 0; x++) {
			    if (mask[index] != 0)
				bytes[out++] = 68;
			    else {
				int neighbours = 0;
				// The four neighbour reads reach one texel past each tile edge, so the mask must
				// have entries around the tile. A free texel with two covered neighbours gets 34,
				// and four give 68, the same as a covered texel.
				if (mask[index - 1] != 0)
				    neighbours++;
				if (mask[index + 1] != 0)
				    neighbours++;
				if (mask[index - width] != 0)
				    neighbours++;
				if (mask[index + width] != 0)
				    neighbours++;
				bytes[out++] = (byte) (17 * neighbours);
			    }
			    index++;
			}
			index += this.shadowMap.width - 128;
		    }
		    // The first rebuild creates the texture; later rebuilds overwrite its 128 × 128 texels
		    // in place.
		    if (this.texture == null) {
			this.texture
			    = this.renderer.createByteTexture(TextureFormat.ALPHA, 128, 128, false, this.shadowBytes);
			this.texture.configure(false, false);
		    } else
			this.texture.uploadBytes(0, 0, 128, 128, this.shadowBytes,
					       TextureFormat.ALPHA, 0,
					       128);
		} else {
		    if (this.shadowPixels == null)
			this.shadowPixels = new int[16384];
		    int[] pixels = this.shadowPixels;
		    for (int y = -128; y < 0; y++) {
			for (int x = -128; x < 0; x++) {
			    if (mask[index] != 0)
				pixels[out++] = 1140850688;
			    else {
				int neighbours = 0;
				if (mask[index - 1] != 0)
				    neighbours++;
				if (mask[index + 1] != 0)
				    neighbours++;
				if (mask[index - width] != 0)
				    neighbours++;
				if (mask[index + width] != 0)
				    neighbours++;
				// The shade goes into the top byte of the int, so two covered neighbours give 34
				// << 24.
				pixels[out++]
				    = (17 * neighbours) << 24;
			    }
			    index++;
			}
			index += this.shadowMap.width - 128;
		    }
		    if (this.texture == null) {
			this.texture
			    = this.renderer.createIntTexture(128, 128, false,
						       this.shadowPixels);
			this.texture.configure(false, false);
		    } else
			this.texture.uploadPixels(0, 0, 128, 128,
					       this.shadowPixels, 0, 128);
		}
	    }
	}
    }

    void drawRange
	(DrawCall drawCall, IndexBuffer indexBuffer, int first, int count) {
	// A zero count skips everything, the texture update included, so a block built without indices
	// never binds its null buffer.
	if (count > 0) {
	    updateTexture();
	    this.renderer.bindIndexBuffer(indexBuffer);
	    drawCall.texture = this.texture;
	    drawCall.vertexStart = this.minIndex;
	    // Covers every vertex the indices can reach, from minIndex to maxIndex inclusive.
	    drawCall.vertexCount = this.maxIndex - this.minIndex + 1;
	    drawCall.primitiveStart = first;
	    drawCall.primitiveCount = count;
	    drawCall.draw(0);
	}
    }
}
