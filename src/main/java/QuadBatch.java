/*
 * Collects textured, coloured screen-space quads on the CPU and draws them through a
 * HardwareRenderer in as few indexed draw calls as it can. addRect and addQuad drop quads that are
 * fully transparent or outside the clip, convert their corners to normalized device coordinates
 * with toNdcX/toNdcY, and append 16 floats, a texture and a colour per quad to arrays that double
 * when full. flush, and drawPending, which repeats its steps, copy pending quads into the locked
 * vertex buffer in chunks of batchSize, issue one draw per run of consecutive quads sharing a
 * texture, and empty the batch. The mode field decides whether each add flushes at once, and
 * saveMode/restoreMode stash and bring back one earlier mode.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {

    /**
     * Number of pending quads, which is also the next free slot in vertexData, textures and
     * colors; flush and drawPending reset it to 0.
     */
    int count;
    /**
     * Sixteen floats per quad: x, y, u, v for each of four corners, with x and y already in
     * normalized device coordinates.
     */
    float[] vertexData;
    Texture[] textures;
    /**
     * One packed colour per quad, already channel-swapped when renderer.colorOrder is 1, and later
     * written to all four of the quad's vertices.
     */
    int[] colors;
    /**
     * Slots in the CPU-side arrays; unlike batchSize it is not bounded by the GPU buffers, because
     * flush uploads in chunks.
     */
    int capacity = 128;
    HardwareRenderer renderer;
    VertexBuffer vertexBuffer;
    VertexFormat vertexFormat;
    IndexBuffer indexBuffer;
    /**
     * When IMMEDIATE, each quad that is accepted is flushed right after it is stored.
     */
    Marker mode = Marker.BATCHED;
    /**
     * Null when nothing is stashed, in which case the restore methods leave mode as it is.
     */
    Marker savedMode;
    /**
     * Largest number of quads uploaded per chunk; equal to the constructor's maxQuads, which also
     * sized the vertex buffer and the prebuilt indices.
     */
    int batchSize;
    /**
     * Draws and clears the pending quads by the same steps as flush, whose comments cover the
     * batching and texture-run rules; returns at once when count is 0.
     */
    void drawPending() {
      if (count == 0) return;

      renderer.resetDrawState();
      renderer.setDrawMode(1);
      renderer.setIndexBuffer(indexBuffer);
      renderer.setVertexBuffer(0, vertexBuffer);
      renderer.setVertexFormat(vertexFormat);

      RenderTechnique technique = renderer.technique;
      Unsafe unsafe = renderer.unsafe;

      ByteBuffer buffer = renderer.scratchBuffer;
      buffer.clear();
      renderer.getModelMatrix().copyFrom(Matrix4.IDENTITY);
      renderer.setCullMode(CullMode.NONE);

      // Ceiling division: with count 300 and batchSize 128, (300 + 127) / 128 = 3 chunks of 128,
      // 128 and 44 quads.
      int totalBatches = (count + batchSize - 1) / batchSize;
      // vertexIdx is not reset per chunk, because vertexData is read straight through across all
      // chunks.
      int vertexIdx = 0;
      int currentQuad = 0;

      for (int batch = 0; batch < totalBatches; batch++) {
        int quadsInBatch = Math.min(batchSize, count - currentQuad);
        // Each chunk is written from offset 0 at 96 bytes per quad (4 vertices of 24 bytes), so
        // quadsInBatch never exceeds the buffer sized from maxQuads.
        long ptr = vertexBuffer.lock(0, quadsInBatch * 96);

        // 24 bytes per vertex: x, y, z = 0, u, v, packed colour
        for (int i = currentQuad; i < currentQuad + quadsInBatch; i++) {
          for (int v = 0; v < 4; v++) {
            unsafe.putFloat(ptr, vertexData[vertexIdx++]);
            ptr += 4;
            unsafe.putFloat(ptr, vertexData[vertexIdx++]);
            ptr += 4;
            // vertexData stores no z, so a zero is inserted here to fill the 24-byte vertex.
            unsafe.putFloat(ptr, 0f);
            ptr += 4;
            unsafe.putFloat(ptr, vertexData[vertexIdx++]);
            ptr += 4;
            unsafe.putFloat(ptr, vertexData[vertexIdx++]);
            ptr += 4;
            // The quad's single colour goes to every corner, so a quad cannot carry a gradient.
            unsafe.putInt(ptr, colors[i]);
            ptr += 4;
          }
        }

        vertexBuffer.unlock();

        // draw consecutive quads sharing a texture in one call
        Texture currentTexture = textures[currentQuad];
        int run = 1;
        int runIdx = 0;

        int i = currentQuad + 1;
        while (i < currentQuad + quadsInBatch) {
          if (currentTexture == textures[i]) {
            run++;
          } else {
            technique.target = currentTexture;
            technique.drawShadow();
            // Counts are scaled from quads, at 4 vertices, 6 indices and 2 triangles each; offsets
            // are relative to the chunk because its vertices start at offset 0.
            renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runIdx * 4, run * 4, runIdx * 6, run * 2);
            runIdx += run;
            currentTexture = textures[i];
            run = 1;
          }
          i++;
        }

        // The loop draws a run only when the texture changes, so the final run, and a single-quad
        // chunk, are drawn here.
        technique.target = currentTexture;
        technique.drawShadow();
        renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runIdx * 4, run * 4, runIdx * 6, run * 2);

        // On the last chunk this passes count, which is harmless because the outer loop ends.
        currentQuad += batchSize;
      }

      // The arrays keep their old contents; the next adds overwrite them from slot 0.
      count = 0;
    }

    /**
     * Frees the GPU buffers and drops the format; a second call dereferences the nulled
     * vertexBuffer and throws NullPointerException.
     */
    void dispose() {
      vertexBuffer.delete();
      indexBuffer.delete();
      vertexBuffer = null;
      indexBuffer = null;
      vertexFormat = null;
      count = 0;
    }

    /**
     * Performs the same steps as dispose.
     */
    void release() {
      vertexBuffer.delete();
      indexBuffer.delete();

      vertexBuffer = null;
      indexBuffer = null;
      vertexFormat = null;

      count = 0;
    }


    /**
     * The rectangle's corners are in pixels with (x1, y1) at top-left; parts outside the clip are
     * cut off and the texture coordinates are cut in proportion.
     */
    void addRect(float x1, float y1, float x2, float y2, float u1, float v1,
                 float u2, float v2, Texture texture, int color) {
      // skip fully transparent quads
      if ((color & 0xFF000000) != 0) {
        // getClip fills the reused viewport array, whose four entries are used as left, top, right
        // and bottom.
        renderer.getClip(viewport);
        float clipLeft = (float) viewport[0];
        float clipTop = (float) viewport[1];
        float clipRight = (float) viewport[2];
        float clipBottom = (float) viewport[3];

        // Rejects only rectangles lying wholly past an edge; one that merely touches an edge is
        // kept.
        if (!(x1 > clipRight) && !(y1 > clipBottom) && !(x2 < clipLeft) && !(y2 < clipTop)) {
          float width = x2 - x1;
          float height = y2 - y1;
          float texWidth = u2 - u1;
          float texHeight = v2 - v1;

          if (x1 < clipLeft) {
            // Example: x1 0, x2 100, clipLeft 25, u1 0, u2 1 gives u1 = 0 + 25 / 100 * 1 = 0.25
            // and x1 25; width cannot be zero here, because then x2 < clipLeft and the rectangle
            // was already rejected.
            u1 = u1 + (clipLeft - x1) / width * texWidth;
            x1 = clipLeft;
          }

          if (y1 < clipTop) {
            v1 = v1 + (clipTop - y1) / height * texHeight;
            y1 = clipTop;
          }

          if (x2 > clipRight) {
            u2 = u2 - (x2 - clipRight) / width * texWidth;
            x2 = clipRight;
          }

          if (y2 > clipBottom) {
            v2 = v2 - (y2 - clipBottom) / height * texHeight;
            y2 = clipBottom;
          }

          // Growing before the writes guarantees slot count exists in all three arrays.
          ensureCapacity();

          // Conversion comes after clipping because the clip rectangle is in pixels.
          x1 = toNdcX(x1);
          y1 = toNdcY(y1);
          x2 = toNdcX(x2);
          y2 = toNdcY(y2);

          // Corner order is top-left, top-right, bottom-left, bottom-right, which the
          // constructor's index pattern 0-2-1, 2-3-1 turns into two triangles.
          vertexData[count * 16 + 0] = x1;
          vertexData[count * 16 + 1] = y1;
          vertexData[count * 16 + 2] = u1;
          vertexData[count * 16 + 3] = v1;

          vertexData[count * 16 + 4] = x2;
          vertexData[count * 16 + 5] = y1;
          vertexData[count * 16 + 6] = u2;
          vertexData[count * 16 + 7] = v1;

          vertexData[count * 16 + 8] = x1;
          vertexData[count * 16 + 9] = y2;
          vertexData[count * 16 + 10] = u1;
          vertexData[count * 16 + 11] = v2;

          vertexData[count * 16 + 12] = x2;
          vertexData[count * 16 + 13] = y2;
          vertexData[count * 16 + 14] = u2;
          vertexData[count * 16 + 15] = v2;

          textures[count] = texture;

          // swap red and blue channels for this colour format
          if (renderer.colorOrder == 1) {
            // Swaps the low and third bytes, keeping alpha and green: 0xFF112233 becomes
            // 0xFF332211.
            colors[count] = (color & 0xFF) << 16 | (color >> 16 & 0xFF) | color & 0xFF00FF00;
          } else {
            colors[count] = color;
          }

          count++;

          if (mode == Marker.IMMEDIATE) {
            flush();
          }
        }
      }
    }

    /**
     * Unlike addRect the corners are free-form and are never trimmed; a quad that crosses the clip
     * is drawn alone under a hardware scissor.
     */
    void addQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
                 float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4,
                 Texture texture, int color) {
      if ((color & 0xFF000000) != 0) {
        renderer.getClip(viewport);
        float clipLeft = (float) viewport[0];
        float clipTop = (float) viewport[1];
        float clipRight = (float) viewport[2];
        float clipBottom = (float) viewport[3];

        boolean needsClip = false;

        // a quad with all four corners outside one edge is dropped
        int outLeft = (x1 < clipLeft ? 1 : 0) + (x2 < clipLeft ? 1 : 0) + (x3 < clipLeft ? 1 : 0) + (x4 < clipLeft ? 1 : 0);
        if (outLeft != 4) {
          // needsClip turns true as soon as any corner lies past any edge; each later edge is
          // counted only when the earlier ones did not reject the quad.
          needsClip = needsClip | outLeft > 0;
          int outRight = (x1 > clipRight ? 1 : 0) + (x2 > clipRight ? 1 : 0) + (x3 > clipRight ? 1 : 0) + (x4 > clipRight ? 1 : 0);
          if (outRight != 4) {
            needsClip = needsClip | outRight > 0;
            int outTop = (y1 < clipTop ? 1 : 0) + (y2 < clipTop ? 1 : 0) + (y3 < clipTop ? 1 : 0) + (y4 < clipTop ? 1 : 0);
            if (outTop != 4) {
              needsClip = needsClip | outTop > 0;
              int outBottom = (y1 > clipBottom ? 1 : 0) + (y2 > clipBottom ? 1 : 0) + (y3 > clipBottom ? 1 : 0) + (y4 > clipBottom ? 1 : 0);
              if (outBottom != 4) {
                needsClip = needsClip | outBottom > 0;
                if (needsClip) {
                  // Pending quads are flushed first so they draw under the previous state and not
                  // under this scissor.
                  flush();
                  renderer.setScissorEnabled(true);
                  renderer.setClip((int) clipLeft, (int) clipTop, (int) clipRight, (int) clipBottom);
                }

                // In the scissor case count is 0 after the flush above, so no growth happens.
                ensureCapacity();

                x1 = toNdcX(x1);
                y1 = toNdcY(y1);
                x2 = toNdcX(x2);
                y2 = toNdcY(y2);
                x3 = toNdcX(x3);
                y3 = toNdcY(y3);
                x4 = toNdcX(x4);
                y4 = toNdcY(y4);

                // Corners are stored in the given order; indices 0-2-1 and 2-3-1 make corners 2
                // and 3 the shared diagonal, so they must be opposite corners.
                vertexData[count * 16 + 0] = x1;
                vertexData[count * 16 + 1] = y1;
                vertexData[count * 16 + 2] = u1;
                vertexData[count * 16 + 3] = v1;

                vertexData[count * 16 + 4] = x2;
                vertexData[count * 16 + 5] = y2;
                vertexData[count * 16 + 6] = u2;
                vertexData[count * 16 + 7] = v2;

                vertexData[count * 16 + 8] = x3;
                vertexData[count * 16 + 9] = y3;
                vertexData[count * 16 + 10] = u3;
                vertexData[count * 16 + 11] = v3;

                vertexData[count * 16 + 12] = x4;
                vertexData[count * 16 + 13] = y4;
                vertexData[count * 16 + 14] = u4;
                vertexData[count * 16 + 15] = v4;

                textures[count] = texture;

                if (renderer.colorOrder == 1) {
                  colors[count] = (color & 0xFF) << 16 | (color >> 16 & 0xFF) | color & 0xFF00FF00;
                } else {
                  colors[count] = color;
                }

                count++;

                // Flushing here draws this one quad while the scissor is still on.
                if (mode == Marker.IMMEDIATE || needsClip) {
                  flush();
                }

                if (needsClip) {
                  // Turns the scissor off and resets the clip, then applies again the same
                  // rectangle read at the start.
                  renderer.setScissorEnabled(false);
                  renderer.resetClip();
                  renderer.setClip((int) clipLeft, (int) clipTop, (int) clipRight, (int) clipBottom);
                }
              }
            }
          }
        }
      }
    }

    /**
     * Scratch array refilled by renderer.getClip on each add; allocated in the constructor.
     */
    int[] viewport;

    /**
     * Doubles capacity only when count equals it exactly, e.g. 128 to 256, copying count * 16
     * floats and count textures and colours; each add stores one quad, so count never skips past
     * capacity.
     */
    void ensureCapacity() {
      if (count == capacity) {
        capacity *= 2;

        float[] newVertexData = new float[capacity * 16];
        for (int i = 0; i < count * 16; i++) {
          newVertexData[i] = vertexData[i];
        }
        vertexData = newVertexData;

        Texture[] newTextures = new Texture[capacity];
        int[] newColors = new int[capacity];
        for (int i = 0; i < count; i++) {
          newTextures[i] = textures[i];
          newColors[i] = colors[i];
        }
        textures = newTextures;
        colors = newColors;
      }
    }

    /**
     * Example: width 800, offset 0, x 400 gives 400 / 800 = 0.5, then 0.5 * 2 - 1 = 0, the
     * horizontal centre.
     */
    float toNdcX(float x) {
      int width = renderer.getSurface(-1760916075).getWidth();
      x += renderer.getPixelOffset();
      x /= (float) width;
      return x * 2.0F - 1.0F;
    }

    /**
     * y is flipped so pixel rows grow downward: height 600, offset 0, y 0 gives 1 - 0 = 1 and
     * returns 1, the top edge.
     */
    float toNdcY(float y) {
      int height = renderer.getSurface(274019779).getHeight();
      y += renderer.getPixelOffset();
      y /= (float) height;
      y = 1.0F - y;
      return y * 2.0F - 1.0F;
    }

    /**
     * Only one mode is stashed: from BATCHED, two saves stash DEFERRED the second time, so a
     * restore then leaves DEFERRED.
     */
    void saveMode() {
      savedMode = mode;
      mode = Marker.DEFERRED;
    }

    Marker getMode() {
      return mode;
    }

    void destroy() {
      vertexBuffer.delete();
      indexBuffer.delete();
      vertexBuffer = null;
      indexBuffer = null;
      vertexFormat = null;
      count = 0;
    }

    /**
     * Performs the same steps as ensureCapacity.
     */
    void growBuffers() {
      if (count == capacity) {
        capacity *= 2;
        float[] newVertexData = new float[capacity * 16];
        for (int i = 0; i < count * 16; i++) {
          newVertexData[i] = vertexData[i];
        }
        vertexData = newVertexData;
        Texture[] newTextures = new Texture[capacity];
        int[] newColors = new int[capacity];
        for (int i = 0; i < count; i++) {
          newTextures[i] = textures[i];
          newColors[i] = colors[i];
        }
        textures = newTextures;
        colors = newColors;
      }
    }

    /**
     * Performs the same steps as ensureCapacity.
     */
    void expandCapacity() {
      if (count == capacity) {
        capacity *= 2;

        float[] newVertexData = new float[capacity * 16];

        int i = 0;
        for (int end = count * 16; i < end; i++) {
          newVertexData[i] = vertexData[i];
        }

        vertexData = newVertexData;
        Texture[] newTextures = new Texture[capacity];
        int[] newColors = new int[capacity];

        int i1 = 0;
        for (int end = count; i1 < end; i1++) {
          newTextures[i1] = textures[i1];
          newColors[i1] = colors[i1];
        }

        textures = newTextures;
        colors = newColors;
      }
    }

    /**
     * Same mapping as toNdcY, but it reads its height from getSurface with a different argument.
     */
    float toNdcYAlt(float y) {
      int height = renderer.getSurface(-2033144848).getHeight();
      y += renderer.getPixelOffset();
      y /= (float) height;
      y = 1.0F - y;
      return y * 2.0F - 1.0F;
    }

    /**
     * Brings back the stashed mode and clears the stash, so a second call does nothing.
     */
    void restoreMode() {

      if (savedMode != null) {
        mode = savedMode;
        savedMode = null;
      }
    }

    /**
     * Performs the same steps as saveMode.
     */
    void pushMode() {
      savedMode = mode;
      mode = Marker.DEFERRED;
    }

    /**
     * Performs the same steps as restoreMode.
     */
    void revertMode() {
      if (savedMode != null) {
        mode = savedMode;
        savedMode = null;
      }
    }

    /**
     * Performs the same steps as restoreMode.
     */
    void popMode() {
      if (savedMode != null) {
        mode = savedMode;
        savedMode = null;
      }
    }

    /**
     * Returns at once when nothing is pending; otherwise binds the buffers and format, disables
     * culling so corners in any winding order draw, then uploads and draws the quads chunk by
     * chunk.
     */
    void flush() {
      if (count == 0) return;

      renderer.resetDrawState();
      renderer.setDrawMode(1);
      renderer.setIndexBuffer(indexBuffer);
      renderer.setVertexBuffer(0, vertexBuffer);
      renderer.setVertexFormat(vertexFormat);

      RenderTechnique technique = renderer.technique;
      Unsafe unsafe = renderer.unsafe;

      ByteBuffer buffer = renderer.scratchBuffer;
      buffer.clear();
      renderer.getModelMatrix().copyFrom(Matrix4.IDENTITY);
      renderer.setCullMode(CullMode.NONE);

      // With count 130 and batchSize 128 this gives 2 chunks: 128 quads, then 130 - 128 = 2.
      int batchCount = (count + batchSize - 1) / batchSize;
      int quadIndex = 0;
      int vertexIndex = 0;

      for (int batch = 0; batch < batchCount; batch++) {
        int quadsInBatch = Math.min(batchSize, count - quadIndex);
        long address = vertexBuffer.lock(0, quadsInBatch * 96);

        for (int quad = quadIndex; quad < quadIndex + quadsInBatch; quad++) {
          for (int vertex = 0; vertex < 4; vertex++) {
            unsafe.putFloat(address, vertexData[vertexIndex++]);
            address += 4L;
            unsafe.putFloat(address, vertexData[vertexIndex++]);
            address += 4L;
            unsafe.putFloat(address, 0.0F);
            address += 4L;
            unsafe.putFloat(address, vertexData[vertexIndex++]);
            address += 4L;
            unsafe.putFloat(address, vertexData[vertexIndex++]);
            address += 4L;
            unsafe.putInt(address, colors[quad]);
            address += 4L;
          }
        }

        vertexBuffer.unlock();

        // A chunk always has at least one quad, so textures[quadIndex] is a pending entry.
        Texture currentTexture = textures[quadIndex];
        int run = 1;
        int runStart = 0;

        for (int quad = quadIndex + 1; quad < quadIndex + quadsInBatch; quad++) {
          if (currentTexture == textures[quad]) {
            run++;
          } else {
            technique.target = currentTexture;
            technique.drawShadow();
            renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runStart * 4, run * 4, runStart * 6, run * 2);
            currentTexture = textures[quad];
            run = 1;
            // runStart is relative to the chunk, matching the vertex and index offsets used in
            // drawIndexed.
            runStart = quad - quadIndex;
          }
        }

        technique.target = currentTexture;
        technique.drawShadow();
        renderer.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, runStart * 4, run * 4, runStart * 6, run * 2);

        quadIndex += batchSize;
      }

      // Marks the batch empty once all chunks are drawn.
      count = 0;
    }

    /**
     * Performs the same steps as saveMode.
     */
    void storeMode() {
      savedMode = mode;
      mode = Marker.DEFERRED;
    }

    /**
     * Performs the same steps as restoreMode.
     */
    void undoMode() {
      if (savedMode != null) {
        mode = savedMode;
        savedMode = null;
      }
    }


    /**
     * Performs the same steps as ensureCapacity.
     */
    void resizeBuffers() {
      if (count == capacity) {
        capacity *= 2;

        float[] newVertexData = new float[capacity * 16];
        int i = 0;
        for (int end = count * 16; i < end; i++) {
          newVertexData[i] = vertexData[i];
        }
        vertexData = newVertexData;

        Texture[] newTextures = new Texture[capacity];
        int[] newColors = new int[capacity];

        int i1 = 0;
        for (int end = count; i1 < end; i1++) {
          newTextures[i1] = textures[i1];
          newColors[i1] = colors[i1];
        }

        textures = newTextures;
        colors = newColors;
      }
    }

    /**
     * maxQuads fixes the vertex buffer size, the number of prebuilt indices and batchSize; the
     * scratch buffer must hold maxQuads * 12 bytes, or putShort throws BufferOverflowException.
     */
    QuadBatch(HardwareRenderer device, int maxQuads) {
      vertexData = new float[capacity * 16];
      textures = new Texture[capacity];
      colors = new int[capacity];
      viewport = new int[4];
      renderer = device;
      vertexBuffer = renderer.createVertexBuffer(true);
      // The 24-byte stride matches the six 4-byte values per vertex written in flush.
      vertexBuffer.allocate(maxQuads * 96, 24);
      VertexDataType[] elements = new VertexDataType[3];
      elements[0] = VertexDataType.POSITION;
      elements[1] = VertexDataType.TEXCOORD;
      elements[2] = VertexDataType.COLOR;
      PackedVertexFormat[] streams = new PackedVertexFormat[1];
      streams[0] = new PackedVertexFormat(elements);
      vertexFormat = renderer.createVertexFormat(streams);
      indexBuffer = renderer.createIndexBuffer(false);
      indexBuffer.setSize(maxQuads * 6);
      ByteBuffer indexData = renderer.scratchBuffer;
      indexData.clear();
      // two triangles per quad
      int i = 0;
      // Indices per quad never change, so they are built once: for i = 1 they are 4, 6, 5, 6, 7,
      // 5.
      for (int end = maxQuads; i < end; i++) {
        indexData.putShort((short) (i * 4));
        indexData.putShort((short) (i * 4 + 2));
        indexData.putShort((short) (i * 4 + 1));
        indexData.putShort((short) (i * 4 + 2));
        indexData.putShort((short) (i * 4 + 3));
        indexData.putShort((short) (i * 4 + 1));
      }
      // byteSize is stored multiplied by an encoding constant
      indexBuffer.upload(0, maxQuads * 6 * (indexBuffer.getIndexFormat().byteSize * -585041629), renderer.scratchAddress);
      // Ties the upload chunk size to the capacity of the GPU buffers built above.
      batchSize = maxQuads;
      count = 0;
    }
}
