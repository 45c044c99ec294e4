/** Round-trip time of a connection: the time from a sent ping packet to the server's ping reply. */
public class PingTimer {
	long sentAt = -1L;
	long ping = -1L;
	/** Pings sent and not yet answered, and how many of them went before the timed one (replies come in order). */
	int unanswered;
	int ahead;

	void sent(int dummy) {
		if (sentAt == -1L) {
			sentAt = System.currentTimeMillis();
			ahead = unanswered;
		}
		unanswered++;
	}

	void received(int dummy) {
		if (unanswered > 0)
			unanswered--;
		if (sentAt != -1L && ahead-- == 0) {
			ping = System.currentTimeMillis() - sentAt;
			sentAt = -1L;
		}
	}

	/** The last round trip in milliseconds, or -1 before the first reply. */
	long getPing(int dummy) {
		return ping;
	}
}
