/*
 * Wraps one GL buffer object: a constructor generates a name, binds it through the subclass's
 * bindForInit and allocates size bytes, adding them to the context's bufferMemory count. Later
 * uploads and reserves grow the store and that count together. The release methods hand the handle
 * and size back to the context once, guarded by released.
 */
import jaclib.memory.Buffer;

import prinevio.OpenGL;

public abstract class GlBuffer {
	int target;
	/**
	 * Set by the first release so that later release calls and finalization do nothing.
	 */
	boolean released = false;
	int handle;
	/**
	 * Scratch array for glGenBuffersARB, shared by all instances and read right after the call.
	 */
	static int[] handleBuffer = new int[1];
	int size;
	boolean dynamic;
	GLToolkit context;
	static final int ARRAY_BUFFER = 34962;
	static final int ELEMENT_ARRAY_BUFFER = 34963;

	@Override
	public void finalize() throws Throwable {
		if (!released) {
			context.releaseBufferObject(handle, size);
			released = true;
		}
		super.finalize();
	}

	GlBuffer(GLToolkit context, int target, byte[] data, int size, boolean dynamicUsage) {
		this.context = context;
		this.target = target;
		this.size = size;
		this.dynamic = dynamicUsage;
		OpenGL.glGenBuffersARB(1, handleBuffer, 0);
		handle = handleBuffer[0];
		bindForInit();
		// The usage hint depends on dynamic, and the same choice is repeated wherever the store is
		// reallocated.
		OpenGL.glBufferDataARBub(target, this.size, data, 0, this.dynamic ? 35040 : 35044);
		context.bufferMemory += this.size;
	}

	GlBuffer(GLToolkit context, int target, Buffer buffer, int size, boolean dynamicUsage) {
		this.context = context;
		this.target = target;
		this.size = size;
		this.dynamic = dynamicUsage;
		OpenGL.glGenBuffersARB(1, handleBuffer, 0);
		handle = handleBuffer[0];
		bindForInit();
		OpenGL.glBufferDataARBa(target, this.size, buffer.method2(), this.dynamic ? 35040 : 35044);
		context.bufferMemory += this.size;
	}

	// Reallocates the store when the new data is larger, otherwise overwrites it in place
	void upload(byte[] data, int length) {
		bindForInit();
		// Example: with size 100, a length of 150 reallocates, adds 50 to bufferMemory and sets
		// size to 150; a length of 80 overwrites the first 80 bytes and size stays 100, so the
		// store never shrinks.
		if (length > size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, dynamic ? 35040 : 35044);
			context.bufferMemory = context.bufferMemory + length - size;
			size = length;
		} else OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}

	void releaseBuffer() throws Throwable {
		if (!released) {
			context.releaseBufferObject(handle, size);
			released = true;
		}
		super.finalize();
	}

	void deleteBuffer() throws Throwable {
		if (!released) {
			context.releaseBufferObject(handle, size);
			released = true;
		}
		super.finalize();
	}

	abstract void bindForInit();

	abstract void bindForDraw();

	abstract void bindForRead();

	void freeBuffer() throws Throwable {
		if (!released) {
			context.releaseBufferObject(handle, size);
			released = true;
		}
		super.finalize();
	}

	/** Grows the store to at least length bytes, keeping no contents. */
	void reserve(int length) {
		bindForInit();
		if (length > size) {
			// Null data allocates without contents, so anything already stored is lost.
			OpenGL.glBufferDataARBub(target, length, null, 0, dynamic ? 35040 : 35044);
			context.bufferMemory += length - size;
			size = length;
		}
	}

	/** Copies length bytes from native address into the store at offset. */
	public boolean upload(int offset, int length, long address) {
		bindForInit();
		OpenGL.glBufferSubDataARBa(target, offset, length, address);
		return true;
	}

	/**
	 * Releases like the other methods but does not chain to Object.finalize.
	 */
	public void delete() {
		if (!released) {
			context.releaseBufferObject(handle, size);
			released = true;
		}
	}
}
