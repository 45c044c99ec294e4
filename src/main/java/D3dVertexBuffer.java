/*
 * Wraps one native Direct3D vertex buffer for a renderer, tracking its handle, its allocated
 * capacity and the most recently requested size. The constructor registers the object with the
 * renderer. The reserve methods grow the native buffer on demand, and the lock, unlock and upload
 * methods act on whatever handle is current. The recycle methods release the handle at once and
 * unregister from the renderer. The releaseVertexBuffer methods, releaseResources and finalize
 * instead pass the handle to renderer.releaseLater and leave the object registered.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class D3dVertexBuffer implements GpuBuffer {

	/**
	 * Stored as a byte, so getFlags sign-extends it: passing 200 to a reserve method makes
	 * getFlags return -56.
	 */
	byte flags;
	/**
	 * Byte size the current native buffer was created with; only the reserve methods raise it, and
	 * every release path resets it to 0.
	 */
	int capacity;
	/**
	 * Most recently requested byte size, which may be below capacity after a smaller request.
	 */
	int size;
	/**
	 * Native handle, 0 when no buffer exists; each release path checks it first, so releasing
	 * twice does nothing the second time.
	 */
	long bufferPointer = 0L;
	/**
	 * Fixed at construction; picks the pool and usage on creation and the lock and upload flag,
	 * 8192 when dynamic, 0 otherwise.
	 */
	boolean dynamic;
	D3DRenderer renderer;

	@Override
	public void finalize() {
		// Uses the deferred path, handing the handle to the renderer instead of releasing it here,
		// and does not unregister.
		releaseVertexBufferDeferred();
	}

	void releaseResources() {
		releaseVertexBufferLater();
	}

	/**
	 * Returns the byte widened to int, so stored values above 127 come back negative.
	 */
	int getFlags() {
		return flags;
	}

	@Override
	public boolean reserveVerticesB(int newSize, int newFlags) {
		size = newSize;
		flags = (byte) newFlags;
		if (size > capacity) {
			// write-only usage; dynamic buffers go to the default pool, others to the managed pool
			int usage = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usage |= 0x200;
			} else
				pool = 1;
			// The old buffer is released before the new one is created, so if creation returns 0
			// the old contents are lost and the method returns false.
			if (bufferPointer != 0L)
				IUnknown.Release(bufferPointer);
			bufferPointer = (IDirect3DDevice.CreateVertexBuffer(
					renderer.devicePointer, size, usage, 0,
					pool));
			capacity = size;
		}
		if (bufferPointer != 0L)
			return true;
		return false;
	}

	@Override
	public long lockVertices(int offset, int length) {
		return IDirect3DVertexBuffer.Lock(bufferPointer, offset, length,
				(dynamic ? 8192 : 0));
	}

	@Override
	public long lockVerticesAlt(int offset, int length) {
		return IDirect3DVertexBuffer.Lock(bufferPointer, offset, length,
				(dynamic ? 8192 : 0));
	}

	@Override
	public boolean reserveVerticesC(int newSize, int newFlags) {
		size = newSize;
		flags = (byte) newFlags;
		if (size > capacity) {
			// write-only usage; dynamic buffers go to the default pool, others to the managed pool
			int usage = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usage |= 0x200;
			} else
				pool = 1;
			if (bufferPointer != 0L)
				IUnknown.Release(bufferPointer);
			bufferPointer = (IDirect3DDevice.CreateVertexBuffer(
					renderer.devicePointer, size, usage, 0,
					pool));
			capacity = size;
		}
		if (bufferPointer != 0L)
			return true;
		return false;
	}

	@Override
	public void recycleLater() {
		if (bufferPointer != 0L) {
			IUnknown.Release(bufferPointer);
			bufferPointer = 0L;
		}
		capacity = 0;
		size = 0;
		// Undoes the constructor's registration; size and capacity are cleared even when no handle
		// existed.
		renderer.unregisterResource(this);
	}

	void releaseVertexBufferLater() {
		if (bufferPointer != 0L) {
			// The renderer takes ownership of the handle, and clearing the field keeps this object
			// from releasing it a second time.
			renderer.releaseLater(bufferPointer);
			bufferPointer = 0L;
			capacity = 0;
			size = 0;
		}
	}

	void releaseVertexBufferDeferred() {
		if (bufferPointer != 0L) {
			renderer.releaseLater(bufferPointer);
			bufferPointer = 0L;
			capacity = 0;
			size = 0;
		}
	}

	@Override
	public void recycle() {
		if (bufferPointer != 0L) {
			IUnknown.Release(bufferPointer);
			bufferPointer = 0L;
		}
		capacity = 0;
		size = 0;
		renderer.unregisterResource(this);
	}

	@Override
	public long lockVerticesRaw(int offset, int length) {
		return IDirect3DVertexBuffer.Lock(bufferPointer, offset, length,
				(dynamic ? 8192 : 0));
	}

	@Override
	public void recycleAll() {
		if (bufferPointer != 0L) {
			IUnknown.Release(bufferPointer);
			bufferPointer = 0L;
		}
		capacity = 0;
		size = 0;
		renderer.unregisterResource(this);
	}

	void releaseVertexBufferDirect() {
		if (bufferPointer != 0L) {
			renderer.releaseLater(bufferPointer);
			bufferPointer = 0L;
			capacity = 0;
			size = 0;
		}
	}

	@Override
	public void unlockVertices() {
		IDirect3DVertexBuffer.Unlock(bufferPointer);
	}

	void releaseVertexBuffer() {
		if (bufferPointer != 0L) {
			renderer.releaseLater(bufferPointer);
			bufferPointer = 0L;
			capacity = 0;
			size = 0;
		}
	}

	@Override
	public boolean uploadVerticesB(int offset, int length, long data) {
		return D3dResult.succeeded(IDirect3DVertexBuffer.Upload(bufferPointer, offset,
				length, dynamic ? 8192 : 0, data));
	}

	@Override
	public boolean reserveVerticesD(int newSize, int newFlags) {
		size = newSize;
		flags = (byte) newFlags;
		if (size > capacity) {
			// write-only usage; dynamic buffers go to the default pool, others to the managed pool
			int usage = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usage |= 0x200;
			} else
				pool = 1;
			if (bufferPointer != 0L)
				IUnknown.Release(bufferPointer);
			bufferPointer = (IDirect3DDevice.CreateVertexBuffer(
					renderer.devicePointer, size, usage, 0,
					pool));
			capacity = size;
		}
		if (bufferPointer != 0L)
			return true;
		return false;
	}

	D3dVertexBuffer(D3DRenderer renderer, boolean dynamic) {
		this.renderer = renderer;
		this.dynamic = dynamic;
		// Registration lets the renderer track this buffer until a recycle method removes it.
		this.renderer.registerResource(this);
	}

	@Override
	public boolean reserveVerticesA(int newSize, int newFlags) {
		size = newSize;
		flags = (byte) newFlags;
		if (size > capacity) {
			// write-only usage; dynamic buffers go to the default pool, others to the managed pool
			int usage = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usage |= 0x200;
			} else
				pool = 1;
			if (bufferPointer != 0L)
				IUnknown.Release(bufferPointer);
			bufferPointer = (IDirect3DDevice.CreateVertexBuffer(
					renderer.devicePointer, size, usage, 0,
					pool));
			capacity = size;
		}
		if (bufferPointer != 0L)
			return true;
		return false;
	}

	@Override
	public boolean reserveVerticesE(int newSize, int newFlags) {
		size = newSize;
		flags = (byte) newFlags;
		if (size > capacity) {
			// write-only usage; dynamic buffers go to the default pool, others to the managed pool
			int usage = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usage |= 0x200;
			} else
				pool = 1;
			if (bufferPointer != 0L)
				IUnknown.Release(bufferPointer);
			bufferPointer = (IDirect3DDevice.CreateVertexBuffer(
					renderer.devicePointer, size, usage, 0,
					pool));
			capacity = size;
		}
		if (bufferPointer != 0L)
			return true;
		return false;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getSizeAlt() {
		return size;
	}

	@Override
	public void unlockVerticesNow() {
		IDirect3DVertexBuffer.Unlock(bufferPointer);
	}

	@Override
	public void recycleNow() {
		if (bufferPointer != 0L) {
			IUnknown.Release(bufferPointer);
			bufferPointer = 0L;
		}
		capacity = 0;
		size = 0;
		renderer.unregisterResource(this);
	}

	@Override
	public long lockVerticesRange(int offset, int length) {
		return IDirect3DVertexBuffer.Lock(bufferPointer, offset, length,
				(dynamic ? 8192 : 0));
	}

	void releaseVertexBufferNow() {
		// Shares the deferred path with releaseResources.
		releaseVertexBufferLater();
	}

	@Override
	public boolean uploadVerticesD(int offset, int length, long data) {
		return D3dResult.succeeded(IDirect3DVertexBuffer.Upload(bufferPointer, offset,
				length, dynamic ? 8192 : 0, data));
	}

	@Override
	public boolean uploadVerticesC(int offset, int length, long data) {
		return D3dResult.succeeded(IDirect3DVertexBuffer.Upload(bufferPointer, offset,
				length, dynamic ? 8192 : 0, data));
	}

	@Override
	public boolean uploadVerticesE(int offset, int length, long data) {
		return D3dResult.succeeded(IDirect3DVertexBuffer.Upload(bufferPointer, offset,
				length, dynamic ? 8192 : 0, data));
	}

	@Override
	public int getSizeRaw() {
		return size;
	}

	@Override
	public boolean uploadVerticesA(int offset, int length, long data) {
		return D3dResult.succeeded(IDirect3DVertexBuffer.Upload(bufferPointer, offset,
				length, dynamic ? 8192 : 0, data));
	}
}
