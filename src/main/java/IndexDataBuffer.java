/** Index data of the GL toolkit, in a buffer object or, without them, in native memory: its GL name (0 for native memory), its native address (0 for a buffer object) and new contents. Its other names are one-line defaults. */
public interface IndexDataBuffer {
	int getHandle();

	long getIndexAddress();

	/** Replaces the contents with size bytes of data, indices of GL type type. */
	void updateIndices(int type, byte[] data, int size);

	default int getDescriptorValue() {
		return getHandle();
	}

	default int getGlObject() {
		return getHandle();
	}

	default int getId() {
		return getHandle();
	}

	default int getObjectName() {
		return getHandle();
	}

	default int getZeroD() {
		return getHandle();
	}

	default int getZeroE() {
		return getHandle();
	}

	default int getZeroF() {
		return getHandle();
	}

	default int getZeroG() {
		return getHandle();
	}

	default int getZeroH() {
		return getHandle();
	}

	default long method2() {
		return getIndexAddress();
	}

	default long getIndexPointer() {
		return getIndexAddress();
	}

	default long getAddressA() {
		return getIndexAddress();
	}

	default long getAddressB() {
		return getIndexAddress();
	}

	default long getAddressC() {
		return getIndexAddress();
	}

	default void setIndexData(int type, byte[] data, int size) {
		updateIndices(type, data, size);
	}

	default void uploadView(int type, byte[] data, int size) {
		updateIndices(type, data, size);
	}

	default void uploadViewAlt(int type, byte[] data, int size) {
		updateIndices(type, data, size);
	}
}
