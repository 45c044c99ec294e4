/** An instance is a placed object (source, id, plane, rotation), or one vertex attribute of a GL vertex buffer (its GL component type, component count and byte offset within a vertex). */
public class PlacedObject {
	ObjectSource source;
	byte plane;
	byte rotation;
	short id;
	VertexDataBuffer buffer;
	int type;
	int size;
	int offset;

	/**
	 * id is narrowed to short and plane and rotation to byte, so larger values wrap.
	 */
	PlacedObject(ObjectSource source, int id, int plane, int rotation) {
		this.source = source;
		this.id = (short) id;
		this.plane = (byte) plane;
		this.rotation = (byte) rotation;
	}

	PlacedObject(VertexDataBuffer buffer, int type, int size, int offset) {
		this.buffer = buffer;
		this.type = type;
		this.size = size;
		this.offset = offset;
	}
}
