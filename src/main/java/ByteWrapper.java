import java.nio.ByteBuffer;

/** Keeps large byte arrays outside the Java heap, in direct buffers, while they sit in a cache. */
public class ByteWrapper {
    static final int DIRECT_THRESHOLD = 136;
    static boolean directAvailable = true;

    static Object wrap(byte[] data, boolean copy, int dummy) {
        if (data == null)
            return null;
        if (data.length > DIRECT_THRESHOLD && directAvailable) {
            try {
                ByteBuffer direct = ByteBuffer.allocateDirect(data.length);
                direct.put(data);
                return direct;
            } catch (Throwable error) {
                directAvailable = false;
            }
        }
        return copy ? data.clone() : data;
    }
}
