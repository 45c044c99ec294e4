/** Tracker of the user's input activity, created at start-up. */
public class ActivityTracker {
}
