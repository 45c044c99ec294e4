/*
 * Owns one Direct3D render-target surface, created in the constructor and registered with the
 * renderer, and exposes its size and native handle under several accessor names. There are two
 * release paths. free, release, dispose and destroy release the COM surface at once and deregister
 * from the renderer. releaseLater and its aliases hand the handle to the renderer's
 * scheduleRelease and leave registration alone. Both paths zero the handle, so a repeated call
 * never releases the surface twice.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget implements RenderSurface {
    TextureFilter filter;
    /**
     * Native surface pointer; 0 means it was already released or handed off, and the handle
     * getters then return 0.
     */
    long handle;
    TextureFormat format;
    int width;
    int height;
    D3DRenderer device;

    @Override
    public int surfaceWidth() {
        return width;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public long getHandle() {
        return handle;
    }

    @Override
    public long getPointer() {
        return handle;
    }

    @Override
    public void releaseLater() {
        if (handle != 0L) {
            device.scheduleRelease(handle);
            handle = 0L;
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int width() {
        return width;
    }

    /**
     * removeResource runs even when the handle is already 0, so calling this after releaseLater
     * still deregisters the object.
     */
    @Override
    public void free() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    @Override
    public void release() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    @Override
    public int surfaceHeight() {
        return height;
    }

    @Override
    public int getPixelHeight() {
        return height;
    }

    @Override
    public void dispose() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    /**
     * A collected object takes the deferred path, passing any live handle to scheduleRelease
     * rather than calling Release here.
     */
    @Override
    public void finalize() {
        releaseLater();
    }

    /**
     * The surface is created with the format from getD3DFormat(format, filter) and the given
     * multisample type, and is registered with addResource only after creation.
     */
    RenderTarget(D3DRenderer renderer,
            TextureFormat textureformat, TextureFilter texturefilter,
            int surfaceWidth, int surfaceHeight, int multisampleType) {
        device = renderer;
        width = surfaceWidth;
        height = surfaceHeight;
        format = textureformat;
        filter = texturefilter;
        handle = IDirect3DDevice.CreateRenderTarget(device.devicePointer,
                width, height, (D3DRenderer.getD3DFormat(format, filter)),
                multisampleType, 0, false);
        device.addResource(this);
    }

    void invalidate() {
        releaseLater();
    }

    void releaseHandle() {
        releaseLater();
    }

    void discard() {
        releaseLater();
    }

    @Override
    public void destroy() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        device.removeResource(this);
    }

    @Override
    public long getAddress() {
        return handle;
    }

    @Override
    public void deferRelease() {
        if (handle != 0L) {
            device.scheduleRelease(handle);
            handle = 0L;
        }
    }

    @Override
    public void postponeRelease() {
        if (handle != 0L) {
            device.scheduleRelease(handle);
            handle = 0L;
        }
    }

    @Override
    public void discardLater() {
        if (handle != 0L) {
            device.scheduleRelease(handle);
            handle = 0L;
        }
    }
}
