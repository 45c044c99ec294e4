/**
 * Makes the input handlers of the game canvas: the mouse (InputManager.current) and the keyboard.
 */
public class SettingsFactory {

    static InputHandler create(int dummy) {
        InputManager.current = CameraZState.createMouseHandler(CanvasHolder.canvas, false, dummy);
        return NewsFeed.wrapComponent(CanvasHolder.canvas, dummy);
    }
}
