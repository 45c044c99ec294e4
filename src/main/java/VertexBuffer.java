/*
 * Array buffer that also records the stride between vertices; update, updateData and allocate
 * change the store and the stride together. Binding always goes through the context's
 * bindVertexBuffer. lock maps the whole store and returns the address at the requested offset, and
 * unlock unmaps it.
 */
import jaclib.memory.Buffer;
import prinevio.OpenGL;

public class VertexBuffer extends GlBuffer implements VertexDataBuffer {
	int stride;

	@Override
	public int getStride() {
		return stride;
	}

	VertexBuffer(GLToolkit context, int inStride, byte[] data, int size, boolean dynamicUsage) {
		super(context, ARRAY_BUFFER, data, size, dynamicUsage);
		stride = inStride;
	}

	@Override
	public int getHandle() {
		return handle;
	}

	@Override
	public int getId() {
		return handle;
	}

	@Override
	void bindForInit() {
		context.bindVertexBuffer(this);
	}

	@Override
	public void update(int inStride, byte[] data, int newSize) {
		// upload reallocates or overwrites depending on how newSize compares with the current
		// size.
		upload(data, newSize);
		stride = inStride;
	}

	@Override
	public void updateData(int inStride, byte[] data, int newSize) {
		upload(data, newSize);
		stride = inStride;
	}

	VertexBuffer(GLToolkit context, int inStride, Buffer buffer, int size, boolean dynamicUsage) {
		super(context, ARRAY_BUFFER, buffer, size, dynamicUsage);
		stride = inStride;
	}

	@Override
	public int getObjectName() {
		return handle;
	}

	@Override
	public long getAddress() {
		return 0L;
	}

	@Override
	public int getDescriptorValue() {
		return stride;
	}

	@Override
	public long getDataAddress() {
		return 0L;
	}

	@Override
	void bindForRead() {
		context.bindVertexBuffer(this);
	}

	@Override
	public int getVertexStride() {
		return stride;
	}

	@Override
	public long getPointer() {
		return 0L;
	}

	@Override
	void bindForDraw() {
		context.bindVertexBuffer(this);
	}

	/** Makes room for size bytes of vertices stride bytes apart. */
	public boolean allocate(int size, int inStride) {
		reserve(size);
		stride = inStride;
		return true;
	}

	/** Maps the store for writing and returns the native address of offset in it. */
	public long lock(int offset, int length) {
		bindForInit();
		long address = OpenGL.glMapBufferARB(target, 35001);
		// A failed map returns 0 itself rather than 0 + offset; a mapped base address A with
		// offset 64 gives A + 64.
		return address == 0L ? 0L : address + offset;
	}

	public void unlock() {
		bindForInit();
		OpenGL.glUnmapBufferARB(target);
	}
}
