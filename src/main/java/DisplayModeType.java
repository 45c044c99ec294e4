/** An animation skeleton's bone groups: which bones an animation on it may move (opcode 1: a count, then one flag byte per bone). */
public class DisplayModeType implements Definition {
	static AnimLoader animLoader;
	boolean[] boneMask;

	@Override
	public void decodeLoop(RSByteBuffer buffer, byte dummy) {
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 1) {
				boneMask = new boolean[buffer.readUnsignedShort()];
				for (int i = 0; i < boneMask.length; i++) {
					boneMask[i] = buffer.readUnsignedByte((short) 0) == 1;
				}
			}
		}
	}

	@Override
	public void onFrame(int dummy) {
	}
}
