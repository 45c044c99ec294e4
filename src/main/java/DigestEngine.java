/**
 * Draws minimap hint arrows: the icon sits on the target, or on the map's rim toward it when it is out of range.
 * An instance is a 512-bit message digest fed whole bytes.
 */
public class DigestEngine {
	static int state;
	private java.security.MessageDigest digest;

	static void setState(int value, int dummy) {
		state = value;
	}

	static void resetState(int dummy) {
		state = 0;
	}

	void reset(int dummy) {
		try {
			digest = java.security.MessageDigest.getInstance("SHA-512");
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	void addBits(byte[] data, int bits) {
		digest.update(data, 0, bits >>> 3);
	}

	void finish(byte[] out, int offset, int dummy) {
		System.arraycopy(digest.digest(), 0, out, offset, 64);
	}

	static void drawHintArrow(ObjectDefinitions widget, WidgetBounds bounds, int x, int y, int dx, int dy, int iconId, long rangeSq) {
		if (iconId < 0 || iconId >= HintIconSprites.sprites.length)
			return;
		Sprite icon = HintIconSprites.sprites[iconId];
		if (icon == null)
			return;
		int width = widget.layoutWidth * 471256771;
		int height = widget.layoutHeight * -1015179909;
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
