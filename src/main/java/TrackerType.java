/** What drives the position of a camera: a fixed point, a path, or one of the actor-following trackers. */
public class TrackerType {
	static final TrackerType TRACKER_A = new TrackerType(0);
	static final TrackerType TRACKER_B = new TrackerType(1);
	static final TrackerType TRACKER_C = new TrackerType(2);
	static final TrackerType TRACKER_D = new TrackerType(3);
	static final TrackerType TRACKER_E = new TrackerType(4);
	static final TrackerType PRIMARY = TRACKER_B;
	static final TrackerType ACTIVE = TRACKER_C;
	static final TrackerType PLAYER_TRACKER = TRACKER_D;
	static final TrackerType ACTOR = TRACKER_A;
	static final TrackerType expectedType = TRACKER_D;
	static final TrackerType dynamic = TRACKER_E;
	static final TrackerType[] values = { TRACKER_A, TRACKER_B, TRACKER_C, TRACKER_D, TRACKER_E };

	final int id;
	/** The id as the script ops read it, stored times -2037906361. */
	final int value;
	/** The id as the camera-selection op reads it, stored times -1774309645. */
	final int index;

	TrackerType(int id) {
		this.id = id;
		this.value = id * -2037906361;
		this.index = id * -1774309645;
	}

	/** Reads the viewport sprite config of an entry table (type 9): a big smart sprite id. */
	static TypeInfoProvider decode(RSByteBuffer buffer, byte dummy) {
		return new TypeInfoProvider(buffer.readBigSmart((byte) 0));
	}
}
