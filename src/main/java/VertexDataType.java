/**
 * Describes one kind of vertex element. Each carries a code, an index that becomes its slot value
 * in PackedVertexFormat (the constructor throws unless it is below 16), a component count, and a
 * TextureFilter from whose byteSize the size field is computed. The static block builds twelve
 * instances with indices 0 to 11 and makes POSITION, TEXCOORD and COLOR aliases of TYPE_0, TYPE_4
 * and TYPE_2. It also sets bitsPerElement, which PackedVertexFormat reads. fromIndex and fromCode
 * map the same values: 0 to 6 give TYPE_0 to TYPE_6, and any other value gives null.
 */
public class VertexDataType {
	public static VertexDataType TYPE_1;
	static VertexDataType TYPE_11;
	public static VertexDataType TYPE_0;
	static VertexDataType TYPE_7;
	public static VertexDataType TYPE_4;
	public static VertexDataType TYPE_3;
	static VertexDataType TYPE_8;
	public static VertexDataType TYPE_5;
	int index;
	int componentCount;
	public int size;
	static VertexDataType TYPE_9;
	public static VertexDataType TYPE_6;
	TextureFilter filter;
	public static VertexDataType TYPE_2;
	static VertexDataType TYPE_10;
	static final int MAX_INDEX = 16;
	public int code;
	static int bitsPerElement;
	public static VertexDataType POSITION;
	public static VertexDataType TEXCOORD;
	public static VertexDataType COLOR;

	static VertexDataType fromIndex(int value) {
		switch (value) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		default:
			return null;
		}
	}

	static VertexDataType fromCode(int value) {
		switch (value) {
		case 0:
			return TYPE_0;
		case 1:
			return TYPE_1;
		case 5:
			return TYPE_5;
		case 6:
			return TYPE_6;
		case 2:
			return TYPE_2;
		case 3:
			return TYPE_3;
		case 4:
			return TYPE_4;
		default:
			return null;
		}
	}

	VertexDataType(int code, int index, int count, TextureFilter filter) {
		this.code = code;
		this.index = index;
		this.componentCount = count;
		this.filter = filter;
		this.size = this.componentCount * (this.filter.byteSize * -585041629);
		if (this.index >= MAX_INDEX) throw new RuntimeException();
	}

	static {
		TYPE_0 = new VertexDataType(2, 0, 3, TextureFilter.FLOAT);
		TYPE_1 = new VertexDataType(4, 1, 3, TextureFilter.FLOAT);
		TYPE_2 = new VertexDataType(3, 2, 4, TextureFilter.UNSIGNED_BYTE);
		TYPE_3 = new VertexDataType(8, 3, 1, TextureFilter.FLOAT);
		TYPE_4 = new VertexDataType(10, 4, 2, TextureFilter.FLOAT);
		TYPE_5 = new VertexDataType(1, 5, 3, TextureFilter.FLOAT);
		TYPE_6 = new VertexDataType(11, 6, 4, TextureFilter.FLOAT);
		TYPE_7 = new VertexDataType(6, 7, 4, TextureFilter.FLOAT);
		TYPE_8 = new VertexDataType(0, 8, 4, TextureFilter.FLOAT);
		TYPE_9 = new VertexDataType(9, 9, 4, TextureFilter.FLOAT);
		TYPE_10 = new VertexDataType(5, 10, 3, TextureFilter.FLOAT);
		TYPE_11 = new VertexDataType(7, 11, 3, TextureFilter.FLOAT);
		bitsPerElement = BitUtil.bitsRequired(16, 825903723);
		POSITION = TYPE_0;
		TEXCOORD = TYPE_4;
		COLOR = TYPE_2;
	}
}
