/** The saved cursor position. */
public class CursorState {
    static int cursorY;
}
