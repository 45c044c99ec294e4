/** The primary mode variant: a byte count, then that many ints. */
public class PrimaryModeVariant extends ModeVariant {
	final int[] values;

	PrimaryModeVariant(int id, RSByteBuffer buffer) {
		super(id);
		values = new int[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.readInt(0);
		}
	}
}
