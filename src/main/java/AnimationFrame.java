/**
 * One pose of an animation: the groups of its frame base it moves and by how much. File after the
 * base id: ushort transform count, then per transform a ushort group (ascending), a flag byte
 * (1 x, 2 y, 4 z, 8 origin follows) and the present values as shorts, the origin as a ushort.
 * Absent values are 128 for scale groups (types 3 and 10) and 0 otherwise. It also carries the
 * particle timeline of an entity batch.
 */
public class AnimationFrame {
	static int startBlue;

	FrameBase base;
	int transformCount;
	short[] groupIndices;
	short[] originIndices;
	int[] transformX;
	int[] transformY;
	int[] transformZ;
	byte[] transformFlags;
	Timeline timeline = new Timeline();
	Timeline particleList = timeline;

	AnimationFrame() {
	}

	AnimationFrame(RSByteBuffer buffer, FrameBase base) {
		this.base = base;
		transformCount = buffer.readUnsignedShort();
		groupIndices = new short[transformCount];
		originIndices = new short[transformCount];
		transformX = new int[transformCount];
		transformY = new int[transformCount];
		transformZ = new int[transformCount];
		transformFlags = new byte[transformCount];
		for (int i = 0; i < transformCount; i++) {
			int group = buffer.readUnsignedShort();
			int flags = buffer.readUnsignedByte((short) 0);
			int type = base.transformTypes[group];
			int absent = type == 3 || type == 10 ? 128 : 0;
			groupIndices[i] = (short) group;
			transformFlags[i] = (byte) flags;
			transformX[i] = (flags & 1) != 0 ? buffer.readShort(892091842) : absent;
			transformY[i] = (flags & 2) != 0 ? buffer.readShort(892091842) : absent;
			transformZ[i] = (flags & 4) != 0 ? buffer.readShort(892091842) : absent;
			originIndices[i] = (short) ((flags & 8) != 0 ? buffer.readUnsignedShort() : -1);
		}
	}

	/** Model capabilities the pose needs: vertex moves, alpha (type 5) or colour (type 7). */
	int getModelFlags() {
		int flags = 0;
		for (int i = 0; i < transformCount; i++) {
			int type = base.transformTypes[groupIndices[i]];
			if (type == 5)
				flags |= 0x100;
			else if (type == 7)
				flags |= 0x80000;
			else
				flags |= 0x7;
		}
		return flags;
	}

	/** A plain list of linked nodes behind a sentinel. */
	static class Timeline {
		LinkedNode sentinel = new LinkedNode();

		Timeline() {
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

		void flush(int dummy) {
			while (sentinel.next != sentinel)
				sentinel.next.unlink();
		}

		void add(LinkedNode node, int dummy) {
			if (node.next != null)
				node.unlink();
			node.previous = sentinel.previous;
			node.next = sentinel;
			node.previous.next = node;
			sentinel.previous = node;
		}
	}
}
