/**
 * Renders a font's glyphs as 8-bit alpha coverage masks, tinting each with a colour and blending
 * it into a PixelCanvas's int pixel buffer. Both constructors turn per-glyph sources into one byte
 * mask per glyph plus x and y offsets, indexed by the glyph's char value, alongside
 * caller-supplied widths and heights. Every draw method first offsets the glyph and clips its
 * rectangle against the canvas clip bounds. It then passes source and destination offsets and
 * per-row skips to blendGlyphPixels, or, when a border is given, to drawShadowedGlyphRows, which
 * also limits each row to that border's spans. Two static script handlers and a cache-clearing
 * helper sit alongside and do not touch the glyph tables.
 */
public class AlphaFontRenderer extends AbstractFontRenderer {
   PixelCanvas canvas;
   /**
    * Per-glyph displacements added to the draw position before clipping. All five glyph arrays are
    * indexed by the char value, so a char at or beyond their length throws.
    */
   int[] glyphXOffsets;
   int[] glyphWidths;
   int[] glyphHeights;
   /**
    * One alpha byte per glyph pixel, row-major, with rows as long as the glyph's width. A value of
    * 0 leaves the destination pixel untouched.
    */
   byte[][] glyphAlphas;
   int[] glyphYOffsets;

   /**
    * Builds each mask from the glyph's row buffer. The widths and heights arrays are kept by
    * reference, and the y and x offsets come from getStride and getDepthBias.
    */
   AlphaFontRenderer(PixelCanvas canvas, FontMetrics metrics, SurfaceRenderer[] glyphs, int[] widths, int[] heights) {
      super(canvas, metrics);
      this.canvas = canvas;
      this.canvas = canvas;
      this.glyphWidths = widths;
      this.glyphHeights = heights;
      this.glyphAlphas = new byte[glyphs.length][];
      this.glyphYOffsets = new int[glyphs.length];
      this.glyphXOffsets = new int[glyphs.length];

      for(int index = 0; index < glyphs.length; ++index) {
         SurfaceRenderer glyph = glyphs[index];
         int[] argb = glyph.getRowBuffer(false);
         byte[] alphas = this.glyphAlphas[index] = new byte[argb.length];

         // keep only the alpha channel of each pixel
         for(int pixel = 0; pixel < argb.length; ++pixel) {
            // The shift and mask isolate the top 8 bits of the ARGB int. Readers undo the byte's
            // sign with & 255.
            alphas[pixel] = (byte)(argb[pixel] >> 24 & 255);
         }

         this.glyphYOffsets[index] = glyph.getStride();
         this.glyphXOffsets[index] = glyph.getDepthBias();
      }

   }

   /**
    * Uses a glyph's packedAlpha array directly when it is present. Otherwise it builds a 0/255
    * mask from rawAlpha.
    */
   AlphaFontRenderer(PixelCanvas canvas, FontMetrics metrics, MaskedSurfaceRenderer[] glyphs, int[] widths, int[] heights) {
      super(canvas, metrics);
      this.canvas = canvas;
      this.canvas = canvas;
      this.glyphWidths = widths;
      this.glyphHeights = heights;
      this.glyphAlphas = new byte[glyphs.length][];
      this.glyphYOffsets = new int[glyphs.length];
      this.glyphXOffsets = new int[glyphs.length];

      for(int index = 0; index < glyphs.length; ++index) {
         MaskedSurfaceRenderer glyph = glyphs[index];
         if(glyph.packedAlpha == null) {
            byte[] raw = glyph.rawAlpha;
            byte[] alphas = this.glyphAlphas[index] = new byte[raw.length];

            // any non-zero mask value becomes fully opaque
            for(int pixel = 0; pixel < raw.length; ++pixel) {
               alphas[pixel] = (byte)(raw[pixel] == 0?0:255);
            }
         } else {
            // Stored by reference, so later writes to packedAlpha show up in drawing.
            this.glyphAlphas[index] = glyph.packedAlpha;
         }

         this.glyphYOffsets[index] = glyph.yOffset;
         this.glyphXOffsets[index] = glyph.xOffset;
      }

   }

   /**
    * With a null border this does exactly what drawGlyphLayer does. Otherwise it clips as the
    * plain draws do and hands off to drawShadowedGlyphRows with the clipped x and y and the
    * unclipped glyph width, which that method needs to step whole source rows.
    */
   @Override
   void drawFilteredGlyphLayer(char glyph, int x, int y, int color, boolean flag, BorderRenderer border, int borderX, int borderY) {
      if(this.canvas.pixels != null) {
         if(border == null) {
            this.drawGlyphLayer(glyph, x, y, color, flag);
         } else {
            x += this.glyphXOffsets[glyph];
            y += this.glyphYOffsets[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            // Destination row stride from the canvas width. destSkip is what is left of a row
            // after the glyph's width.
            int stride = this.canvas.width * 1041034805;
            int destOffset = y * stride + x;
            int destSkip = stride - width;
            int srcSkip = 0;
            int srcOffset = 0;
            // The top clip runs before the left clip, so clipped*width still uses the full glyph
            // width, which is the source row length.
            if(y < -1359639537 * this.canvas.clipTop) {
               int clipped = this.canvas.clipTop * -1359639537 - y;
               height -= clipped;
               y = this.canvas.clipTop * -1359639537;
               srcOffset += clipped * width;
               destOffset += clipped * stride;
            }

            // The bottom clip only shortens height; no start offset moves.
            if(height + y > this.canvas.clipBottom * 169715643) {
               height -= height + y - 169715643 * this.canvas.clipBottom;
            }

            // Moving the start right by clipped and growing both skips by clipped keeps each row's
            // total advance at the glyph width in the source and at the stride in the destination.
            // Example: x lying 3 left of the bound on a 10-wide glyph draws 7 pixels per row, with
            // srcSkip 3.
            if(x < this.canvas.clipLeft * 1085693173) {
               int clipped = this.canvas.clipLeft * 1085693173 - x;
               width -= clipped;
               x = this.canvas.clipLeft * 1085693173;
               srcOffset += clipped;
               destOffset += clipped;
               srcSkip += clipped;
               destSkip += clipped;
            }

            // The right clip trims the tail of each row, so only the skips grow and the start
            // offsets stay.
            if(x + width > -79815131 * this.canvas.clipRight) {
               int clipped = x + width - -79815131 * this.canvas.clipRight;
               width -= clipped;
               srcSkip += clipped;
               destSkip += clipped;
            }

            // A glyph lying wholly outside the clip ends with width or height at or below zero and
            // draws nothing.
            if(width > 0 && height > 0) {
               this.drawShadowedGlyphRows(this.glyphAlphas[glyph], this.canvas.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip, x, y, this.glyphWidths[glyph], border, borderX, borderY);
            }

         }
      }
   }

   /**
    * Clips and blends the glyph with no border; flag is not read. drawGlyphLayer and
    * drawGlyphPlain follow the same steps.
    */
   @Override
   void drawGlyph(char glyph, int x, int y, int color, boolean flag) {
      if(this.canvas.pixels != null) {
         x += this.glyphXOffsets[glyph];
         y += this.glyphYOffsets[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 1041034805 * this.canvas.width;
         int destOffset = stride * y + x;
         int destSkip = stride - width;
         int srcSkip = 0;
         int srcOffset = 0;
         if(y < this.canvas.clipTop * -1359639537) {
            int clipped = -1359639537 * this.canvas.clipTop - y;
            height -= clipped;
            y = this.canvas.clipTop * -1359639537;
            srcOffset += clipped * width;
            destOffset += clipped * stride;
         }

         if(y + height > 169715643 * this.canvas.clipBottom) {
            height -= y + height - 169715643 * this.canvas.clipBottom;
         }

         if(x < this.canvas.clipLeft * 1085693173) {
            int clipped = 1085693173 * this.canvas.clipLeft - x;
            width -= clipped;
            x = this.canvas.clipLeft * 1085693173;
            srcOffset += clipped;
            destOffset += clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(x + width > this.canvas.clipRight * -79815131) {
            int clipped = x + width - this.canvas.clipRight * -79815131;
            width -= clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(width > 0 && height > 0) {
            this.blendGlyphPixels(this.glyphAlphas[glyph], this.canvas.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip);
         }

      }
   }

   /**
    * Draws only the part of each glyph row that falls inside the border's span for that row. Span
    * r describes canvas row borderY + r and starts at borderX + rowOffsets[r]. border must be a
    * ShadowBorderRenderer, or the cast throws.
    */
   void drawShadowedGlyphRows(byte[] alphas, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, BorderRenderer border, int borderX, int borderY) {
      ShadowBorderRenderer shadow = (ShadowBorderRenderer)border;
      int[] rowOffsets = shadow.rowOffsets;
      int[] rowLengths = shadow.rowLengths;
      // The glyph's left edge measured from the left clip bound, the space in which span starts
      // are compared.
      int relativeX = x - 1085693173 * this.canvas.clipLeft;
      int startRow = y;
      // Rows above the span data are skipped by advancing a whole row per row. The source advances
      // by glyphWidth because these are full glyph rows.
      if(borderY > y) {
         startRow = borderY;
         destOffset += 1041034805 * this.canvas.width * (borderY - y);
         srcOffset += glyphWidth * (borderY - y);
      }

      // Stops at whichever ends first, the span data or the clipped glyph.
      int endRow = borderY + rowOffsets.length < height + y?borderY + rowOffsets.length:y + height;

      for(int row = startRow; row < endRow; ++row) {
         int rowStart = borderX + rowOffsets[row - borderY];
         int rowLength = rowLengths[row - borderY];
         int remaining = width;
         // The span starts left of the glyph, so the part before the glyph is dropped. If the span
         // ends before the glyph, the whole row is skipped.
         if(relativeX > rowStart) {
            int skip = relativeX - rowStart;
            if(skip >= rowLength) {
               srcOffset += srcSkip + width;
               destOffset += destSkip + width;
               continue;
            }

            rowLength -= skip;
         } else {
            // The span starts inside the glyph, so the uncovered leading pixels are passed over.
            // If it starts past the glyph's right edge, the row is skipped.
            int skip = rowStart - relativeX;
            if(skip >= width) {
               srcOffset += srcSkip + width;
               destOffset += destSkip + width;
               continue;
            }

            srcOffset += skip;
            remaining -= skip;
            destOffset += skip;
         }

         // trailing counts the glyph pixels after the span. Example: width 10, relativeX 5,
         // rowStart 8 and rowLength 4 give skip 3, remaining 7 and trailing 3, so the row advances
         // 3 + 4 + 3 = 10 before the skips.
         int trailing = 0;
         if(remaining < rowLength) {
            rowLength = remaining;
         } else {
            trailing = remaining - rowLength;
         }

         // Counts up from -rowLength to 0, so it draws exactly rowLength pixels.
         for(int i = -rowLength; i < 0; ++i) {
            int alpha = alphas[srcOffset++] & 255;
            if(alpha != 0) {
               // blend the tinted colour over the destination by the glyph's alpha
               int tinted = (((color & '\uff00') * alpha & 16711680) + ((color & 16711935) * alpha & -16711936)) >> 8;
               // Same blend arithmetic as blendGlyphPixels.
               alpha = 256 - alpha;
               int dest = pixels[destOffset];
               pixels[destOffset++] = tinted + ((((dest & 16711935) * alpha & -16711936) + ((dest & '\uff00') * alpha & 16711680)) >> 8);
            } else {
               ++destOffset;
            }
         }

         // Passes over the uncovered tail and then the clip skips, ending at the start of the next
         // row.
         srcOffset += trailing + srcSkip;
         destOffset += trailing + destSkip;
      }

   }

   @Override
   void drawGlyphLayer(char glyph, int x, int y, int color, boolean flag) {
      if(this.canvas.pixels != null) {
         x += this.glyphXOffsets[glyph];
         y += this.glyphYOffsets[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 1041034805 * this.canvas.width;
         int destOffset = stride * y + x;
         int destSkip = stride - width;
         int srcSkip = 0;
         int srcOffset = 0;
         if(y < this.canvas.clipTop * -1359639537) {
            int clipped = -1359639537 * this.canvas.clipTop - y;
            height -= clipped;
            y = this.canvas.clipTop * -1359639537;
            srcOffset += clipped * width;
            destOffset += clipped * stride;
         }

         if(y + height > 169715643 * this.canvas.clipBottom) {
            height -= y + height - 169715643 * this.canvas.clipBottom;
         }

         if(x < this.canvas.clipLeft * 1085693173) {
            int clipped = 1085693173 * this.canvas.clipLeft - x;
            width -= clipped;
            x = this.canvas.clipLeft * 1085693173;
            srcOffset += clipped;
            destOffset += clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(x + width > this.canvas.clipRight * -79815131) {
            int clipped = x + width - this.canvas.clipRight * -79815131;
            width -= clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(width > 0 && height > 0) {
            this.blendGlyphPixels(this.glyphAlphas[glyph], this.canvas.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip);
         }

      }
   }

   @Override
   void drawGlyphPlain(char glyph, int x, int y, int color, boolean flag) {
      if(this.canvas.pixels != null) {
         x += this.glyphXOffsets[glyph];
         y += this.glyphYOffsets[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 1041034805 * this.canvas.width;
         int destOffset = stride * y + x;
         int destSkip = stride - width;
         int srcSkip = 0;
         int srcOffset = 0;
         if(y < this.canvas.clipTop * -1359639537) {
            int clipped = -1359639537 * this.canvas.clipTop - y;
            height -= clipped;
            y = this.canvas.clipTop * -1359639537;
            srcOffset += clipped * width;
            destOffset += clipped * stride;
         }

         if(y + height > 169715643 * this.canvas.clipBottom) {
            height -= y + height - 169715643 * this.canvas.clipBottom;
         }

         if(x < this.canvas.clipLeft * 1085693173) {
            int clipped = 1085693173 * this.canvas.clipLeft - x;
            width -= clipped;
            x = this.canvas.clipLeft * 1085693173;
            srcOffset += clipped;
            destOffset += clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(x + width > this.canvas.clipRight * -79815131) {
            int clipped = x + width - this.canvas.clipRight * -79815131;
            width -= clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         if(width > 0 && height > 0) {
            this.blendGlyphPixels(this.glyphAlphas[glyph], this.canvas.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip);
         }

      }
   }

   /**
    * Tints and blends a width by height block, starting at srcOffset in the mask and destOffset in
    * pixels. After each row it adds srcSkip and destSkip to reach the next row's start. Pixels
    * with zero alpha are left untouched.
    */
   void blendGlyphPixels(byte[] alphas, int[] pixels, int color, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip) {
      for(int row = -height; row < 0; ++row) {
         for(int column = -width; column < 0; ++column) {
            int alpha = alphas[srcOffset++] & 255;
            if(alpha != 0) {
               // blend the tinted colour over the destination by the glyph's alpha
               int tinted = (((color & '\uff00') * alpha & 16711680) + ((color & 16711935) * alpha & -16711936)) >> 8;
               // Red and blue are multiplied in one masked product and green in another, so no
               // channel's product spills into its neighbour. The >> 8 then divides by 256.
               alpha = 256 - alpha;
               int dest = pixels[destOffset];
               // Example: tint 0x00FF00 at alpha 128 over 0xFFFFFF gives 0x007F00 from the tint
               // plus 0x7F7F7F from the destination, which is 0x7FFE7F.
               pixels[destOffset++] = tinted + ((((dest & 16711935) * alpha & -16711936) + ((dest & '\uff00') * alpha & 16711680)) >> 8);
            } else {
               ++destOffset;
            }
         }

         destOffset += destSkip;
         srcOffset += srcSkip;
      }

   }

   /**
    * Same steps as drawFilteredGlyphLayer, including the fallback to drawGlyphLayer when border is
    * null.
    */
   @Override
   void drawFilteredGlyph(char glyph, int x, int y, int color, boolean flag, BorderRenderer border, int borderX, int borderY) {
      if(this.canvas.pixels != null) {
         if(border == null) {
            this.drawGlyphLayer(glyph, x, y, color, flag);
         } else {
            x += this.glyphXOffsets[glyph];
            y += this.glyphYOffsets[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = this.canvas.width * 1041034805;
            int destOffset = y * stride + x;
            int destSkip = stride - width;
            int srcSkip = 0;
            int srcOffset = 0;
            if(y < -1359639537 * this.canvas.clipTop) {
               int clipped = this.canvas.clipTop * -1359639537 - y;
               height -= clipped;
               y = this.canvas.clipTop * -1359639537;
               srcOffset += clipped * width;
               destOffset += clipped * stride;
            }

            if(height + y > this.canvas.clipBottom * 169715643) {
               height -= height + y - 169715643 * this.canvas.clipBottom;
            }

            if(x < this.canvas.clipLeft * 1085693173) {
               int clipped = this.canvas.clipLeft * 1085693173 - x;
               width -= clipped;
               x = this.canvas.clipLeft * 1085693173;
               srcOffset += clipped;
               destOffset += clipped;
               srcSkip += clipped;
               destSkip += clipped;
            }

            if(x + width > -79815131 * this.canvas.clipRight) {
               int clipped = x + width - -79815131 * this.canvas.clipRight;
               width -= clipped;
               srcSkip += clipped;
               destSkip += clipped;
            }

            if(width > 0 && height > 0) {
               this.drawShadowedGlyphRows(this.glyphAlphas[glyph], this.canvas.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip, x, y, this.glyphWidths[glyph], border, borderX, borderY);
            }

         }
      }
   }

   /**
    * Calls clear on client.spriteCache with a fixed argument; the short parameter is not read.
    */
   static void resetGlyphTint(short unused) {
      // Drops the item sprites drawn with the current renderer.
      client.spriteCache.clear(16711935);
   }

   /**
    * Script handler that reads an item id from the script's int stack after lowering the pointer.
    * It raises the pointer by the same amount and writes back either the id or a value from its
    * definition. The int parameter is not read.
    */
   static final void pushItemBaseId(ScriptState state, int unused) {
      int itemId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      ItemDefinitions definition = (ItemDefinitions)BoundedValueTracker.definitionCache.get(itemId, -1643872719);
      // The id is written back when the scaled maleHeadModelOverride is not -1 or the scaled
      // femaleHeadModelOverride is negative. Otherwise the scaled female value replaces it.
      if(definition.maleHeadModelOverride * -461380869 != -1 || 1342914715 * definition.femaleHeadModelOverride < 0) {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = itemId;
      } else {
         state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1342914715 * definition.femaleHeadModelOverride;
      }

   }

   /**
    * Script handler that reads an int, passes it to TileCoordinate.daysToMillis, and writes back
    * the result divided by 60000, the milliseconds in a minute. The long division truncates before
    * the cast to int.
    */
   static final void pushPlayTimeMinutes(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
      state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = (int)(TileCoordinate.daysToMillis(value, (byte)0) / 60000L);
   }
}
