/**
 * A cache definition decoded by readDefinition or decodeAll, finished by postDecodeLate or setContext.
 */
public interface DefinitionDecoder extends CacheDefinition {

    /**
     * The reading defaults form a ring, readDefinition to decodeAll to decode to
     * readDefinitionFromBuffer and back, so an implementer must override at least one with its
     * opcode loop.
     */
    default void readAllOpcodes(RSByteBuffer buffer, byte dummy) {
        readDefinition(buffer, dummy);
    }

    default void readDefinition(RSByteBuffer buffer, byte dummy) {
        decodeAll(buffer, dummy);
    }

    default void decodeAll(RSByteBuffer buffer, byte dummy) {
        decode(buffer);
    }

    default void decode(RSByteBuffer buffer) {
        readDefinitionFromBuffer(buffer);
    }

    default void readDefinitionFromBuffer(RSByteBuffer buffer) {
        readDefinition(buffer, (byte) 0);
    }

    /**
     * Finishing passes through postDecodeLate, setContext, onDecodeComplete and postDecode to
     * reset().
     */
    default void onUpdate(int dummy) {
        postDecodeLate(dummy);
    }

    default void postDecodeLate(int dummy) {
        setContext(dummy);
    }

    default void setContext(int dummy) {
        onDecodeComplete();
    }

    default void onDecodeComplete() {
        postDecode();
    }

    default void postDecode() {
        reset();
    }

    static DecodedDefinition readRecord(RSByteBuffer buffer, int id, short dummy) {
        DecodedDefinition definition = new DecodedDefinition(id);
        // Decodable's defaults route this to DecodedDefinition.decode, which keeps each opcode's
        // int; onFrame then reaches only the empty postDecode.
        definition.decodeLoop(buffer, (byte) 0);
        definition.onFrame(0);
        return definition;
    }
}
