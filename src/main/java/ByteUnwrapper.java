import java.nio.ByteBuffer;

/** Gives back the bytes that ByteWrapper stored, as a heap array. */
public class ByteUnwrapper {
    static byte[] toByteArray(Object stored, boolean copy, int dummy) {
        if (stored == null)
            return null;
        if (stored instanceof byte[]) {
            byte[] data = (byte[]) stored;
            return copy ? data.clone() : data;
        }
        if (stored instanceof ByteBuffer) {
            ByteBuffer buffer = ((ByteBuffer) stored).duplicate();
            buffer.position(0);
            byte[] data = new byte[buffer.capacity()];
            buffer.get(data);
            return data;
        }
        throw new IllegalArgumentException();
    }
}
