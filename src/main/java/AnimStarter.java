/**
 * The camera position a frame is drawn from (x, y and z relative to the scene base), and a few
 * start-up hooks: the display mode, starting an entity's interface scripts and the display
 * defaults file. That file is an opcode stream ending with 0: 6 ring id (short) and ring mode
 * (byte); 7 players cannot be moved. The hitmark slots and offsets, bar slots and spacing and the
 * chat duration are the graphics defaults' (ObjectDefinition3, StartupState.defaults).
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
		MovementSpeed defaults = MovementSpeed.playerDefaults;
		for (int opcode = buffer.readUnsignedByte((short) 0); opcode != 0; opcode = buffer.readUnsignedByte((short) 0)) {
			if (opcode == 6) {
				defaults.ringId = (short) buffer.readShort(892091842);
				defaults.ringMode = (byte) buffer.readUnsignedByte((short) 0);
			} else if (opcode == 7) {
				defaults.movable = false;
			}
		}
	}
}
