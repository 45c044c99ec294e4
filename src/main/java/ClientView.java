/**
 * Holds the view mode byte the world-state refresh sets.
 */
public class ClientView {

    static byte mode;

    static void setMode(byte value, int dummy) {
        mode = value;
    }
}
