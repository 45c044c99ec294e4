/** Parsing of decimal integers from text. */
public class IntParser {
    /** The plane scripts are told the view is on, stored times -695469597. */
    static int currentPlane;

    /**
     * Ground height at world point x, z of a level; a point off the loaded map is measured at the
     * middle of the entity's centre tile (centerX, centerZ are tiles) instead.
     */
    static int sampleHeight(int x, int z, int centerX, int centerZ, int plane, int dummy) {
        if (x < 0 || z < 0 || x >> 9 >= client.region.getSizeX() || z >> 9 >= client.region.getSizeY(dummy)) {
            x = (centerX << 9) + 256;
            z = (centerZ << 9) + 256;
        }
        return GameCanvas.getTileHeight(x, z, plane, dummy);
    }

    static int parse(String text, int dummy) {
        return Integer.parseInt(text);
    }

    static int parseInt(String text, int dummy) {
        return Integer.parseInt(text);
    }

    /** The time (ms) of the last mouse event the server has been told of; 0 (none yet) again after the world reset. */
    static long reportedTime;
    /** The last mouse event the server has been told of. */
    static QueuedEvent reportedEvent;

    /** True while the tick's mouse events hold one the server has not been told of. */
    static boolean hasQueuedEvent(int dummy) {
        return firstUnreported() != null;
    }

    /**
     * The first of the tick's mouse events after the last one the server has been told of (the
     * first of them all when that one is not among them), the list's cursor on the one after; a
     * press and its release may share a millisecond, so the told ones are known by which was told
     * last, not by time.
     */
    static QueuedEvent firstUnreported() {
        for (QueuedEvent event = (QueuedEvent) client.clickTargets.first(0); event != null; event = (QueuedEvent) client.clickTargets.next(0))
            if (event == reportedEvent)
                return (QueuedEvent) client.clickTargets.next(0);
        return (QueuedEvent) client.clickTargets.first(0);
    }
}
