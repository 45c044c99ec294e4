/**
 * The camera position a frame is drawn from (x, y and z relative to the scene base), and a few
 * start-up hooks: the display mode, starting an entity's interface scripts and the display
 * defaults file. That file is an opcode stream ending with 0: 7 players cannot be moved. The
 * hitmark slots and offsets, bar slots and spacing, chat duration and the players' ring are the
 * graphics defaults' (ObjectDefinition3, StartupState.defaults).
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
			if (opcode == 7) {
				defaults.movable = false;
			}
		}
	}
}
