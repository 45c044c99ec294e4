/**
 * Element-array buffer whose constructor ignores its second argument and always targets
 * ELEMENT_ARRAY_BUFFER, with every bind going through the context's bindIndexBuffer. The id
 * getters return the GL handle while the address getters return 0, and sizes are counted as 16-bit
 * indices.
 */
public class IndexBuffer extends GlBuffer implements IndexDataBuffer {
	@Override
	public int getDescriptorValue() {
		return handle;
	}

	@Override
	public int getHandle() {
		return handle;
	}

	IndexBuffer(GLToolkit context, int ignored, byte[] data, int size, boolean dynamicUsage) {
		super(context, ELEMENT_ARRAY_BUFFER, data, size, dynamicUsage);
	}

	@Override
	public long method2() {
		return 0L;
	}

	@Override
	public void updateIndices(int inStride, byte[] data, int newSize) {
		upload(data, newSize);
	}

	@Override
	public int getGlObject() {
		return handle;
	}

	@Override
	void bindForInit() {
		context.bindIndexBuffer(this);
	}

	@Override
	public int getId() {
		return handle;
	}

	@Override
	public int getObjectName() {
		return handle;
	}

	@Override
	public long getIndexAddress() {
		return 0L;
	}

	@Override
	public long getIndexPointer() {
		return 0L;
	}

	@Override
	void bindForRead() {
		context.bindIndexBuffer(this);
	}

	@Override
	void bindForDraw() {
		context.bindIndexBuffer(this);
	}

	@Override
	public void setIndexData(int inStride, byte[] data, int newSize) {
		upload(data, newSize);
	}

	/** Makes room for count 16-bit indices. */
	public void setSize(int count) {
		// Two bytes per index: 300 indices reserve 600 bytes, and a count smaller than the current
		// store leaves it unchanged.
		reserve(count * 2);
	}

	public void allocate(int count) {
		setSize(count);
	}

	public TextureFilter getIndexFormat() {
		return TextureFilter.UNSIGNED_SHORT;
	}
}
