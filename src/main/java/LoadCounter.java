/** How many environment keyframes have been loaded. */
public class LoadCounter {
	public static int loadedCount;
}
