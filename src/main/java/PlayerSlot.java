/**
 * One slot the server sets by index: its state byte, then three ints, the level (item id), the
 * unit value and the count. An empty slot is all zero. Fields are stored encoded: state
 * (read * 827742401), level (* 1602717183), unitValue (* -854680037), count (* -25337481).
 */
public class PlayerSlot {
	int state;
	int level;
	int unitValue;
	int count;

	PlayerSlot() {
	}

	PlayerSlot(RSByteBuffer buffer, Object unused) {
		state = buffer.readUnsignedByte((short) 0) * 1518483265;
		level = buffer.readInt(0) * 777288191;
		unitValue = buffer.readInt(0) * -577565677;
		count = buffer.readInt(0) * 1859373127;
	}
}
