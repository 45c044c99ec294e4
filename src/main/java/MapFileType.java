/** The files of one map-archive group: a region's terrain, locs and NPC spawns, and its secondary layer. */
public class MapFileType {
	static final MapFileType TERRAIN = new MapFileType(0);
	static final MapFileType OBJECTS = new MapFileType(1);
	static final MapFileType NPCS = new MapFileType(2);
	static final MapFileType SECONDARY_TERRAIN = new MapFileType(3);
	static final MapFileType SECONDARY_OBJECTS = new MapFileType(4);
	/** File id within the group, stored times 1260051575. */
	final int fileId;

	MapFileType(int fileId) {
		this.fileId = fileId * 1260051575;
	}
}
