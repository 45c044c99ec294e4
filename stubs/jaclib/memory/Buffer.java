package jaclib.memory;

/** Stand-in for jaclib's memory buffer: a block of native memory with its size and address. */
public interface Buffer {
	int method1();

	long method2();

	void method3(byte[] data, int offset, int position, int length);
}
