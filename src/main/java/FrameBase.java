/**
 * The groups a set of animation frames moves: per group a transform type, the model labels it
 * moves, a part mask and whether a single-frame pose may apply it. File: ushort group count, then
 * per group a type byte, a direct flag byte, a ushort part mask, a label-count byte and ushort labels.
 */
public class FrameBase extends Node {
	int id;
	int groupCount;
	int[] transformTypes;
	int[][] labels;
	int[] partMasks;
	boolean[] directGroups;

	FrameBase(int id, byte[] data) {
		this.id = id * -262618517;
		RSByteBuffer buffer = new RSByteBuffer(data);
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
