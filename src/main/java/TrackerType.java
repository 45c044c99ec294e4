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

	TrackerType(int id) {
		this.id = id;
	}

	/** Reads a tracker type id byte; an unknown id gives null. */
	static TrackerType decode(RSByteBuffer buffer, byte dummy) {
		int id = buffer.readUnsignedByte((short) 0);
		return id < values.length ? values[id] : null;
	}
}
