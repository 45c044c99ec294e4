/** The client's tick length. */
public class Timing {
	static int getCycleMillis(short dummy) {
		return RequestQueue.getCycleMillis(dummy);
	}
}
