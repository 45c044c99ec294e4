/*
 * Allocates zeroed off-heap memory through sun.misc.Unsafe, reports its size and address, and
 * copies bounds-checked byte ranges from arrays into it. Copies throw after free() or when built
 * with the no-argument constructor.
 */
package jaclib.memory;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Stand-in for jaclib's native buffer: off-heap memory taken through sun.misc.Unsafe. */
public class NativeBuffer implements Buffer {
	static final Unsafe UNSAFE;
	long address;
	int size;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			UNSAFE = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException exception) {
			throw new ExceptionInInitializerError(exception);
		}
	}

	public NativeBuffer() {
	}

	protected NativeBuffer(int size) {
		this.address = UNSAFE.allocateMemory(size);
		this.size = size;
		UNSAFE.setMemory(address, size, (byte) 0);
	}

	@Override
	public int method1() {
		return size;
	}

	@Override
	public long method2() {
		return address;
	}

	@Override
	public void method3(byte[] data, int offset, int position, int length) {
		if (address == 0L || offset < 0 || position < 0 || length < 0 || offset + length > data.length
				|| position + length > size) {
			throw new IndexOutOfBoundsException();
		}
		UNSAFE.copyMemory(data, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address + position, length);
	}

	public void method4(byte[] data, int offset, int position, int length) {
		method3(data, offset, position, length);
	}

	public void method5(byte[] data, int offset, int position, int length) {
		method3(data, offset, position, length);
	}

	protected void free() {
		if (address != 0L) {
			UNSAFE.freeMemory(address);
			address = 0L;
			size = 0;
		}
	}
}
