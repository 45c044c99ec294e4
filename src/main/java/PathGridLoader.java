/**
 * Reads an area's list of map icons: a count, then per icon a packed position int and an element id.
 * It is file 1 (2 for the alternate list) of the area's group in the world map tile archive, whose
 * file 0 holds the area's tiles (MapRegionRenderer.loadRegionStep).
 */
public class PathGridLoader {
	static PathGrid load(ArchiveCache archive, String name, boolean alternate, int unused) {
		byte[] data = archive.getFile(archive.findGroupId(name, 0), alternate ? 2 : 1, (byte) 0);
		if (data == null)
			return new PathGrid(0);
		RSByteBuffer buffer = new RSByteBuffer(data);
		int count = buffer.readUnsignedShort();
		PathGrid grid = new PathGrid(count);
		for (int i = 0; i < count; i++) {
			grid.primaryValues[i] = buffer.readInt(0);
			grid.secondaryValues[i] = buffer.readUnsignedShort();
		}
		return grid;
	}
}
