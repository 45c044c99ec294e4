import java.io.File;

/** An entry ordered by a long sort key; also records the cache directory in use. */
public class TimedEntry {
    long sortKey;
    static File cacheDirectory;

    static void setCacheDirectory(File directory, int dummy) {
        cacheDirectory = directory;
        CachePaths.root = directory;
    }

    /** Roof mode 3: when the local player steps under a roof its area is hidden (stamp 1); outside, no roof is hidden. */
    static void tick(byte dummy) {
        Vector3 pos = ScriptTable.localPlayer.getTransform().position;
        int x = (int) pos.x >> 9;
        int z = (int) pos.z >> 9;
        CollisionMap map = client.region.getCollisionMap(0);
        boolean under = map != null && x >= 0 && z >= 0 && x < client.region.getSizeX(0) && z < client.region.getSizeY(0)
                && (map.tileSettings[436150667 * LoadingScreen.counter][x][z] & 4) != 0;
        if (under && !client.invertAxis) {
            LinkedQueue.resetHiddenAreas();
            WidgetSequenceStep.floodFillHiddenTiles(client.region.getScene((byte) 0).tiles, 0, x, z, true, (byte) 0);
        } else if (!under && client.invertAxis) {
            LinkedQueue.resetHiddenAreas();
        }
        client.invertAxis = under;
    }
}
