/**
 * A definition decoded by decodeAll and finished by resolveLinksAndCopy.
 */
public interface ConfigType extends Definition {

    void decode(RSByteBuffer buffer);

    void decodeAll(RSByteBuffer buffer, byte dummy);

    void resolveLinks();

    void resolveLinksAndCopy(int dummy);

    default void decodeLoop(RSByteBuffer buffer, byte dummy) {
        decodeAll(buffer, dummy);
    }

    default void onFrame(int dummy) {
        resolveLinksAndCopy(dummy);
    }
}
