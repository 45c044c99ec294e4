/**
 * Places an animated scene object in an area scene. The constructor looks up the object definition
 * and, when it has an alternate animation, starts a SceneAnimationPlayer for it. Each render path
 * rebuilds the model through buildModel, which uses the player's current frame while it is
 * unfinished. applyModel then keeps an EntityBatch in step with the model's labels and face
 * groups. The render methods record texture and alpha-count results into hasTextures and
 * frameCount, which later drive the transparency and height queries, and clearOverlay or
 * clearOverlayState freeze the batch so the next applyModel obtains a new one.
 */
public class AnimatedEntity extends AreaSceneEntity {

	/**
	 * Held in multiplied form; each read in this class multiplies by -941503721 before using it as
	 * the definition id.
	 */
	int sequenceId;
	/**
	 * Held in multiplied form; when its product with -1908141901 is nonzero, the render methods
	 * add flag 5 to the build flags.
	 */
	int animationTick = 0;
	/**
	 * Stays null when the definition's alternate animation works out to -1, so every animation
	 * query and step checks it for null first.
	 */
	AnimationPlayer animationPlayer;
	/**
	 * Set after each successful render from the model's alpha count, and returned times a constant
	 * by the three height getters.
	 */
	int frameCount = 0;
	/**
	 * Starts true, so the entity reports itself transparent before its first render; each
	 * successful render overwrites it.
	 */
	boolean hasTextures = true;
	/**
	 * Null until applyModel sees a model with labels or face groups; a frozen batch is replaced on
	 * the next applyModel that has either.
	 */
	EntityBatch entityBatch;
	/**
	 * Held in multiplied form; the five timing getters below all return the same product.
	 */
	int delay = 0;

	@Override
	boolean isStatic(int i) {
		return false;
	}

	@Override
	boolean isTransparent(int i) {
		return this.hasTextures;
	}

	@Override
	public BoundingBox getBounds(RenderContext renderContext, int i) {
		return null;
	}

	@Override
	boolean isStaticA() {
		return false;
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	@Override
	final void blendNormalsA(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlending(int i) {
		throw new IllegalStateException();
	}

	@Override
	boolean intersects(RenderContext renderContext, int x, int y, int z) {
		return false;
	}

	@Override
	final boolean canBlendNormals(int i) {
		return false;
	}

	@Override
	final void blendNormals(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active, int j) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsB(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsD(RenderContext renderContext, SceneEntity entity, int x, int y, int z, boolean active) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingA() {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingB() {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlendingC() {
		throw new IllegalStateException();
	}

	@Override
	boolean isTransparentA() {
		return this.hasTextures;
	}

	@Override
	boolean isTransparentB() {
		return this.hasTextures;
	}

	@Override
	boolean intersectsA(RenderContext renderContext, int x, int y) {
		return false;
	}

	@Override
	boolean isStaticB() {
		return false;
	}

	@Override
	public int getHeightA() {
		return frameCount * 967907917;
	}

	@Override
	public BoundingBox getBoundsA(RenderContext renderContext) {
		return null;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext renderContext) {
		return null;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext renderContext) {
		return null;
	}

	@Override
	boolean isStaticC() {
		return false;
	}

	@Override
	boolean isStaticD() {
		return false;
	}

	@Override
	public int getHeightB() {
		return frameCount * 967907917;
	}

	@Override
	public int getHeight(int i) {
		return frameCount * 967907917;
	}

	@Override
	boolean isStaticE() {
		return false;
	}

	/**
	 * getSpeed, getTimer, getCycle, getDelay and getPeriod all return the same decoded delay.
	 */
	public int getSpeed() {
		return -1114875929 * delay;
	}

	public int getTimer() {
		return -1114875929 * delay;
	}

	public int getCycle(int i) {
		return -1114875929 * delay;
	}

	public int getDelay() {
		return -1114875929 * delay;
	}

	public int getPeriod() {
		return -1114875929 * delay;
	}

	/**
	 * Applies the matrix to the model, then makes sure a live batch exists whenever the model
	 * carries labels or face groups. For example, with no batch and a model whose labels are null
	 * but whose face groups are present, a batch is obtained and updated. A frozen batch on a
	 * model with neither array stays in place and is still updated.
	 */
	void applyModel(RenderContext renderContext, AbstractModel model, Matrix matrix, int i) {
		model.applySequence(matrix);
		EntityDefinition sequenceFrame[] = model.getLabels();
		ComponentLink bones[] = model.getFaceGroups();
		if ((entityBatch == null || entityBatch.frozen)
				&& (sequenceFrame != null
				|| bones != null)) {
			entityBatch = EntityBatch.obtain(client.cycle, true);
		}
		if (entityBatch != null) {
			entityBatch.update(renderContext, client.cycle, sequenceFrame, bones, false);
			// The anchor is set again on each call from the entity's plane and footprint, so it
			// tracks any change to them.
			entityBatch.setAnchorLevel(plane, minX, minY, maxX, maxY);
		}
	}

	/**
	 * Builds the model from the definition. The player is passed only while it exists and is
	 * unfinished; otherwise null is passed, and the model is built without animation.
	 */
	AbstractModel buildModel(RenderContext renderContext, int i, int sequenceId, int j) {
		SceneObjectDef model = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(sequenceId, -1421547983);
		HeightMap heightMap = collisionMap.heightMaps[plane];
		// Supplies the height map of the plane above when there is one. For example, plane 2 also
		// reads heightMaps[3], while plane 3 gets null.
		HeightMap heightMap2 = plane < 3 ? collisionMap.heightMaps[plane + 1] : null;
		Vector3 vec = this.getLocation().vector;

		return animationPlayer != null && !animationPlayer.isFinished((byte) 0)
				? model.getModelWithAnimation(renderContext, i, 545626112 * animationTick, heightMap, heightMap2, (int) vec.x, (int) vec.y, (int) vec.z, animationPlayer, (byte) 2, 1765807180)
						: model.getModelWithAnimation(renderContext, i, 545626112 * animationTick, heightMap, heightMap2, (int) vec.x, (int) vec.y, (int) vec.z, null, (byte) 2,
								2112863297);
	}

	@Override
	EntityCollisionChecker render(RenderContext renderContext, byte i) {
		// Base flags are 0x800, or 0x805 when the stored tick is nonzero. A null model returns
		// before any state changes, so hasTextures and frameCount keep their previous values.
		AbstractModel model = buildModel(renderContext, 0x800 | (-1908141901 * animationTick != 0 ? 5 : 0), sequenceId * -941503721, 154079468);
		if (model == null) {
			return null;
		}
		Matrix matrix = this.getMatrix();
		applyModel(renderContext, model, matrix, 1254385585);
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(false, (byte) -46);
		// Sets the model's animation with the first entry of circles.
		model.setAnimation(matrix, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			// The render context is updated with the batch's scene state only when applyModel has
			// left a batch in place.
			renderContext.update(frame);
		}
		hasTextures = model.hasTextures();
		frameCount = model.getAlphaCount() * -2012107131;

		model.getFrameIndex();
		return collisionChecker;
	}

	@Override
	void onCulledA(RenderContext renderContext) {
		AbstractModel model = buildModel(renderContext, 0, sequenceId * -941503721, -1656121821);
		if (model != null) {
			applyModel(renderContext, model, getMatrix(), 1732871954);
		}
	}

	@Override
	void onCulled(RenderContext renderContext, byte i) {
		AbstractModel model = buildModel(renderContext, 0, sequenceId * -941503721, -1990401604);
		if (model != null) {
			applyModel(renderContext, model, getMatrix(), 1200957094);
		}
	}

	public void remove(int i) {
		// Removal only freezes the batch; the player and other fields are kept.
		clearOverlay(i);
	}

	public void clearOverlay(int i) {
		// A null batch makes this a no-op.
		if (entityBatch != null) {
			entityBatch.freeze();
		}

	}

	@Override
	EntityCollisionChecker renderA(RenderContext renderContext) {
		// Same steps as render, with its own pooled request.
		AbstractModel model = buildModel(renderContext, 0x800 | (-1908141901 * animationTick != 0 ? 5 : 0), sequenceId * -941503721, 931104491);
		if (model == null) {
			return null;
		}
		Matrix matrix = this.getMatrix();
		applyModel(renderContext, model, matrix, 20885278);
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(false, (byte) -107);
		model.setAnimation(matrix, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			renderContext.update(frame);
		}
		hasTextures = model.hasTextures();
		frameCount = model.getAlphaCount() * -2012107131;

		model.getFrameIndex();
		return collisionChecker;
	}

	@Override
	EntityCollisionChecker renderB(RenderContext renderContext) {
		// Same steps as render and renderA.
		AbstractModel model = buildModel(renderContext, 0x800 | (-1908141901 * animationTick != 0 ? 5 : 0), sequenceId * -941503721, -616157237);
		if (model == null) {
			return null;
		}
		Matrix matrix = this.getMatrix();
		applyModel(renderContext, model, matrix, 682129200);
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(false, (byte) -115);
		model.setAnimation(matrix, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			renderContext.update(frame);
		}
		hasTextures = model.hasTextures();
		frameCount = model.getAlphaCount() * -2012107131;

		model.getFrameIndex();

		return collisionChecker;
	}

	public AnimatedEntity(CollisionMap2 CollisionMap, int sequenceId, int startFrame, int level, int plane, int x, int y, int z, int minX, int maxX, int minZ, int maxZ, int tick, boolean local, int delayTicks) {
		super(CollisionMap, level, plane, x, y, z, minX, maxX, minZ, maxZ, false, (byte) 0);
		// The definition id is stored in the multiplied form that buildModel and the render paths
		// read back.
		this.sequenceId = 422714535 * sequenceId;
		animationTick = -2066932101 * tick;
		delay = 1231211479 * delayTicks;
		SceneObjectDef model = (SceneObjectDef) SceneObjectDefs.sceneObjects.getDefinition(-941503721 * this.sequenceId, -1513422381);
		// The alternate animation id selects the sequence, and -1 means no player is created.
		int alternateAnimation = model.alternateModelId * 67067601;
		if (alternateAnimation != -1) {
			this.animationPlayer = new SceneAnimationPlayer(this, false);
			// Replay mode is 0 for flagged definitions and 2 otherwise, and local overrides both
			// with 1. For example, a flagged definition with local set plays with mode 1.
			int replayMode = model.flagged ? 0 : 2;
			if (local) {
				replayMode = 1;
			}
			this.animationPlayer.playSequence(alternateAnimation, startFrame, replayMode, false, (byte) 113);
		}
		// Called last, once the player, if any, has been set up.
		this.updateState(1, 1427356453);
	}

	public final boolean isAnimating() {
		// isAnimating, isAnimPlaying, isAnimActive, isAnimQueued, isAnimRunning and isAnimLooping
		// differ only in the int passed to hasDelay: each is false with no player or while
		// hasDelay reports true.
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(1288832818)) {
			return false;
		}
		return true;
	}

	public final void advanceAnimFrame(int frames) {
		// Advancing happens only on an unfinished player. resetAnimFrame, setAnimationFrame and
		// stepAnimFrame perform the same forward advance.
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			this.animationPlayer.advance(frames, -429566003);
		}
	}

	public final boolean isAnimPlaying(byte i) {
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(513871810)) {
			return false;
		}
		return true;
	}

	public final boolean isAnimFinished(int i) {
		// A missing player counts as finished; isAnimIdle and isAnimStopped return the same
		// result.
		if (this.animationPlayer == null || this.animationPlayer.isFinished((byte) 0)) {
			return true;
		}
		return false;
	}

	public final void resetAnimFrame(int frames) {
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			this.animationPlayer.advance(frames, -429566003);
		}
	}

	public final boolean isAnimActive() {
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(1803290055)) {
			return false;
		}
		return true;
	}

	public final boolean isAnimQueued() {
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(-552473947)) {
			return false;
		}
		return true;
	}

	public final boolean isAnimRunning() {
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(-1676090219)) {
			return false;
		}
		return true;
	}

	public final boolean isAnimLooping() {
		if (this.animationPlayer == null || this.animationPlayer.hasDelay(-1205124283)) {
			return false;
		}
		return true;
	}

	public final void setAnimationFrame(int frames, int j) {
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			this.animationPlayer.advance(frames, -429566003);
		}
	}

	public final void stepAnimFrame(int frames) {
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			this.animationPlayer.advance(frames, -429566003);
		}
	}

	public final boolean isAnimIdle() {
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			return false;
		}
		return true;
	}

	public final boolean isAnimStopped() {
		if (this.animationPlayer != null && !this.animationPlayer.isFinished((byte) 0)) {
			return false;
		}
		return true;
	}

	public void clearOverlayState() {
		// Same effect as clearOverlay.
		if (entityBatch != null) {
			entityBatch.freeze();
		}

	}
}
