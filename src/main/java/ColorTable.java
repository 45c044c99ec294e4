import java.awt.Image;

/** The back buffer the Java2D loading screen draws into before copying it to the canvas. */
public class ColorTable {
    static Image backBuffer;
}
