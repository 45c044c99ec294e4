/**
 * A definition decoded by decode(buffer, dummy) and finished by computeDurations.
 */
public interface Loadable extends Definition {

    void decode(RSByteBuffer buffer, byte dummy);

    void decodeAll(RSByteBuffer buffer);

    void finishLoading();

    void computeDurations(int dummy);

    default void decodeLoop(RSByteBuffer buffer, byte dummy) {
        decode(buffer, dummy);
    }

    default void onFrame(int dummy) {
        computeDurations(dummy);
    }
}
