/*
 * Native vertex data buffer that pairs the inherited buffer with an int size; the three getSize
 * accessors and getStride return that size, the getZero accessors and getHandle return 0, and
 * every address getter returns buffer.method2(). The update methods upload length bytes through
 * uploadData before storing size, so contents and size change together.
 */
import jaclib.memory.Buffer;

public class SizedNativeBuffer extends NativeBufferHolder implements VertexDataBuffer {
    /**
     * Kept apart from the upload length: update(12, data, 48) copies 48 bytes and stores 12.
     */
    int size;

    @Override
    public int getSizeA() {
        return this.size;
    }

    @Override
    public int getZeroA() {
        return 0;
    }

    SizedNativeBuffer(GLToolkit renderer, int size, byte[] data, int length) {
        super(renderer, data, length);
        this.size = size;
    }

    @Override
    public int getSizeB() {
        return this.size;
    }

    @Override
    public int getSizeC() {
        return this.size;
    }

    @Override
    public void updateSized(int size, byte[] data, int length) {
        this.uploadData(data, length);
        this.size = size;
    }

    @Override
    public int getZeroB() {
        return 0;
    }

    @Override
    public int getZeroC() {
        return 0;
    }

    @Override
    public long getBufferAddressA() {
        // Read on every call, so it follows a buffer that uploadData replaced with a larger one.
        return this.buffer.method2();
    }

    SizedNativeBuffer(GLToolkit renderer, int size, Buffer buffer) {
        super(renderer, buffer);
        this.size = size;
    }

    @Override
    public void updateSizedAlt(int size, byte[] data, int length) {
        this.uploadData(data, length);
        this.size = size;
    }

    @Override
    public long getBufferAddressB() {
        return this.buffer.method2();
    }

    @Override
    public long getBufferAddressC() {
        return this.buffer.method2();
    }

    @Override
    public int getStride() {
        return this.size;
    }

    @Override
    public int getHandle() {
        return 0;
    }

    @Override
    public long getAddress() {
        return this.buffer.method2();
    }

    @Override
    public void update(int size, byte[] data, int length) {
        this.uploadData(data, length);
        this.size = size;
    }
}
