/**
 * A config definition whose opcode loop is decodeAll.
 */
public interface ConfigDecodable extends Definition {

    void decode(RSByteBuffer buffer);

    void decodeAll(RSByteBuffer buffer, byte dummy);

    default void decodeLoop(RSByteBuffer buffer, byte dummy) {
        decodeAll(buffer, dummy);
    }
}
