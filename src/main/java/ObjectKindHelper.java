/** Builds map coordinates for scene entities. */
public class ObjectKindHelper {
	static WorldCoordinate acquirePooled(byte plane, int x, int y, int z, byte dummy) {
		return new WorldCoordinate(plane, x, y, z);
	}
}
