/*
 * Holds a NativeHeap created with the given size; all six disposal methods make the same single
 * call on it, so any one of them serves.
 */
import jaclib.memory.heap.NativeHeap;

public class NativeHeapOwner extends HeapNode {
	NativeHeap nativeHeap;

	void disposeHeap() {
		nativeHeap.method1146();
	}

	void destroyHeap() {
		nativeHeap.method1146();
	}

	void clearHeap() {
		nativeHeap.method1146();
	}

	void discardHeap() {
		nativeHeap.method1146();
	}

	NativeHeapOwner(int size) {
		nativeHeap = new NativeHeap(size);
	}

	void shutdownHeap() {
		nativeHeap.method1146();
	}

	void closeHeap() {
		nativeHeap.method1146();
	}
}
