/*
 * Builds a Direct3D vertex declaration from one PackedVertexFormat per stream and owns the native
 * handle it gets back. The constructor writes one 8-byte element entry per known vertex type into
 * the owner's scratch buffer, ends the list with a terminator, creates the declaration on the
 * owner's device and registers itself with the owner. Release goes one of two ways. Some methods
 * release the handle directly and unregister from the owner; the others give the handle back to
 * the owner and stay registered.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class DynamicVertexFormat extends VertexFormat {
	/**
	 * Native declaration handle; 0 means none is held, and every release path checks for 0 first
	 * and resets the field to 0 afterwards, so repeating a call does not release the handle twice.
	 */
	long handle = 0L;
	D3DRenderer owner;

	void dispose() {
		freeDeclaration();
	}

	/** Writes one vertex element entry: stream, offset, type, method, usage and usage index. */
	void putElement(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		// Two shorts and four bytes, 8 bytes in all, written at the buffer's current position in
		// the buffer's own byte order.
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	@Override
	public void releaseAndDetach() {
		// Releases the handle itself through IUnknown rather than through the owner, then
		// unregisters; the unregister step runs even when no handle was held.
		if (handle != 0L) {
			IUnknown.Release(handle);
			this.handle = 0L;
		}
		owner.unregisterResource(this);
	}

	void freeDeclaration() {
		if (handle != 0L) {
			// Hands the handle to the owner to release and, unlike the release methods, does not
			// unregister from the owner.
			this.owner.releaseHandle(handle);
			handle = 0L;
		}
	}

	@Override
	public void finalize() {
		freeDeclaration();
	}

	@Override
	public void release() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			this.handle = 0L;
		}
		owner.unregisterResource(this);
	}

	@Override
	public void releaseAndDetachOnce() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			this.handle = 0L;
		}
		owner.unregisterResource(this);
	}

	/**
	 * Only drops the declaration; nothing in this class creates a new one after a device reset.
	 */
	void onDeviceLost() {
		freeDeclaration();
	}

	void onDeviceReset() {
		freeDeclaration();
	}

	DynamicVertexFormat(D3DRenderer owner, PackedVertexFormat[] formats) {
		super(formats);
		this.owner = owner;
		// Declared outside both loops, so the usage-5 entries are numbered across all streams in
		// order: a TYPE_3 in stream 0 followed by a TYPE_5 in stream 1 gets indices 0 and 1.
		byte usageIndex = 0;
		// The native call reads from owner.scratchAddress, so entries must go into
		// owner.scratchBuffer, cleared first.
		ByteBuffer byteBuffer = owner.scratchBuffer;
		byteBuffer.clear();
		for (short i = 0; i < formats.length; i++) {
			// Byte offset inside stream i, restarting at 0 for each format; the stream number
			// written is the format's position in the array.
			short s = 0;
			PackedVertexFormat format = formats[i];
			for (int element = 0; element < format.getCount(); element++) {
				VertexDataType vertexFormat = format.getType(element);
				if (vertexFormat == VertexDataType.TYPE_0) putElement(byteBuffer, i, s, (byte) 2, (byte) 0, (byte) 0, (byte) 0); else if (vertexFormat == VertexDataType.TYPE_1) putElement(byteBuffer, i, s, (byte) 2, (byte) 0, (byte) 3, (byte) 0); else if (vertexFormat == VertexDataType.TYPE_2) putElement(byteBuffer, i, s, (byte) 4, (byte) 0, (byte) 10, (byte) 0); else if (vertexFormat == VertexDataType.TYPE_3) putElement(byteBuffer, i, s, (byte) 0, (byte) 0, (byte) 5, usageIndex++); else if (vertexFormat == VertexDataType.TYPE_4) putElement(byteBuffer, i, s, (byte) 1, (byte) 0, (byte) 5, usageIndex++); else if (vertexFormat == VertexDataType.TYPE_5) putElement(byteBuffer, i, s, (byte) 2, (byte) 0, (byte) 5, usageIndex++); else if (vertexFormat == VertexDataType.TYPE_6) putElement(byteBuffer, i, s, (byte) 3, (byte) 0, (byte) 5, usageIndex++);
				// The offset advances by the type's size even for types that wrote no entry, so
				// later elements keep their place in the vertex.
				s += vertexFormat.size;
			}
		}
		// terminating entry of the element list
		putElement(byteBuffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		// Must come after the terminator is written, because the device reads the whole list from
		// scratch memory; the format is registered only once the handle exists.
		this.handle = IDirect3DDevice.CreateVertexDeclaration(owner.devicePointer, owner.scratchAddress);
		owner.registerResource(this);
	}

	@Override
	public void disposeDeclaration() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			this.handle = 0L;
		}
		owner.unregisterResource(this);
	}

	void onDeviceLost_Freed() {
		if (handle != 0L) {
			this.owner.releaseHandle(handle);
			handle = 0L;
		}
	}

	void freeDeclarationOnReset() {
		if (handle != 0L) {
			this.owner.releaseHandle(handle);
			handle = 0L;
		}
	}

	void freeDeclarationOnDestroy() {
		if (handle != 0L) {
			this.owner.releaseHandle(handle);
			handle = 0L;
		}
	}

}
