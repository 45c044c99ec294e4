import java.io.IOException;

/** The client's millisecond clock, which never runs backwards when the system clock is set back, and the game connection's flush. */
public class Clock {
	static long lastTime;
	static long drift;

	public static synchronized long currentTime(int dummy) {
		long now = System.currentTimeMillis();
		if (now < lastTime) {
			drift += lastTime - now;
		}
		lastTime = now;
		return now + drift;
	}

	public static long now(int dummy) {
		return currentTime(dummy);
	}

	public static long getTime(int dummy) {
		return currentTime(dummy);
	}

	public static long currentTimeMillis(int dummy) {
		return currentTime(dummy);
	}

	public static long nowMillis(int dummy) {
		return currentTime(dummy);
	}

	public static long getTimestamp(int dummy) {
		return currentTime(dummy);
	}

	/** Sends the game connection's queued packets now; a failed write marks the connection errored. */
	static void flush(int dummy) {
		try {
			client.connection.flushPacketsBuffered(dummy);
		} catch (IOException exception) {
			client.connection.errored = true;
		}
	}

	static void update(int dummy) {
		flush(dummy);
	}

	static PlayState[] getPlayStates(byte dummy) {
		return new PlayState[] { PlayState.DEFAULT, PlayState.COLOR_INDEXED, PlayState.TRANSPARENT, PlayState.TRANSLUCENT };
	}
}
