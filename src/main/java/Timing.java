/** The client's tick length, and the time the last map reload was timed from. */
public class Timing {
	static long lastTimestamp;

	static int getCycleMillis(short dummy) {
		return RequestQueue.getCycleMillis(dummy);
	}
}
