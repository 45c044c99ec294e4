import java.awt.Canvas;
import java.util.ArrayList;

import jagdx.IDirect3D;
import jagdx.IUnknown;

/**
 * The Direct3D toolkit (id 3) as its resource classes see it: the device, the scratch memory
 * native calls read from, the resources it must drop on a device reset and the COM objects
 * handed back for release. The drawing side of the toolkit is not part of this checkout; without
 * Direct3D (any host but Windows) the toolkit fails to start and the caller falls back to
 * toolkit 0.
 */
public abstract class D3DRenderer extends HardwareRenderer {
	final ArrayList<Object> resources = new ArrayList<Object>();
	final ArrayList<Long> releaseQueue = new ArrayList<Long>();
	public long devicePointer;

	/** Starts the Direct3D side: vertex colours go in D3DCOLOR's byte order, blue, green, red, alpha. */
	D3DRenderer(TextureSource textures) {
		super(textures, 0);
	}

	/** Starts toolkit 3 on the canvas; with no Direct3D runtime no device is made and the start fails. */
	static D3DRenderer create(Canvas canvas, int samples) {
		long direct3d = IDirect3D.Direct3DCreate();
		if (direct3d == 0L) {
			throw new ToolkitException();
		}
		// The runtime alone is no toolkit: the Direct3D drawing code, which would make the device
		// on it and start through D3DRenderer(TextureSource), is not in this checkout.
		IUnknown.Release(direct3d);
		throw new ToolkitException();
	}

	/** The D3DFORMAT for texels of format made of components of type. */
	static int getD3DFormat(TextureFormat format, TextureFilter type) {
		if (format == TextureFormat.DXT1) {
			return 827611204;
		}
		if (format == TextureFormat.DXT5) {
			return 894720068;
		}
		if (type == TextureFilter.FLOAT) {
			return format.componentCount * 85057111 == 1 ? 114 : 116;
		}
		if (format == TextureFormat.ALPHA) {
			return 28;
		}
		if (format == TextureFormat.SINGLE_CHANNEL) {
			return 50;
		}
		return format == TextureFormat.RGB ? 22 : 21;
	}

	/** The compiled shader bytecode stored under name. */
	public abstract byte[] loadShaderCode(String name);

	/** Binds texture to the texture stage selected last. */
	public abstract void setTexture(Texture texture);

	/** Keeps resource in the list of objects that lose their native part on a device reset. */
	void addResource(Object resource) {
		synchronized (resources) {
			resources.add(resource);
		}
	}

	void removeResource(Object resource) {
		synchronized (resources) {
			resources.remove(resource);
		}
	}

	void registerResource(Object resource) {
		addResource(resource);
	}

	void unregisterResource(Object resource) {
		removeResource(resource);
	}

	/** Queues a COM object for release on the render thread. */
	@Override
	public void releaseHandle(long handle) {
		synchronized (releaseQueue) {
			releaseQueue.add(handle);
		}
	}

	void scheduleRelease(long handle) {
		releaseHandle(handle);
	}

	void releaseLater(long handle) {
		releaseHandle(handle);
	}
}
