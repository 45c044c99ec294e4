/** Draws minimap hint arrows: the icon sits on the target, or on the map's rim toward it when it is out of range. */
public class DigestEngine {
	static void drawHintArrow(ObjectDefinitions widget, WidgetBounds bounds, int x, int y, int dx, int dy, int iconId, long rangeSq) {
		if (iconId < 0 || iconId >= HintIconSprites.sprites.length)
			return;
		Sprite icon = HintIconSprites.sprites[iconId];
		if (icon == null)
			return;
		int width = widget.height2 * 471256771;
		int height = widget.width2 * -1015179909;
		int centreX = x + width / 2;
		int centreY = y + height / 2;
		long distSq = ((long) dx * dx + (long) dy * dy) << 14;
		int radius = Math.min(width, height) / 2 - 10;
		double length = Math.sqrt((double) dx * dx + (double) dy * dy);
		if ((distSq > rangeSq || length > radius) && length > 0.0) {
			dx = (int) (dx * radius / length);
			dy = (int) (dy * radius / length);
		}
		icon.drawAt(centreX + dx - icon.getDisplayWidth() / 2, centreY - dy - icon.getDisplayHeight() / 2);
	}
}
