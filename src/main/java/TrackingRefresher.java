/** Settles the tracking entries once a tracked NPC has left view. */
public class TrackingRefresher {
	static void refresh(int dummy) {
		TrackedNpcs.pending.clear();
	}
}
