import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The progress text of the class-path loading screen: the stage message, or the percentage when
 * showPercent is set, in the given font, size and colour, centred on its aligned position.
 */
public class ProgressElement implements LoadingElement {
    LoadingScreen screen;
    boolean showPercent;
    Font font;
    Color color;
    int x;
    int y;

    ProgressElement(LoadingScreen screen, boolean showPercent, String fontName, int size, int rgb, int x, int y) {
        this.screen = screen;
        this.showPercent = showPercent;
        this.font = new Font(fontName, Font.BOLD, size);
        this.color = new Color(rgb);
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Graphics graphics, int guard) {
        String text = this.showPercent ? this.screen.progressText : this.screen.statusText;
        if (text == null) {
            return;
        }
        graphics.setFont(this.font);
        graphics.setColor(this.color);
        FontMetrics metrics = graphics.getFontMetrics();
        int width = metrics.stringWidth(text);
        int left = this.screen.horizontalOffset(0, 0) + this.x - width / 2;
        int top = this.screen.verticalOffsetForCanvas(0) + this.y;
        graphics.drawString(text, left, top);
    }
}
