/** The outer width of the client area (canvas plus frame margins). */
public class FrameBounds {
	public static int counter;
}
