/** Reports a map load that has made no progress for a while. */
public class LoadingReport {
	static void reportStall(int firstSlot, int secondSlot, int pending, int unused) {
		System.err.println("map load stalled: " + pending + " object definitions pending, first " + firstSlot
				+ ", last " + secondSlot);
	}
}
