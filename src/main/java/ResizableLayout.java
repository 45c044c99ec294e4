/** The resizable window mode: the canvas fills the whole client area. */
public class ResizableLayout {
    static void apply(byte guard) {
        Layout.canvasWidth = FrameBounds.counter * -1855965769 * 231154561;
        client.canvasHeight = TaskSet.defaultLevel * 1288528401 * -1882480623;
        client.canvasX = 0;
        client.canvasY = 0;
    }
}
