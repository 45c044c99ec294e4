/** The camera focus x of a scripted camera move. */
public class CameraFocus {
    static int loadedCount;
}
