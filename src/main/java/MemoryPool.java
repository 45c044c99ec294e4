/** An off-heap memory budget a GPU toolkit hands out its buffers from: a native heap of that many bytes. */
public class MemoryPool extends NativeHeapHolder {
	final int size;

	MemoryPool(int size) {
		super(size);
		this.size = size;
	}

	int getSize() {
		return size;
	}
}
