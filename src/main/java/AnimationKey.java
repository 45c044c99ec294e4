/** An entity kind (player or NPC) with the equipment slot layout its models are built from; slot type 1 carries no data. */
public class AnimationKey {
	static final int SLOTS = 12;
	static AnimationKey playerKey = new AnimationKey(0);
	static AnimationKey keyA = playerKey;
	static AnimationKey keyB = new AnimationKey(1);
	static AnimationKey equipmentLayout = playerKey;

	int id;
	int[] slotTypes = new int[SLOTS];

	AnimationKey(int id) {
		this.id = id * 759148601;
	}

	/**
	 * Reads the header of a cutscene archive, then keeps what the cutscene changes (the selected
	 * track, for a skip to give back, and the viewport scales) and applies the header's view size.
	 */
	static void readHeader(RSByteBuffer buffer, int dummy) {
		ViewportState.readDimensions(buffer);
		ViewportState.saveViewport();
	}

	/** The sound codec's per-frame pass (voice updates, ordering and retiring), run at the start of the sound manager's frame. */
	static void resetInput(int dummy) {
		if (BitUtil.codec != null)
			BitUtil.codec.setMode((short) 0);
	}

	/** After a detail option changed, the scene's terrain is built again with it. */
	static void reload(int dummy) {
		client.region.notifyChanged((byte) 0);
	}

	/** Drops the scene data a cutscene left behind. */
	static void reset(int dummy) {
		ViewportState.resetCache();
	}
}
