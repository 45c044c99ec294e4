/** Reads the world map areas from group 0 of the map archive. */
public class WorldMapAreaLoader {
	static WorldMapArea load(ArchiveCache archive, int fileId, byte unused) {
		return new WorldMapArea(fileId, new RSByteBuffer(archive.getFile(0, fileId, unused)));
	}
}
