/*
 * Sets a component's custom mouse cursor from ARGB pixels, or with null pixels clears it so the
 * component takes its parent's cursor.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/** Platform hooks of the client: here the custom mouse cursor of a component. */
public class SystemHooks {
	public static SystemHooks provider = new SystemHooks();

	public void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
		if (pixels == null) {
			component.setCursor(null);
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// The scan stride is width, so pixels must hold at least width times height values, row by
		// row from the top.
		image.setRGB(0, 0, width, height, pixels, 0, width);
		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, hotspot, null);
		component.setCursor(cursor);
	}
}
