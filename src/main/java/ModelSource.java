/** A definition of a model-backed type decoded from its opcode stream (the spot animation definition). */
public interface ModelSource extends Definition {
	void clearState();

	void decodeFromBuffer(RSByteBuffer buffer);

	void decodeOpcodes(RSByteBuffer buffer, byte dummy);

	void setTierOffset(int dummy);

	default void decodeLoop(RSByteBuffer buffer, byte dummy) {
		decodeOpcodes(buffer, dummy);
	}

	default void onFrame(int dummy) {
		setTierOffset(dummy);
	}
}
