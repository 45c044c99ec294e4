/**
 * Stand-in for the software toolkit's model: it keeps the mesh of a ModelBuilder and does the real
 * vertex transforms, animation and bounds that game logic reads; drawing it fills each face flat in
 * its colour (no textures or lighting).
 */
public class PixelModel extends AbstractModel {
	/**
	 * Number of live vertices; the coordinate arrays are sized to it on construction and on merge.
	 */
	int vertexCount;
	int[] x;
	int[] y;
	int[] z;
	/**
	 * Snapshot of x, y and z taken at the first beginTransform while no snapshot exists;
	 * resetVertices copies it back.
	 */
	int[] baseX;
	int[] baseY;
	int[] baseZ;
	/**
	 * For each vertex label, the indexes of the vertices carrying it. It is null when the builder
	 * had no vertex labels or after a merge, which makes canTransform false and isStatic true.
	 */
	int[][] labelGroups;
	int faceCount;
	short[] triangleA;
	short[] triangleB;
	short[] triangleC;
	short[] colours;
	/**
	 * Face colours before the first setTransform; null until then, and again after a merge.
	 */
	short[] baseColours;
	/**
	 * Label of each face, read only by the kind 5 alpha transform.
	 */
	int[] faceLabels;
	byte[] alphas;
	byte[] baseAlphas;
	short[] textures;
	int flags;
	/**
	 * Pivot for the rotate and scale kinds of transform: set by kind 0 and zeroed by scale().
	 */
	int originX;
	int originY;
	int originZ;
	/**
	 * Lazily built cache of seven values: least x, y, z at 0 to 2, greatest x, y, z at 3 to 5, and
	 * the radius at 6. Every method that moves vertices sets it to null so the next read rebuilds
	 * it.
	 */
	int[] bounds;
	/**
	 * Nesting count from beginTransform; releaseLock never takes it below zero.
	 */
	int locks;
	int ambient;
	int contrast;
	int type;
	int quality;
	/**
	 * Matrix last passed to applySequence or to a draw; resetSequence clears it.
	 */
	Matrix sequence;
	EntityDefinition[] labels;
	ComponentLink[] links;

	PixelModel(ModelBuilder builder, int flags) {
		this.flags = flags;
		vertexCount = builder.vertexCount;
		// copyOf trims each builder array to exactly vertexCount entries, or pads it with zeros if
		// it is shorter.
		x = java.util.Arrays.copyOf(builder.vertexX, vertexCount);
		y = java.util.Arrays.copyOf(builder.vertexY, vertexCount);
		z = java.util.Arrays.copyOf(builder.vertexZ, vertexCount);
		faceCount = builder.faceCount;
		triangleA = java.util.Arrays.copyOf(builder.triangleA, faceCount);
		triangleB = java.util.Arrays.copyOf(builder.triangleB, faceCount);
		triangleC = java.util.Arrays.copyOf(builder.triangleC, faceCount);
		colours = java.util.Arrays.copyOf(builder.faceColours, faceCount);
		alphas = java.util.Arrays.copyOf(builder.faceAlphas, faceCount);
		textures = java.util.Arrays.copyOf(builder.faceTextures, faceCount);
		// Face labels stay null when the builder has none, and a kind 5 transform then changes
		// nothing.
		faceLabels = builder.faceLabels == null ? null : java.util.Arrays.copyOf(builder.faceLabels, faceCount);
		if (builder.vertexLabels != null) {
			// Counting sort of vertices by label. The group count is the highest label plus one.
			// Each label must be non-negative, since it indexes sizes.
			int groups = 0;
			for (int v = 0; v < vertexCount; v++) {
				groups = Math.max(groups, builder.vertexLabels[v] + 1);
			}
			// Worked example: labels [0, 2, 0] give groups = 3 and sizes [2, 0, 1], so group 0
			// holds {0, 2}, group 1 is empty and group 2 holds {1}.
			int[] sizes = new int[groups];
			for (int v = 0; v < vertexCount; v++) {
				sizes[builder.vertexLabels[v]]++;
			}
			labelGroups = new int[groups][];
			for (int g = 0; g < groups; g++) {
				labelGroups[g] = new int[sizes[g]];
				// sizes is reset to zero here so the next loop can reuse it as a write cursor for
				// each group.
				sizes[g] = 0;
			}
			for (int v = 0; v < vertexCount; v++) {
				int g = builder.vertexLabels[v];
				labelGroups[g][sizes[g]++] = v;
			}
		}
	}

	PixelModel(PixelModel model) {
		flags = model.flags;
		vertexCount = model.vertexCount;
		// Coordinates, colours, alphas and textures are cloned, so transforming or recolouring the
		// copy leaves the source untouched. Triangles, labels, links and the label groups are
		// shared. mirror replaces the triangle references rather than writing into them, so the
		// source's faces stay intact.
		x = model.x.clone();
		y = model.y.clone();
		z = model.z.clone();
		labelGroups = model.labelGroups;
		faceCount = model.faceCount;
		triangleA = model.triangleA;
		triangleB = model.triangleB;
		triangleC = model.triangleC;
		faceLabels = model.faceLabels;
		colours = model.colours.clone();
		alphas = model.alphas.clone();
		textures = model.textures.clone();
		ambient = model.ambient;
		contrast = model.contrast;
		labels = model.labels;
		// baseX, baseColours and bounds are not carried over. The copy takes its own snapshot on
		// its first beginTransform, and its first setTransform starts from its current colours.
		links = model.links;
	}

	int[] bounds() {
		if (bounds == null) {
			// Sentinels make the first vertex set every minimum and maximum. The zero fill below
			// replaces them when there are no vertices.
			bounds = new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 0};
			long radius = 0;
			for (int v = 0; v < vertexCount; v++) {
				bounds[0] = Math.min(bounds[0], x[v]);
				bounds[1] = Math.min(bounds[1], y[v]);
				bounds[2] = Math.min(bounds[2], z[v]);
				bounds[3] = Math.max(bounds[3], x[v]);
				bounds[4] = Math.max(bounds[4], y[v]);
				bounds[5] = Math.max(bounds[5], z[v]);
				// Squared distance from the model origin, computed in long so a coordinate near
				// 46341 cannot overflow int when squared. For example, vertices (3, 4, 0) and (-1,
				// 0, 0) give a radius of ceil(sqrt(25)) = 5.
				radius = Math.max(radius, (long) x[v] * x[v] + (long) y[v] * y[v] + (long) z[v] * z[v]);
			}
			if (vertexCount == 0) {
				java.util.Arrays.fill(bounds, 0);
			}
			bounds[6] = (int) Math.ceil(Math.sqrt(radius));
		}
		return bounds;
	}

	/** Applies one animation transform to the vertices in labels (every vertex when labels is null). */
	void transform(int kind, int[] labels, int dx, int dy, int dz) {
		int[] groups = labels;
		// Kind 0 only sets the pivot: the integer mean of the chosen vertices plus the deltas.
		// With no chosen vertices, the pivot is just the deltas. Division truncates toward zero,
		// so x values 1 and 2 give a mean of 1.
		if (kind == 0) {
			int count = 0;
			originX = originY = originZ = 0;
			for (int v : vertices(groups)) {
				originX += x[v];
				originY += y[v];
				originZ += z[v];
				count++;
			}
			if (count > 0) {
				originX = originX / count + dx;
				originY = originY / count + dy;
				originZ = originZ / count + dz;
			} else {
				originX = dx;
				originY = dy;
				originZ = dz;
			}
		} else if (kind == 1) {
			for (int v : vertices(groups)) {
				x[v] += dx;
				y[v] += dy;
				z[v] += dz;
			}
		} else if (kind == 2) {
			for (int v : vertices(groups)) {
				int px = x[v] - originX;
				int py = y[v] - originY;
				int pz = z[v] - originZ;
				if (dz != 0) {
					int sin = TrigTables.SINE[dz & 16383];
					int cos = TrigTables.COSINE[dz & 16383];
					int nx = py * sin + px * cos >> 14;
					py = py * cos - px * sin >> 14;
					px = nx;
				}
				if (dx != 0) {
					int sin = TrigTables.SINE[dx & 16383];
					int cos = TrigTables.COSINE[dx & 16383];
					int ny = py * cos - pz * sin >> 14;
					pz = py * sin + pz * cos >> 14;
					py = ny;
				}
				if (dy != 0) {
					int sin = TrigTables.SINE[dy & 16383];
					int cos = TrigTables.COSINE[dy & 16383];
					int nx = pz * sin + px * cos >> 14;
					pz = pz * cos - px * sin >> 14;
					px = nx;
				}
				x[v] = px + originX;
				y[v] = py + originY;
				z[v] = pz + originZ;
			}
		} else if (kind == 3) {
			for (int v : vertices(groups)) {
				x[v] = (x[v] - originX) * dx / 128 + originX;
				y[v] = (y[v] - originY) * dy / 128 + originY;
				z[v] = (z[v] - originZ) * dz / 128 + originZ;
			}
		} else if (kind == 5 && labels != null && faceLabels != null) {
			for (int g : labels) {
				for (int f = 0; f < faceCount; f++) {
					if (faceLabels[f] == g) {
						alphas[f] = (byte) Math.max(0, Math.min(255, (alphas[f] & 255) + dx * 8));
					}
				}
			}
		}
		// Any other kind leaves vertices and alphas alone, but the bounds are still discarded.
		bounds = null;
	}

	int[] vertices(int[] groups) {
		// A null groups array selects every vertex. Groups given to a model without label groups
		// select none.
		if (groups == null || labelGroups == null) {
			int[] all = new int[vertexCount];
			for (int v = 0; v < vertexCount; v++) {
				all[v] = v;
			}
			return groups == null ? all : new int[0];
		}
		// Two passes: the first sizes the result, the second fills it. Labels out of range are
		// skipped. A label listed twice yields its vertices twice, so a move or scale applies to
		// them twice.
		int total = 0;
		for (int g : groups) {
			if (g >= 0 && g < labelGroups.length) {
				total += labelGroups[g].length;
			}
		}
		int[] out = new int[total];
		int n = 0;
		for (int g : groups) {
			if (g >= 0 && g < labelGroups.length) {
				for (int v : labelGroups[g]) {
					out[n++] = v;
				}
			}
		}
		return out;
	}

	void rotate(int axis, int angle) {
		int sin = TrigTables.SINE[angle & 16383];
		int cos = TrigTables.COSINE[angle & 16383];
		for (int v = 0; v < vertexCount; v++) {
			// Axis 0 turns about x, axis 1 about y, and any other value about z, using the same
			// fixed-point rule as transform.
			if (axis == 0) {
				int ny = y[v] * cos - z[v] * sin >> 14;
				z[v] = y[v] * sin + z[v] * cos >> 14;
				y[v] = ny;
			} else if (axis == 1) {
				int nx = z[v] * sin + x[v] * cos >> 14;
				z[v] = z[v] * cos - x[v] * sin >> 14;
				x[v] = nx;
			} else {
				int nx = y[v] * sin + x[v] * cos >> 14;
				y[v] = y[v] * cos - x[v] * sin >> 14;
				x[v] = nx;
			}
		}
		bounds = null;
	}

	void mirror(int[] axis) {
		for (int v = 0; v < vertexCount; v++) {
			// Negating one coordinate reverses each triangle's winding. Swapping the A and C index
			// arrays restores the original winding order.
			axis[v] = -axis[v];
		}
		short[] swap = triangleA;
		triangleA = triangleC;
		triangleC = swap;
		bounds = null;
	}

	@Override
	public void rotateX(int angle) {
		rotate(0, angle);
	}

	@Override
	public void rotateY(int angle) {
		rotate(1, angle);
	}

	@Override
	public void rotateZ(int angle) {
		rotate(2, angle);
	}

	/** Scales by x, y, z / 128: the callers pass their scales here (128 each leaves the model as it is) and move it by setOffset. */
	@Override
	public void translate(int dx, int dy, int dz) {
		scale(dx, dy, dz);
	}

	@Override
	public void setOffset(int dx, int dy, int dz) {
		transform(1, null, dx, dy, dz);
	}

	@Override
	public void scale(int sx, int sy, int sz) {
		// Zeroing the pivot makes scaling relative to the model origin. It also discards any pivot
		// a kind 0 transform set, so scale between label transforms changes where later rotations
		// turn.
		originX = originY = originZ = 0;
		transform(3, null, sx, sy, sz);
	}

	@Override
	public void setScaleX(int scale) {
		scale(scale, 128, 128);
	}

	@Override
	public void setScaleY(int scale) {
		scale(128, scale, 128);
	}

	/** The callers' colour override: each face colour moves from its colour before the first override toward hue, saturation and lightness by amount / 256, so a cached model tinted each frame (a model component's) does not drift. */
	@Override
	public void setTransform(int hue, int saturation, int lightness, int amount) {
		if (baseColours == null) {
			baseColours = colours.clone();
		}
		for (int f = 0; f < faceCount; f++) {
			// A colour packs 6 bits of hue at bit 10, 3 of saturation at bit 7 and 7 of lightness.
			// Each part moves by (target - base) * amount >> 8, then wraps to its width. For
			// example, hue 10 toward 30 with amount 128 gives 10 + 10 = 20.
			int h = baseColours[f] >> 10 & 63, s = baseColours[f] >> 7 & 7, l = baseColours[f] & 127;
			colours[f] = (short) ((h + ((hue - h) * amount >> 8) & 63) << 10 | (s + ((saturation - s) * amount >> 8) & 7) << 7 | l + ((lightness - l) * amount >> 8) & 127);
		}
	}

	@Override
	public void shear(int index, int axis, int delta) {
		for (int v = 0; v < vertexCount; v++) {
			if (index == 0) {
				// Index 0 shears x by y, index 1 shears y by x, and any other value shears z by y,
				// each by delta / 128 rounded down with >> 7. For example, y = 256 and delta = 64
				// add 128 to x.
				x[v] += y[v] * delta >> 7;
			} else if (index == 1) {
				y[v] += x[v] * delta >> 7;
			} else {
				z[v] += y[v] * delta >> 7;
			}
		}
		bounds = null;
	}

	@Override
	public void flipX() {
		mirror(x);
	}

	@Override
	public void flipY() {
		mirror(y);
	}

	@Override
	public void flipZ() {
		mirror(z);
	}

	@Override
	public void mirrorX() {
		mirror(x);
	}

	@Override
	public void mirrorY() {
		mirror(y);
	}

	@Override
	public void mirrorZ() {
		mirror(z);
	}

	@Override
	void beginTransform() {
		// The snapshot is taken only on the first lock of a model with no snapshot. Later locks
		// keep the first one, so resetVertices always returns to the geometry at that first lock.
		if (locks++ == 0 && baseX == null) {
			baseX = x.clone();
			baseY = y.clone();
			baseZ = z.clone();
			baseAlphas = alphas.clone();
		}
	}

	@Override
	boolean canTransform() {
		// Only a model built with vertex labels can be animated by group.
		return labelGroups != null;
	}

	@Override
	void releaseLock() {
		if (locks > 0) {
			locks--;
		}
	}

	@Override
	public int getLockCount() {
		return locks;
	}

	@Override
	void finishTransform() {
		bounds = null;
	}

	@Override
	void resetVertices() {
		// Restores coordinates and alphas, but not colours, from the snapshot. Before any
		// beginTransform there is nothing to restore and the call changes nothing.
		if (baseX != null) {
			System.arraycopy(baseX, 0, x, 0, vertexCount);
			System.arraycopy(baseY, 0, y, 0, vertexCount);
			System.arraycopy(baseZ, 0, z, 0, vertexCount);
			System.arraycopy(baseAlphas, 0, alphas, 0, faceCount);
			bounds = null;
		}
	}

	@Override
	void transformLabels(int kind, int[] groups, int dx, int dy, int dz, int orientation, boolean isSolid) {
		// These four overrides pass only the kind, groups and deltas on to transform.
		transform(kind, groups, dx, dy, dz);
	}

	@Override
	void transformVertices(int kind, int[] groups, int dx, int dy, int dz, int orientation, boolean isSolid) {
		transform(kind, groups, dx, dy, dz);
	}

	@Override
	void transformLabelsMasked(int kind, int[] groups, int dx, int dy, int dz, boolean isSolid, int partMask, int[] state) {
		transform(kind, groups, dx, dy, dz);
	}

	@Override
	void transformVerticesMasked(int kind, int[] groups, int dx, int dy, int dz, boolean isSolid, int partMask, int[] state) {
		transform(kind, groups, dx, dy, dz);
	}

	@Override
	void transformGroup(int kind, int dx, int dy, int dz) {
		transform(kind, null, dx, dy, dz);
	}

	@Override
	public void applyMatrix(Matrix m) {
		for (int v = 0; v < vertexCount; v++) {
			float px = x[v];
			float py = y[v];
			float pz = z[v];
			// A float affine transform. The int cast truncates each result toward zero, so
			// repeated matrices can shift vertices by a unit.
			x[v] = (int) (m.m00 * px + m.m01 * py + m.m02 * pz + m.tx);
			y[v] = (int) (m.m10 * px + m.m11 * py + m.m12 * pz + m.ty);
			z[v] = (int) (m.m20 * px + m.m21 * py + m.m22 * pz + m.tz);
		}
		bounds = null;
	}

	@Override
	public void applyInverseMatrix(Matrix m) {
		float[] p = new float[3];
		for (int v = 0; v < vertexCount; v++) {
			p[0] = x[v];
			p[1] = y[v];
			p[2] = z[v];
			// The matrix's transformToLocal maps each vertex in place through the scratch array,
			// and the result is truncated back to int.
			m.transformToLocal(p);
			x[v] = (int) p[0];
			y[v] = (int) p[1];
			z[v] = (int) p[2];
		}
		bounds = null;
	}

	@Override
	public void applyNormalMatrix(Matrix m) {
		applyMatrix(m);
	}

	/** The NPC slot turn wraps the turn in the slot's matrix: its inverse first (true), the matrix again after (false). */
	@Override
	public void applySequenceFrame(Matrix m, int partMask, boolean inverse) {
		if (inverse) {
			applyInverseMatrix(m);
		} else {
			applyMatrix(m);
		}
	}

	@Override
	public void applySequence(Matrix m) {
		// Only stores the matrix; the vertices do not move.
		sequence = m;
	}

	@Override
	public EntityDefinition[] getLabels() {
		return labels;
	}

	@Override
	public ComponentLink[] getFaceGroups() {
		return links;
	}

	@Override
	public ComponentLink[] getSecondaryFaceGroups() {
		return links;
	}

	@Override
	public ComponentLink[] getComponentLinks() {
		return links;
	}

	@Override
	public ComponentLink[] getSkinGroups() {
		return links;
	}

	@Override
	public ComponentLink[] getPrimaryGroups() {
		return links;
	}

	@Override
	public ComponentLink[] getSecondaryGroups() {
		return links;
	}

	@Override
	public ComponentLink[] getAttachedLinks() {
		return links;
	}

	@Override
	public ComponentLink[] getCachedLinks() {
		return links;
	}

	/**
	 * The bounds as the callers (the loc bounding boxes, the shadow ring, the sun and item icon
	 * cameras, the entity heights) read them: getWidth the radius, getHeight and getDepth the least
	 * and greatest x, getAlphaCount and getMinX the least and greatest y, getMinY and getMinZ the least
	 * and greatest z; getMaxX, the player's overhead height (negated by the bar and hitmark point),
	 * the least y too.
	 */
	@Override
	public int getMinX() {
		return bounds()[4];
	}

	@Override
	public int getMinY() {
		return bounds()[2];
	}

	@Override
	public int getMinZ() {
		return bounds()[5];
	}

	@Override
	public int getMaxX() {
		return bounds()[1];
	}

	@Override
	public int getMaxY() {
		return bounds()[4];
	}

	@Override
	public int getMaxZ() {
		return bounds()[5];
	}

	@Override
	public int getRadius() {
		return bounds()[6];
	}

	@Override
	public int getWidth() {
		return getRadius();
	}

	@Override
	public int getHeight() {
		return bounds()[0];
	}

	@Override
	public int getDepth() {
		return bounds()[3];
	}

	@Override
	public void setWidth(int width) {
		// Scales x about the origin so the x extent becomes width, in 1/128 steps. For example,
		// extent 200 and width 300 give a factor of 192, that is 1.5. A zero extent is left as it
		// is, which avoids dividing by zero.
		int current = bounds()[3] - bounds()[0];
		if (current != 0) {
			scale(width * 128 / current, 128, 128);
		}
	}

	@Override
	public void setHeight(int height) {
		int current = bounds()[4] - bounds()[1];
		if (current != 0) {
			scale(128, height * 128 / current, 128);
		}
	}

	@Override
	public void setDepth(int depth) {
		int current = bounds()[5] - bounds()[2];
		if (current != 0) {
			scale(128, 128, depth * 128 / current);
		}
	}

	@Override
	void computeBounds() {
		bounds = null;
		// Drops the cache and rebuilds it at once, rather than on the next read.
		bounds();
	}

	@Override
	public int getVertexCount() {
		return flags;
	}

	@Override
	public int getFaceCount() {
		return faceCount;
	}

	@Override
	public int getAlphaCount() {
		return bounds()[1];
	}

	/** The hit test under the name the ground items call it by. */
	@Override
	public boolean intersects(int screenX, int screenY, Matrix matrix, boolean exact, int dummy) {
		return hit(screenX, screenY, matrix, exact);
	}

	/** Whether a face is see-through: the ground item stacks (isSolid), projectiles (hasVisibleFaces) and the other entities (hasTextures) all ask this, for the scene to draw them after the terrain. */
	@Override
	public boolean isSolid() {
		return hasTextures();
	}

	@Override
	public boolean hasVisibleFaces() {
		return hasTextures();
	}

	@Override
	public boolean isVisible() {
		for (int f = 0; f < faceCount; f++) {
			// True as soon as any face's alpha byte is below 255.
			if ((alphas[f] & 255) != 255) {
				return true;
			}
		}
		return false;
	}

	@Override
	boolean hasFaces() {
		return faceCount > 0;
	}

	@Override
	boolean isDrawable() {
		return faceCount > 0;
	}

	@Override
	public boolean hasTextures() {
		for (int f = 0; f < faceCount; f++) {
			// True as soon as any face's alpha byte is not zero. The scene's see-through question
			// goes through this method.
			if ((alphas[f] & 255) != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getTextureCount() {
		int count = 0;
		// Counts entries other than -1 across the whole textures array.
		for (short texture : textures) {
			if (texture != -1) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void clearTextures() {
		java.util.Arrays.fill(textures, (short) -1);
	}

	/** Whether the model can be drawn now: the item icon renderer, its caller, makes no icon while this is false. */
	@Override
	public boolean hasTransparency() {
		return isLoaded();
	}

	@Override
	public boolean isTranslucent() {
		return hasTransparency();
	}

	/** Sets the model's flags, as getVertexCount reads them: the loaders pass the flags a model is cached and handed on with here. */
	@Override
	public void setFaceAlpha(int flags) {
		this.flags = flags;
	}

	@Override
	public void setTransparency(int transparency) {
		java.util.Arrays.fill(alphas, (byte) transparency);
	}

	@Override
	public void setColorData(byte alpha, byte[] data) {
		setAlphaData(alpha, data);
	}

	@Override
	public void setAlphaData(byte alpha, byte[] data) {
		for (int f = 0; f < faceCount; f++) {
			// With data shorter than the face count, or null, the remaining faces take alpha as it
			// is. Otherwise the two combine as d + a - d * a / 255; for example, 128 and 128 give
			// 256 - 64 = 192.
			alphas[f] = data == null || f >= data.length ? alpha : (byte) ((data[f] & 255) + (alpha & 255) - (data[f] & 255) * (alpha & 255) / 255);
		}
	}

	@Override
	public void setFaceData(byte alpha, byte[] data) {
		setAlphaData(alpha, data);
	}

	@Override
	public byte[] getAlphaData() {
		return alphas;
	}

	@Override
	public byte[] getRawData() {
		return alphas;
	}

	@Override
	public int getFaceDataSize() {
		return faceCount;
	}

	@Override
	void setFaceColor(int face, int flags, int colorA, int colorB) {
		// The colour is cast to short, so only its low 16 bits are kept.
		colours[face] = (short) colorA;
	}

	@Override
	void setVertexColor(int face, int seed, int flags, int colour) {
		colours[face] = (short) colour;
	}

	@Override
	public AbstractModel copyModel(byte transparency, int light, boolean animMirror) {
		// All three copy methods use the copy constructor, whatever transparency, light and mirror
		// flag are passed.
		return new PixelModel(this);
	}

	@Override
	public AbstractModel copyModelVariant(byte transparency, int light, boolean animMirror) {
		return new PixelModel(this);
	}

	@Override
	public AbstractModel createBlendedCopy(byte transparency, int light, boolean animMirror) {
		return new PixelModel(this);
	}

	void merge(AbstractModel other, int dx, int dy, int dz) {
		// The other model must be a PixelModel, or the cast throws ClassCastException.
		PixelModel model = (PixelModel) other;
		int base = vertexCount;
		x = java.util.Arrays.copyOf(x, vertexCount + model.vertexCount);
		y = java.util.Arrays.copyOf(y, x.length);
		z = java.util.Arrays.copyOf(z, x.length);
		for (int v = 0; v < model.vertexCount; v++) {
			x[base + v] = model.x[v] + dx;
			y[base + v] = model.y[v] + dy;
			z[base + v] = model.z[v] + dz;
		}
		vertexCount += model.vertexCount;
		int faces = faceCount + model.faceCount;
		triangleA = java.util.Arrays.copyOf(triangleA, faces);
		triangleB = java.util.Arrays.copyOf(triangleB, faces);
		triangleC = java.util.Arrays.copyOf(triangleC, faces);
		colours = java.util.Arrays.copyOf(colours, faces);
		alphas = java.util.Arrays.copyOf(alphas, faces);
		textures = java.util.Arrays.copyOf(textures, faces);
		for (int f = 0; f < model.faceCount; f++) {
			// The other model's vertex indexes shift by base, the old vertex count. With 10
			// vertices here, its face (0, 1, 2) becomes (10, 11, 12). The short cast keeps only
			// the low 16 bits, so a combined index above 32767 wraps.
			triangleA[faceCount + f] = (short) (model.triangleA[f] + base);
			triangleB[faceCount + f] = (short) (model.triangleB[f] + base);
			triangleC[faceCount + f] = (short) (model.triangleC[f] + base);
			colours[faceCount + f] = model.colours[f];
			alphas[faceCount + f] = model.alphas[f];
			textures[faceCount + f] = model.textures[f];
		}
		faceCount = faces;
		// The merged mesh drops its label groups, face labels and colour snapshot. It can no
		// longer be animated by label, and the next setTransform snapshots the merged colours.
		labelGroups = null;
		faceLabels = null;
		baseColours = null;
		bounds = null;
	}

	@Override
	public void mergeFrom(AbstractModel model, int dx, int dy, int dz, boolean flag) {
		merge(model, dx, dy, dz);
	}

	@Override
	public void mergeFrameFrom(AbstractModel model, int dx, int dy, int dz, boolean flag) {
		merge(model, dx, dy, dz);
	}

	/** The walls' normal blending with a neighbour: the model is drawn unlit and keeps no normals, so neither model changes. */
	@Override
	public void blendFrom(AbstractModel model, int dx, int dy, int dz, boolean flag) {
	}

	@Override
	public ModelState applyState(ModelState state) {
		if (state == null) {
			state = new ModelState();
		}
		// Only the x and z extents are filled in. A new state is made when none is passed.
		state.minX = bounds()[0];
		state.maxX = bounds()[3];
		state.minZ = bounds()[2];
		state.maxZ = bounds()[5];
		return state;
	}

	/** The least y, the top: its one caller turns the tilted actor about half of it, the model's vertical centre. */
	@Override
	public int getFootprint() {
		return bounds()[1];
	}

	/** Draws the model placed by matrix and fills circle (when given) from its projected bounds. */
	@Override
	public void setAnimation(Matrix matrix, ProjectedCircle circle, int flags) {
		sequence = matrix;
		if (circle != null) {
			RenderHolder.renderer.registerProjectedBounds(matrix, circle, box());
		}
		if (RenderHolder.renderer instanceof PixelCanvas) {
			PixelCanvas canvas = (PixelCanvas) RenderHolder.renderer;
			float[] s = project(matrix);
			// The canvas's face count is recorded before adding, so drawFaces draws only this
			// model's faces.
			int first = canvas.faceCount;
			EntityCache.buildColorTables(0);
			for (int f = 0; f < faceCount; f++) {
				int a = triangleA[f] * 3, b = triangleB[f] * 3, c = triangleC[f] * 3;
				// A NaN depth at any corner makes the sum NaN, so a face with a clipped vertex is
				// skipped. The sum of the three depths goes to the canvas as the face depth.
				if (!Float.isNaN(s[a + 2] + s[b + 2] + s[c + 2])) {
					// The top byte is 255 minus the alpha, and the low bits come from the palette.
					// Masking with 0xffff turns the short colour into a non-negative palette
					// index.
					canvas.addFace(s[a], s[a + 1], s[b], s[b + 1], s[c], s[c + 1], s[a + 2] + s[b + 2] + s[c + 2], 255 - (alphas[f] & 255) << 24 | CounterHolder.rgbPalette[colours[f] & 0xffff]);
				}
			}
			canvas.drawFaces(first);
		}
	}

	/** The model's bounds as the projected-bounds tests take them. */
	ProjectedBoundsChecker box() {
		ProjectedBoundsChecker box = new ProjectedBoundsChecker();
		box.minX = bounds()[0];
		box.minY = bounds()[1];
		box.nearZ = bounds()[2];
		box.maxX = bounds()[3];
		box.maxY = bounds()[4];
		box.farZ = bounds()[5];
		return box;
	}

	/** Each vertex placed by matrix and projected: screen x, y and depth, the depth NaN outside the near and far planes. */
	float[] project(Matrix matrix) {
		float[] screen = new float[vertexCount * 3];
		float[] p = new float[3];
		for (int v = 0; v < vertexCount; v++) {
			matrix.transformPoint(x[v], y[v], z[v], p);
			// Only called when the renderer is a PixelCanvas; the cast throws otherwise. p serves
			// as both the output of transformPoint and the input and output of projectClipped.
			boolean clipped = ((PixelCanvas) RenderHolder.renderer).projectClipped(p[0], p[1], p[2], p);
			screen[v * 3] = p[0];
			screen[v * 3 + 1] = p[1];
			screen[v * 3 + 2] = clipped ? Float.NaN : p[2];
		}
		return screen;
	}

	/** Whether the screen point hits the model placed by matrix: inside one of its projected faces when exact, else its projected bounds. */
	boolean hit(int px, int py, Matrix matrix, boolean exact) {
		if (!exact) {
			return RenderHolder.renderer.hitTestProjected(px, py, matrix, box(), 0);
		}
		float[] s = project(matrix);
		// The test uses the pixel centre. It passes when the point is on the same side of all
		// three edges, or on one of them, in either winding, so mirrored faces still hit. For
		// example, triangle (0,0), (10,0), (0,10) against point (2.5, 2.5) gives 25, 50 and 25,
		// which is a hit.
		float x0 = px + 0.5F, y0 = py + 0.5F;
		for (int f = 0; f < faceCount; f++) {
			int a = triangleA[f] * 3, b = triangleB[f] * 3, c = triangleC[f] * 3;
			float ab = (s[b] - s[a]) * (y0 - s[a + 1]) - (s[b + 1] - s[a + 1]) * (x0 - s[a]);
			float bc = (s[c] - s[b]) * (y0 - s[b + 1]) - (s[c + 1] - s[b + 1]) * (x0 - s[b]);
			float ca = (s[a] - s[c]) * (y0 - s[c + 1]) - (s[a + 1] - s[c + 1]) * (x0 - s[c]);
			if (!Float.isNaN(s[a + 2] + s[b + 2] + s[c + 2]) && (ab >= 0 && bc >= 0 && ca >= 0 || ab <= 0 && bc <= 0 && ca <= 0)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setSequence(Matrix matrix, ProjectedCircle circle, int ttl) {
		// setSequence, drawTransformed and drawPicked all draw through setAnimation; only
		// setSequence passes a circle.
		setAnimation(matrix, circle, ttl);
	}

	@Override
	public void drawTransformed(Matrix matrix, int flags, boolean reset) {
		setAnimation(matrix, null, flags);
	}

	@Override
	public void drawPicked(Matrix matrix, int flags, boolean reset) {
		setAnimation(matrix, null, flags);
	}

	@Override
	public boolean tryApplyAnimation(int x, int y, Matrix matrix, boolean exact, int dummy) {
		// Both names run the same hit test.
		return hit(x, y, matrix, exact);
	}

	@Override
	public boolean applyAnimation(int x, int y, Matrix matrix, boolean exact, int dummy) {
		return hit(x, y, matrix, exact);
	}

	@Override
	public void resetSequence() {
		sequence = null;
	}

	@Override
	public int getSequenceLength() {
		return 0;
	}

	@Override
	public void commit() {
		// commit, invalidateCache and clearCache only discard the cached bounds.
		bounds = null;
	}

	@Override
	public void reset() {
		resetVertices();
	}

	@Override
	public void setLighting(int ambientLevel, int angleSpread, int lightDirection) {
		// The lighting values are stored and read back by getLightIntensity, but the drawing path
		// never reads them. The light direction is not kept at all.
		ambient = ambientLevel;
		contrast = angleSpread;
	}

	@Override
	public void setAmbient(int ambient) {
		this.ambient = ambient;
	}

	@Override
	public void setBrightness(int brightness) {
		ambient = brightness;
	}

	@Override
	public int getLightIntensity() {
		return ambient;
	}

	@Override
	public int getGroupCount() {
		// Zero for a model without labels; the other group-count names return the same value.
		return labelGroups == null ? 0 : labelGroups.length;
	}

	@Override
	public int getLabelCount() {
		return getGroupCount();
	}

	@Override
	public int getVertexGroupCount() {
		return getGroupCount();
	}

	@Override
	public int getSkinCount() {
		return getGroupCount();
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean hasAnimation() {
		return labelGroups != null;
	}

	@Override
	public int getNormalCount() {
		return vertexCount;
	}

	@Override
	public int getFrameCount() {
		return 0;
	}

	@Override
	public int getFrameIndex() {
		return 0;
	}

	@Override
	public int getColorCount() {
		return faceCount;
	}

	@Override
	public int getEdgeCount() {
		return faceCount * 3;
	}

	@Override
	public int getIndexCount() {
		return faceCount * 3;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean hasVertexColors() {
		return false;
	}

	@Override
	public boolean isLit() {
		return true;
	}

	@Override
	public boolean isStatic() {
		return labelGroups == null;
	}

	@Override
	public boolean hasShadow() {
		return false;
	}

	@Override
	public int getShadowX() {
		return 0;
	}

	@Override
	public int getShadowY() {
		return 0;
	}

	@Override
	public int getShadowZ() {
		return 0;
	}

	@Override
	public int getLightX() {
		return 0;
	}

	@Override
	public int getLightY() {
		return 0;
	}

	@Override
	public int getLightZ() {
		return 0;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setQuality(int quality) {
		this.quality = quality;
	}

	/** Turns the model about y: the spot animation's model takes its rotation and the caller's yaw (16384 a turn) here. */
	@Override
	public void setSkin(int skin) {
		rotateY(skin);
	}

	@Override
	public void setBounds(int priority, int kind, int faceLabel, int light) {
		ambient = light;
	}

	@Override
	public void setFaceLimit(int limit) {
		// Only lowers the face count; it can never raise it. The face arrays keep their length, so
		// faces past the limit drop out of drawing, hit tests and recolouring.
		faceCount = Math.min(faceCount, limit);
	}

	@Override
	public void setTextureLimit(int limit) {
		for (int f = 0; f < faceCount; f++) {
			// Any texture index at or above the limit is cleared to -1.
			if (textures[f] >= limit) {
				textures[f] = -1;
			}
		}
	}

	@Override
	public void setTextureScale(int scale) {
		quality = scale;
	}

	/** Recolours: the NPC, loc and item recolour lists (definition opcode 40) come here, the retextures to setTexelOffset. */
	@Override
	public void setTextureOffset(short textureIndex, short xOffset) {
		recolour(textureIndex, xOffset);
	}

	@Override
	public void setTexelOffset(short from, short to) {
		retexture(from, to);
	}

	void retexture(short from, short to) {
		for (int f = 0; f < faceCount; f++) {
			// Every face whose texture equals from is replaced; matching is exact on the short
			// value.
			if (textures[f] == from) {
				textures[f] = to;
			}
		}
	}

	void recolour(short from, short to) {
		for (int f = 0; f < faceCount; f++) {
			// Every face whose colour equals from gets to; a colour with no match leaves the model
			// unchanged.
			if (colours[f] == from) {
				colours[f] = to;
			}
		}
	}

	@Override
	public void setNormalOffset(short from, short to) {
		recolour(from, to);
	}

	@Override
	public void setUvOffset(short from, short to) {
		recolour(from, to);
	}

	@Override
	public void setSkinOffset(short from, short to) {
		recolour(from, to);
	}

	@Override
	public void setSecondaryOffset(short from, short to) {
		recolour(from, to);
	}

	@Override
	void setVertexRange(int limit, int matchingKeyframe, int priority, int yScale) {
		// Scales y of the first limit vertices by yScale / 128, truncating toward zero. For
		// example, y = -200 with yScale 192 becomes -300.
		for (int v = 0; v < Math.min(limit, vertexCount); v++) {
			y[v] = y[v] * yScale / 128;
		}
		bounds = null;
	}

	/**
	 * This method and the drawing, viewport, clip, fog and normal hooks that follow have empty
	 * bodies. Faces reach the screen only through setAnimation.
	 */
	@Override
	public void sortFaces() {
	}

	@Override
	void drawQuad(int startX, int startY, int endX, int endY) {
	}

	@Override
	void drawVertexGroup(int group, int flags, int xOffset, int yOffset) {
	}

	@Override
	public void drawTexturedFaces(int yaw, int pitch, HeightMap a, HeightMap b, int tileX, int height, int tileY) {
	}

	@Override
	public void drawLitFaces(int transparency, int scale, HeightMap a, HeightMap b, int tileX, int height, int tileY) {
	}

	@Override
	public void setViewport(int xCenter, int yCenter, int xMultiplier, int yMultiplier) {
	}

	@Override
	public void setClipRect(int left, int top, int right, int bottom) {
	}

	@Override
	public void setFogDepth(int colour) {
	}

	@Override
	public void resetFog() {
	}

	@Override
	public ModelBuffer fillBuffer(ModelBuffer buffer) {
		// The buffer fill methods return the buffer they are given without writing to it.
		return buffer;
	}

	@Override
	public ModelBuffer fillShadowBuffer(ModelBuffer buffer) {
		return buffer;
	}

	@Override
	public ModelBuffer fillOutlineBuffer(ModelBuffer buffer) {
		return buffer;
	}

	@Override
	void releaseBuffers() {
	}

	@Override
	void smoothNormalsPass() {
	}

	@Override
	void clearVertexColors() {
	}

	@Override
	void computeNormals() {
	}

	@Override
	void rebuildNormals() {
	}

	@Override
	public void orientVertexNormals() {
	}

	@Override
	void invalidateCache() {
		bounds = null;
	}

	@Override
	void clearCache() {
		bounds = null;
	}
}
