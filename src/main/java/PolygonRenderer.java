/** Fills a screen polygon given as x, y pairs with horizontal spans. */
public class PolygonRenderer {
	static void fillPolygon(RenderContext toolkit, int[] points, int colour) {
		int count = points.length / 2;
		if (count < 3)
			return;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			minY = Math.min(minY, points[i * 2 + 1]);
			maxY = Math.max(maxY, points[i * 2 + 1]);
		}
		int[] crossings = new int[count];
		for (int y = minY; y <= maxY; y++) {
			int found = 0;
			for (int i = 0; i < count; i++) {
				int x0 = points[i * 2];
				int y0 = points[i * 2 + 1];
				int x1 = points[(i + 1) % count * 2];
				int y1 = points[(i + 1) % count * 2 + 1];
				if (y0 <= y && y < y1 || y1 <= y && y < y0)
					crossings[found++] = x0 + (y - y0) * (x1 - x0) / (y1 - y0);
			}
			java.util.Arrays.sort(crossings, 0, found);
			for (int i = 0; i + 1 < found; i += 2)
				toolkit.drawHorizontalLine(crossings[i], y, crossings[i + 1] - crossings[i], colour, 0);
		}
	}
}
