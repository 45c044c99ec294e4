/**
 * Draws one square block of terrain cells with a blend texture built from a mask grid. The
 * constructor gathers the index lists of the block's cells into one index buffer in the renderer's
 * byte order and records how many indices it holds. Every draw passes through drawIndexed. If the
 * overlay is dirty and the texture is missing or the mask window's hash changed, drawIndexed first
 * rebuilds the 128 by 128 blend texture. It then binds the texture and issues the indexed draw.
 * The texture is created on the first build and updated in place afterwards, with the renderer's
 * pixelBuffer as the staging area.
 */
public class TerrainOverlay {
	/**
	 * Gates the blend build: true from construction and cleared by the first build that runs.
	 */
	boolean dirty;
	GLToolkit renderer;
	/**
	 * Top-left cell of the 128 by 128 window read from the mask grid.
	 */
	int originX;
	int originY;
	/**
	 * Number of 16-bit indices in indexBuffer; zero means nothing is drawn and no buffers were
	 * made.
	 */
	int vertexCount;
	IndexBuffer indexBuffer;
	GlTexture texture;
	TerrainMaskRenderer mask;
	ViewNativeBuffer indexHolder;
	/**
	 * Row-weighted count of set mask cells from the last build, starting at -1; an equal hash
	 * skips the texture upload.
	 */
	int lastBlendHash;
	static final int TILE_SIZE = 128;
	static final int BLEND_RADIUS = 7;

	/**
	 * Draws the whole index buffer; with vertexCount zero, drawIndexed returns before touching the
	 * null buffer.
	 */
	void refresh() {
		drawIndexed(indexBuffer, vertexCount);
	}

	/**
	 * Same steps as buildBlendTexture: hash the mask window, then rebuild and upload the texture
	 * only if it is missing or the hash differs.
	 */
	void updateBlendTexture() {
		if (!dirty) {
			return;
		}
		dirty = false;
		byte[] maskData = mask.maskData;
		byte[] pixels = renderer.pixelBuffer;
		int hash = 0;
		int stride = mask.gridStride;
		int pos = originX + originY * stride;
		for (int y = -128; y < 0; y++) {
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (maskData[pos++] != 0) {
					hash++;
				}
			}
			pos += stride - 128;
		}
		if (texture == null || lastBlendHash != hash) {
			lastBlendHash = hash;
			int outIdx = 0;
			pos = originX + originY * stride;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					if (maskData[pos] != 0) {
						pixels[outIdx++] = 68;
					} else {
						int count = 0;
						if (maskData[pos - 1] != 0) {
							count++;
						}
						if (maskData[pos + 1] != 0) {
							count++;
						}
						if (maskData[pos - stride] != 0) {
							count++;
						}
						if (maskData[pos + stride] != 0) {
							count++;
						}
						pixels[outIdx++] = (byte) (count * 17);
					}
					pos++;
				}
				pos += mask.gridStride - 128;
			}
			if (texture == null) {
				texture = new GlTexture(renderer, 3553, TextureFormat.RGBA,
						TextureFilter.LINEAR, 128, 128, false, renderer.pixelBuffer,
						TextureFormat.RGBA, false);
				texture.setWrapMode(false, false);
				texture.setMipmapped(true);
			} else {
				texture.uploadSubImage(0, 0, 128, 128, renderer.pixelBuffer,
						TextureFormat.RGBA, 0, 0, false);
			}
		} else {
			dirty = false;
		}
	}

	/**
	 * Copies length indices, two bytes each, into the reusable indexHolder and draws them;
	 * indexHolder exists only when the constructor found indices.
	 */
	void uploadIndices(byte[] data, int length) {
		indexHolder.uploadView(5123, data, length * 2);
		drawIndexed(indexHolder, length);
	}

	/**
	 * Returning before the build means an empty draw never creates the texture; otherwise the
	 * texture is brought up to date before it is bound.
	 */
	void drawIndexed(IndexDataBuffer indexBuffer, int count) {
		if (count == 0) {
			return;
		}
		buildBlendTexture();
		renderer.setTexture(texture);
		renderer.drawElements(indexBuffer, 4, 0, count);
	}

	/**
	 * Builds only while dirty. Reads a 128 by 128 window of mask cells at originX, originY,
	 * stepping by gridStride between rows.
	 */
	void buildBlendTexture() {
		if (!dirty) {
			return;
		}
		dirty = false;
		byte[] maskData = mask.maskData;
		byte[] pixels = renderer.pixelBuffer;
		int hash = 0;
		int stride = mask.gridStride;
		int pos = originX + originY * stride;
		for (int y = -128; y < 0; y++) {
			// Multiplies the hash by 255 before adding the row's set cells, so rows weigh
			// differently: set counts 3 then 2 give 3*255+2 = 767.
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (maskData[pos++] != 0) {
					hash++;
				}
			}
			// Skips the rest of the grid row to reach the window's next row.
			pos += stride - 128;
		}
		if (texture == null || lastBlendHash != hash) {
			lastBlendHash = hash;
			int outIdx = 0;
			pos = originX + originY * stride;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					// A set cell writes 68, the same value as an unset cell with all four
					// neighbours set.
					if (maskData[pos] != 0) {
						pixels[outIdx++] = 68;
					} else {
						int count = 0;
						// Neighbour reads step one cell outside the window, so the window needs a
						// one-cell margin inside maskData.
						if (maskData[pos - 1] != 0) {
							count++;
						}
						if (maskData[pos + 1] != 0) {
							count++;
						}
						if (maskData[pos - stride] != 0) {
							count++;
						}
						if (maskData[pos + stride] != 0) {
							count++;
						}
						// Each set neighbour adds 17, giving 0 to 68; two set neighbours give 34.
						pixels[outIdx++] = (byte) (count * 17);
					}
					pos++;
				}
				pos += mask.gridStride - 128;
			}
			// The first build creates the texture from the pixel buffer; later builds upload into
			// the existing one.
			if (texture == null) {
				texture = new GlTexture(renderer, 3553, TextureFormat.RGBA,
						TextureFilter.LINEAR, 128, 128, false, renderer.pixelBuffer,
						TextureFormat.RGBA, false);
				texture.setWrapMode(false, false);
				texture.setMipmapped(true);
			} else {
				texture.uploadSubImage(0, 0, 128, 128, renderer.pixelBuffer,
						TextureFormat.RGBA, 0, 0, false);
			}
		} else {
			dirty = false;
		}
	}

	/**
	 * Like refresh, redrawOverlay, redrawBorder and redrawAll, draws every index in indexBuffer.
	 */
	void redrawTiles() {
		drawIndexed(indexBuffer, vertexCount);
	}

	void redrawOverlay() {
		drawIndexed(indexBuffer, vertexCount);
	}

	void redrawBorder() {
		drawIndexed(indexBuffer, vertexCount);
	}

	void redrawAll() {
		drawIndexed(indexBuffer, vertexCount);
	}

	/**
	 * Identical to buildBlendTexture, including the early return when not dirty.
	 */
	void rebuildBlendTextureA() {
		if (!dirty) {
			return;
		}
		dirty = false;
		byte[] maskData = mask.maskData;
		byte[] pixels = renderer.pixelBuffer;
		int hash = 0;
		int stride = mask.gridStride;
		int pos = originX + originY * stride;
		for (int y = -128; y < 0; y++) {
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (maskData[pos++] != 0) {
					hash++;
				}
			}
			pos += stride - 128;
		}
		if (texture == null || lastBlendHash != hash) {
			lastBlendHash = hash;
			int outIdx = 0;
			pos = originX + originY * stride;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					if (maskData[pos] != 0) {
						pixels[outIdx++] = 68;
					} else {
						int count = 0;
						if (maskData[pos - 1] != 0) {
							count++;
						}
						if (maskData[pos + 1] != 0) {
							count++;
						}
						if (maskData[pos - stride] != 0) {
							count++;
						}
						if (maskData[pos + stride] != 0) {
							count++;
						}
						pixels[outIdx++] = (byte) (count * 17);
					}
					pos++;
				}
				pos += mask.gridStride - 128;
			}
			if (texture == null) {
				texture = new GlTexture(renderer, 3553, TextureFormat.RGBA,
						TextureFilter.LINEAR, 128, 128, false, renderer.pixelBuffer,
						TextureFormat.RGBA, false);
				texture.setWrapMode(false, false);
				texture.setMipmapped(true);
			} else {
				texture.uploadSubImage(0, 0, 128, 128, renderer.pixelBuffer,
						TextureFormat.RGBA, 0, 0, false);
			}
		} else {
			dirty = false;
		}
	}

	/**
	 * Starts dirty with lastBlendHash -1, so the first non-empty draw builds the texture.
	 */
	TerrainOverlay(GLToolkit renderer, TerrainMaskRenderer mask,
			Terrain terrainData, int gridX, int gridZ, int blockShift,
			int originX, int originY) {
		this.dirty = true;
		this.lastBlendHash = -1;
		this.renderer = renderer;
		this.mask = mask;
		this.originX = originX;
		this.originY = originY;
		// The block spans 1 << blockShift cells per side from cell (gridX << blockShift, gridZ <<
		// blockShift); blockShift 3 covers 8 by 8 cells starting at gridX*8.
		int blockSize = 1 << blockShift;
		int total = 0;
		int startX = gridX << blockShift;
		int startZ = gridZ << blockShift;
		// This first pass only counts indices, so the buffer can be sized exactly at two bytes
		// each.
		for (int z = 0; z < blockSize; z++) {
			// Start of this block row in indexGrid, from the grid width and the block's first
			// column.
			int baseIdx = (startZ + z) * (terrainData.gridWidth * -1850377187) + startX;
			for (int x = 0; x < blockSize; x++) {
				short[] indices = terrainData.indexGrid[baseIdx++];
				if (indices != null) {
					total += indices.length;
				}
			}
		}
		vertexCount = total;
		if (total > 0) {
			RSByteBuffer buffer = new RSByteBuffer(total * 2);
			// The byte order of the indices follows the renderer's bigEndian setting.
			if (renderer.bigEndian) {
				for (int z = 0; z < blockSize; z++) {
					int baseIdx = (startZ + z) * (terrainData.gridWidth * -1850377187) + startX;
					for (int x = 0; x < blockSize; x++) {
						short[] indices = terrainData.indexGrid[baseIdx++];
						if (indices != null) {
							for (int i = 0; i < indices.length; i++) {
								// Masking with 0xFFFF writes each short as unsigned, so -1 goes
								// out as 65535.
								buffer.writeShort(indices[i] & 0xFFFF, (short) 8379);
							}
						}
					}
				}
			} else {
				for (int z = 0; z < blockSize; z++) {
					int baseIdx = (startZ + z) * (terrainData.gridWidth * -1850377187) + startX;
					for (int x = 0; x < blockSize; x++) {
						short[] indices = terrainData.indexGrid[baseIdx++];
						if (indices != null) {
							for (int i = 0; i < indices.length; i++) {
								buffer.writeShortLE(indices[i] & 0xFFFF, 1938321439);
							}
						}
					}
				}
			}
			// Uses the same index type code as uploadIndices, which also sends two bytes per
			// index.
			indexBuffer = renderer.createIndexBuffer(5123, buffer.buffer,
					buffer.index * 1035703165, false);
			indexHolder = new ViewNativeBuffer(renderer, 5123, null, 1);
		} else {
			// With no indices, no buffers or texture are made; draws then stop at the zero count
			// check.
			texture = null;
		}
	}

	/**
	 * Identical to buildBlendTexture, including the early return when not dirty.
	 */
	void rebuildBlendTextureB() {
		if (!dirty) {
			return;
		}
		dirty = false;
		byte[] maskData = mask.maskData;
		byte[] pixels = renderer.pixelBuffer;
		int hash = 0;
		int stride = mask.gridStride;
		int pos = originX + originY * stride;
		for (int y = -128; y < 0; y++) {
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (maskData[pos++] != 0) {
					hash++;
				}
			}
			pos += stride - 128;
		}
		if (texture == null || lastBlendHash != hash) {
			lastBlendHash = hash;
			int outIdx = 0;
			pos = originX + originY * stride;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					if (maskData[pos] != 0) {
						pixels[outIdx++] = 68;
					} else {
						int count = 0;
						if (maskData[pos - 1] != 0) {
							count++;
						}
						if (maskData[pos + 1] != 0) {
							count++;
						}
						if (maskData[pos - stride] != 0) {
							count++;
						}
						if (maskData[pos + stride] != 0) {
							count++;
						}
						pixels[outIdx++] = (byte) (count * 17);
					}
					pos++;
				}
				pos += mask.gridStride - 128;
			}
			if (texture == null) {
				texture = new GlTexture(renderer, 3553, TextureFormat.RGBA,
						TextureFilter.LINEAR, 128, 128, false, renderer.pixelBuffer,
						TextureFormat.RGBA, false);
				texture.setWrapMode(false, false);
				texture.setMipmapped(true);
			} else {
				texture.uploadSubImage(0, 0, 128, 128, renderer.pixelBuffer,
						TextureFormat.RGBA, 0, 0, false);
			}
		} else {
			dirty = false;
		}
	}

	/**
	 * Identical to buildBlendTexture, including the early return when not dirty.
	 */
	void rebuildBlendTextureC() {
		if (!dirty) {
			return;
		}
		dirty = false;
		byte[] maskData = mask.maskData;
		byte[] pixels = renderer.pixelBuffer;
		int hash = 0;
		int stride = mask.gridStride;
		int pos = originX + originY * stride;
		for (int y = -128; y < 0; y++) {
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (maskData[pos++] != 0) {
					hash++;
				}
			}
			pos += stride - 128;
		}
		if (texture == null || lastBlendHash != hash) {
			lastBlendHash = hash;
			int outIdx = 0;
			pos = originX + originY * stride;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					if (maskData[pos] != 0) {
						pixels[outIdx++] = 68;
					} else {
						int count = 0;
						if (maskData[pos - 1] != 0) {
							count++;
						}
						if (maskData[pos + 1] != 0) {
							count++;
						}
						if (maskData[pos - stride] != 0) {
							count++;
						}
						if (maskData[pos + stride] != 0) {
							count++;
						}
						pixels[outIdx++] = (byte) (count * 17);
					}
					pos++;
				}
				pos += mask.gridStride - 128;
			}
			if (texture == null) {
				texture = new GlTexture(renderer, 3553, TextureFormat.RGBA,
						TextureFilter.LINEAR, 128, 128, false, renderer.pixelBuffer,
						TextureFormat.RGBA, false);
				texture.setWrapMode(false, false);
				texture.setMipmapped(true);
			} else {
				texture.uploadSubImage(0, 0, 128, 128, renderer.pixelBuffer,
						TextureFormat.RGBA, 0, 0, false);
			}
		} else {
			dirty = false;
		}
	}
}
