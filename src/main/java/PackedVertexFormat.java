/**
 * Packs a list of VertexDataType entries into one long, slot n taking bitsPerElement bits starting
 * at n × bitsPerElement, with count holding how many slots are used. appendType ORs the next
 * type's index into the next free slot. Readers shift the slot down and mask with 15, so only
 * index values 0 to 15 come back intact. getType maps a slot back to its type through
 * VertexDataType.fromIndex.
 */
public class PackedVertexFormat {
	long packed;
	int count;

	final int getPackedType(int index) {
		return (int) (packed >> index * VertexDataType.bitsPerElement) & 15;
	}

	public final int getCount() {
		return count;
	}

	PackedVertexFormat(VertexDataType type) {
		this.packed = type.index;
		this.count = 1;
	}

	final int readPackedType(int index) {
		return (int) (packed >> index * VertexDataType.bitsPerElement) & 15;
	}

	final void appendType(VertexDataType type) {
		this.packed |= (long) type.index << VertexDataType.bitsPerElement * this.count++;
	}

	PackedVertexFormat(VertexDataType[] types) {
		for (int index = 0; index < types.length; index++) {
			this.appendType(types[index]);
		}
	}

	public final int getTotalCount() {
		return this.count;
	}

	public final int getElementCount() {
		return this.count;
	}

	public final VertexDataType getType(int index) {
		return VertexDataType.fromIndex(this.readPackedType(index));
	}

	public final int getEntryCount() {
		return this.count;
	}

	final int decodePackedType(int index) {
		return (int) (packed >> index * VertexDataType.bitsPerElement) & 15;
	}

	public final int getSize() {
		return this.count;
	}
}
