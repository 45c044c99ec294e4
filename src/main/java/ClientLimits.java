/**
 * Holds fixed limit constants and two static helpers: a guarded camera-mode switch and a
 * conversion from milliseconds to a day number.
 */
public class ClientLimits {
	public static final int bitWidthPrimary = 15;
	public static final int unsignedShortLimit = 32768;
	public static final int bitWidthSecondary = 15;

    ClientLimits() throws Throwable {
		throw new Error();
	}
    
	public static void maybeRequestPlayerRelocation(int dummy) {
		// Sets camera mode 15 only when the scaled gameState equals 16, the client is not ready
		// and no session is pending.
		if (16 == (-1805158297 * client.gameState) && !ClientState.isReady(1717457138) && !SocketWriter.hasPendingSession(1357674496)) {
			CameraState.setMode(15, -1342560636);
        }
    }

	public static int millisToDayNumber(long millis) {
		// Truncating division by 86,400,000 ms counts whole days, then 11745 is subtracted, so
		// 11745 days' worth of milliseconds gives 0.
		return (int) (millis / 86400000L) - 11745;
    }
}
