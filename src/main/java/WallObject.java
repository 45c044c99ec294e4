/**
 * A wall in the scene. The model and its ModelState are loaded together from the definition, and
 * the shadow is handed to the collision map once by the draw methods.
 */
public class WallObject extends DirectionalEntity implements WorldObject, ScriptedSceneObject {
	/**
	 * ModelState returned with the constructor's model load. The first shadow or occlusion pass
	 * (tick, animate and the other draw methods) takes it and sets this field to null, and only
	 * the constructor assigns it, so it is handed out at most once.
	 */
	ModelState wall;
	/**
	 * Model used for rendering, picking, blending and bounds. It is null when the definition load
	 * returned nothing; then the render methods return null and the height getters report 0.
	 */
	AbstractModel model;
	/**
	 * Extra map data passed to every definition load. It is null until applyEffect sets it, so the
	 * constructor's model is always built without it.
	 */
	MapData tint;
	/**
	 * Holds definition.id times a constant. Every read in this class multiplies it by -2127920945
	 * before using it as a definition key or returning it, so the write and all reads must change
	 * together.
	 */
	int objectId;
	byte objectType;
	/**
	 * True only when the context supports deferred models, the definition casts shadows, heights
	 * are not swapped and the shadows preference is nonzero. Once the stored state is used up, the
	 * draw methods then reload the shadow state on each call.
	 */
	boolean deferredLoad;
	/**
	 * Makes loadModelState use the alternate height map of this plane, with plane 0's regular map
	 * as the upper one. When set, it also forces requestFlag and deferredLoad to false.
	 */
	boolean swapHeights;
	/**
	 * Passed to the pooled collision request in every render method. It is set only when
	 * interactType, after its constant multiplier, is nonzero and heights are not swapped.
	 */
	boolean requestFlag;
	/**
	 * Adds 0x10000 to the model flags on load and is the answer of canBlendNormals; every
	 * finishBlending variant clears it.
	 */
	boolean glowing;
	/**
	 * Built lazily by the first getBounds* call and kept from then on, even if applyEffect later
	 * replaces the model.
	 */
	BoundingBox boundingBox;
	DefinitionSource definitionCache;
	public static CurveSegment curveSegment;
	public static ScriptTable scriptTable;
	
	@Override
	public boolean isAnimated() {
		// checkAnimating, hasActiveAnimation and isAnimating give the same answer: a wall counts
		// as animated only when its shadow loads deferred.
		return deferredLoad;
	}
	
	@Override
	/** The model is built again with the new tint as the constructor builds it; the render methods draw only the stored one. */
	public void applyEffect(MapData mapData, int dummy) {
		// Stored before the load so that loadModelState passes the new tint on to the definition.
		tint = mapData;
		LocDefinition definition = (LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -181434315);
		// Same flag word as in the constructor. For example, a glowing wall with a variant
		// transform gives 2048 | 0x10000 | 0x80000 = 0x90800.
		int modelState = 2048;
		if (glowing) modelState |= 0x10000;
		if (definition.hasVariantTransform) modelState |= 0x80000;
		// Loads non-deferred and keeps only the model. The ModelState in pair.second is dropped,
		// so wall and the shadow path stay as they were.
		ObjectPair pair = loadModelState(RenderHolder.renderer, modelState, false, (byte) 125);
		// A failed load clears the model. Rendering then returns null, and picking loads a model
		// on demand.
		model = pair != null ? (AbstractModel) pair.first : null;
		if (model != null && (glowing || definition.hasVariantTransform)) {
			model = model.copyModelVariant((byte) 0, modelState, false);
			if (definition.hasVariantTransform) {
				CommandSender sender = client.region.getCommandSender(742429676);
				model.setTransform(sender.translateX * 909152789, sender.translateY * -1553961671,
						sender.translateZ * 1423804361, 675835911 * sender.scale);
			}
		}
	}

	EntityCollisionChecker renderA(RenderContext context) {
		// With no model, no pooled request is taken and the caller gets null.
		if (model == null) return null;
		Matrix transform = getTransformMatrix();
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(requestFlag, (byte) -25);
		ProjectedBoundsChecker bounds = ((LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -1833924346)).projectedBounds;
		// With projected bounds the model gets no bounding volume, and the context registers the
		// projected bounds against circles[0] instead. Without them the model writes into
		// circles[0] itself.
		if (bounds != null) {
			model.setAnimation(transform, null, 0);
			context.registerProjectedBounds(transform, circles[0], bounds);
		} else model.setAnimation(transform, circles[0], 0);
		return request;
	}
	
	@Override
	public void update(int i) {
		// update, attach and detach only clear the model's cache; with no model they do nothing.
		if (model != null) model.clearCache();
	}
	
	@Override
	public int getType(int i) {
		// Same value as getShape and getLocType, and the same shape id that is passed to
		// definition.loadModel.
		return ObjectShape.WALL.id * 1048069175;
	}
	
	/**
	 * Returns the stored model when getMissingFlags(model.getVertexCount(), modelState) is 0.
	 * Otherwise it loads a model on each call; that model is neither stored nor given the glow
	 * copy or the transform. The trailing int is not read.
	 */
	AbstractModel findAnimatedModel(RenderContext gameLoopState, int modelState, int i) {
		if (model != null && gameLoopState.getMissingFlags(model.getVertexCount(), modelState) == 0) return model;
		ObjectPair pair = loadModelState(gameLoopState, modelState, false, (byte) 53);
		if (pair != null) return (AbstractModel) pair.first;
		return null;
	}
	
	@Override
	EntityCollisionChecker renderB(RenderContext context) {
		// Same steps as renderA; only the byte given to the pooled request differs.
		if (model == null) return null;
		Matrix transform = getTransformMatrix();
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(requestFlag, (byte) -64);
		ProjectedBoundsChecker bounds = ((LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -577098898)).projectedBounds;
		if (bounds != null) {
			model.setAnimation(transform, null, 0);
			context.registerProjectedBounds(transform, circles[0], bounds);
		} else model.setAnimation(transform, circles[0], 0);
		return request;
	}
	
	@Override
	public int getHeight(int i) {
		// Height is the model's alpha count, or 0 with no model; getHeightA and getHeightB work
		// the same way.
		return model != null ? model.getAlphaCount() : 0;
	}
	
	@Override
	void onCulled(RenderContext renderContext, byte i) {
		/* empty */
	}
	
	@Override
	public boolean checkAnimating() {
		return deferredLoad;
	}
	
	public WallObject(CollisionMap2 collisionMap,
			RenderContext gameloopstate, DefinitionSource definitions,
			LocDefinition definition, int level, int renderLevel, int x,
			int y, int z, boolean swapHeights, int type, boolean glowing) {
		// The superclass receives definition.clipType multiplied by a constant, not the raw value.
		super(collisionMap, x, y, z, level, renderLevel, 890028757 * definition.clipType);
		this.definitionCache = definitions;
		this.objectId = -929833521 * definition.id;
		this.swapHeights = swapHeights;
		// The narrowing cast keeps only the low 8 bits, so a type above 127 is stored as a
		// negative number (200 becomes -56). The footprint, size and tile-span getters return that
		// stored value.
		this.objectType = (byte) type;
		this.requestFlag = (definition.interactType * 1596086597 != 0 && !swapHeights);
		this.glowing = glowing;
		// This must come after this.swapHeights is assigned, because it reads that field.
		this.deferredLoad = (gameloopstate.supportsDeferredModels() && definition.castsShadow && !this.swapHeights && ObjectKind.preferences.shadows.getValue(-2073944154) != 0);
		// model flags: 0x10000 while glowing, 0x80000 for tinted definitions
		int modelState = 2048;
		if (this.glowing) modelState |= 0x10000;
		if (definition.hasVariantTransform) modelState |= 0x80000;
		// The load honours deferredLoad, and both halves of the pair are kept here, unlike in
		// applyEffect.
		ObjectPair pair = loadModelState(gameloopstate, modelState, this.deferredLoad, (byte) 125);
		if (pair != null) {
			this.model = (AbstractModel) pair.first;
			this.wall = (ModelState) pair.second;
			if (this.glowing || definition.hasVariantTransform) {
				// The copy uses the same flag word, so the glow and variant bits carry over into
				// the stored model.
				this.model = this.model.copyModelVariant((byte) 0, modelState, false);
				if (definition.hasVariantTransform) {
					// Translation and scale are taken from the current command sender here, at
					// construction, and again only when a tint rebuilds the model.
					CommandSender sender = client.region.getCommandSender(742429676);
					this.model.setTransform(sender.translateX * 909152789, sender.translateY * -1553961671,
							sender.translateZ * 1423804361, 675835911 * sender.scale);
				}
			}
		}
		setDrawPriority(1, -418816003);
	}
	
	@Override
	public int getDefinitionId() {
		return objectId * -2127920945;
	}
	
	@Override
	public void attach() {
		if (model != null) model.clearCache();
	}
	
	@Override
	void finishBlending(int i) {
		// Clearing glowing makes canBlendNormals false from then on. The model's getVertexCount()
		// value is then written back through setFaceAlpha with bit 0x10000 cleared; for example,
		// 0x10800 becomes 0x800.
		glowing = false;
		// drop the glow flag from the model
		if (model != null) model.setFaceAlpha(model.getVertexCount() & ~0x10000);
	}
	
	@Override
	public int getHeightA() {
		return model != null ? model.getAlphaCount() : 0;
	}
	
	@Override
	boolean isStaticA() {
		// A wall with no model counts as static; otherwise it is static when its model has no
		// animation. Every isStatic variant follows this rule.
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	public BoundingBox getBoundsA(RenderContext gameloopState) {
		Vector3 position = getPlacement().position;
		// Built once from the model that findAnimatedModel returns for flags 0, at the placement
		// position truncated to ints. If that lookup yields null, null is passed on to
		// buildFromDescriptor.
		if (boundingBox == null) boundingBox = UpdateTask.buildFromDescriptor((int) position.x, (int) position.y, (int) position.z, findAnimatedModel(gameloopState, 0, 631110141), 403116846);
		return boundingBox;
	}
	
	/**
	 * Shared loader. It picks the height maps, then asks the definition for a wall-shaped model at
	 * the placement position with the current tint. The byte argument is not read.
	 */
	ObjectPair loadModelState(RenderContext renderContext,
			int modelState, boolean deferred, byte i) {
		LocDefinition definition = (LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -181434315);
		HeightMap heightMap;
		HeightMap upperHeightMap;
		// A swapped wall reads the alternate map of its own plane and uses plane 0's regular map
		// as the upper one.
		if (swapHeights) {
			heightMap = collisionMap.heightMapsAlt[plane];
			upperHeightMap = collisionMap.heightMaps[0];
		} else {
			heightMap = collisionMap.heightMaps[plane];
			// Plane 3 has no plane above, so its upper map is null. For example, plane 2 uses
			// heightMaps[3] as upper and plane 3 uses none. This keeps plane + 1 within index 3.
			if (plane < 3) upperHeightMap = collisionMap.heightMaps[plane + 1];
			else upperHeightMap = null;
		}
		Vector3 position = getPlacement().position;
		// Casting the position to int drops any fractional part.
		return definition.loadModel(renderContext, modelState, ObjectShape.WALL.id * 1048069175, objectType,
				heightMap, upperHeightMap, (int) position.x, (int) position.y, (int) position.z,
				deferred, tint, 1474526431);
	}
	
	@Override
	void finishBlendingA() {
		glowing = false;
		if (model != null) model.setFaceAlpha(model.getVertexCount() & ~0x10000);
	}
	
	@Override
	public boolean isPersistent(int i) {
		return true;
	}
	
	@Override
	public boolean keepsState() {
		return true;
	}
	
	@Override
	boolean isStatic(int i) {
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	void onCulledA(RenderContext gameloopstate) {
		/* empty */
	}
	
	@Override
	public int getObjectId() {
		return objectId * -2127920945;
	}
	
	@Override
	public BoundingBox getBoundsC(RenderContext gameloopState) {
		Vector3 position = getPlacement().position;
		if (boundingBox == null) boundingBox = UpdateTask.buildFromDescriptor((int) position.x, (int) position.y, (int) position.z, findAnimatedModel(gameloopState, 0, -1435693775), -797125634);
		return boundingBox;
	}
	
	@Override
	public BoundingBox getBounds(RenderContext gameloopState, int modelState) {
		Vector3 position = getPlacement().position;
		if (boundingBox == null) boundingBox = UpdateTask.buildFromDescriptor((int) position.x, (int) position.y, (int) position.z, findAnimatedModel(gameloopState, 0, 145922815), 1344986897);
		return boundingBox;
	}
	
	@Override
	public int getShape() {
		return ObjectShape.WALL.id * 1048069175;
	}
	
	@Override
	boolean isTransparent(int i) {
		// Transparency here means only that the model has textures; it is false with no model.
		if (model != null) return model.hasTextures();
		else return false;
	}
	
	@Override
	public int getFootprint() {
		return objectType;
	}
	
	@Override
	boolean intersectsA(RenderContext gameloopstate, int x, int y) {
		// A definition with projected bounds is hit-tested only against those bounds, never
		// against the model.
		ProjectedBoundsChecker bounds = ((LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -2057323644)).projectedBounds;
		if (bounds != null) return gameloopstate.hitProjectedBounds(x, y, getTransformMatrix(), bounds, 16777215);
		// Otherwise the hit test uses the model found for flag 131072. That lookup loads a new
		// model on each call whenever the stored model lacks those flags.
		AbstractModel pickModel = findAnimatedModel(gameloopstate, 131072, -852462473);
		if (pickModel != null) {
			Matrix transform = getTransformMatrix();
			return pickModel.tryApplyAnimation(x, y, transform, false, 0);
		}
		return false;
	}
	
	@Override
	void blendNormalsB(RenderContext gameloopstate,
			SceneEntity node, int offsetX, int offsetY, int offsetZ,
			boolean blend) {
		// Blending happens only between two walls that both have models; any other node, or a
		// missing model, makes this a no-op. Every blendNormals variant does the same.
		if (node instanceof WallObject) {
			WallObject other = (WallObject) node;
			if (model != null && other.model != null) model.blendFrom(other.model, offsetX, offsetY, offsetZ, blend);
		}
	}
	
	@Override
	public boolean isPersistent() {
		return true;
	}
	
	@Override
	public int getFootprintSize() {
		return objectType;
	}
	
	@Override
	boolean canBlendNormals(int i) {
		return glowing;
	}
	
	/**
	 * Same lookup as findAnimatedModel, without the unread int argument.
	 */
	AbstractModel findAnimatedModelB(RenderContext gameloopState, int modelState) {
		if (model != null && gameloopState.getMissingFlags(model.getVertexCount(), modelState) == 0) return model;
		ObjectPair pair = loadModelState(gameloopState, modelState, false, (byte) 105);
		if (pair != null) return (AbstractModel) pair.first;
		return null;
	}
	
	@Override
	public int getLocType() {
		return ObjectShape.WALL.id * 1048069175;
	}
	
	/**
	 * Same height-map choice and definition load as loadModelState, but the caller supplies the
	 * deferred flag.
	 */
	ObjectPair buildModelState(RenderContext gameloopstate, int modelState, boolean deferred) {
		LocDefinition definition = (LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -2109506779);
		HeightMap heightMap;
		HeightMap upperHeightMap;
		if (swapHeights) {
			heightMap = collisionMap.heightMapsAlt[plane];
			upperHeightMap = collisionMap.heightMaps[0];
		} else {
			heightMap = collisionMap.heightMaps[plane];
			if (plane < 3) upperHeightMap = collisionMap.heightMaps[plane + 1];
			else upperHeightMap = null;
		}
		Vector3 position = getPlacement().position;
		return definition.loadModel(gameloopstate, modelState, ObjectShape.WALL.id * 1048069175, objectType,
				heightMap, upperHeightMap, (int) position.x, (int) position.y, (int) position.z,
				deferred, tint, 223561410);
	}
	
	@Override
	public int getSize() {
		return objectType;
	}
	
	@Override
	public int getHeightB() {
		return model != null ? model.getAlphaCount() : 0;
	}
	
	@Override
	public void detach() {
		if (model != null) model.clearCache();
	}
	
	@Override
	boolean isTransparentA() {
		if (model != null) return model.hasTextures();
		else return false;
	}
	
	@Override
	boolean isStaticE() {
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	public boolean isAnimating(int i) {
		if (deferredLoad) return true;
		return false;
	}
	
	@Override
	public void tick(RenderContext gameloopState, int i) {
		// The stored state is used when there is one or when loading is not deferred, and it is
		// cleared either way. A non-deferred wall therefore sends its state only on the first call
		// and nothing afterwards.
		ModelState shadow = null;
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			// A deferred wall with no stored state reloads with flag 262144 on each call and uses
			// only the ModelState half of the result.
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 113);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		// Occlusion is drawn on this plane at the placement's x and z. A null state from either
		// branch draws nothing.
		if (shadow != null) collisionMap.drawWallOcclusion(shadow, plane, (int) position.x, (int) position.z, null, (byte) -41);
	}
	
	AbstractModel findAnimatedModelC(RenderContext gameloopState, int modelState) {
		if (model != null && gameloopState.getMissingFlags(model.getVertexCount(), modelState) == 0) return model;
		ObjectPair pair = loadModelState(gameloopState, modelState, false, (byte) 103);
		if (pair != null) return (AbstractModel) pair.first;
		return null;
	}
	
	AbstractModel findAnimatedModelD(RenderContext gameloopState, int modelState) {
		if (model != null && gameloopState.getMissingFlags(model.getVertexCount(), modelState) == 0) return model;
		ObjectPair pair = loadModelState(gameloopState, modelState, false, (byte) 32);
		if (pair != null) return (AbstractModel) pair.first;
		return null;
	}
	
	@Override
	void blendNormals(RenderContext gameloopstate, SceneEntity node, int offsetX, int offsetY, int offsetZ, boolean blend, int i) {
		if (node instanceof WallObject) {
			WallObject other = (WallObject) node;
			if (model != null && other.model != null) model.blendFrom(other.model, offsetX, offsetY, offsetZ, blend);
		}
	}
	
	@Override
	public boolean hasActiveAnimation() {
		return deferredLoad;
	}
	
	@Override
	void blendNormalsA(RenderContext gameloopstate, SceneEntity node, int offsetX, int offsetY, int offsetZ, boolean blend) {
		if (node instanceof WallObject) {
			WallObject other = (WallObject) node;
			if (model != null && other.model != null) model.blendFrom(other.model, offsetX, offsetY, offsetZ, blend);
		}
	}
	
	@Override
	boolean canBlendNormalsA() {
		return glowing;
	}
	
	@Override
	boolean isStaticB() {
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	public void animate(RenderContext gameloopState, byte i) {
		ModelState shadow = null;
		// Same choice as tick, but the state is drawn as a wall shadow. updateAnimation,
		// discardModel and freeModel also draw shadows; restoreModel, rebuildModel, prepareModel
		// and reloadModel draw occlusion.
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			// The deferred reload runs again on each call, so repeated calls for a deferred wall
			// each draw a newly loaded state.
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 53);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallShadow(shadow, plane, (int) position.x, (int) position.z, null, -1837519758);
	}
	
	@Override
	boolean isStaticC() {
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	boolean isStaticD() {
		if (model != null) return !model.hasAnimation();
		else return true;
	}
	
	@Override
	void finishBlendingC() {
		glowing = false;
		if (model != null) model.setFaceAlpha(model.getVertexCount() & ~0x10000);
	}
	
	@Override
	void finishBlendingB() {
		glowing = false;
		if (model != null) model.setFaceAlpha(model.getVertexCount() & ~0x10000);
	}
	
	@Override
	void blendNormalsC(RenderContext gameloopstate, SceneEntity node, int offsetX, int offsetY, int offsetZ, boolean blend) {
		if (node instanceof WallObject) {
			WallObject other = (WallObject) node;
			if (model != null && other.model != null) model.blendFrom(other.model, offsetX, offsetY, offsetZ, blend);
		}
	}
	
	@Override
	public void updateAnimation(RenderContext gameloopState) {
		ModelState shadow = null;
		// Same consume-once or reload choice as animate.
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 119);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallShadow(shadow, plane, (int) position.x, (int) position.z, null, -2037516398);
	}
	
	@Override
	public void restoreModel(RenderContext gameloopState) {
		ModelState shadow = null;
		// Same choice as tick; the result is drawn as occlusion.
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 23);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallOcclusion(shadow, plane, (int) position.x, (int) position.z, null, (byte) -121);
	}
	
	@Override
	public void rebuildModel(RenderContext gameloopState) {
		ModelState shadow = null;
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 79);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallOcclusion(shadow, plane, (int) position.x, (int) position.z, null, (byte) -111);
	}
	
	@Override
	boolean isTransparentB() {
		if (model != null) return model.hasTextures();
		else return false;
	}
	
	@Override
	public void discardModel(RenderContext gameloopState) {
		ModelState shadow = null;
		// Same choice as animate; the result is drawn as a shadow.
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 90);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallShadow(shadow, plane, (int) position.x, (int) position.z, null, -2080660472);
	}
	
	@Override
	public void freeModel(RenderContext gameloopState) {
		ModelState shadow = null;
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 78);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallShadow(shadow, plane, (int) position.x, (int) position.z, null, -1809404957);
	}
	
	@Override
	public void prepareModel(RenderContext gameloopState) {
		ModelState shadow = null;
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 79);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallOcclusion(shadow, plane, (int) position.x, (int) position.z, null, (byte) -79);
	}
	
	@Override
	public BoundingBox getBoundsB(RenderContext gameloopState) {
		Vector3 position = getPlacement().position;
		if (boundingBox == null) boundingBox = UpdateTask.buildFromDescriptor((int) position.x, (int) position.y, (int) position.z, findAnimatedModel(gameloopState, 0, 618505892), -592661343);
		return boundingBox;
	}
	
	@Override
	boolean intersects(RenderContext gameloopstate, int x, int y, int i) {
		ProjectedBoundsChecker bounds = ((LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -854862003)).projectedBounds;
		// Same hit test as intersectsA: projected bounds first, then the model for flag 131072.
		if (bounds != null) return gameloopstate.hitProjectedBounds(x, y, getTransformMatrix(), bounds, 16777215);
		AbstractModel pickModel = findAnimatedModel(gameloopstate, 131072, 1412433802);
		if (pickModel != null) {
			Matrix transform = getTransformMatrix();
			return pickModel.tryApplyAnimation(x, y, transform, false, 0);
		}
		return false;
	}
	
	@Override
	public int getTileSpan(byte i) {
		return objectType;
	}
	
	@Override
	public int getDefinitionId(byte i) {
		return objectId * -2127920945;
	}
	
	@Override
	void blendNormalsD(RenderContext gameloopstate, SceneEntity node, int offsetX, int offsetY, int offsetZ, boolean blend) {
		if (node instanceof WallObject) {
			WallObject other = (WallObject) node;
			if (model != null && other.model != null) model.blendFrom(other.model, offsetX, offsetY, offsetZ, blend);
		}
	}
	
	@Override
	public void reloadModel(RenderContext gameloopState) {
		ModelState shadow = null;
		// Same choice as tick; the result is drawn as occlusion.
		if (wall != null || !deferredLoad) {
			shadow = wall;
			wall = null;
		} else {
			ObjectPair modelState = loadModelState(gameloopState, 262144, true, (byte) 96);
			shadow = (modelState != null ? (ModelState) modelState.second : null);
		}
		Vector3 position = getPlacement().position;
		if (shadow != null) collisionMap.drawWallOcclusion(shadow, plane, (int) position.x, (int) position.z, null, (byte) -126);
	}
	
	@Override
	EntityCollisionChecker render(RenderContext context, byte i) {
		// Same steps as renderA; only the byte given to the pooled request differs.
		if (model == null) return null;
		Matrix transform = getTransformMatrix();
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(requestFlag, (byte) -57);
		ProjectedBoundsChecker bounds = ((LocDefinition) definitionCache.getDefinition(-2127920945 * objectId, -423313477)).projectedBounds;
		if (bounds != null) {
			model.setAnimation(transform, null, 0);
			context.registerProjectedBounds(transform, circles[0], bounds);
		} else model.setAnimation(transform, circles[0], 0);
		return request;
	}
	
	static final void execStringOp(ObjectDefinitions widget, ScriptContext scriptcontext, ScriptState scriptstate, short i) {
		// Pops the top of the object stack, moving the pointer down before reading, and casts the
		// entry to String.
		String string = (String) scriptstate.objectStack[(scriptstate.objectStackPointer -= -1703722911) * 201286561];
		// When parseTriggers returns non-null, the last character is cut off before parsing. For
		// an empty string, substring(0, -1) would throw.
		if (ScriptHelper2.parseTriggers(string, scriptstate, 212298313) != null) string = string.substring(0, string.length() - 1);
		// The parsed arguments replace any earlier scriptArgs on the widget.
		widget.scriptArgs = ScriptArgs.parse(string, scriptstate, (byte) -19);
		widget.hasScript = true;
	}
	
	static final void execSetFlag(ScriptState scriptstate, int i) {
		// Pops an int, and any nonzero value means true. The value is popped even when the local
		// player has no path finder.
		boolean bool = scriptstate.intStack[(scriptstate.intStackPointer -= 1542421643) * -524809437] != 0;
		if (ScriptTable.localPlayer.pathFinder != null) ScriptTable.localPlayer.pathFinder.setActive(bool, -1914597802);
	}
	
	static final void execGetFlag(ScriptState scriptstate, int i) {
		// The pointer is advanced first and the result goes into the slot just below it: 1 when
		// anti-aliasing is enabled, 0 otherwise.
		scriptstate.intStack[(scriptstate.intStackPointer += 1542421643) * -524809437 - 1] = ObjectKind.preferences.antiAliasing.isEnabled(763991111) ? 1 : 0;
	}
}
