/** Objects the client creates once at start-up. */
public class ClientGlobals {
	static ActivityTracker activityTracker;
}
