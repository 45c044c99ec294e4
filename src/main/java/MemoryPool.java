/** An off-heap memory budget a GPU toolkit hands out its buffers from. */
public class MemoryPool {
	final int size;

	MemoryPool(int size) {
		this.size = size;
	}

	int getSize() {
		return size;
	}
}
