/** Reads the spawn part shared by map effects. */
public class MapEffectReader {
    static MapEffect readSpawnInfo(RSByteBuffer buffer, int dummy) {
        return LinkedNode.readSpawnInfo(buffer, dummy);
    }
}
