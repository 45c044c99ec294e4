/** The camera focus y of a scripted camera move. */
public class CameraFocusTracker {
    static int focusY;
}
