import java.awt.Graphics;

/** One part of the class-path loading screen, drawn onto its back buffer each frame. */
public interface LoadingElement {
    void draw(Graphics graphics, int guard);
}
