/**
 * Reads the world map areas from group 0 of the map archive.
 * <p>
 * Area file: strings for the name and tooltip, an int size, an int kind (-1 plain), bytes for the
 * enabled flag, level and label style, then a byte section count and per section a byte plane,
 * unsigned shorts for the world min x, min y, max x, max y and the map x, y of the min corner.
 */
public class WorldMapAreaLoader {
	static HitZone load(ArchiveCache archive, int fileId, byte unused) {
		RSByteBuffer buffer = new RSByteBuffer(archive.getFile(0, fileId, unused));
		String name = buffer.readString((byte) 0);
		String tooltip = buffer.readString((byte) 0);
		int size = buffer.readInt(0);
		int kind = buffer.readInt(0);
		boolean enabled = buffer.readUnsignedByte((short) 0) == 1;
		int level = buffer.readUnsignedByte((short) 0);
		int style = buffer.readUnsignedByte((short) 0);
		HitZone area = new HitZone(fileId, name, tooltip, size, kind, enabled, level, style);
		int sections = buffer.readUnsignedByte((short) 0);
		for (int i = 0; i < sections; i++) {
			int plane = buffer.readUnsignedByte((short) 0);
			int minX = buffer.readUnsignedShort();
			int minY = buffer.readUnsignedShort();
			int maxX = buffer.readUnsignedShort();
			int maxY = buffer.readUnsignedShort();
			area.nodes.addLast(new ZoneArea(plane, minX, minY, maxX, maxY, buffer.readUnsignedShort(),
					buffer.readUnsignedShort()), 0);
		}
		area.recomputeBounds(0);
		return area;
	}
}
