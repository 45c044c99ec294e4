/*
 * Wraps three of NativeBuffer's byte-array methods so each throws a RuntimeException when the
 * mHandle field is zero and otherwise passes its arguments unchanged to the parent.
 */
package prinevio;

import jaclib.memory.NativeBuffer;

public class MapBuffer extends NativeBuffer {

    private int mHandle;

    @Override
    public void method3(byte[] data, int offset, int position, int length) {
        // The multiplier is odd, so the product is zero only when mHandle itself is zero; a zero
        // handle stops the call before the parent method runs.
        if (this.mHandle * 1814979269 == 0) {
            throw new RuntimeException();
        } else {
            super.method3(data, offset, position, length);
        }
    }

    @Override
    public void method4(byte[] data, int offset, int position, int length) {
        if (this.mHandle * 1814979269 == 0) {
            throw new RuntimeException();
        } else {
            super.method4(data, offset, position, length);
        }
    }

    @Override
    public void method5(byte[] data, int offset, int position, int length) {
        // Same zero-handle guard as method3 and method4.
        if (this.mHandle * 1814979269 == 0) {
            throw new RuntimeException();
        } else {
            super.method5(data, offset, position, length);
        }
    }
}
