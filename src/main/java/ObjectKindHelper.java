/** Builds map coordinates for scene entities. */
public class ObjectKindHelper {
	static TileCoordinate acquirePooled(byte plane, int x, int y, int z, byte dummy) {
		return new TileCoordinate(plane, x, y, z);
	}
}
