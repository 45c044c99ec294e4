/** The base yaw of the last environment keyframe read (its layer value); the scene view draws the sky box turned by it times 8. */
public class LoadCounter {
	public static int loadedCount;
}
