/**
 * A definition whose opcode loop is decode(buffer), with optional lifecycle hooks.
 */
public interface Decodable extends Definition {

    void decode(RSByteBuffer buffer);

    /**
     * decodeLoop and decodeFrom both end in decode, so an implementer need only write that opcode
     * loop.
     */
    default void decodeFrom(RSByteBuffer buffer, byte dummy) {
        decode(buffer);
    }

    default void decodeLoop(RSByteBuffer buffer, byte dummy) {
        decodeFrom(buffer, dummy);
    }

    /**
     * The Definition finishing hook runs reset(int) and then postDecode, empty unless overridden;
     * the no-argument reset is off this path.
     */
    default void onFrame(int dummy) {
        reset(dummy);
    }

    default void reset(int dummy) {
        postDecode();
    }

    default void postDecode() {
    }

    default void reset() {
    }

    default void onTick(int dummy) {
    }

    default void onVisibilityChange(int dummy) {
    }

    default void onLoad(int dummy) {
    }

    default void onEvent(int dummy, byte flag) {
    }
}
