/** Reads an area's list of map icons: a count, then per icon a packed position int and an element id. */
public class PathGridLoader {
	static PathGrid load(ArchiveCache archive, String name, boolean alternate, int unused) {
		byte[] data = archive.getFile(archive.findGroupId(name, 0), alternate ? 1 : 0, (byte) 0);
		if (data == null)
			return new PathGrid(0);
		RSByteBuffer buffer = new RSByteBuffer(data);
		int count = buffer.readUnsignedShort();
		PathGrid grid = new PathGrid(count);
		for (int i = 0; i < count; i++) {
			grid.primaryValues[i] = buffer.readInt((byte) 0);
			grid.secondaryValues[i] = buffer.readUnsignedShort();
		}
		return grid;
	}
}
