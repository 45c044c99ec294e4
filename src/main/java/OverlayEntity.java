/**
 * Draws a PathOverlay's model at one tile position in the area scene. The constructor sets the
 * footprint to the single tile that holds x and z. The three render methods multiply a matrix from
 * the render context by the entity's matrix, lift it by the decor height offset of the tile under
 * the entity, and apply it to the overlay model. They return no collision checker. The height
 * getters report the model's alpha count, or 0 when there is no model, and the blend, finish and
 * cull hooks do nothing.
 */
public class OverlayEntity extends AreaSceneEntity {

	/**
	 * Its model may be null, so render and height methods check it before use.
	 */
	PathOverlay overlay;

	@Override
	boolean intersects(RenderContext renderContext, int x, int y, int z) {
		return false;
	}

	@Override
	boolean isStatic(int i) {
		return true;
	}

	@Override
	boolean isTransparent(int i) {
		return false;
	}

	@Override
	void finishBlendingA() {}

	@Override
	boolean isStaticC() {
		return true;
	}

	@Override
	void blendNormals(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active, int j) {
	}

	@Override
	boolean isTransparentB() {
		return false;
	}

	@Override
	void finishBlendingB() {
	}

	@Override
	void finishBlendingC() {}

	@Override
	void finishBlending(int i) {}

	@Override
	EntityCollisionChecker render(RenderContext renderContext, byte i) {
		if (overlay.model == null) return null;
		Matrix mat = renderContext.obtainMatrix();
		Matrix matrix = this.getMatrix();
		Transform loc = this.getLocation();
		mat.multiply(matrix);

		// Tile indices are world x and z shifted right by 9; for example, x = 1300 gives column 2.
		// A null tile or one without decor leaves the matrix unlifted.
		Tile fromUid = collisionMap.tiles[plane][(int) loc.vector.x >> 9][(int) loc.vector.z >> 9];
		if (fromUid != null && fromUid.decor != null) {
			// raise to the height of the entity standing on this tile
			mat.translate(0, -fromUid.decor.heightOffset, 0);
		}

		// The overlay model is animated with the combined matrix and no circle data.
		overlay.model.setAnimation(mat, null, 0);

		return null;
	}

	@Override
	boolean isStaticD() {
		return true;
	}

	@Override
	void blendNormalsA(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {}

	@Override
	void onCulledA(RenderContext renderContext) {
	}

	@Override
	void blendNormalsB(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
	}

	@Override
	boolean intersectsA(RenderContext renderContext, int x, int y) {
		return false;
	}

	@Override
	void blendNormalsC(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
	}

	@Override
	boolean isStaticB() {
		return true;
	}

	@Override
	void blendNormalsD(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
	}

	@Override
	EntityCollisionChecker renderA(RenderContext renderContext) {
		if (overlay.model == null) return null;
		Matrix mat = renderContext.obtainMatrix();
		Matrix matrix = this.getMatrix();
		Transform loc = this.getLocation();
		mat.multiply(matrix);

		Tile fromUid = collisionMap.tiles[plane][(int) loc.vector.x >> 9][(int) loc.vector.z >> 9];
		if (fromUid != null && fromUid.decor != null) {
			// raise to the height of the entity standing on this tile
			mat.translate(0, -fromUid.decor.heightOffset, 0);
		}

		overlay.model.setAnimation(mat, null, 0);

		return null;
	}

	@Override
	public int getHeightA() {
		// Height is the model's alpha count, and 0 when the overlay has no model; getHeightB and
		// getHeight do the same.
		if (overlay.model == null) return 0;
		return overlay.model.getAlphaCount();
	}

	@Override
	public BoundingBox getBoundsA(RenderContext renderContext) {
		return null;
	}

	@Override
	boolean isTransparentA() {
		return false;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext renderContext) {
		return null;
	}

	@Override
	void onCulled(RenderContext renderContext, byte i) {}

	@Override
	public int getHeightB() {
		if (overlay.model == null) return 0;
		return overlay.model.getAlphaCount();
	}

	@Override
	boolean canBlendNormals(int i) {
		return false;
	}

	@Override
	public int getHeight(int i) {
		if (overlay.model == null) return 0;
		return overlay.model.getAlphaCount();
	}

	@Override
	EntityCollisionChecker renderB(RenderContext renderContext) {
		if (overlay.model == null) return null;
		Matrix mat = renderContext.obtainMatrix();
		Matrix matrix = this.getMatrix();
		Transform loc = this.getLocation();
		mat.multiply(matrix);

		Tile fromUid = collisionMap.tiles[plane][(int) loc.vector.x >> 9][(int) loc.vector.z >> 9];
		if (fromUid != null && fromUid.decor != null) {
			// raise to the height of the entity standing on this tile
			mat.translate(0, -fromUid.decor.heightOffset, 0);
		}

		overlay.model.setAnimation(mat, null, 0);

		return null;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext renderContext) {
		return null;
	}

	@Override
	public BoundingBox getBounds(RenderContext renderContext, int i) {
		return null;
	}

	@Override
	boolean isStaticA() {
		return true;
	}

	@Override
	boolean isStaticE() {
		return true;
	}

	@Override
	boolean canBlendNormalsA() {
		return false;
	}

	OverlayEntity(CollisionMap2 CollisionMap, PathOverlay pathOverlay, int level, int plane, int x, int y, int z) {
		// The footprint collapses to one tile on each axis; for example, x = 1300 and z = 600 give
		// minX = maxX = 2 and minZ = maxZ = 1.
		super(CollisionMap, level, plane, x, y, z, x >> 9, x >> 9, z >> 9,
				z >> 9, false, (byte) 0);
		this.overlay = pathOverlay;
	}

}
