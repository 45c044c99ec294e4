/*
 * Wraps a NativeHeap of the given size; both release methods make the identical call.
 */
import jaclib.memory.heap.NativeHeap;

public class NativeHeapHolder extends HeapNode {
	NativeHeap nativeHeap;

	NativeHeapHolder(int size) {
		nativeHeap = new NativeHeap(size);
	}

	void freeNativeMemory() {
		nativeHeap.method1146();
	}

	void releaseNativeMemory() {
		nativeHeap.method1146();
	}
}
