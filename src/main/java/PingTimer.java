/** Round-trip time of a connection: the time from a sent ping packet to the server's ping reply. */
public class PingTimer {
	long sentAt = -1L;
	long ping = -1L;

	void sent(int dummy) {
		if (sentAt == -1L)
			sentAt = System.currentTimeMillis();
	}

	void received(int dummy) {
		if (sentAt != -1L) {
			ping = System.currentTimeMillis() - sentAt;
			sentAt = -1L;
		}
	}

	/** The last round trip in milliseconds, or -1 before the first reply. */
	long getPing(int dummy) {
		return ping;
	}
}
