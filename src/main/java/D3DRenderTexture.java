/*
 * Wraps D3DTexture as a texture that can also be drawn into. Most methods forward each interface
 * method to the matching superclass method, and several interface names map to one superclass
 * call. The one added behaviour is pixel readback. readPixels, downloadPixels and getPixels each
 * copy a rectangle of mip level 0 into a temporary surface with StretchRect. They then download
 * that surface into the renderer's scratch memory and copy it into the caller's int array. The
 * device pointer and scratch buffer all come from the inherited renderer field.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class D3DRenderTexture extends D3DTexture implements
        RenderableTexture {
    /**
     * Forwards unchanged; setPalettedPixels makes the same call with the same arguments.
     */
    @Override
    public void uploadPalettedPixels(int x, int y, int width, int height,
            int[] pixels, int[] palette, int offset) {
        super.uploadPalettedPixels(x, y, width, height, pixels, palette,
                offset);

    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public void readPixels(int x, int y, int width, int height, int[] pixels,
            int flags) {
        // GetSurfaceLevel returns a referenced COM surface for level 0, so it is released at the
        // end along with the temporary target. The target is exactly width by height, and
        // StretchRect copies the source rectangle starting at (x, y) to its origin at the same
        // size, so no scaling takes place.
        long source = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        // 21 = D3DFMT_A8R8G8B8
        long target = IDirect3DDevice.CreateRenderTarget(
                renderer.devicePointer, width, height, 21, 0, 0, true);
        // Sized before the download so the scratch memory can hold the whole rectangle: 64 by 32
        // pixels needs 64 * 32 * 4 = 8192 bytes, and Download writes rows with a pitch of 4 * 64 =
        // 256 bytes.
        renderer.ensureScratchCapacity(height * width * 4);
        // If StretchRect fails, nothing is downloaded and pixels keeps its previous contents, but
        // both surfaces are still released below.
        if (D3dResult.succeeded(IDirect3DDevice.StretchRect(
                renderer.devicePointer, source, x, y, width, height, target,
                0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height,
                    4 * width, 16, renderer.scratchAddress);
            // clear resets the position to zero so the int view starts at the first downloaded
            // pixel; get then copies exactly pixels.length ints, so only the first width * height
            // entries come from this download.
            renderer.scratchBuffer.clear();
            renderer.scratchBuffer.asIntBuffer().get(pixels);
        }
        // Runs whether or not the copy succeeded, balancing the reference from GetSurfaceLevel and
        // the surface made by CreateRenderTarget.
        IUnknown.Release(source);
        IUnknown.Release(target);
    }

    /**
     * Returns scaleX(f), the same result as scaleX, with no offset applied.
     */
    @Override
    public float transformX(float f) {
        return super.scaleX(f);
    }

    /**
     * release, dispose, free and destroy all call the superclass release, so any one of them frees
     * the texture.
     */
    @Override
    public void release() {
        super.release();

    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public float scaleX(float f) {
        return super.scaleX(f);
    }

    @Override
    public float scaleY(float f) {
        return super.scaleY(f);
    }

    @Override
    public boolean isTiled() {
        return super.isTiled();
    }

    @Override
    public void setTiling(boolean tileX, boolean tileY) {
        super.setTiling(tileX, tileY);

    }

    @Override
    public void uploadPixels(int x, int y, int width, int height, int[] pixels,
            int offset, int stride) {
        super.uploadPixels(x, y, width, height, pixels, offset, stride);

    }

    /**
     * refreshMipmaps, updateMipmaps and regenerateMipmaps all call the superclass updateMipmaps.
     */
    @Override
    public void refreshMipmaps() {
        super.updateMipmaps();

    }

    /**
     * A new SurfaceViewImpl is made on every call, as in surfaceAt, getLevelSurface and
     * createSurface, so two calls for the same level give distinct objects.
     */
    @Override
    public SurfaceView getSurface(int level) {
        return new SurfaceViewImpl(this, level);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int destX,
            int destY) {
        super.copyArea(x, y, width, height, destX, destY);

    }

    @Override
    public void uploadBytes(int x, int y, int width, int height, byte[] data,
            TextureFormat textureformat, int offset, int stride) {
        super.uploadBytes(x, y, width, height, data, textureformat, offset,
                stride);

    }

    @Override
    public float getScaleX() {
        return super.getScaleX();
    }

    @Override
    public boolean isMipmapped() {
        return super.isMipmapped();
    }

    /**
     * setPixels and writePixels are aliases of uploadPixels with the same argument order,
     * including offset and stride.
     */
    @Override
    public void setPixels(int x, int y, int width, int height, int[] pixels,
            int offset, int stride) {
        super.uploadPixels(x, y, width, height, pixels, offset, stride);

    }

    @Override
    public void updateMipmaps() {
        super.updateMipmaps();

    }

    @Override
    public void dispose() {
        super.release();

    }

    @Override
    public void regenerateMipmaps() {
        super.updateMipmaps();

    }

    @Override
    public void free() {
        super.release();

    }

    /**
     * textureHeight, getTextureHeight and getLevelHeight take no level and all return the full
     * texture height.
     */
    @Override
    public int textureHeight() {
        return super.getHeight();
    }

    @Override
    public int getTextureHeight() {
        return super.getHeight();
    }

    @Override
    public int getLevelHeight() {
        return super.getHeight();
    }

    /**
     * transformY and mapY both return scaleY(f).
     */
    @Override
    public float transformY(float f) {
        return super.scaleY(f);
    }

    @Override
    public float mapY(float f) {
        return super.scaleY(f);
    }

    /**
     * Passes the size, format and filter straight to D3DTexture; the usage value is what makes
     * level 0 a render target, which the StretchRect readbacks copy from.
     */
    D3DRenderTexture(D3DRenderer renderer,
            TextureFormat textureformat, TextureFilter texturefilter,
            int width, int height) {
        // 1025 = D3DUSAGE_RENDERTARGET | D3DUSAGE_AUTOGENMIPMAP
        super(renderer, textureformat, texturefilter, width, height,
                1025, 0);

    }

    /**
     * setTiled and enableTiling forward to setTiling with the same per-axis flags.
     */
    @Override
    public void setTiled(boolean tileX, boolean tileY) {
        super.setTiling(tileX, tileY);

    }

    /**
     * isTiling mirrors isTiled, and usesMipmaps mirrors isMipmapped.
     */
    @Override
    public boolean isTiling() {
        return super.isTiled();
    }

    @Override
    public void writePixels(int x, int y, int width, int height, int[] pixels,
            int offset, int stride) {
        super.uploadPixels(x, y, width, height, pixels, offset, stride);

    }

    @Override
    public SurfaceView surfaceAt(int level) {
        return new SurfaceViewImpl(this, level);
    }

    /**
     * setBytes and writeBytes forward to uploadBytes unchanged, including the format, offset and
     * stride.
     */
    @Override
    public void setBytes(int x, int y, int width, int height, byte[] data,
            TextureFormat textureformat, int offset, int stride) {
        super.uploadBytes(x, y, width, height, data, textureformat, offset,
                stride);

    }

    @Override
    public void writeBytes(int x, int y, int width, int height, byte[] data,
            TextureFormat textureformat, int offset, int stride) {
        super.uploadBytes(x, y, width, height, data, textureformat, offset,
                stride);

    }

    @Override
    public void setPalettedPixels(int x, int y, int width, int height,
            int[] pixels, int[] palette, int offset) {
        super.uploadPalettedPixels(x, y, width, height, pixels, palette,
                offset);

    }

    /**
     * Same readback as readPixels, step for step, including leaving the array untouched when
     * StretchRect fails.
     */
    @Override
    public void downloadPixels(int x, int y, int width, int height,
            int[] pixels, int flags) {
        long source = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        // 21 = D3DFMT_A8R8G8B8
        long target = IDirect3DDevice.CreateRenderTarget(
                renderer.devicePointer, width, height, 21, 0, 0, true);
        renderer.ensureScratchCapacity(height * width * 4);
        if (D3dResult.succeeded(IDirect3DDevice.StretchRect(
                renderer.devicePointer, source, x, y, width, height, target,
                0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height,
                    4 * width, 16, renderer.scratchAddress);
            renderer.scratchBuffer.clear();
            renderer.scratchBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(source);
        IUnknown.Release(target);
    }

    /**
     * getMaxX and getRatioX return the horizontal scale factor; getMaxY, getRatioY, getExtentY,
     * getLimitY and getFactorY all return the vertical one.
     */
    @Override
    public float getMaxX() {
        return super.getScaleX();
    }

    @Override
    public float getMaxY() {
        return super.getScaleY();
    }

    /**
     * copyRegion, blit and copyRect forward to copyArea with the same source rectangle and
     * destination point.
     */
    @Override
    public void copyRegion(int x, int y, int width, int height, int destX,
            int destY) {
        super.copyArea(x, y, width, height, destX, destY);

    }

    @Override
    public void blit(int x, int y, int width, int height, int destX,
            int destY) {
        super.copyArea(x, y, width, height, destX, destY);

    }

    @Override
    public float getRatioY() {
        return super.getScaleY();
    }

    @Override
    public float getExtentY() {
        return super.getScaleY();
    }

    @Override
    public float getLimitY() {
        return super.getScaleY();
    }

    @Override
    public void copyRect(int x, int y, int width, int height, int destX,
            int destY) {
        super.copyArea(x, y, width, height, destX, destY);

    }

    /**
     * applySampler, setSampler, useSampler, bindSampler, attachSampler and configureSampler all
     * reach the superclass applySampler.
     */
    @Override
    public void applySampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    @Override
    public void enableTiling(boolean tileX, boolean tileY) {
        super.setTiling(tileX, tileY);

    }

    @Override
    public float getRatioX() {
        return super.getScaleX();
    }

    @Override
    public boolean usesMipmaps() {
        return super.isMipmapped();
    }

    @Override
    public void destroy() {
        super.release();

    }

    @Override
    public float getScaleY() {
        return super.getScaleY();
    }

    @Override
    public void setSampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    @Override
    public void useSampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    @Override
    public void bindSampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    @Override
    public void attachSampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    @Override
    public void configureSampler(Placeholder sampler) {
        super.applySampler(sampler);

    }

    /**
     * Same readback as readPixels and downloadPixels, with the same sizing, failure handling and
     * release of both surfaces.
     */
    @Override
    public void getPixels(int x, int y, int width, int height, int[] pixels,
            int flags) {
        long source = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        // 21 = D3DFMT_A8R8G8B8
        long target = IDirect3DDevice.CreateRenderTarget(
                renderer.devicePointer, width, height, 21, 0, 0, true);
        renderer.ensureScratchCapacity(height * width * 4);
        if (D3dResult.succeeded(IDirect3DDevice.StretchRect(
                renderer.devicePointer, source, x, y, width, height, target,
                0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height,
                    4 * width, 16, renderer.scratchAddress);
            renderer.scratchBuffer.clear();
            renderer.scratchBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(source);
        IUnknown.Release(target);
    }

    @Override
    public SurfaceView getLevelSurface(int level) {
        return new SurfaceViewImpl(this, level);
    }

    @Override
    public SurfaceView createSurface(int level) {
        return new SurfaceViewImpl(this, level);
    }

    @Override
    public int textureWidth() {
        return super.getWidth();
    }

    @Override
    public float getFactorY() {
        return super.getScaleY();
    }
}
