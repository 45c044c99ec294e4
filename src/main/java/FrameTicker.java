/**
 * A client event the server is told of (through the event queue, or as a widget action byte): its
 * id. Also raises the canvas-resized event.
 */
public class FrameTicker {
    static final FrameTicker RENDERER_FAILED = new FrameTicker(4);
    static final FrameTicker RENDERER_FAILED_ALT = new FrameTicker(5);
    static final FrameTicker CANVAS_RESIZED = new FrameTicker(6);

    int id;

    FrameTicker(int id) {
        this.id = id;
    }

    int getTicks(byte guard) {
        return this.id;
    }

    static void tick(byte guard) {
        VarpBitValueResolver.enqueueRequest(CANVAS_RESIZED, 0);
    }
}
