/** A non-player character: an actor driven by its NPC definition and the NPC update packet. */
public class NPC extends PathingEntity {
	static int nextIdA;
	static int nextIdB;

	/**
	 * Null until setDefinition. While null, the animation getters return -1, canMove and isReady
	 * are false, and prepareModel builds nothing.
	 */
	public NPCDefinitions definition;
	public String name;
	public int combatLevel;
	public int hiddenOptionMask;
	public int shortAttribute;
	public int offsetX;
	public int offsetY;
	public SlotOverlays slotOverlays;
	public AnimationFrames animationFrames;

	public NPC(CollisionMap2 map) {
		super(map, ChatInput.zCodec);
		shortAttribute = 851764097;
	}

	public void setDefinition(NPCDefinitions def, int dummy) {
		setDefinition(def, true, true, true, dummy);
	}

	/** Replaces the definition; the flags say whether the name, the combat level and the face target come from it again. */
	public void setDefinition(NPCDefinitions def, boolean resetName, boolean resetLevel, boolean resetParts, int dummy) {
		// The definition is replaced even with null, but a null definition leaves the name, level
		// and parts as they were.
		definition = def;
		if (def == null)
			return;
		if (resetName)
			name = def.name;
		// The level is the definition's headIconPriority field times a constant.
		if (resetLevel)
			combatLevel = -1258741131 * def.headIconPriority;
		// Clearing the frames, overlays and part overrides means the next prepareModel passes none
		// of them to the new definition's getModel.
		if (resetParts) {
			animationFrames = null;
			slotOverlays = null;
			setPartOverrides(null, null, dummy);
			partRotationsAlt = null;
		}
	}

	/** Places the NPC on a tile of its level, clearing its walk queue. */
	public void teleport(int level, int x, int y, boolean clearPath, int size, int dummy) {
		// The level is cast to a byte and set as both the logical and the render plane.
		plane = renderPlane = (byte) level;
		// The queue is reset when asked, or when it is already empty. Otherwise the queued tiles
		// behind the head survive and only the head is overwritten.
		if (clearPath || walkQueueSize * -679258231 == 0) {
			walkQueueSize = 0;
			stepsRemaining = 0;
			tickCounter = 0;
		}
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		// A tile is 512 units and size << 8 is half the NPC's width, so the position is the NPC's
		// centre. For tile x 10 with size 1: 5120 + 256 = 5376. The current height is kept.
		setPosition((x << 9) + (size << 8), getTransform().translation.y, (y << 9) + (size << 8));
	}

	/** Queues the next tile of a path step; a run step queues the tile in between first. */
	public void addStep(int direction, int speed, int dummy) {
		// Calls stopOnMove first. The new tile is one step from the queue head, so steps chain
		// from the last queued tile, not from the drawn position.
		stopOnMove();
		// the same direction codes as a player's walk step
		int x = walkingQueueX[0] + PlayerInfoDecoder.WALK_DX[direction];
		int y = walkingQueueY[0] + PlayerInfoDecoder.WALK_DY[direction];
		// Below length - 1 the count changes before the shift. At length - 1 it does not, and the
		// shift overwrites the last, oldest entry.
		if (walkQueueSize * -679258231 < walkingQueueX.length - 1)
			walkQueueSize -= 1382396231;
		for (int step = walkQueueSize * -679258231; step > 0; step--) {
			walkingQueueX[step] = walkingQueueX[step - 1];
			walkingQueueY[step] = walkingQueueY[step - 1];
			walkDirections[step] = walkDirections[step - 1];
		}
		walkingQueueX[0] = x;
		walkingQueueY[0] = y;
		// This slot stores the speed, not the direction.
		walkDirections[0] = (byte) speed;
	}

	public void addTimedValue(int key, int value, int flags, byte dummy) {
		store.setIntWithFlags(key, value, flags);
	}

	public void setOverheadText(String text, int colour, short effect, int dummy) {
		// The last argument is the product of RequestQueue.getCycleMillis and the groundHeight
		// term of StartupState.defaults.
		setSpeech(text, colour, effect, RequestQueue.getCycleMillis((short) 0)
				* (-735531071 * StartupState.defaults.groundHeight), dummy);
	}

	@Override
	int getDefinitionIndex(int dummy) {
		// Returns -1 without a definition, otherwise the definition's animationId field times a
		// constant; getSkeleton returns the same.
		if (definition == null)
			return -1;
		return definition.animationId * -200722291;
	}

	@Override
	int getSkeleton() {
		return getDefinitionIndex(0);
	}

	@Override
	public int getAnimationBase(byte dummy) {
		// This getter and the other id getters below all return the same targetIndex term.
		return targetIndex * -482583675;
	}

	@Override
	public int getWalkAnim(int dummy) {
		return definition == null ? -1 : definition.walkAnim * 415870593;
	}

	@Override
	public int getRunAnim() {
		return definition == null ? -1 : definition.runAnim * -196876889;
	}

	@Override
	public int getTurnAnim() {
		return definition == null ? -1 : definition.rotateAnim * -602839189;
	}

	@Override
	public int getAnimIdle() {
		return definition == null ? -1 : definition.standAnim * -454222377;
	}

	@Override
	public int getNpcId() {
		return targetIndex * -482583675;
	}

	@Override
	public int getHitpointsBar() {
		return targetIndex * -482583675;
	}

	@Override
	public boolean canMove(byte dummy) {
		return definition != null;
	}

	@Override
	public boolean isReady() {
		return definition != null;
	}

	@Override
	public SizeInfo getActionMenu(int dummy) {
		// Speech counts only when it has a name; every size and overhead getter returns this
		// result.
		return speech != null && speech.name != null ? speech : null;
	}

	@Override
	public SizeInfo getSizeInfo(int dummy) {
		return getActionMenu(dummy);
	}

	@Override
	public SizeInfo getOverheadA() {
		return getActionMenu(0);
	}

	@Override
	public SizeInfo getOverheadB() {
		return getActionMenu(0);
	}

	@Override
	public SizeInfo getOverheadC() {
		return getActionMenu(0);
	}
	/** Builds modelParts[0] from the definition and the attached parts; false while a model is not loaded. */
	boolean prepareModel(RenderContext context, int flags) {
		// Returns false with no definition, leaving modelParts untouched.
		if (definition == null)
			return false;
		// The MovementSpeed from getNpcDefinition supplies the ground size, tilt and shadow
		// settings.
		MovementSpeed speed = getNpcDefinition((short) 615);
		// The primary animation counts only while it is active and not delayed.
		AnimationPlayer primary = animationPlayer.isActive((byte) 12) && !animationPlayer.hasDelay(0) ? animationPlayer : null;
		// The secondary animation is dropped when it is marked skipWhenBusy and a primary is
		// playing.
		AnimationPlayer secondary = secondaryAnimator.isActive((byte) 12)
				&& (!secondaryAnimator.skipWhenBusy || primary == null) ? secondaryAnimator : null;
		int sizeXY = speed.sizeX * -916670409;
		int sizeZ = speed.sizeZ * 567261397;
		// partFlags keeps the caller's flags from before the tilt and tint bits are added, and
		// renderParts receives these.
		int partFlags = flags;
		// Any ground size, or a nonzero rotateStart or tiltStart, sets the low three flag bits for
		// the main model.
		if (sizeXY != 0 || sizeZ != 0 || speed.rotateStart * -1221328635 != 0 || speed.tiltStart * 545249987 != 0)
			flags |= 0x7;
		int rotation = moveTimer.getCurrent((byte) 0);
		// The tint applies for cycles in [start, end), and only when its amount is nonzero.
		boolean tinted = colourOverrideAmount != 0 && client.cycle >= colourOverrideStart * -696811009
				&& client.cycle < 1786755445 * colourOverrideEnd;
		if (tinted)
			flags |= 0x80000;
		AbstractModel model = modelParts[0] = definition.getModel(context, flags, SizeInfo.animationLoader,
				NodeList.frameStore, NodeList.frameStore, primary, secondary, overlayAnims, partRotationsAlt, rotation,
				animationFrames, 0);
		// A missing model returns false and leaves modelParts[0] null.
		if (model == null)
			return false;
		// health and barHeight come from the built model's alpha count and max x.
		health = model.getAlphaCount() * -1134096005;
		barHeight = model.getMaxX() * 822773185;
		model.getFrameIndex();
		applyFaceOffset(model, (byte) 0);
		// With no ground size, the bounds use the NPC's size in tiles on both axes, with no pitch
		// or roll; size 2 gives 1024 by 1024.
		if (sizeXY == 0 && sizeZ == 0)
			computeScreenBounds(rotation, getSize((byte) 0) << 9, getSize((byte) 0) << 9, 0, 0, 0);
		else {
			// Otherwise the set's sizes, pitch and roll are used. The model is then turned by
			// rotationA and rotationB and offset on y by yawLimit.
			computeScreenBounds(rotation, sizeXY, sizeZ, speed.pitch * -1160928949, speed.roll * -433658791, 0);
			if (rotationA * 2005764829 != 0)
				model.rotateX(rotationA * 2005764829);
			if (1429816817 * rotationB != 0)
				model.rotateY(1429816817 * rotationB);
			if (yawLimit * 662067239 != 0)
				model.setOffset(0, 662067239 * yawLimit, 0);
		}
		// Only the low byte of the amount is passed.
		if (tinted)
			model.setTransform(colourOverrideHue, colourOverrideSaturation, colourOverrideLightness, colourOverrideAmount & 0xFF);
		renderParts(context, speed, partFlags, sizeXY, sizeZ, rotation, (byte) 0);
		return true;
	}

	void releaseParts() {
		// Parts are rebuilt on every call, so each caller drops them after use.
		for (int index = 0; index < modelParts.length; index++)
			modelParts[index] = null;
	}

	@Override
	EntityCollisionChecker render(RenderContext context, byte dummy) {
		// When the model cannot be built, nothing is drawn and null is returned.
		if (!prepareModel(context, 2048))
			return null;
		Matrix matrix = context.getMatrix();
		matrix.copy(getTransformMatrix());
		// Set again below when a ring is drawn or any part has textures.
		modelChanged = false;
		// The shadow ring, 20 units up, as Player.render draws a player's and, for a player shown
		// as an NPC, that NPC's: the definition's ring id and mode, unless it casts no shadow.
		if (ObjectKind.preferences.lighting.getValue((byte) 0) == 1 && getNpcDefinition((short) 615).castsShadow && definition.drawable) {
			// The ring needs lighting preference 1 and a drawable definition. Unlike prepareModel,
			// it falls back to the primary animation when the secondary is not used.
			AnimationPlayer primary = animationPlayer.isActive((byte) 12) && !animationPlayer.hasDelay(0) ? animationPlayer : null;
			AnimationPlayer animation = secondaryAnimator.isActive((byte) 12) && (!secondaryAnimator.skipWhenBusy || primary == null) ? secondaryAnimator : primary;
			int rotation = moveTimer.getCurrent((byte) 0);
			// A definition with healthBarWidth above -1 gets the shadow builder when blending
			// preference is 1; every other case gets the plain ring.
			AbstractModel ring = definition.healthBarWidth > -1 && ObjectKind.preferences.blending.getValue(0) == 1
					? ShadowBuilder.buildShadow(context, rotation, rotationA * 2005764829, rotationB * 1429816817, yawLimit * 662067239, modelParts[0],
							definition.healthBarWidth, definition.healthBarHeight, animation, (byte) 0)
					: CacheSyncUtil.buildRingModel(context, rotation, rotationA * 2005764829, rotationB * 1429816817, yawLimit * 662067239, 1, modelParts[0],
							0, 0, 160, 240, animation, 0);
			if (ring != null) {
				// The ring uses the circle one past the last part, so the array is grown to
				// modelParts.length + 1.
				if (circles == null || circles.length < modelParts.length + 1)
					setRenderPriority(modelParts.length + 1, 0);
				modelChanged = true;
				matrix.translate(0.0F, -20.0F, 0.0F);
				// Depth writes are off while the ring is drawn, so it does not hide the parts
				// drawn after it.
				context.setDepthWrite(false);
				ring.setAnimation(matrix, circles[modelParts.length], 0);
				context.setDepthWrite(true);
				// Resets the matrix after the ring's offset.
				matrix.copy(getTransformMatrix());
			}
		}
		// Every part needs a circle of its own.
		if (circles == null || circles.length < modelParts.length)
			setRenderPriority(modelParts.length, 0);
		// The request comes from the pool before building and is what render returns.
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(true, (byte) 0);
		buildModel(context, modelParts, matrix, false, (byte) 0);
		// A missing part marks its circle invalid instead of drawing.
		for (int index = 0; index < modelParts.length; index++) {
			if (modelParts[index] != null)
				modelParts[index].setAnimation(matrix, circles[index], 0);
			else
				circles[index].valid = false;
		}
		if (entityBatch != null)
			context.submitFrame(entityBatch.finishFrame());
		// modelChanged ends true if any built part has textures.
		for (AbstractModel part : modelParts)
			modelChanged |= part != null && part.hasTextures();
		releaseParts();
		// Records the draw cycle and marks the NPC visible.
		lastDrawCycle = client.drawCycle * -1092843723;
		visible = true;
		return request;
	}

	@Override
	EntityCollisionChecker renderA(RenderContext context) {
		return render(context, (byte) 0);
	}

	@Override
	EntityCollisionChecker renderB(RenderContext context) {
		return render(context, (byte) 0);
	}

	@Override
	void onCulled(RenderContext context, byte dummy) {
		// A culled NPC is still built, with no extra flags and from its location matrix, but it is
		// not drawn and gets no circles.
		if (prepareModel(context, 0)) {
			Matrix matrix = context.getMatrix();
			matrix.fromLocation(getLocation());
			buildModel(context, modelParts, matrix, false, (byte) 0);
			releaseParts();
		}
	}

	@Override
	void onCulledA(RenderContext context) {
		onCulled(context, (byte) 0);
	}

	@Override
	boolean intersects(RenderContext context, int x, int y, int dummy) {
		// Hit tests build with their own flag and stop at the first enabled part that reports a
		// hit. The parts are dropped either way.
		if (!prepareModel(context, 131072))
			return false;
		Matrix transform = getTransformMatrix();
		boolean hit = false;
		for (int index = 0; index < modelParts.length && !hit; index++)
			hit = modelParts[index] != null && modelParts[index].enabled
					&& modelParts[index].tryApplyAnimation(x, y, transform, true, 0);
		releaseParts();
		return hit;
	}

	@Override
	boolean intersectsA(RenderContext context, int x, int y) {
		return intersects(context, x, y, 0);
	}

	@Override
	public BoundingBox getBounds(RenderContext context, int dummy) {
		// None of the bounds getters offers a box.
		return null;
	}

	@Override
	public BoundingBox getBoundsA(RenderContext context) {
		return null;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext context) {
		return null;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext context) {
		return null;
	}

	/** Actors never blend normals with their neighbours, as players don't. */
	@Override
	final boolean canBlendNormals(int dummy) {
		// Because this returns false, callers must not reach the blend methods below, which all
		// throw IllegalStateException.
		return false;
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	@Override
	final void blendNormals(RenderContext context, SceneEntity other, int x, int y, int z, boolean first, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsA(RenderContext context, SceneEntity other, int x, int y, int z, boolean first) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsB(RenderContext context, SceneEntity other, int x, int y, int z, boolean first) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext context, SceneEntity other, int x, int y, int z, boolean first) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsD(RenderContext context, SceneEntity other, int x, int y, int z, boolean first) {
		throw new IllegalStateException();
	}

	@Override
	final void finishBlending(int dummy) {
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
	public AnimationKey getSizeType(byte dummy) {
		// All three size types are keyB.
		return AnimationKey.keyB;
	}

	@Override
	public AnimationKey getSizeTypeAlt() {
		return AnimationKey.keyB;
	}

	@Override
	public AnimationKey getSizeTypeOther() {
		return AnimationKey.keyB;
	}

	@Override
	public int getEntityId() {
		return targetIndex * -482583675;
	}

	@Override
	public int getEntityIdAlt(int dummy) {
		return targetIndex * -482583675;
	}

	@Override
	public int getEmoteIdC() {
		return targetIndex * -482583675;
	}

	@Override
	public Vector3 getZeroVector(int dummy) {
		// Each call obtains a zero vector from Vector3.
		return Vector3.obtainZero();
	}

	@Override
	public Vector3 getZeroVectorAlt() {
		return Vector3.obtainZero();
	}

	@Override
	public TileCoordinate getMapLocation(int dummy) {
		// Adds the region base terms to the scene position and negates the height.
		Tile2 base = client.region.getBase(-1806312327);
		Vector3 position = getLocation().translation;
		return ObjectKindHelper.acquirePooled(plane, (int) position.x + base.gameSceneBaseX * -1498297856,
				-((int) position.y), (int) position.z + base.gameSceneBaseY * -693292544, (byte) 1);
	}

	@Override
	public TileCoordinate getMapLocationAlt() {
		return getMapLocation(0);
	}

	@Override
	public TileCoordinate getMapLocationOther() {
		return getMapLocation(0);
	}

	@Override
	public TileCoordinate getMapLocationB() {
		return getMapLocation(0);
	}

	@Override
	public Transform getTransform(int dummy) {
		Transform transform = Transform.obtain();
		// Only the first Euler angle is set, taken from the sine of the moveTimer current term.
		transform.setEuler(Trig.sin(moveTimer.current * 921502307), 0.0F, 0.0F);
		return transform;
	}

	@Override
	public Transform getTransformAlt() {
		return getTransform(0);
	}

	@Override
	public boolean isTargetableAlt() {
		// Returns the set's movable flag, which decoding leaves true.
		return getNpcDefinition((short) 615).movable;
	}
}
