/**
 * A placed scene object whose drawing, picking, height and identity queries delegate to a wrapped
 * SceneObject built in the constructor from the definition and placement values. Each render
 * fetches a model, draws it through a translated copy of the entity matrix, fills circles[0] from
 * the definition's projected shape or from the model, pushes any batch frame, and creates or
 * refreshes the cached boundingBox that the getBounds methods return. The ready flag is recomputed
 * on each render that has a model and is read by the isTransparent methods, while hasCollision,
 * fixed at construction, selects the collision checker a render returns. The static
 * runOverlayScript pops two ints from a script stack and writes one appearance slot of the local
 * player.
 */
public class SceneObjectEntity extends StationaryEntity implements WorldObject {
	/**
	 * Null until the first render that gets a model builds it; later renders update it in place,
	 * and the getBounds methods return whatever is current, possibly null.
	 */
	BoundingBox boundingBox;
	/**
	 * True only when the definition's scaled interactType is nonzero and the object was not placed
	 * with noCollision.
	 */
	boolean hasCollision;
	public SceneObject sceneObject;
	/**
	 * Starts true before any render; a render with a model sets it from whether the model has
	 * textures or the object has an entity batch.
	 */
	boolean ready = true;
	static SharedResource sharedResource;

	@Override
	void onCulled(RenderContext context, byte debug) {
		// Even when culled, the overlay is drawn if a model is available, and a null model skips
		// drawing. Shifting by 9 gives the tile, for example x 1536 gives tile 3, and that tile is
		// passed as both start and end on each axis.
		AbstractModel model = sceneObject.updateModel(context, 262144, false, true, -1790931852);
		if (model != null) {
			Matrix matrix = getMatrix();
			Transform location = getLocation();
			int x = (int) location.position.x >> 9;
			int z = (int) location.position.z >> 9;
			sceneObject.drawOverlay(context, model, matrix, x, x, z, z, false, 1702885559);
		}
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	boolean isTransparent(int i) {
		return ready;
	}

	@Override
	public BoundingBox getBoundsA(RenderContext context) {
		return boundingBox;
	}

	@Override
	public int getHeight(int i) {
		return (sceneObject.getBaseHeight((byte) 0));
	}

	@Override
	public int getHeightOffset(int i) {
		return (sceneObject.getInvertedHeightAlt((byte) 105));
	}

	@Override
	boolean isStaticA() {
		return false;
	}

	@Override
	boolean isStatic(int i) {
		return false;
	}

	@Override
	public int getAltHeight() {
		return (sceneObject.getInvertedHeightAlt((byte) 69));
	}

	@Override
	boolean intersects(RenderContext context, int screenX, int screenY, int i) {
		// Picking prefers the definition's projected bounds shape; a model is fetched only when
		// there is none, and a null model counts as no hit.
		LocDefinition definition = sceneObject.getDefinition((byte) 83);
		if (definition.projectedBounds != null)
			return (context.shapeContainsPoint(screenX, screenY, getMatrix(), definition.projectedBounds, 16777215));
		AbstractModel model = sceneObject.updateModel(context, 131072, false, false, -1990938310);
		if (model == null)
			return false;
		return model.tryApplyAnimation(screenX, screenY, getMatrix(), false, 0);
	}

	@Override
	public int getDefinitionId(byte i) {
		// definitionId is multiplied by a fixed constant before being returned; getDefinitionId,
		// getDefinitionId(byte) and getObjectId return the same value.
		return (1832964949 * (sceneObject.definitionId));
	}

	@Override
	public void updateAnimation(RenderContext context) {
		// Releases the model instead of advancing anything; animate, discardModel and freeModel
		// make the same call.
		sceneObject.releaseModel(context, 2040827303);
	}

	@Override
	boolean isStaticB() {
		return false;
	}

	public SceneObjectEntity(CollisionMap2 collisionMap, RenderContext context, DefinitionSource settings,
			LocDefinition definition, int type, int rotation, int x, int y, int plane, boolean noCollision, int sizeX,
			int sizeY, int locType, int footprintSize, int sequenceId, int sequenceFrame) {
		super(collisionMap, x, y, plane, type, rotation, sizeX, sizeY);
		// Because this is passed in before hasCollision is assigned, hasCollision still reads
		// false while the SceneObject constructor runs.
		sceneObject = new SceneObject(context, settings, definition, locType, footprintSize, rotation, this, noCollision,
				sequenceId, sequenceFrame);
		// An interactType that scales to 0 gives no collision whatever noCollision is; a nonzero
		// value gives collision unless noCollision is true.
		hasCollision = ((definition.interactType) * 1596086597 != 0) && !noCollision;
		setRenderFlags(1, -792998562);
	}

	@Override
	public boolean isPersistent(int i) {
		return true;
	}

	@Override
	void onCulledA(RenderContext context) {
		AbstractModel model = (sceneObject.updateModel(context, 262144, false, true, -788436514));
		if (model != null) {
			Matrix matrix = getMatrix();
			Transform location = getLocation();
			int x = (int) (location.position).x >> 9;
			int z = (int) (location.position).z >> 9;
			sceneObject.drawOverlay(context, model, matrix, x, x, z, z, false, 1066755284);
		}
	}

	@Override
	public void tick(RenderContext context, int i) {
		// Ticking only refreshes the scene object's model; prepareModel, reloadModel, restoreModel
		// and rebuildModel make the same call.
		sceneObject.refreshModel(context, (byte) -1);
	}

	@Override
	public void animate(RenderContext context, byte i) {
		sceneObject.releaseModel(context, -756624579);
	}

	@Override
	public int getDefinitionId() {
		return (1832964949 * (sceneObject.definitionId));
	}

	@Override
	public int getObjectId() {
		return (1832964949 * (sceneObject.definitionId));
	}

	@Override
	public int getLocType() {
		// locType is multiplied by a fixed constant; getLocType, getShape and getType(int) all
		// return this same value.
		return 1699221677 * sceneObject.locType;
	}

	@Override
	public int getShape() {
		return 1699221677 * sceneObject.locType;
	}

	@Override
	public int getFootprint() {
		// getFootprint, getFootprintSize, getSize and getTileSpan all return this same scaled
		// footprintSize.
		return (sceneObject.footprintSize * -127454561);
	}

	@Override
	public int getFootprintSize() {
		return (sceneObject.footprintSize * -127454561);
	}

	@Override
	public int getSize() {
		return (sceneObject.footprintSize * -127454561);
	}

	@Override
	public void detach() {
		/* empty */
	}

	@Override
	public void attach() {
		/* empty */
	}

	@Override
	public boolean isAnimated() {
		// isAnimated, hasActiveAnimation, checkAnimating and isAnimating all pass through to
		// checkAnimated with the same argument.
		return sceneObject.checkAnimated(1071634974);
	}

	public void attachOverlay(MapData overlay) {
		// attachOverlay, attachOverlayAt and detachOverlay all pass their map data to setTint in
		// the same way.
		sceneObject.setTint(overlay, 745481781);
	}

	@Override
	public void update(int i) {
		/* empty */
	}

	@Override
	public boolean hasActiveAnimation() {
		return sceneObject.checkAnimated(1071634974);
	}

	@Override
	public boolean keepsState() {
		return true;
	}

	@Override
	public void prepareModel(RenderContext context) {
		sceneObject.refreshModel(context, (byte) -1);
	}

	@Override
	public void reloadModel(RenderContext context) {
		sceneObject.refreshModel(context, (byte) -1);
	}

	@Override
	public void restoreModel(RenderContext context) {
		sceneObject.refreshModel(context, (byte) -1);
	}

	@Override
	public void rebuildModel(RenderContext context) {
		sceneObject.refreshModel(context, (byte) -1);
	}

	@Override
	public void discardModel(RenderContext context) {
		sceneObject.releaseModel(context, 1128102759);
	}

	@Override
	public void freeModel(RenderContext context) {
		sceneObject.releaseModel(context, 1113318782);
	}

	@Override
	public int getTileSpan(byte i) {
		return (sceneObject.footprintSize * -127454561);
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
	boolean isTransparentA() {
		return ready;
	}

	@Override
	public BoundingBox getBounds(RenderContext context, int i) {
		return boundingBox;
	}

	@Override
	boolean isStaticE() {
		return false;
	}

	@Override
	public int getHeightA() {
		return (sceneObject.getBaseHeight((byte) 0));
	}

	@Override
	public int getHeightB() {
		return (sceneObject.getBaseHeight((byte) 0));
	}

	@Override
	EntityCollisionChecker render(RenderContext context, byte i) {
		// A null model means nothing is drawn and no checker is returned, and ready and
		// boundingBox keep their previous values.
		AbstractModel model = sceneObject.updateModel(context, 2048, false, true, -561023266);
		if (model == null)
			return null;
		// shortA and shortB shift the matrix obtained from the context after this entity's matrix
		// is copied into it, not the matrix returned by getMatrix().
		Matrix matrix = context.obtainMatrix();
		matrix.copyFrom(getMatrix());
		matrix.translate(shortA, 0.0F, shortB);
		Transform location = getLocation();
		// The checker is obtained before drawing, and hasCollision decides which request comes
		// back.
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(hasCollision, (byte) -43);
		int x = (int) location.position.x >> 9;
		int z = (int) location.position.z >> 9;
		// Unlike the culled path, the overlay is drawn here with the flag set to true.
		sceneObject.drawOverlay(context, model, matrix, x, x, z, z, true, 1626339226);
		LocDefinition definition = sceneObject.getDefinition((byte) 86);
		// With a bounds shape, the model is given no bounds array and circles[0] is filled
		// from the shape; otherwise the model fills it.
		if (definition.projectedBounds != null) {
			model.setAnimation(matrix, null, 0);
			context.computeShapeBounds(matrix, circles[0], definition.projectedBounds);
		} else
			model.setAnimation(matrix, circles[0], 0);
		// When the object has an entity batch, its finished frame is pushed onto the context once
		// per render.
		if (sceneObject.entityBatch != null) {
			AnimationFrame frame = (sceneObject.entityBatch.finishFrame());
			context.pushFrame(frame);
		}
		// An untextured model with no batch sets ready to false; a textured model or any batch
		// sets it to true.
		ready = model.hasTextures() || sceneObject.entityBatch != null;
		// The first render builds the box from the position and model; later renders hand the
		// existing box, the current position and the model to drawWithTransform.
		if (boundingBox == null)
			boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, -2130000612);
		else
			TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, 127279109);
		return collisionChecker;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext context) {
		return boundingBox;
	}

	public void attachOverlayAt(MapData mapData, int i) {
		sceneObject.setTint((mapData), 345562895);
	}

	@Override
	public boolean checkAnimating() {
		return sceneObject.checkAnimated(1071634974);
	}

	@Override
	public int getType(int i) {
		return 1699221677 * sceneObject.locType;
	}

	@Override
	EntityCollisionChecker renderA(RenderContext context) {
		// Same steps as render; the three render methods differ only in constant arguments, so a
		// change to one must be made in all three.
		AbstractModel model = sceneObject.updateModel(context, 2048, false, true, -910342007);
		if (model == null)
			return null;
		Matrix matrix = context.obtainMatrix();
		matrix.copyFrom(getMatrix());
		matrix.translate(shortA, 0.0F, shortB);
		Transform location = getLocation();
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(hasCollision, (byte) -72);
		int x = (int) location.position.x >> 9;
		int z = (int) location.position.z >> 9;
		sceneObject.drawOverlay(context, model, matrix, x, x, z, z, true, 1740455090);
		LocDefinition definition = sceneObject.getDefinition((byte) 72);
		if (definition.projectedBounds != null) {
			model.setAnimation(matrix, null, 0);
			context.computeShapeBounds(matrix, circles[0], definition.projectedBounds);
		} else
			model.setAnimation(matrix, circles[0], 0);
		if (sceneObject.entityBatch != null) {

			AnimationFrame frame = (sceneObject.entityBatch.finishFrame());
			context.pushFrame(frame);
		}
		ready = model.hasTextures() || sceneObject.entityBatch != null;
		if (boundingBox == null)
			boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, 47996037);
		else
			TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, 127279109);
		return collisionChecker;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext context) {
		return boundingBox;
	}

	@Override
	boolean intersectsA(RenderContext context, int screenX, int screenY) {
		// Same picking order as intersects: the projected shape first, then the model.
		LocDefinition definition = sceneObject.getDefinition((byte) 97);
		if (definition.projectedBounds != null)
			return (context.shapeContainsPoint(screenX, screenY, getMatrix(), definition.projectedBounds, 16777215));
		AbstractModel model = sceneObject.updateModel(context, 131072, false, false, -1148308234);
		if (model == null)
			return false;
		return model.tryApplyAnimation(screenX, screenY, getMatrix(), false, 0);
	}

	@Override
	EntityCollisionChecker renderB(RenderContext context) {
		// Same steps as render and renderA.
		AbstractModel model = sceneObject.updateModel(context, 2048, false, true, -1211963240);
		if (model == null)
			return null;
		Matrix matrix = context.obtainMatrix();
		matrix.copyFrom(getMatrix());
		matrix.translate(shortA, 0.0F, shortB);
		Transform location = getLocation();
		EntityCollisionChecker collisionChecker = TargetFilter.obtainPooledRequest(hasCollision, (byte) -39);
		int x = (int) location.position.x >> 9;
		int z = (int) location.position.z >> 9;
		sceneObject.drawOverlay(context, model, matrix, x, x, z, z, true, 2095750546);
		LocDefinition definition = sceneObject.getDefinition((byte) 103);
		if (definition.projectedBounds != null) {
			model.setAnimation(matrix, null, 0);
			context.computeShapeBounds(matrix, circles[0], definition.projectedBounds);
		} else
			model.setAnimation(matrix, circles[0], 0);
		if (sceneObject.entityBatch != null) {
			AnimationFrame frame = (sceneObject.entityBatch.finishFrame());
			context.pushFrame(frame);
		}
		ready = model.hasTextures() || sceneObject.entityBatch != null;
		if (boundingBox == null)
			boundingBox = UpdateTask.buildFromDescriptor((int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, -208024766);
		else
			TargetFilter.drawWithTransform(boundingBox, (int) location.position.x, (int) location.position.y,
					(int) location.position.z, model, 127279109);
		return collisionChecker;
	}

	@Override
	boolean isTransparentB() {
		return ready;
	}

	public void detachOverlay(MapData mapData) {
		sceneObject.setTint((mapData), 1890351372);
	}

	@Override
	public boolean isAnimating(int i) {
		return sceneObject.checkAnimated(1071634974);
	}

	static final void runOverlayScript(ScriptState state, int i) {
		// Moves the stack pointer back by a fixed scaled amount, then reads the slot id and the
		// value from the two freed entries.
		state.intStackPointer -= -1210124010;
		int slotId = state.intStack[-524809437 * state.intStackPointer];
		int value = state.intStack[-524809437 * state.intStackPointer + 1];
		// With no cache holder on the local player, nothing is written.
		if (ScriptTable.localPlayer.cacheHolder != null) {
			// Primary ids are searched first and the index of the first match becomes the slot; if
			// slotId equals primaryIds[2], slot 2 gets the value and the method returns.
			for (int index = 0; index < AppearanceSlots.primaryIds.length; index++) {
				if (slotId == AppearanceSlots.primaryIds[index]) {
					ScriptTable.localPlayer.cacheHolder.setSlot(index, value,
							ImageLoaderHolder.imageSource, -838099863);
					return;
				}
			}
			// Searched only when no primary id matched; a match here also uses its own index, so
			// secondaryIds[2] writes the same slot index as primaryIds[2].
			for (int index = 0; index < AppearanceSlots.secondaryIds.length; index++) {
				if (slotId == AppearanceSlots.secondaryIds[index]) {
					ScriptTable.localPlayer.cacheHolder.setSlot(index, value,
							ImageLoaderHolder.imageSource, -838099863);
					return;
				}
			}
			// An id found in neither array leaves the appearance unchanged.
			return;
		}
	}
}
