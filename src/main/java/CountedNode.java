/** The sky rotation of the scene view, read times 461360733. */
public class CountedNode {
	public static int loadedCount;
}
