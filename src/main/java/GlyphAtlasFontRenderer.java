/*
 * Builds one texture atlas from 256 glyph surfaces and draws single glyphs from it through OpenGL
 * display lists. The constructor packs each glyph into a cell of a 16 by 16 grid, as either a
 * single-channel byte texture or an ARGB texture, and records which one in byteAtlas. It then
 * compiles one display list per glyph that draws a textured rectangle. Each draw method binds the
 * atlas, chooses a combine setup from byteAtlas and its boolean flag, sets the colour, translates
 * to the position, calls the glyph's list and resets the matrix. The filtered variants also bind a
 * border filter texture on unit 1 with generated coordinates, then restore unit 0.
 */
import prinevio.OpenGL;

public class GlyphAtlasFontRenderer extends AbstractFontRenderer {
    /**
     * One list per glyph code 0 to 255, indexed by the character passed to the draw methods; codes
     * above 255 have no list built here.
     */
    DisplayList displayList;
    /**
     * Square texture holding every glyph's cell, created once in the constructor.
     */
    GlTexture atlas;
    GLToolkit context;
    /**
     * True when the atlas is single-channel; the draw methods then always take the MODULATE
     * branch, whatever their boolean flag.
     */
    boolean byteAtlas;

    @Override
    void drawGlyphLayer(char character, int x, int y, int argb, boolean blend) {
	context.resetTextureState();
	context.bindTexture(atlas);
	// An ARGB atlas drawn without blend uses REPLACE for both combine arguments; a byte atlas or a
	// blended draw uses MODULATE for the second and switches source 0 to GL_PREVIOUS.
	if (!byteAtlas && !blend) {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
	} else {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	    context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	}
	// argb is unpacked as alpha in bits 24 to 31, then red, green and blue; 0x80FF0000 sends red
	// 255, green 0, blue 0 and alpha 128.
	OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte) argb,
			  (byte)(argb >> 24));
	OpenGL.glTranslatef((float) x, (float) y, 0.0F);
	displayList.callList(character);
	// Resets the current matrix to identity, discarding the translation and anything set before
	// the call, so positions never accumulate between glyphs.
	OpenGL.glLoadIdentity();
	// Source 0 is put back to GL_TEXTURE only in the branch that switched it to GL_PREVIOUS.
	if (byteAtlas || blend) {
	    context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}
    }

    /**
     * Same state sequence as drawGlyphLayer.
     */
    @Override
    void drawGlyphPlain(char character, int x, int y, int argb,
			boolean blend) {
	context.resetTextureState();
	context.bindTexture(atlas);
	if (!byteAtlas && !blend) {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
	} else {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	    context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	}
	OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte) argb,
			  (byte)(argb >> 24));
	OpenGL.glTranslatef((float) x, (float) y, 0.0F);
	displayList.callList(character);
	OpenGL.glLoadIdentity();
	if (byteAtlas || blend) {
	    context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}
    }

    /**
     * Draws like drawGlyphLayer but also applies the border renderer's filter texture on unit 1,
     * with the filter's origin at originX, originY; border must be a TexturedBorderRenderer or the
     * cast throws ClassCastException.
     */
    @Override
    void drawFilteredGlyphLayer(char character, int x, int y, int argb,
				boolean blend, BorderRenderer border, int originX,
				int originY) {
	TexturedBorderRenderer texturedborderrenderer
	    = (TexturedBorderRenderer) border;
	GlTexture gltexture = texturedborderrenderer.filterTexture;
	context.resetTextureState();
	context.bindTexture(atlas);
	if (!byteAtlas && !blend) {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
	} else {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	    context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	}
	// On unit 1, source 0 is GL_PREVIOUS, the output of unit 0, so the filter is combined with the
	// already textured glyph.
	context.setActiveTextureUnit(1);
	context.bindTexture(gltexture);
	context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	// Eye-linear generation derives the filter coordinates from vertex position, because the
	// display list's texture coordinates only address the atlas.
	OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
	OpenGL.glTexGeni(8193, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
	// One pixel in filter coordinates: with maxU 1.0 and width 64 this is 1/64, so an eye-space x
	// of 42 with originX 10 gives s = (42 - 10) / 64 = 0.5.
	float scaleWidth = gltexture.maxU / (float) gltexture.width;
	float scaleHeight = gltexture.maxV / (float) gltexture.height;
	OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE,
			  new float[] { scaleWidth, 0.0F, 0.0F,
					(float) -originX * scaleWidth },
			  0);
	OpenGL.glTexGenfv(8193, OpenGL.GL_EYE_PLANE,
			  new float[] { 0.0F, scaleHeight, 0.0F,
					(float) -originY * scaleHeight },
			  0);
	OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
	OpenGL.glEnable(3169);
	OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte) argb,
			  (byte)(argb >> 24));
	// The planes were given before this translation, so the filter pattern stays fixed in eye
	// space while the glyph moves by x, y.
	OpenGL.glTranslatef((float) x, (float) y, 0.0F);
	displayList.callList(character);
	OpenGL.glLoadIdentity();
	// Generation is switched off, unit 1's combine is set to MODULATE for both arguments and its
	// texture unbound, and only then is unit 0 made active again.
	OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
	OpenGL.glDisable(3169);
	context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	context.setCombineFunc(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
	if (byteAtlas || blend) {
	    context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	}
    }

    /**
     * Packs surfaceRenderers[0] to [255] into the atlas and builds the display lists, so the array
     * needs at least 256 non-null entries; useByteTextures chooses a single-channel atlas,
     * otherwise a 32-bit ARGB one.
     */
    GlyphAtlasFontRenderer
	(GLToolkit context, FontMetrics metrics,
	 SurfaceRenderer[] surfaceRenderers, boolean useByteTextures) {
	super(context, metrics);
	this.context = context;
	// cellSize becomes the largest width or height over all glyphs, making every cell square; if
	// the largest is a glyph 12 high and 9 wide, it is 12 and the atlas is 192 pixels a side.
	int cellSize = 0;
	for (int glyph = 0; glyph < 256; glyph++) {
	    SurfaceRenderer surfacerenderer = surfaceRenderers[glyph];
	    if (surfacerenderer.getBufferHeight() > cellSize)
		cellSize = surfacerenderer.getBufferHeight();
	    if (surfacerenderer.getBufferWidth() > cellSize)
		cellSize = surfacerenderer.getBufferWidth();
	}
	// the atlas is a 16x16 grid of equally sized cells, one per glyph
	int atlasSize = cellSize * 16;
	if (useByteTextures) {
	    byte[] bs = new byte[atlasSize * atlasSize];
	    for (int glyph = 0; glyph < 256; glyph++) {
		SurfaceRenderer surfacerenderer = surfaceRenderers[glyph];
		int height = surfacerenderer.getBufferHeight();
		int width = surfacerenderer.getBufferWidth();
		// Glyph 37 with cellSize 12 and atlasSize 192 lands at column 5, row 2: cellX 60, cellY
		// 24, dst = 24 * 192 + 60 = 4668.
		int cellX = glyph % 16 * cellSize;
		int cellY = glyph / 16 * cellSize;
		int dst = cellY * atlasSize + cellX;
		int src = 0;
		// isFlagA selects an indexed surface; any other surface is cast to SurfaceRendererSub1 and
		// read as packed ARGB ints.
		if (surfaceRenderers[glyph].isFlagA()) {
		    IndexedSurfaceRenderer indexedsurfacerenderer
			= (IndexedSurfaceRenderer) surfaceRenderers[glyph];
		    // isFlagB copies the per-pixel alpha bytes as they are.
		    if (indexedsurfacerenderer.isFlagB()) {
			byte[] alpha = indexedsurfacerenderer.alpha;
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++)
				bs[dst++] = alpha[src++];
			    // Skips the rest of this atlas row so dst lands on the same cell column one row
			    // down.
			    dst += atlasSize - width;
			}
		    } else {
			// Palette index 0 becomes 0 and any other index becomes 255, so coverage is all or
			// nothing.
			byte[] indices = indexedsurfacerenderer.indices;
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++) {
				if (indices[src++] == 0)
				    bs[dst++] = (byte) 0;
				else
				    bs[dst++] = (byte) -1;
			    }
			    dst += atlasSize - width;
			}
		    }
		} else {
		    SurfaceRendererSub1 argbsurfacerenderer
			= (SurfaceRendererSub1) surfaceRenderers[glyph];
		    int[] argb = argbsurfacerenderer.getRowBuffer(false);
		    // isFlagB keeps only each pixel's alpha channel.
		    if (argbsurfacerenderer.isFlagB()) {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++)
				bs[dst++]
				    = (byte) (argb[src++] >> 24 & 255);
			    dst += atlasSize - width;
			}
		    } else {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++) {
				// For 0xFF8040, red 255, green 128 and blue 64 give (765 + 512 + 64) >> 3 = 167;
				// the weights 3, 4 and 1 sum to 8, so white stays 255.
				int pixel = argb[src++];
				// weighted brightness of the red, green and blue channels
				int luminance
				    = ((((pixel >> 16 & 255) * 3
					 + (pixel >> 8 & 255) * 4)
					+ (pixel & 255)) >> 3);
				bs[dst++] = (byte) luminance;
			    }
			    dst += atlasSize - width;
			}
		    }
		}
	    }
	    atlas
		= GlTexture.createByteTexture(context,
					      TextureFormat.SINGLE_CHANNEL,
					      TextureFilter.BYTE_TEXTURE, atlasSize,
					      atlasSize, false, bs,
					      TextureFormat.SINGLE_CHANNEL);
	    byteAtlas = true;
	} else {
	    int[] pixels = new int[atlasSize * atlasSize];
	    for (int glyph = 0; glyph < 256; glyph++) {
		SurfaceRenderer surfacerenderer = surfaceRenderers[glyph];
		int height = surfacerenderer.getBufferHeight();
		int width = surfacerenderer.getBufferWidth();
		int cellX = glyph % 16 * cellSize;
		int cellY = glyph / 16 * cellSize;
		int dst = cellY * atlasSize + cellX;
		int src = 0;
		if (surfaceRenderers[glyph].isFlagA()) {
		    IndexedSurfaceRenderer indexedsurfacerenderer
			= (IndexedSurfaceRenderer) surfaceRenderers[glyph];
		    // Palette lookups mask the index with 255 because Java bytes are signed.
		    int[] palette = indexedsurfacerenderer.palette;
		    byte[] alpha = indexedsurfacerenderer.alpha;
		    byte[] indices = indexedsurfacerenderer.indices;
		    if (alpha != null) {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++)
				pixels[dst++]
				    = alpha[src] << 24 | palette[(indices
								  [src++]
								  & 255)];
			    dst += atlasSize - width;
			}
		    } else {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++) {
				int index;
				// Index 0 leaves the zero-filled pixel at 0, fully transparent; any other index
				// gets alpha 255 with its palette colour.
				if ((index = indices[src++]) != 0)
				    pixels[dst++] = ~0xffffff
						    | palette[index & 255];
				else
				    dst++;
			    }
			    dst += atlasSize - width;
			}
		    }
		} else {
		    SurfaceRendererSub1 argbsurfacerenderer
			= (SurfaceRendererSub1) surfaceRenderers[glyph];
		    int[] argb = argbsurfacerenderer.getRowBuffer(false);
		    // isFlagB copies each ARGB pixel unchanged.
		    if (argbsurfacerenderer.isFlagB()) {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++)
				pixels[dst++] = argb[src++];
			    dst += atlasSize - width;
			}
		    } else {
			for (int row = 0; row < height; row++) {
			    for (int column = 0; column < width; column++) {
				// Only the low 24 bits are kept: 0x00102030 becomes 0xFF102030, while 0x12000000
				// becomes 0.
				int rgb = argb[src] & 16777215;
				// black is transparent, every other colour opaque
				pixels[dst++]
				    = (rgb == 0 ? 0 : 255) << 24 | rgb;
				src++;
			    }
			    dst += atlasSize - width;
			}
		    }
		}
	    }
	    atlas = GlTexture.createArgbTexture(context, atlasSize, atlasSize,
						false, pixels, 0, 0);
	    byteAtlas = false;
	}
	atlas.setMipmapped(false);
	displayList = new DisplayList(context, 256);
	// Converts atlas pixels to texture coordinates; with maxU 1.0 and width 192, glyph 37 has u0 =
	// 60 / 192 = 0.3125 and, if 9 wide, u1 = 69 / 192 = 0.359375.
	float uPerPixel = atlas.maxU / (float) atlas.width;
	float vPerPixel = atlas.maxV / (float) atlas.height;
	for (int glyph = 0; glyph < 256; glyph++) {
	    SurfaceRenderer surfacerenderer = surfaceRenderers[glyph];
	    int height = surfacerenderer.getBufferHeight();
	    int width = surfacerenderer.getBufferWidth();
	    // getStride and getDepthBias give the vertical and horizontal offset of the glyph's
	    // rectangle from the translated draw position.
	    int drawY = surfacerenderer.getStride();
	    int drawX = surfacerenderer.getDepthBias();
	    float cellX = (float) ((glyph % 16) * cellSize);
	    float cellY = (float) ((glyph / 16) * cellSize);
	    float u0 = cellX * uPerPixel;
	    float v0 = cellY * vPerPixel;
	    float u1 = (cellX + (float) width) * uPerPixel;
	    float v1 = (cellY + (float) height) * vPerPixel;
	    // Each list emits the corners (drawX, drawY), (drawX, drawY + height), (drawX + width,
	    // drawY + height), (drawX + width, drawY); v is maxV minus the atlas offset, which flips
	    // the rows vertically.
	    displayList.beginListAt(glyph);
	    OpenGL.glBegin(7);
	    OpenGL.glTexCoord2f(u0, atlas.maxV - v0);
	    OpenGL.glVertex2i(drawX, drawY);
	    OpenGL.glTexCoord2f(u0, atlas.maxV - v1);
	    OpenGL.glVertex2i(drawX, drawY + height);
	    OpenGL.glTexCoord2f(u1, atlas.maxV - v1);
	    OpenGL.glVertex2i(drawX + width, drawY + height);
	    OpenGL.glTexCoord2f(u1, atlas.maxV - v0);
	    OpenGL.glVertex2i(drawX + width, drawY);
	    OpenGL.glEnd();
	    displayList.endList();
	}
    }

    /**
     * Same sequence as drawGlyphLayer, with force in place of blend.
     */
    @Override
    void drawGlyph(char ch, int x, int y, int argb, boolean force) {
	context.resetTextureState();
	context.bindTexture(atlas);
	if (!byteAtlas && !force)
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
	else {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	    context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	}
	OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte) argb,
			  (byte)(argb >> 24));
	OpenGL.glTranslatef((float) x, (float) y, 0.0F);
	displayList.callList(ch);
	OpenGL.glLoadIdentity();
	if (byteAtlas || force)
	    context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
    }

    /**
     * Same sequence as drawFilteredGlyphLayer, with advance and baseline as the filter origin.
     */
    @Override
    void drawFilteredGlyph(char ch, int x, int y, int argb, boolean force,
			   BorderRenderer border, int advance,
			   int baseline) {
	TexturedBorderRenderer txtBorder
	    = (TexturedBorderRenderer) border;
	GlTexture borderFilter = txtBorder.filterTexture;
	context.resetTextureState();
	context.bindTexture(atlas);
	if (!byteAtlas && !force)
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_REPLACE);
	else {
	    context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	    context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	}
	context.setActiveTextureUnit(1);
	context.bindTexture(borderFilter);
	context.setCombineFunc(OpenGL.GL_REPLACE, OpenGL.GL_MODULATE);
	context.setCombineSource(0, OpenGL.GL_PREVIOUS, OpenGL.GL_SRC_COLOR);
	OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
	OpenGL.glTexGeni(8193, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
	float scaleWidth = (borderFilter.maxU
			    / (float) borderFilter.width);
	float scaleHeight = (borderFilter.maxV
			     / (float) borderFilter.height);
	OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE,
			  new float[] { scaleWidth, 0.0F, 0.0F,
					(float) -advance * scaleWidth },
			  0);
	OpenGL.glTexGenfv(8193, OpenGL.GL_EYE_PLANE,
			  new float[] { 0.0F, scaleHeight, 0.0F,
					(float) -baseline * scaleHeight },
			  0);
	OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
	OpenGL.glEnable(3169);
	OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte) argb,
			  (byte)(argb >> 24));
	OpenGL.glTranslatef((float) x, (float) y, 0.0F);
	displayList.callList(ch);
	OpenGL.glLoadIdentity();
	OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
	OpenGL.glDisable(3169);
	context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
	context.setCombineFunc(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
	context.bindTexture(null);
	context.setActiveTextureUnit(0);
	if (byteAtlas || force)
	    context.setCombineSource(0, OpenGL.GL_TEXTURE, OpenGL.GL_SRC_COLOR);
    }
}
