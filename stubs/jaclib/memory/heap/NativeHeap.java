package jaclib.memory.heap;

import java.util.ArrayList;
import java.util.List;

import jaclib.memory.Buffer;
import jaclib.memory.NativeBuffer;

/** Stand-in for jaclib's native heap: hands out native buffers up to a byte budget and frees them all at once. */
public final class NativeHeap {
	private final int capacity;
	private int used;
	private final List<HeapBuffer> buffers = new ArrayList<HeapBuffer>();

	public NativeHeap(int capacity) {
		this.capacity = capacity;
	}

	public synchronized Buffer method1145(int size, boolean zeroed) {
		if (size < 0 || used + size > capacity) {
			throw new OutOfMemoryError("native heap " + used + "+" + size + ">" + capacity);
		}
		HeapBuffer buffer = new HeapBuffer(size);
		buffers.add(buffer);
		used += size;
		return buffer;
	}

	public synchronized void method1146() {
		for (HeapBuffer buffer : buffers) {
			buffer.release();
		}
		buffers.clear();
		used = 0;
	}

	static final class HeapBuffer extends NativeBuffer {
		HeapBuffer(int size) {
			super(size);
		}

		void release() {
			free();
		}
	}
}
