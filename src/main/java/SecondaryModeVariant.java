/** The secondary mode variant: a byte count, then that many strings. */
public class SecondaryModeVariant extends ModeVariant {
	final String[] values;

	SecondaryModeVariant(int id, RSByteBuffer buffer) {
		super(id);
		values = new String[buffer.readUnsignedByte((short) 0)];
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.readString((byte) 0);
		}
	}
}
