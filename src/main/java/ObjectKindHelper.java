/** Builds map coordinates for scene entities. */
public class ObjectKindHelper {
	static MapCoordinate acquirePooled(byte plane, int x, int y, int z, byte dummy) {
		return new MapCoordinate(plane, x, y, z);
	}
}
