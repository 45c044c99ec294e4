/** One vertex attribute of a GL vertex buffer: its GL component type, component count and byte offset within a vertex. */
public class VertexAttribute {
	VertexDataBuffer buffer;
	int type;
	int size;
	int offset;

	VertexAttribute(VertexDataBuffer buffer, int type, int size, int offset) {
		this.buffer = buffer;
		this.type = type;
		this.size = size;
		this.offset = offset;
	}
}
