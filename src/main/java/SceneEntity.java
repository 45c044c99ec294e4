/** Base of everything placed in the scene graph: placement, planes, draw-list link, and the hooks the scene calls. */
public abstract class SceneEntity {
	public CollisionMap2 collisionMap;
	/** Level of the tile stack the entity is stored on. */
	public byte plane;
	/** Level used for culling and occlusion. */
	public byte renderPlane;
	/** Projected depth, stored times 810463849. */
	int viewDepth;
	SceneEntity next;
	/** Set when the placement moved, so the cached tile lights are gathered again. */
	boolean needsRebuild = true;
	public ProjectedCircle[] circles;
	final Transform transform = new Transform();
	Matrix matrix;
	boolean matrixDirty = true;

	SceneEntity(CollisionMap2 collisionMap) {
		this.collisionMap = collisionMap;
	}

	public Transform getTransform() {
		return transform;
	}

	public Transform getLocation() {
		return getTransform();
	}

	public Transform getPlacement() {
		return getTransform();
	}

	public Transform getCurrentNode() {
		return getTransform();
	}

	public Transform getState() {
		return getTransform();
	}

	public Matrix getMatrix() {
		if (matrix == null)
			matrix = new Matrix();
		if (matrixDirty) {
			matrix.setFromTransform(transform);
			matrixDirty = false;
		}
		return matrix;
	}

	public Matrix getTransformMatrix() {
		return getMatrix();
	}

	public void setPosition(Vector3 position) {
		transform.translation.set(position);
		matrixDirty = true;
		needsRebuild = true;
	}

	public void setRotation(Quaternion rotation) {
		transform.rotation.set(rotation);
		matrixDirty = true;
	}

	public void setCoordinates(float x, float y, float z) {
		Vector3 position = Vector3.obtain(transform.translation);
		position.x = x;
		position.y = y;
		position.z = z;
		setPosition(position);
		position.release();
	}

	/** Takes over position and rotation of another placement. */
	public void setLocation(Transform location) {
		setPosition(location.translation);
		setRotation(location.rotation);
	}

	/** Allocates one screen shape per model the entity draws. */
	void setRenderPriority(int count, int unused) {
		circles = new ProjectedCircle[count];
		for (int i = 0; i < count; i++)
			circles[i] = new ProjectedCircle();
	}

	void setRenderMode(int count, int unused) {
		setRenderPriority(count, unused);
	}

	void setRenderFlags(int count, int unused) {
		setRenderPriority(count, unused);
	}

	void setDrawPriority(int count, int unused) {
		setRenderPriority(count, unused);
	}

	void updateState(int count, int unused) {
		setRenderPriority(count, unused);
	}

	/** Shift between model units and 512-unit tiles, applied to the screen shapes when picking. */
	int getScaleShift(int unused) {
		return collisionMap.tileShift * -1043934057 - 9;
	}

	/** Lights registered on tile (x, z) of this entity's level, at most out.length. */
	int collectTileLights(int x, int z, Light[] out, int unused) {
		if (collisionMap.packedTiles == null || x < 0 || z < 0 || x >= collisionMap.sizeX * -864485111
				|| z >= collisionMap.sizeY * 1261297955)
			return 0;
		long packed = collisionMap.packedTiles[plane][x][z];
		int count = 0;
		for (int shift = 0; shift <= 48 && count < out.length; shift += 16) {
			int id = (int) (packed >>> shift & 65535L);
			if (id <= 0)
				break;
			out[count++] = collisionMap.objectEntries[id - 1].entry;
		}
		return count;
	}

	int collectPath(int x, int z, Light[] out, int unused) {
		return collectTileLights(x, z, out, unused);
	}

	int computePath(int x, int z, Light[] out, int unused) {
		return collectTileLights(x, z, out, unused);
	}

	int findPath(int x, int z, Light[] out, int unused) {
		return collectTileLights(x, z, out, unused);
	}

	/** Height above the placement where overhead marks are drawn. */
	public int getHeightOffset(int unused) {
		return getHeight(unused);
	}

	public int getAltHeight() {
		return getHeightOffset(0);
	}

	/** Called when the scene unlinks the entity; its lights are gathered again if it comes back. */
	void onRemoved() {
		needsRebuild = true;
	}

	abstract boolean isCullable(byte unused);

	abstract boolean isCullableA();

	abstract boolean isCullableB();

	abstract boolean isCullableC();

	abstract boolean isCullableD();

	abstract boolean isOccluded(RenderContext context, int unused);

	abstract boolean isOccludedA(RenderContext context);

	abstract int gatherLights(Light[] out, byte unused);

	abstract int gatherLightsA(Light[] out);

	abstract int gatherLightsB(Light[] out);

	abstract int gatherLightsC(Light[] out);

	abstract int gatherLightsD(Light[] out);

	abstract boolean canBlendNormals(int unused);

	abstract boolean canBlendNormalsA();

	abstract void blendNormals(RenderContext context, SceneEntity other, int x, int y, int z, boolean first, int unused);

	abstract void blendNormalsA(RenderContext context, SceneEntity other, int x, int y, int z, boolean first);

	abstract void blendNormalsB(RenderContext context, SceneEntity other, int x, int y, int z, boolean first);

	abstract void blendNormalsC(RenderContext context, SceneEntity other, int x, int y, int z, boolean first);

	abstract void blendNormalsD(RenderContext context, SceneEntity other, int x, int y, int z, boolean first);

	abstract void finishBlending(int unused);

	abstract void finishBlendingA();

	abstract void finishBlendingB();

	abstract void finishBlendingC();

	abstract BoundingBox getBounds(RenderContext context, int unused);

	abstract BoundingBox getBoundsA(RenderContext context);

	abstract BoundingBox getBoundsB(RenderContext context);

	abstract BoundingBox getBoundsC(RenderContext context);

	abstract EntityCollisionChecker render(RenderContext context, byte unused);

	abstract EntityCollisionChecker renderA(RenderContext context);

	abstract EntityCollisionChecker renderB(RenderContext context);

	abstract boolean isStatic(int unused);

	abstract boolean isStaticA();

	abstract boolean isStaticB();

	abstract boolean isStaticC();

	abstract boolean isStaticD();

	abstract boolean isStaticE();

	abstract boolean isTransparent(int unused);

	abstract boolean isTransparentA();

	abstract boolean isTransparentB();

	abstract boolean intersects(RenderContext context, int x, int y, int unused);

	abstract boolean intersectsA(RenderContext context, int x, int y);

	abstract int getHeight(int unused);

	abstract int getHeightA();

	abstract int getHeightB();

	abstract void onCulled(RenderContext context, byte unused);

	abstract void onCulledA(RenderContext context);
}
