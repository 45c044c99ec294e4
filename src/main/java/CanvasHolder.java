import java.awt.Canvas;

/** The canvas the client draws on. */
public class CanvasHolder {
	public static Canvas canvas;
}
