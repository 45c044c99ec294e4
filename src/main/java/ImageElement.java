import java.awt.Graphics;
import java.awt.Image;

/** An image of the class-path loading screen at a fixed offset from its aligned position. */
public class ImageElement implements LoadingElement {
    LoadingScreen screen;
    Image image;
    int x;
    int y;

    ImageElement(LoadingScreen screen, Image image, int x, int y) {
        this.screen = screen;
        this.image = image;
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Graphics graphics, int guard) {
        int left = this.screen.horizontalOffset(this.image.getWidth(null), 0) + this.x;
        int top = this.screen.verticalOffsetForHeight(this.image.getHeight(null)) + this.y;
        graphics.drawImage(this.image, left, top, null);
    }
}
