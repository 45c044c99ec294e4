/*
 * Creates GL 2D textures from packed int, byte (including DXT1 and DXT5 compressed) or float
 * pixels, or as empty storage, and supports sub-image uploads, full readbacks and copies from the
 * current render target. Each constructor first fixes the padded sizes and scales, resizing the
 * source into a dense padded array when padding changes the size, then binds and uploads. Every
 * method that calls GL binds the texture through the renderer first, because those calls act on
 * whatever texture is bound. Many overrides are aliases that forward to the same base or local
 * behaviour.
 */
import prinevio.OpenGL;

/**
 * GL-backed 2D texture. When the renderer's supportsNonPowerOfTwoTextures flag is false, storage is sized by
 * MathUtils.nextPowerOfTwo and the width and height scales give the fraction of the padded texture
 * that holds real image data.
 */
public class GLTexture2D extends Texture implements PlanarTexture {
    /**
     * All four fields are set once by each constructor; every getter and normalize method below
     * only reads them, so the requested size survives only as scale times padded size.
     */
    float widthScale;
    int paddedHeight;
    int paddedWidth;
    float heightScale;

    @Override
    public int getPaddedHeight() {
        // This, getTextureHeight, getHeightInPixels and getStoredHeight all return the padded
        // height, not the requested one.
        return this.paddedHeight;
    }

    @Override
    public float normalizeHeight(float f) {
        // Converts a pixel distance to a texture coordinate over the padded height, e.g. 50 over a
        // padded height of 128 gives 0.390625.
        return f / (float) this.paddedHeight;
    }

    @Override
    public void readPixels(int x, int y, int width, int height, int[] dst, int offset) {
        // Passing null as the buffer makes readPixelsInto allocate a fresh padded-size array on
        // every call.
        this.readPixelsInto(x, y, width, height, dst, null, offset);
    }

    @Override
    public float getHeightScale() {
        return this.heightScale;
    }

    @Override
    public int getPaddedWidth() {
        return this.paddedWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.paddedHeight;
    }

    @Override
    public float normalizeWidth(float f) {
        return f / (float) this.paddedWidth;
    }

    @Override
    public int getHeightInPixels() {
        return this.paddedHeight;
    }

    @Override
    public float getWidthScale() {
        return this.widthScale;
    }

    @Override
    public float getHeightRatio() {
        return this.heightScale;
    }

    @Override
    public boolean isNonPowerOfTwoSupported() {
        return true;
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public SurfaceView createLevelView(int level) {
        // Each call returns a new view pairing this texture with the given mip level.
        return new TextureLevelView(this, level);
    }

    @Override
    public void uploadSubImageBytes(int x, int y, int width, int height, byte[] srcPixels, TextureFormat srcFormat, int srcOffset, int rowLength) {
        this.renderer.bind(this);
        // Unpack alignment (3317) drops to 1 so byte rows of any length are read without padding,
        // and unpack row length (3314) set to rowLength lets the source be a window into a wider
        // image; both go back to their defaults of 0 and 4 afterwards so later uploads are
        // unaffected.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        // Data type 5121 is unsigned byte; the GL format comes from srcFormat, not from the
        // texture's own format.
        OpenGL.glTexSubImage2Dub(this.textureTarget, 0, x, y, width, height, GLToolkit.getGlFormat(srcFormat), 5121, srcPixels, srcOffset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    GLTexture2D(GLToolkit renderer, TextureFormat format, TextureFilter filter, int width, int height) {
        // Empty-storage constructor: mipmaps is always false and the filter is the caller's.
        super(renderer, 3553, format, filter, width * height, false);
        // Example: if nextPowerOfTwo gives 128 for a width of 100, widthScale = 100 / 128 =
        // 0.78125. With supportsNonPowerOfTwoTextures set, the sizes are kept and the scales are 1.
        if (!this.renderer.supportsNonPowerOfTwoTextures) {
            this.paddedWidth = MathUtils.nextPowerOfTwo(width, (short) 12145);
            this.paddedHeight = MathUtils.nextPowerOfTwo(height, (short) 17559);
            this.widthScale = (float) width / (float) this.paddedWidth;
            this.heightScale = (float) height / (float) this.paddedHeight;
        } else {
            this.paddedWidth = width;
            this.paddedHeight = height;
            this.widthScale = 1.0F;
            this.heightScale = 1.0F;
        }
        // Null data makes GL allocate padded-size level 0 storage with no contents; the data type
        // follows the filter through getGlType.
        this.renderer.bind(this);
        OpenGL.glTexImage2Dub(this.textureTarget, 0, GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter), this.paddedWidth, this.paddedHeight, 0, GLToolkit.getGlFormat(this.textureFormat), GLToolkit.getGlType(this.textureFilter), null, 0);
    }

    @Override
    public void readPixelsInto(int x, int y, int width, int height, int[] dst, int[] buffer, int offset) {
        // A caller-supplied buffer must hold at least paddedWidth * paddedHeight ints, since the
        // whole level is read into it.
        if (buffer == null) {
            buffer = new int[this.paddedWidth * this.paddedHeight];
        }
        this.renderer.bind(this);
        // Reads all of level 0 as BGRA (32993) unsigned bytes, one packed int per texel.
        OpenGL.glGetTexImagei(this.textureTarget, 0, 32993, 5121, buffer, 0);
        for (int row = 0; row < height; row++) {
            // Copies height rows of width ints from the top-left of the padded image into dst;
            // e.g. with paddedWidth 128 and width 100, row 2 comes from buffer index 256 and lands
            // at offset + 200.
            System.arraycopy(buffer, this.paddedWidth * row, dst, offset + width * row, width);
        }
    }

    @Override
    public void copyFromFramebuffer(int dstX, int dstY, int width, int height, int srcX, int srcY) {
        this.renderer.bind(this);
        TextureRenderTarget target = this.renderer.getCurrentTarget(-1947345499);
        // With no current render target the method does nothing.
        if (target != null) {
            // OpenGL counts rows from the bottom
            srcY = target.getHeight() - (srcY + height);
            int internalFormat = GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter);
            // Example: a 600-row target with srcY 10 and height 100 reads from GL row 490.
            // glCopyTexImage2D redefines level 0 as a width-by-height image copied from the read
            // framebuffer.
            OpenGL.glCopyTexImage2D(this.textureTarget, 0, internalFormat, srcX, srcY, width, height, 0);
        }
    }

    @Override
    public void readPixelRegion(int x, int y, int width, int height, int[] dst, int offset) {
        this.readPixelsInto(x, y, width, height, dst, null, offset);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void unload() {
        super.unload();
    }

    @Override
    public void applyParameters(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void setWrapMode(boolean uWrap, boolean wrapModeParam) {
        this.renderer.bind(this);
        // Wrap S (10242) and T (10243) become GL_REPEAT (10497) when the flag is true and
        // GL_CLAMP_TO_EDGE (33071) when false; applyWrapModes and setRepeatWrap make the same two
        // calls.
        OpenGL.glTexParameteri(this.textureTarget, 10242, uWrap ? 10497 : 33071);
        OpenGL.glTexParameteri(this.textureTarget, 10243, wrapModeParam ? 10497 : 33071);
    }

    @Override
    public void bindForRender() {
        super.bind();
    }

    @Override
    public void bindForUpdate() {
        super.bind();
    }

    @Override
    public void applyWrapModes(boolean uWrap, boolean vWrap) {
        this.renderer.bind(this);
        OpenGL.glTexParameteri(this.textureTarget, 10242, uWrap ? 10497 : 33071);
        OpenGL.glTexParameteri(this.textureTarget, 10243, vWrap ? 10497 : 33071);
    }

    @Override
    public void uploadSubImageInts(int x, int y, int width, int height, int[] srcPixels, int offset, int dstRowLength) {
        this.renderer.bind(this);
        // Only the row length is set here; alignment stays at its default of 4, which rows of ints
        // always meet.
        OpenGL.glPixelStorei(3314, dstRowLength);
        OpenGL.glTexSubImage2Di(this.textureTarget, 0, x, y, width, height, 32993, this.renderer.pixelType, srcPixels, offset);
        // Resetting row length to 0 returns GL to treating rows as tightly packed at the upload
        // width.
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public boolean supportsSubImageUpload() {
        return true;
    }

    @Override
    public int getStoredHeight() {
        return this.paddedHeight;
    }

    @Override
    public float normalizeYCoord(float f) {
        return f / (float) this.paddedHeight;
    }

    @Override
    public void uploadSubImageIntsWithRowLength(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        this.renderer.bind(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Di(this.textureTarget, 0, x, y, width, height, 32993, this.renderer.pixelType, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    GLTexture2D(GLToolkit renderer, int width, int height, boolean mipmaps, int[] pixels, int offset, int rowLength) {
        // Int pixels always give an RGBA texture with LINEAR filtering.
        super(renderer, 3553, TextureFormat.RGBA, TextureFilter.LINEAR, width * height, mipmaps);
        if (!this.renderer.supportsNonPowerOfTwoTextures) {
            this.paddedWidth = MathUtils.nextPowerOfTwo(width, (short) 22100);
            this.paddedHeight = MathUtils.nextPowerOfTwo(height, (short) 19626);
            this.widthScale = (float) width / (float) this.paddedWidth;
            this.heightScale = (float) height / (float) this.paddedHeight;
            // When padding changes the size, the pixels are copied into a new padded-size array,
            // after which offset 0 and row length paddedWidth describe that dense buffer.
            if (width != this.paddedWidth || height != this.paddedHeight) {
                pixels = this.renderer.resizeIntPixels(width, height, this.paddedWidth, this.paddedHeight, pixels, offset, rowLength, 2142815630);
                offset = 0;
                rowLength = this.paddedWidth;
            }
        } else {
            this.paddedWidth = width;
            this.paddedHeight = height;
            this.widthScale = 1.0F;
            this.heightScale = 1.0F;
        }
        this.renderer.bind(this);
        // Mipmaps are built only from a plain array with no offset or row length; after padding,
        // rowLength equals paddedWidth, so a padded texture takes the single-level branch even
        // when mipmaps is true.
        if (mipmaps && rowLength == 0 && offset == 0) {
            this.uploadMipmapsInts(this.textureTarget, width, height, pixels);
        } else {
            // The upload below uses internal format 6408 (GL_RGBA) with BGRA source data (32993),
            // the same layout readPixelsInto reads back.
            OpenGL.glPixelStorei(3314, rowLength);
            // The offset is given in ints and multiplied by 4 for the byte offset the binding
            // takes. In the supportsNonPowerOfTwoTextures branch, the padded sizes equal width and height.
            OpenGL.glTexImage2Di(this.textureTarget, 0, 6408, this.paddedWidth, this.paddedHeight, 0, 32993, this.renderer.pixelType, pixels, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    @Override
    public float getWidthRatio() {
        return this.widthScale;
    }

    @Override
    public void setRepeatWrap(boolean uWrap, boolean repeatWrapParam) {
        this.renderer.bind(this);
        OpenGL.glTexParameteri(this.textureTarget, 10242, uWrap ? 10497 : 33071);
        OpenGL.glTexParameteri(this.textureTarget, 10243, repeatWrapParam ? 10497 : 33071);
    }

    @Override
    public void uploadSubImageRowLength(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        this.renderer.bind(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Di(this.textureTarget, 0, x, y, width, height, 32993, this.renderer.pixelType, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public float getWidthFactor() {
        // getWidthRatio, getWidthFactor, getWidthFraction, getWidthScaleValue, getWidthRatioAlt
        // and getWidthScale all return the same widthScale.
        return this.widthScale;
    }

    @Override
    public void uploadSubImageBytesAligned(int x, int y, int width, int height, byte[] srcPixels, TextureFormat srcFormat, int srcRowLength, int dstRowLength) {
        this.renderer.bind(this);
        // Same steps as uploadSubImageBytes, except srcRowLength is passed in the array offset
        // position and dstRowLength sets the unpack row length.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, dstRowLength);
        OpenGL.glTexSubImage2Dub(this.textureTarget, 0, x, y, width, height, GLToolkit.getGlFormat(srcFormat), 5121, srcPixels, srcRowLength);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public void bindForSample() {
        super.bind();
    }

    GLTexture2D(GLToolkit renderer, TextureFormat format, int width, int height, boolean mipmaps, byte[] pixels, int offset, int rowLength) {
        super(renderer, 3553, format, TextureFilter.LINEAR, width * height, mipmaps);
        if (!this.renderer.supportsNonPowerOfTwoTextures) {
            this.paddedWidth = MathUtils.nextPowerOfTwo(width, (short) 21007);
            this.paddedHeight = MathUtils.nextPowerOfTwo(height, (short) 20153);
            this.widthScale = (float) width / (float) this.paddedWidth;
            this.heightScale = (float) height / (float) this.paddedHeight;
            if (width != this.paddedWidth || height != this.paddedHeight) {
                pixels = this.renderer.resizeBytePixels(width, height, this.paddedWidth, this.paddedHeight, pixels, offset, rowLength, format.formatCode * 85057111, -711949357);
                rowLength = this.paddedWidth;
                offset = 0;
            }
        } else {
            this.paddedWidth = width;
            this.paddedHeight = height;
            this.widthScale = 1.0F;
            this.heightScale = 1.0F;
        }
        this.renderer.bind(this);
        // Alignment 1 applies to both the mipmap and single-level paths and is restored to 4 at
        // the end.
        OpenGL.glPixelStorei(3317, 1);
        if (mipmaps && rowLength == 0 && offset == 0) {
            this.uploadMipmapsBytes(this.textureTarget, width, height, pixels);
        } else {
            OpenGL.glPixelStorei(3314, rowLength);
            if (this.textureFormat == TextureFormat.DXT1) {
                // DXT1 stores 4 bits per texel, so the byte size is width * height / 2, e.g. 64 by
                // 64 gives 2048 bytes; compressed uploads use the requested, not padded, sizes.
                OpenGL.glCompressedTexImage2Dub(this.textureTarget, 0, 33777, width, height, 0, width * height / 2, pixels, offset);
            } else if (this.textureFormat == TextureFormat.DXT5) {
                // DXT5 stores one byte per texel, so 64 by 64 gives 4096 bytes.
                OpenGL.glCompressedTexImage2Dub(this.textureTarget, 0, 33779, width, height, 0, width * height, pixels, offset);
            } else {
                OpenGL.glTexImage2Dub(this.textureTarget, 0, GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter), this.paddedWidth, this.paddedHeight, 0, GLToolkit.getGlFormat(this.textureFormat), 5121, pixels, offset);
            }
            OpenGL.glPixelStorei(3314, 0);
        }
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public void readPixelRegionInts(int x, int y, int width, int height, int[] dst, int offset) {
        // Like readPixels, this allocates a new readback buffer on each call.
        this.readPixelsInto(x, y, width, height, dst, null, offset);
    }

    @Override
    public void getPixels(int x, int y, int width, int height, int[] dst, int[] buffer, int offset) {
        if (buffer == null) {
            buffer = new int[this.paddedWidth * this.paddedHeight];
        }
        this.renderer.bind(this);
        OpenGL.glGetTexImagei(this.textureTarget, 0, 32993, 5121, buffer, 0);
        for (int row = 0; row < height; row++) {
            System.arraycopy(buffer, this.paddedWidth * row, dst, offset + width * row, width);
        }
    }

    GLTexture2D(GLToolkit renderer, TextureFormat format, int width, int height, boolean mipmaps, float[] pixels, int offset, int rowLength) {
        // Float data uses the NEAREST filter, while the int and byte constructors use LINEAR.
        super(renderer, 3553, format, TextureFilter.NEAREST, width * height, mipmaps);
        if (!this.renderer.supportsNonPowerOfTwoTextures) {
            this.paddedWidth = MathUtils.nextPowerOfTwo(width, (short) 16821);
            this.paddedHeight = MathUtils.nextPowerOfTwo(height, (short) 30665);
            this.widthScale = (float) width / (float) this.paddedWidth;
            this.heightScale = (float) height / (float) this.paddedHeight;
            if (width != this.paddedWidth || height != this.paddedHeight) {
                pixels = this.renderer.resizeFloatPixels(width, height, this.paddedWidth, this.paddedHeight, pixels, offset, rowLength, format.formatCode * 85057111, -901760347);
                rowLength = this.paddedWidth;
                offset = 0;
            }
        } else {
            this.paddedWidth = width;
            this.paddedHeight = height;
            this.widthScale = 1.0F;
            this.heightScale = 1.0F;
        }
        this.renderer.bind(this);
        if (mipmaps && rowLength == 0 && offset == 0) {
            this.uploadMipmapsFloats(this.textureTarget, width, height, pixels);
        } else {
            OpenGL.glPixelStorei(3314, rowLength);
            // Data type 5126 is GL_FLOAT; offset is counted in floats and multiplied by 4 to give
            // bytes.
            OpenGL.glTexImage2Df(this.textureTarget, 0, GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter), this.paddedWidth, this.paddedHeight, 0, GLToolkit.getGlFormat(this.textureFormat), 5126, pixels, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    @Override
    public void copyFromFramebufferRegion(int dstX, int dstY, int width, int height, int srcX, int srcY) {
        this.renderer.bind(this);
        TextureRenderTarget target = this.renderer.getCurrentTarget(-343345463);
        if (target != null) {
            // Same bottom-up flip as copyFromFramebuffer, e.g. a 480-row target with srcY 0 and
            // height 32 reads from GL row 448.
            srcY = target.getHeight() - (srcY + height);
            int internalFormat = GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter);
            OpenGL.glCopyTexImage2D(this.textureTarget, 0, internalFormat, srcX, srcY, width, height, 0);
        }
    }

    @Override
    public void copyFromFramebufferOffset(int dstX, int dstY, int width, int height, int srcX, int srcY) {
        this.renderer.bind(this);
        TextureRenderTarget target = this.renderer.getCurrentTarget(-1368252338);
        if (target != null) {
            // Keeps srcY unchanged and holds the flipped row in a local; the result matches
            // copyFromFramebuffer.
            int flippedY = target.getHeight() - (srcY + height);
            int internalFormat = GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter);
            OpenGL.glCopyTexImage2D(this.textureTarget, 0, internalFormat, srcX, flippedY, width, height, 0);
        }
    }

    @Override
    public float getWidthFraction() {
        return this.widthScale;
    }

    @Override
    public void uploadSubImageBytesOffset(int x, int y, int width, int height, byte[] pixels, TextureFormat format, int offset, int rowLength) {
        this.renderer.bind(this);
        // Same state changes as uploadSubImageBytes; offset indexes into pixels and rowLength sets
        // the unpack row length.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Dub(this.textureTarget, 0, x, y, width, height, GLToolkit.getGlFormat(format), 5121, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public float getWidthScaleValue() {
        return this.widthScale;
    }

    @Override
    public SurfaceView createLevelViewAlt(int level) {
        return new TextureLevelView(this, level);
    }

    @Override
    public float getWidthRatioAlt() {
        return this.widthScale;
    }

    @Override
    public void applyParametersAlt(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public float getHeightFactor() {
        return this.heightScale;
    }

    @Override
    public boolean isReadyAlt() {
        return super.isReady();
    }

    @Override
    public void releaseAlt() {
        super.unload();
    }

    @Override
    public void releaseSecond() {
        super.unload();
    }

    @Override
    public void applyParametersSecond(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void applyParametersThird(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void applyParametersFourth(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public void copyFromFramebufferLayer(int dstX, int dstY, int width, int height, int srcX, int srcY) {
        this.renderer.bind(this);
        TextureRenderTarget target = this.renderer.getCurrentTarget(-1939523908);
        if (target != null) {
            // Same flip and copy as copyFromFramebuffer.
            srcY = target.getHeight() - (srcY + height);
            int internalFormat = GLToolkit.getInternalFormat(this.textureFormat, this.textureFilter);
            OpenGL.glCopyTexImage2D(this.textureTarget, 0, internalFormat, srcX, srcY, width, height, 0);
        }
    }

    @Override
    public void applyParametersFifth(Placeholder placeholder) {
        super.applyParameters(placeholder);
    }

    @Override
    public SurfaceView createLevelViewThird(int level) {
        return new TextureLevelView(this, level);
    }

    @Override
    public float normalizeHeightAlt(float f) {
        return f / (float) this.paddedHeight;
    }

    @Override
    public SurfaceView createLevelViewSecond(int level) {
        return new TextureLevelView(this, level);
    }

    @Override
    public int getPaddedWidthAlt() {
        return this.paddedWidth;
    }

    @Override
    public float normalizeWidthAlt(float f) {
        // Divides by the padded width, e.g. 64 over a padded width of 256 gives 0.25.
        return f / (float) this.paddedWidth;
    }
}
