import java.util.HashMap;

/**
 * The groups a set of animation frames moves: per group a transform type, the model labels it
 * moves, a part mask and whether a single-frame pose may apply it. File: ushort group count, then
 * per group a type byte, a direct flag byte, a ushort part mask, a label-count byte and ushort labels.
 */
public class FrameBase {
	static HashMap bases = new HashMap();

	int groupCount;
	int[] transformTypes;
	int[][] labels;
	int[] partMasks;
	boolean[] directGroups;

	static FrameBase get(int id) {
		synchronized (bases) {
			FrameBase base = (FrameBase) bases.get(id);
			if (base != null)
				return base;
		}
		ArchiveCache archive = RequestBatch.baseArchive;
		byte[] data = archive == null ? null : archive.getFile(id, 0, (byte) 0);
		if (data == null)
			return null;
		FrameBase base = new FrameBase(new RSByteBuffer(data));
		synchronized (bases) {
			bases.put(id, base);
		}
		return base;
	}

	FrameBase(RSByteBuffer buffer) {
		int count = buffer.readUnsignedShort();
		groupCount = count * 1706985289;
		transformTypes = new int[count];
		labels = new int[count][];
		partMasks = new int[count];
		directGroups = new boolean[count];
		for (int group = 0; group < count; group++) {
			transformTypes[group] = buffer.readUnsignedByte((short) 0);
			directGroups[group] = buffer.readUnsignedByte((short) 0) == 1;
			partMasks[group] = buffer.readUnsignedShort();
			labels[group] = new int[buffer.readUnsignedByte((short) 0)];
			for (int i = 0; i < labels[group].length; i++)
				labels[group][i] = buffer.readUnsignedShort();
		}
	}
}
