/** Vertex data of the GL toolkit, in a buffer object or, without them, in native memory: its stride, its GL name (0 for native memory), its native address (0 for a buffer object) and new contents. Its other names are one-line defaults. */
public interface VertexDataBuffer extends ObjectSource {
	int getStride();

	int getHandle();

	long getAddress();

	/** Replaces the contents with size bytes of data, vertices stride bytes apart. */
	void update(int stride, byte[] data, int size);

	default int getVertexStride() {
		return getStride();
	}

	default int getDescriptorValue() {
		return getStride();
	}

	default int getSizeA() {
		return getStride();
	}

	default int getSizeB() {
		return getStride();
	}

	default int getSizeC() {
		return getStride();
	}

	default int getId() {
		return getHandle();
	}

	default int getObjectName() {
		return getHandle();
	}

	default int getZeroA() {
		return getHandle();
	}

	default int getZeroB() {
		return getHandle();
	}

	default int getZeroC() {
		return getHandle();
	}

	default long getDataAddress() {
		return getAddress();
	}

	default long getPointer() {
		return getAddress();
	}

	default long getBufferAddressA() {
		return getAddress();
	}

	default long getBufferAddressB() {
		return getAddress();
	}

	default long getBufferAddressC() {
		return getAddress();
	}

	default void updateData(int stride, byte[] data, int size) {
		update(stride, data, size);
	}

	default void updateSized(int stride, byte[] data, int size) {
		update(stride, data, size);
	}

	default void updateSizedAlt(int stride, byte[] data, int size) {
		update(stride, data, size);
	}

	default void upload(int stride, byte[] data, int size) {
		update(stride, data, size);
	}
}
