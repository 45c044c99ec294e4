package jaclib.nanotime;

/** Stand-in for jaclib's high-resolution timer: the counter is System.nanoTime. */
public final class QueryPerformanceCounter {
	private static long origin;

	public static synchronized void init() {
		origin = System.nanoTime() - 1L;
	}

	public static long nanoTime() {
		return System.nanoTime() - origin;
	}

	public static synchronized void quit() {
		origin = 0L;
	}
}
