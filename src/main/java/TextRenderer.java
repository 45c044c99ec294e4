/** Draws the menu frame: its panel, the title bar with its text and the border of the entry area; also the level sent with position updates. */
public class TextRenderer {
	static final int PANEL_COLOUR = 0x5d5447;
	static int level;

	static void drawText(RenderContext renderContext, int x, int y, int width, int height, int titleHeight, AbstractFontRenderer font, FontMetrics metrics, String title, int dummy) {
		renderContext.fillRect(x, y, width, height, 0xff000000 | PANEL_COLOUR, 0);
		renderContext.fillRect(x + 1, y + 1, width - 2, titleHeight - 1, 0xff000000, 0);
		renderContext.drawRect(x + 1, y + titleHeight, width - 2, height - titleHeight - 1, 0xff000000, 0);
		font.drawString(title, x + 3, y + metrics.ascent * -1744737569 + 2, 0xff000000 | PANEL_COLOUR, -1, dummy);
	}
}
