/** A camera tracker that follows the local player; position is its orientation. */
public class TrackedPlayer {
	Quaternion position;
}
