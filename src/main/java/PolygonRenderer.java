/** Fills a screen polygon given as x, y pairs with horizontal spans (the edge rasterizer's fill). */
public class PolygonRenderer {
	static void fillPolygon(RenderContext toolkit, int[] points, int colour) {
		EdgeRasterizer.fillSpans(toolkit, points, colour);
	}
}
