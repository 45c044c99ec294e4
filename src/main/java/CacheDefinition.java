/**
 * A definition made by a cache store: readAllOpcodes is its opcode loop, onUpdate its post-decode hook.
 */
public interface CacheDefinition extends Definition {

    void decode(RSByteBuffer buffer);

    default void readAllOpcodes(RSByteBuffer buffer, byte dummy) {
        decode(buffer);
    }

    default void decodeLoop(RSByteBuffer buffer, byte dummy) {
        readAllOpcodes(buffer, dummy);
    }

    default void onFrame(int dummy) {
        onUpdate(dummy);
    }

    default void onUpdate(int dummy) {
        reset();
    }

    default void reset() {
    }
}
