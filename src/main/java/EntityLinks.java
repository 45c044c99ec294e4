/** Draws the line the server asks to join two actors (for example a tether or a beam). */
public class EntityLinks {
	static void drawLink(PathingEntity source, PathingEntity target, int cycle, int viewX, int viewY, int viewW, int viewH,
			int scrollX, int scrollY, int dummy) {
		if (source == null || target == null)
			return;
		// Projects the source at half its height into client.screenCoords; when the projected x is
		// negative, nothing is drawn.
		VarpBitAccessor.showOverlay(source, source.getHeightOffset(dummy) / 2, false, dummy);
		if (client.screenCoords[0] < 0.0F)
			return;
		int startX = viewX + (int) client.screenCoords[0];
		int startY = viewY + (int) client.screenCoords[1];
		// This second projection overwrites screenCoords, which is why the start point was copied
		// out first.
		VarpBitAccessor.showOverlay(target, target.getHeightOffset(dummy) / 2, false, dummy);
		if (client.screenCoords[0] < 0.0F)
			return;
		int endX = viewX + (int) client.screenCoords[0];
		int endY = viewY + (int) client.screenCoords[1];
		// Shade swings between 65 and 255 over about 50 cycles (16π); cycle 0 gives 160. The
		// colour is opaque, with red and green equal and blue 0.
		int shade = 160 + (int) (95.0 * Math.sin(cycle / 8.0));
		RenderHolder.renderer.drawLine(startX, startY, endX, endY, 0xff000000 | shade << 16 | shade << 8, 0);
	}
}
