/**
 * The camera position a frame is drawn from (x, y and z relative to the scene base), and a few
 * start-up hooks: the display mode, starting an entity's interface scripts and the display
 * defaults file. That file is an opcode stream ending with 0: 1 hitmark slots, 2 bar slots,
 * 3 bar spacing (bytes); 4 hitmark offsets (count byte, then x and y shorts); 5 chat duration in
 * ticks (ushort); 6 ring id (short) and ring mode (byte); 7 players cannot be moved.
 */
public class AnimStarter {
	int x;
	int y;
	int z;

	static EventQueueUtil getDisplayMode(int dummy) {
		return GameState.queueState;
	}

	static EventQueueUtil currentMode(int dummy) {
		return GameState.queueState;
	}

	/** Queues the load scripts of a freshly loaded component tree. */
	static void start(ObjectDefinitions[] components, int dummy) {
		Tile2.dispatchScripts(components, 0, dummy);
	}

	static void load(byte[] data, int dummy) {
		if (data == null)
			return;
		RSByteBuffer buffer = new RSByteBuffer(data);
		EntityLayout layout = EntityLayout.layout;
		MovementSpeed defaults = MovementSpeed.playerDefaults;
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 1) {
				layout.hitSlots = buffer.readUnsignedByte((short) 0) * 509575691;
			} else if (opcode == 2) {
				layout.barSlots = buffer.readUnsignedByte((short) 0) * 846463427;
			} else if (opcode == 3) {
				layout.barSpacing = buffer.readUnsignedByte((short) 0) * 1262212665;
			} else if (opcode == 4) {
				int count = buffer.readUnsignedByte((short) 0);
				layout.hitmarkOffsetsX = new int[count];
				layout.hitmarkOffsetsY = new int[count];
				for (int i = 0; i < count; i++) {
					layout.hitmarkOffsetsX[i] = buffer.readShort(892091842);
					layout.hitmarkOffsetsY[i] = buffer.readShort(892091842);
				}
			} else if (opcode == 5) {
				defaults.chatDuration = buffer.readUnsignedShort() * -259825599;
			} else if (opcode == 6) {
				defaults.ringId = (short) buffer.readShort(892091842);
				defaults.ringMode = (byte) buffer.readUnsignedByte((short) 0);
			} else if (opcode == 7) {
				defaults.movable = false;
			}
		}
	}
}
