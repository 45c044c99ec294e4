/*
 * Draws an image on the loading screen rotated about its own centre, advancing the angle by
 * degreesPerFrame on each draw call. The rotation is built in the screen's shared transform, and
 * the graphics transform is restored afterwards.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

/** An image of the class-path loading screen that turns about its centre by a set angle each frame. */
public class RotatingImageElement implements LoadingElement {
    LoadingScreen screen;
    Image image;
    int x;
    int y;
    float degreesPerFrame;
    float angle;

    RotatingImageElement(LoadingScreen screen, Image image, int x, int y, float degreesPerFrame) {
        this.screen = screen;
        this.image = image;
        this.x = x;
        this.y = y;
        this.degreesPerFrame = degreesPerFrame;
    }

    @Override
    public void draw(Graphics graphics, int guard) {
        int width = this.image.getWidth(null);
        int height = this.image.getHeight(null);
        int left = this.screen.horizontalOffset(width, 0) + this.x;
        int top = this.screen.verticalOffset(height, (short) 0) + this.y;
        // The modulo keeps the angle within (-360, 360); at 10 degrees per frame, 355 becomes 5.
        this.angle = (this.angle + this.degreesPerFrame) % 360.0F;
        Graphics2D graphics2d = (Graphics2D) graphics;
        this.screen.transform.setToRotation(Math.toRadians(this.angle), left + width / 2.0, top + height / 2.0);
        // Saving and restoring the transform keeps the rotation from affecting later drawing on
        // the same graphics.
        AffineTransform saved = graphics2d.getTransform();
        graphics2d.transform(this.screen.transform);
        graphics2d.drawImage(this.image, left, top, null);
        graphics2d.setTransform(saved);
    }
}
