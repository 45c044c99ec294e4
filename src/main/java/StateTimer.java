/** Start time of the current client state. */
public class StateTimer {
	public static long startTime;
}
