/** Whether the sky box is drawn. */
public class RenderOptions {
	public static boolean enabled;
}
