/**
 * Makes the keyboard input handler of the game canvas.
 */
public class SettingsFactory {

    static InputHandler create(int dummy) {
        return NewsFeed.wrapComponent(CanvasHolder.canvas, dummy);
    }
}
