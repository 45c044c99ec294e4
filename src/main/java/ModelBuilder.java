/**
 * A decoded model mesh that can still be edited (recoloured, moved, merged) before a toolkit builds
 * a drawable model from it. The file holds a version byte, the vertex, face and texture mapping
 * counts (two shorts and a byte), then per vertex x, y, z shorts and a label byte; per face three
 * vertex shorts, a type byte, a mapping byte (-1 none), a colour short, an alpha byte, a texture
 * short (-1 none), a priority byte and a label byte; per mapping the direction shorts x, y, z, the
 * scale shorts x, y, z, and the type, rotation and flip bytes.
 */
public class ModelBuilder {
	/**
	 * Merging keeps the highest version of its parts; decode replaces this default with the file's
	 * byte.
	 */
	public int version = 13;
	public int vertexCount;
	/**
	 * Set equal to vertexCount at the end of decode and of a merge.
	 */
	public int allocatedVertexCount;
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public int[] vertexLabels;
	public int faceCount;
	public short[] triangleA;
	public short[] triangleB;
	public short[] triangleC;
	public byte[] faceTypes;
	/**
	 * Index into the texture mapping arrays, or -1 when the face has none.
	 */
	public short[] faceTextureMappings;
	public short[] faceColours;
	public byte[] faceAlphas;
	public short[] faceTextures;
	public byte[] facePriorities;
	public int[] faceLabels;
	public int textureMappingCount;
	public short[] textureDirectionX;
	public short[] textureDirectionY;
	public short[] textureDirectionZ;
	public short[] textureScaleX;
	public short[] textureScaleY;
	public short[] textureScaleZ;
	public byte[] textureMappingTypes;
	public byte[] textureRotations;
	public byte[] textureFlips;

	/**
	 * Arrays get their full sizes here and never grow: addVertex, addFace and addTextureMapping
	 * write at the current count, so adding more than was allocated throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ModelBuilder(int vertices, int faces, int mappings) {
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		vertexLabels = new int[vertices];
		triangleA = new short[faces];
		triangleB = new short[faces];
		triangleC = new short[faces];
		faceTypes = new byte[faces];
		faceTextureMappings = new short[faces];
		faceColours = new short[faces];
		faceAlphas = new byte[faces];
		faceTextures = new short[faces];
		facePriorities = new byte[faces];
		faceLabels = new int[faces];
		textureDirectionX = new short[mappings];
		textureDirectionY = new short[mappings];
		textureDirectionZ = new short[mappings];
		textureScaleX = new short[mappings];
		textureScaleY = new short[mappings];
		textureScaleZ = new short[mappings];
		textureMappingTypes = new byte[mappings];
		textureRotations = new byte[mappings];
		textureFlips = new byte[mappings];
	}

	/** Merges count parts into one mesh; null parts are skipped. */
	public ModelBuilder(ModelBuilder[] parts, int count) {
		// The totals are summed before anything is copied so each array is allocated once, large
		// enough for every non-null part.
		this(sum(parts, count, 0), sum(parts, count, 1), sum(parts, count, 2));
		for (int i = 0; i < count; i++) {
			ModelBuilder part = parts[i];
			if (part == null) {
				continue;
			}
			version = Math.max(version, part.version);
			// Offsets of this part's first vertex and mapping, added to its face indices so they
			// keep pointing at its own data after earlier parts.
			int vertexBase = vertexCount;
			int mappingBase = textureMappingCount;
			for (int v = 0; v < part.vertexCount; v++) {
				// The label goes in slot vertexCount before addVertex advances it; a part without
				// labels gives 0.
				vertexLabels[vertexCount] = part.vertexLabels == null ? 0 : part.vertexLabels[v];
				addVertex(part.vertexX[v], part.vertexY[v], part.vertexZ[v]);
			}
			for (int m = 0; m < part.textureMappingCount; m++) {
				addTextureMapping(part.textureDirectionX[m], part.textureDirectionY[m], part.textureDirectionZ[m], part.textureScaleX[m],
						part.textureScaleY[m], part.textureScaleZ[m], part.textureMappingTypes[m], part.textureRotations[m], part.textureFlips[m]);
			}
			for (int f = 0; f < part.faceCount; f++) {
				int mapping = part.faceTextureMappings[f];
				facePriorities[faceCount] = part.facePriorities == null ? 0 : part.facePriorities[f];
				faceLabels[faceCount] = part.faceLabels == null ? 0 : part.faceLabels[f];
				// Example: with 100 vertices already merged, a part face 0,1,2 becomes
				// 100,101,102; the mapping passed as -1 is overwritten below.
				int face = addFace(vertexBase + part.triangleA[f], vertexBase + part.triangleB[f], vertexBase + part.triangleC[f], part.faceTypes[f],
						(byte) -1, part.faceColours[f], part.faceAlphas[f], part.faceTextures[f]);
				// A part mapping of 3 after 5 earlier mappings becomes 8; -1 stays -1.
				faceTextureMappings[face] = (short) (mapping == -1 ? -1 : mapping + mappingBase);
			}
		}
		allocatedVertexCount = vertexCount;
	}

	/**
	 * kind 0 counts vertices, 1 faces and any other value mappings, skipping null parts.
	 */
	static int sum(ModelBuilder[] parts, int count, int kind) {
		int total = 0;
		for (int i = 0; i < count; i++) {
			if (parts[i] != null) {
				total += kind == 0 ? parts[i].vertexCount : kind == 1 ? parts[i].faceCount : parts[i].textureMappingCount;
			}
		}
		return total;
	}

	/** Decodes a mesh in the format above. */
	static ModelBuilder decode(byte[] data) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		// Fields are read strictly in the documented order; any change to one read shifts every
		// later one.
		int version = buffer.readUnsignedByte((short) 0);
		int vertices = buffer.readUnsignedShort();
		int faces = buffer.readUnsignedShort();
		int mappings = buffer.readUnsignedByte((short) 0);
		ModelBuilder model = new ModelBuilder(vertices, faces, mappings);
		model.version = version;
		for (int v = 0; v < vertices; v++) {
			int x = buffer.readShort(0);
			int y = buffer.readShort(0);
			int z = buffer.readShort(0);
			// The label is stored first, at index v, which equals vertexCount at that moment.
			model.vertexLabels[v] = buffer.readUnsignedByte((short) 0);
			model.addVertex(x, y, z);
		}
		for (int f = 0; f < faces; f++) {
			int a = buffer.readUnsignedShort();
			int b = buffer.readUnsignedShort();
			int c = buffer.readUnsignedShort();
			byte type = buffer.readByte((short) 0);
			byte mapping = buffer.readByte((short) 0);
			// The colour is read unsigned then narrowed to a short, so values above 32767 are
			// stored negative.
			short colour = (short) buffer.readUnsignedShort();
			byte alpha = buffer.readByte((short) 0);
			short texture = (short) buffer.readShort(0);
			// Priority and label are set at index f directly, since addFace only fills the other
			// face arrays.
			model.facePriorities[f] = buffer.readByte((short) 0);
			model.faceLabels[f] = buffer.readUnsignedByte((short) 0);
			model.addFace(a, b, c, type, mapping, colour, alpha, texture);
		}
		for (int m = 0; m < mappings; m++) {
			// Java evaluates arguments left to right, so the six shorts and three bytes are read
			// in the order of the parameters.
			model.addTextureMapping((short) buffer.readShort(0), (short) buffer.readShort(0), (short) buffer.readShort(0), (short) buffer.readShort(0),
					(short) buffer.readShort(0), (short) buffer.readShort(0), buffer.readByte((short) 0), buffer.readByte((short) 0), buffer.readByte((short) 0));
		}
		model.allocatedVertexCount = model.vertexCount;
		return model;
	}

	/** The mesh stored as file 0 of group id, or null when it is not there yet. */
	public static ModelBuilder load(ArchiveCache archive, int id, int file) {
		// A null file gives null rather than an empty mesh, so callers must check it.
		byte[] data = archive.readFile(id, file, (byte) 0);
		return data == null ? null : decode(data);
	}

	public int addVertex(int x, int y, int z) {
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		// Returns the index the vertex was stored at, then advances the count.
		return vertexCount++;
	}

	public int addFace(int a, int b, int c, byte type, byte mapping, short colour, byte alpha, short texture) {
		// Vertex indices are narrowed to short on storage.
		triangleA[faceCount] = (short) a;
		triangleB[faceCount] = (short) b;
		triangleC[faceCount] = (short) c;
		faceTypes[faceCount] = type;
		faceTextureMappings[faceCount] = mapping;
		faceColours[faceCount] = colour;
		faceAlphas[faceCount] = alpha;
		faceTextures[faceCount] = texture;
		return faceCount++;
	}

	public int addTriangle(int a, int b, int c, byte type, byte mapping, short colour, byte alpha, short texture) {
		return addFace(a, b, c, type, mapping, colour, alpha, texture);
	}

	public int addTextureMapping(short directionX, short directionY, short directionZ, short scaleX, short scaleY, short scaleZ, byte type, byte rotation,
			byte flip) {
		textureDirectionX[textureMappingCount] = directionX;
		textureDirectionY[textureMappingCount] = directionY;
		textureDirectionZ[textureMappingCount] = directionZ;
		textureScaleX[textureMappingCount] = scaleX;
		textureScaleY[textureMappingCount] = scaleY;
		textureScaleZ[textureMappingCount] = scaleZ;
		textureMappingTypes[textureMappingCount] = type;
		textureRotations[textureMappingCount] = rotation;
		textureFlips[textureMappingCount] = flip;
		return textureMappingCount++;
	}

	/** Brings an older mesh to the current scale: coordinates are shifted left by shift. */
	public void upgrade(int shift) {
		for (int v = 0; v < vertexCount; v++) {
			// Shift 2 turns 10 into 40 and -3 into -12.
			vertexX[v] <<= shift;
			vertexY[v] <<= shift;
			vertexZ[v] <<= shift;
		}
	}

	public void setModelLevel(int shift) {
		upgrade(shift);
	}

	public void recolor(short from, short to) {
		for (int f = 0; f < faceCount; f++) {
			// Every face with colour from changes to to; others are left as they are.
			if (faceColours[f] == from) {
				faceColours[f] = to;
			}
		}
	}

	public void retexture(short from, short to) {
		for (int f = 0; f < faceCount; f++) {
			if (faceTextures[f] == from) {
				faceTextures[f] = to;
			}
		}
	}

	public void translate(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] += x;
			vertexY[v] += y;
			vertexZ[v] += z;
		}
	}

	/** Scales every vertex about the origin by factor. */
	public void scale(float factor) {
		for (int v = 0; v < vertexCount; v++) {
			// The cast truncates toward zero: 3 times 0.5 gives 1 and -3 times 0.5 gives -1.
			vertexX[v] = (int) (vertexX[v] * factor);
			vertexY[v] = (int) (vertexY[v] * factor);
			vertexZ[v] = (int) (vertexZ[v] * factor);
		}
	}

	public void applyMirror(int x, int y, int z) {
		rotate(x, y, z);
	}

	/** Turns the mesh about the z, then x, then y axis; angles are in 16384ths of a turn. */
	public void rotate(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			if (z != 0) {
				// Masking with 16383 wraps any angle into the tables, so 16484 reads the same
				// entry as 100 and negatives wrap too.
				int sin = TrigTables.SINE[z & 16383];
				int cos = TrigTables.COSINE[z & 16383];
				// The new x is held aside so the new y is computed from the old x; the right shift
				// by 14 floors negative values.
				int nx = vertexY[v] * sin + vertexX[v] * cos >> 14;
				vertexY[v] = vertexY[v] * cos - vertexX[v] * sin >> 14;
				vertexX[v] = nx;
			}
			if (x != 0) {
				int sin = TrigTables.SINE[x & 16383];
				int cos = TrigTables.COSINE[x & 16383];
				// The x turn acts on y and z, using the y already turned about z.
				int ny = vertexY[v] * cos - vertexZ[v] * sin >> 14;
				vertexZ[v] = vertexY[v] * sin + vertexZ[v] * cos >> 14;
				vertexY[v] = ny;
			}
			if (y != 0) {
				int sin = TrigTables.SINE[y & 16383];
				int cos = TrigTables.COSINE[y & 16383];
				// The y turn comes last and uses the x and z left by the two earlier turns, so the
				// order of the three steps changes the result.
				int nx = vertexZ[v] * sin + vertexX[v] * cos >> 14;
				vertexZ[v] = vertexZ[v] * cos - vertexX[v] * sin >> 14;
				vertexX[v] = nx;
			}
		}
	}

	public void applyRotation(int x, int y, int z) {
		// Moves every vertex by eight times each argument: 1, 0, 2 moves x by 8 and z by 16.
		translate(x << 3, y << 3, z << 3);
	}
}
