/**
 * Native index data buffer built on NativeBufferHolder. uploadView, uploadViewAlt and
 * updateIndices copy length bytes through uploadData and ignore their first argument, so no size
 * or type is stored. The address getters return buffer.method2() on each call, following a buffer
 * reallocated by a larger upload; getHandle and the getZero accessors return 0. The constructor's
 * size argument is not kept.
 */
public class ViewNativeBuffer extends NativeBufferHolder implements IndexDataBuffer {
    @Override
    public long getAddressA() {
        return this.buffer.method2();
    }

    @Override
    public int getZeroD() {
        return 0;
    }

    @Override
    public long getAddressB() {
        return this.buffer.method2();
    }

    @Override
    public int getZeroE() {
        return 0;
    }

    @Override
    public int getZeroF() {
        return 0;
    }

    @Override
    public int getZeroG() {
        return 0;
    }

    @Override
    public int getZeroH() {
        return 0;
    }

    ViewNativeBuffer(GLToolkit renderer, int size, byte[] data, int length) {
        super(renderer, data, length);
    }

    @Override
    public void uploadView(int size, byte[] data, int length) {
        this.uploadData(data, length);
    }

    @Override
    public long getAddressC() {
        return this.buffer.method2();
    }

    @Override
    public void uploadViewAlt(int size, byte[] data, int length) {
        this.uploadData(data, length);
    }

    @Override
    public int getHandle() {
        return 0;
    }

    @Override
    public long getIndexAddress() {
        return this.buffer.method2();
    }

    @Override
    public void updateIndices(int type, byte[] data, int length) {
        this.uploadData(data, length);
    }
}
