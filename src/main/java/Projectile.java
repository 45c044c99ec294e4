/**
 * A scene entity that flies from a start point towards a fixed point or towards a player or NPC,
 * in a straight line or an arc. setDestination turns the remaining frames into per-frame
 * velocities and, for arcs, a constant gravity; advance and advanceBy then step position, pitch
 * and yaw by those values and tick the animation. Before the first step, followTarget or
 * followTargetOffset can pin the start to the target's position and part offset. The render
 * methods build the model from the definition chosen by spotAnimId, cache whether it drew anything
 * and its alpha count, and keep a lazily created EntityBatch in step. Every bounds query returns
 * null and every blend call throws IllegalStateException.
 */
public class Projectile extends AreaSceneEntity {

	int spotAnimId;
	public int delay;
	public int duration;
	int curveType;
	int speed;
	int targetIndex;
	public int pitch;
	int heightOffset;
	public int extraFlag;
	boolean snapToGround;
	/**
	 * Set by the first advance; after that the follow methods do nothing and setDestination no
	 * longer moves the start point or resets velocityY.
	 */
	boolean hasAdvanced = false;
	int targetSlot;
	int cycle;
	AnimationPlayer animationPlayer;
	EntityBatch entityBatch;
	/**
	 * Horizontal and vertical movement per frame, set by setDestination and used by both advance
	 * methods; velocityY also grows by gravity each frame on a curved path.
	 */
	double velocityX;
	double velocityZ;
	double velocityY;
	/**
	 * Constant vertical acceleration per frame, used only when the curve value is not -1 and the
	 * projectile is not snapped to the ground.
	 */
	double gravity;
	/**
	 * Horizontal speed per frame, the length of (velocityX, velocityZ); advance uses it with
	 * velocityY to get the pitch angle.
	 */
	double totalDistance;
	/**
	 * Whether the last rendered model had visible faces; the three transparency checks return it.
	 */
	boolean visible;
	/**
	 * Holds the last model's alpha count, as scaled by the render methods; the height getters
	 * return it scaled again.
	 */
	int animFrame = 0;

	@Override
	boolean isTransparentA() {
		return visible;
	}

	@Override
	boolean isTransparent(int i) {
		return visible;
	}

	@Override
	boolean isTransparentB() {
		return visible;
	}

	@Override
	public BoundingBox getBoundsA(RenderContext renderContext) {
		return null;
	}

	@Override
	void onUpdate(int i) {
		// Shrinks the tile bounds to the single tile under the projectile: 512 units per tile, so
		// x = 1300 gives tile 2.
		final Vector3 vector3 = getLocation().position;
		minX = maxX = (short) (vector3.x / 512.0F);
		minY = maxY = (short) (vector3.z / 512.0F);
	}

	@Override
	final boolean canBlendNormalsA() {
		return false;
	}

	@Override
	boolean intersects(RenderContext renderContext, int i, int j, int k) {
		return false;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext renderContext) {
		return null;
	}

	@Override
	boolean intersectsA(RenderContext renderContext, int i, int j) {
		return false;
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
	final void finishBlending(int i) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsA(RenderContext renderContext, SceneEntity entity, int explicitDamageType, int explicitPlayers, int explicitFirstPlayer, boolean dead) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormals(RenderContext renderContext, SceneEntity entity, int explicitDamageType, int explicitPlayers, int explicitFirstPlayer, boolean dead, int c) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsB(RenderContext renderContext, SceneEntity entity, int explicitDamageType, int explicitPlayers, int explicitFirstPlayer, boolean dead) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsC(RenderContext renderContext, SceneEntity entity, int explicitDamageType, int explicitPlayers, int explicitFirstPlayer, boolean dead) {
		throw new IllegalStateException();
	}

	@Override
	final void blendNormalsD(RenderContext renderContext, SceneEntity entity, int explicitDamageType, int explicitPlayers, int explicitFirstPlayer, boolean dead) {
		throw new IllegalStateException();
	}

	@Override
	boolean isStatic(int i) {
		return false;
	}

	@Override
	boolean isStaticA() {
		return false;
	}

	@Override
	final boolean canBlendNormals(int i) {
		return false;
	}

	@Override
	boolean isStaticB() {
		return false;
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
	void onPrepare() {
		final Vector3 vector3 = getLocation().position;
		minX = maxX = (short) (vector3.x / 512.0F);
		minY = maxY = (short) (vector3.z / 512.0F);
	}

	@Override
	boolean isStaticE() {
		return false;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext renderContext) {
		return null;
	}

	@Override
	public int getHeightA() {
		return animFrame * 470858949;
	}

	@Override
	public int getHeightB() {
		return animFrame * 470858949;
	}

	public void followTarget() {
		// Only a non-zero target value before the first step selects a target; zero means the
		// projectile has no one to follow.
		if (!hasAdvanced && targetIndex * 1329551247 != 0) {
			PathingEntity target = null;
			// In loading state 3 actors are found through ViewportState.charsets, indexed by the
			// target value minus one.
			if (client.loadingState * -491296363 == 3) {
				target = ViewportState.charsets[targetIndex * 1329551247 - 1].getActor(-2092361337);
			} else if (1329551247 * targetIndex < 0) {
				int playerIndex = -(1329551247 * targetIndex) - 1;
				if (1372726637 * client.localPlayerIndex == playerIndex) {
					target = ScriptTable.localPlayer;
				} else {
					target = client.playerList[playerIndex];
				}
			} else {
				// Positive values are NPC keys offset by one; a missing table entry leaves target
				// null, so the projectile stays where it is.
				int npcIndex = targetIndex * 1329551247 - 1;
				ObjectNode node = ((ObjectNode) client.npcTable.lookup(npcIndex));
				if (node != null) {
					target = (PathingEntity) (node.value);
				}
			}
			if (target != null) {
				Vector3 position = (target.getLocation().position);
				// Starts at the target's x and z, with y at the ground height under it minus the
				// height offset.
				setCoordinates(position.x, KeyHelper.getGroundHeight((int) position.x, (int) position.z, plane, -1687573520) - -1635633485 * heightOffset, position.z);
				// A negative slot means no part offset is applied.
				if (-456859843 * targetSlot >= 0) {
					MovementSpeed speed = ((target.getNpcDefinition((short) 615)));
					int offsetX = 0;
					int offsetZ = 0;
					// The slot's x and z offsets from both offset tables are added together; a
					// null table or null slot entry adds nothing.
					if (speed.partOffsetsA != null && (speed.partOffsetsA[-456859843 * targetSlot]) != null) {
						offsetX += speed.partOffsetsA[-456859843 * targetSlot][0];
						offsetZ += speed.partOffsetsA[-456859843 * targetSlot][2];
					}
					if (speed.partOffsetsB != null && (speed.partOffsetsB[-456859843 * targetSlot]) != null) {
						offsetX += speed.partOffsetsB[targetSlot * -456859843][0];
						offsetZ += speed.partOffsetsB[targetSlot * -456859843][2];
					}
					// With no offset the rotation is skipped and the projectile stays at the
					// target's centre.
					if (offsetX != 0 || offsetZ != 0) {
						int angle = target.moveTimer.getCurrent((byte) -114);
						int slotAngle = angle;
						// A slot rotation of -1 means the slot has no rotation of its own and uses
						// the target's current facing.
						if (target.partRotationsAlt != null && -1 != (target.partRotationsAlt[targetSlot * -456859843])) {
							slotAngle = target.partRotationsAlt[-456859843 * targetSlot];
						}
						// Rotate the slot offset by the slot's angle relative to the target's facing
						angle = (slotAngle - angle & 0x3fff);
						int sin = TrigTables.sine[angle];
						int cos = TrigTables.cosine[angle];
						// Rotates (offsetX, offsetZ) by the angle; the shift by 14 divides the
						// table products by 16384.
						int rotatedX = (offsetZ * sin + cos * offsetX >> 14);
						offsetZ = (cos * offsetZ - sin * offsetX >> 14);
						offsetX = rotatedX;
						// Works on a pooled copy of the position and releases it once setPosition
						// has taken the new value.
						Vector3 offsetPosition = (Vector3.obtainCopy((getLocation().position)));
						offsetPosition.x += offsetX;
						offsetPosition.z += offsetZ;
						setPosition(offsetPosition);
						offsetPosition.release();
					}
				}
			}
		}
	}

	/**
	 * Same lookup and slot offset as followTarget; the argument is not read.
	 */
	public void followTargetOffset(int i) {
		if (!hasAdvanced && targetIndex * 1329551247 != 0) {
			PathingEntity target = null;
			if (client.loadingState * -491296363 == 3) {
				target = ViewportState.charsets[targetIndex * 1329551247 - 1].getActor(-2036396777);
			} else if (1329551247 * targetIndex < 0) {
				int playerIndex = -(1329551247 * targetIndex) - 1;
				if (1372726637 * client.localPlayerIndex == playerIndex) {
					target = ScriptTable.localPlayer;
				} else {
					target = client.playerList[playerIndex];
				}
			} else {
				int npcIndex = targetIndex * 1329551247 - 1;
				ObjectNode node = ((ObjectNode) client.npcTable.lookup(npcIndex));
				if (node != null) {
					target = (PathingEntity) (node.value);
				}
			}
			if (target != null) {
				final Vector3 position = target.getLocation().position;
				setCoordinates(position.x, KeyHelper.getGroundHeight((int) position.x, (int) position.z, plane, -1342513951) - -1635633485 * heightOffset, position.z);
				if (-456859843 * targetSlot >= 0) {
					final MovementSpeed speed = target.getNpcDefinition((short) 615);
					int offsetX = 0;
					int offsetZ = 0;
					if (speed.partOffsetsA != null && (speed.partOffsetsA[-456859843 * targetSlot]) != null) {
						offsetX += speed.partOffsetsA[-456859843 * targetSlot][0];
						offsetZ += speed.partOffsetsA[-456859843 * targetSlot][2];
					}
					if (speed.partOffsetsB != null && (speed.partOffsetsB[-456859843 * targetSlot]) != null) {
						offsetX += speed.partOffsetsB[targetSlot * -456859843][0];
						offsetZ += speed.partOffsetsB[targetSlot * -456859843][2];
					}
					if (offsetX != 0 || offsetZ != 0) {
						int direction = target.moveTimer.getCurrent((byte) -87);
						int slotDirection = direction;
						if (target.partRotationsAlt != null && -1 != (target.partRotationsAlt[targetSlot * -456859843])) {
							slotDirection = target.partRotationsAlt[-456859843 * targetSlot];
						}
						direction = (slotDirection - direction & 0x3fff);
						int sin = TrigTables.sine[direction];
						int cos = TrigTables.cosine[direction];
						int rotatedX = (offsetZ * sin + cos * offsetX >> 14);
						offsetZ = (cos * offsetZ - sin * offsetX >> 14);
						offsetX = rotatedX;
						final Vector3 offsetPosition = (Vector3.obtainCopy((getLocation().position)));
						offsetPosition.x += offsetX;
						offsetPosition.z += offsetZ;
						setPosition(offsetPosition);
						offsetPosition.release();
					}
				}
			}
		}
	}

	public final void advance(int steps, int ignored) {
		// Marks the projectile as launched, which stops the follow methods and the start-point
		// adjustment in setDestination.
		hasAdvanced = true;
		// Builds a new Transform from the current location and applies it with setLocation at the
		// end.
		Transform targetLocation = new Transform(getLocation());
		Vector3 position = targetLocation.position;
		position.x += steps * velocityX;
		position = targetLocation.position;
		position.z += (double) steps * velocityZ;
		// Ground-snapped projectiles ignore vertical velocity and follow the terrain under their
		// new x and z.
		if (snapToGround) {
			targetLocation.position.y = (KeyHelper.getGroundHeight((int) targetLocation.position.x, (int) targetLocation.position.z, plane, 1226297156) - heightOffset * -1635633485);
		} else if (curveType * -1335663125 != -1) {
			position = targetLocation.position;
			// Uses the closed form for constant acceleration, so one call with steps 2 lands where
			// two calls with steps 1 would: with velocityY -5 and gravity 1, both give -8.
			position.y += (double) steps * velocityY + gravity * 0.5 * steps * steps;
			// Updating velocityY after the move keeps the pitch below pointing along the arc's
			// current slope.
			velocityY += steps * gravity;
		} else {
			position = targetLocation.position;
			// Curve value -1 means a straight line with constant vertical speed.
			position.y += (double) steps * velocityY;
		}
		// Pitch about x comes from vertical against horizontal speed; yaw about y from the x/z
		// direction, turned by pi so the model faces the way it moves.
		targetLocation.rotation.setFromAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(velocityY, totalDistance));
		Quaternion rotation = (Quaternion.obtain());
		rotation.setFromAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(velocityX, velocityZ) - 3.1415927F);
		targetLocation.rotation.multiply(rotation);
		rotation.release();
		setLocation(targetLocation);
		// Ticks the animation one frame and restarts it once it has finished, so the effect loops
		// for the whole flight.
		if (animationPlayer.advance(1, -429566003)) {
			if (animationPlayer.isFinished((byte) 0)) {
				animationPlayer.restartFromFirst(-621968866);
			}
		}
	}

	/**
	 * Same stepping as advance, without the unused argument.
	 */
	public final void advanceBy(int steps) {
		hasAdvanced = true;
		Transform targetLocation = new Transform(getLocation());
		Vector3 position = targetLocation.position;
		position.x += steps * velocityX;
		position = targetLocation.position;
		position.z += (double) steps * velocityZ;
		if (snapToGround) {
			targetLocation.position.y = (KeyHelper.getGroundHeight((int) targetLocation.position.x, (int) targetLocation.position.z, plane, -1944511412) - heightOffset * -1635633485);
		} else if (curveType * -1335663125 != -1) {
			position = targetLocation.position;
			position.y += (double) steps * velocityY + gravity * 0.5 * steps * steps;
			velocityY += steps * gravity;
		} else {
			position = targetLocation.position;
			position.y += (double) steps * velocityY;
		}
		targetLocation.rotation.setFromAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(velocityY, totalDistance));
		Quaternion rotation = (Quaternion.obtain());
		rotation.setFromAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(velocityX, velocityZ) - 3.1415927F);
		targetLocation.rotation.multiply(rotation);
		rotation.release();
		setLocation(targetLocation);
		if (animationPlayer.advance(1, -429566003)) {
			if (animationPlayer.isFinished((byte) 0)) {
				animationPlayer.restartFromFirst(-1401011154);
			}
		}
	}

	/**
	 * The model comes from the scene object definition chosen by spotAnimId, animated by
	 * animationPlayer; it may be null, and callers check for that.
	 */
	AbstractModel buildModel(RenderContext renderContext, int i, int j) {
		SceneObjectDef definition = ((SceneObjectDef) (DefinitionLoaders.sceneObjectDefLoader.getDefinition((spotAnimId * -1513176777), 12733010)));
		return (definition.getModel(renderContext, i, animationPlayer, (byte) 2, -1739187493));
	}

	@Override
	EntityCollisionChecker render(RenderContext renderContext, byte i) {
		AbstractModel model = buildModel(renderContext, 2048, 109779525);
		// With no model there is nothing to draw and no collision checker is returned.
		if (model == null) {
			return null;
		}
		Matrix wm = (getTransformMatrix());
		applyModelTransform(renderContext, model, wm, (short) -18454);
		EntityCollisionChecker collision = (TargetFilter.obtainPooledRequest(false, (byte) -104));
		model.setAnimation(wm, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			renderContext.submitFrame(frame);
		}
		// These cached values answer the transparency and height queries until the next render.
		visible = model.hasVisibleFaces();
		model.commit();
		animFrame = model.getAlphaCount() * 327639565;
		return collision;
	}

	@Override
	EntityCollisionChecker renderA(RenderContext renderContext) {
		AbstractModel model = buildModel(renderContext, 2048, 1278951589);
		if (model == null) {
			return null;
		}
		Matrix wm = (getTransformMatrix());
		applyModelTransform(renderContext, model, wm, (short) -16762);
		EntityCollisionChecker collision = (TargetFilter.obtainPooledRequest(false, (byte) -95));
		model.setAnimation(wm, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			renderContext.submitFrame(frame);
		}
		visible = model.hasVisibleFaces();
		model.commit();
		animFrame = model.getAlphaCount() * 327639565;
		return collision;
	}

	@Override
	EntityCollisionChecker renderB(RenderContext renderContext) {
		AbstractModel model = buildModel(renderContext, 2048, 1477100800);
		if (model == null) {
			return null;
		}
		Matrix wm = (getTransformMatrix());
		applyModelTransform(renderContext, model, wm, (short) -10104);
		EntityCollisionChecker collision = (TargetFilter.obtainPooledRequest(false, (byte) -10));
		model.setAnimation(wm, circles[0], 0);
		if (entityBatch != null) {
			AnimationFrame frame = entityBatch.getSceneState();
			renderContext.submitFrame(frame);
		}
		visible = model.hasVisibleFaces();
		model.commit();
		animFrame = model.getAlphaCount() * 327639565;
		return collision;
	}

	@Override
	void onCulled(RenderContext renderContext, byte i) {
		// Builds with 0 instead of 2048 and updates the alpha count and entity batch without
		// drawing.
		AbstractModel model = buildModel(renderContext, 0, 1859191527);
		if (model != null) {
			Matrix wm = (getTransformMatrix());
			animFrame = model.getAlphaCount() * 327639565;
			model.commit();
			applyModelTransform(renderContext, model, wm, (short) -14970);
		}
	}

	@Override
	void onCulledA(RenderContext renderContext) {
		AbstractModel model = buildModel(renderContext, 0, 823149609);
		if (model != null) {
			Matrix wm = (getTransformMatrix());
			animFrame = model.getAlphaCount() * 327639565;
			model.commit();
			applyModelTransform(renderContext, model, wm, (short) -15781);
		}
	}

	@Override
	public int getHeight(int i) {
		return animFrame * 470858949;
	}

	/**
	 * All five cycle getters return the same value.
	 */
	public int getCycleA(byte i) {
		return cycle * -1246528567;
	}

	public int getCycleB() {
		return cycle * -1246528567;
	}

	public int getCycleC() {
		return cycle * -1246528567;
	}

	public int getStartCycle() {
		return cycle * -1246528567;
	}

	public int getEndCycle() {
		return cycle * -1246528567;
	}

	@Override
	public BoundingBox getBounds(RenderContext renderContext, int i) {
		return null;
	}

	void applyModelTransform(RenderContext renderContext, AbstractModel model, Matrix wm, short i) {
		model.applySequence(wm);
		EntityDefinition[] labels = model.getLabels();
		ComponentLink[] faceGroups = model.getFaceGroups();
		// A batch is only created when the model has labels or face groups, and is recreated after
		// it has been cleared.
		if (entityBatch == null || entityBatch.cleared) {
			if (labels != null || faceGroups != null) {
				entityBatch = EntityBatch.obtain(client.cycle, true);
			}
		}
		if (entityBatch != null) {
			// Each call refreshes the batch for the current client cycle and anchors it to this
			// projectile's plane and tile bounds.
			entityBatch.update(renderContext, client.cycle, labels, faceGroups, false);
			entityBatch.setAnchorLevel(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Freezes the entity batch if one exists; releaseModelOnce does the same.
	 */
	public void releaseModel() {
		if (entityBatch != null) {
			entityBatch.freeze();
		}
	}

	public void releaseModelOnce(byte i) {
		if (entityBatch != null) {
			entityBatch.freeze();
		}
	}

	@Override
	void onRelease() {
		final Vector3 vector3 = getLocation().position;
		minX = maxX = (short) (vector3.x / 512.0F);
		minY = maxY = (short) (vector3.z / 512.0F);
	}

	public Projectile(CollisionMap2 collisionMap, int spotAnimId, int plane, int layer, int startX, int startZ, int heightOffset, int delay, int duration, int curveType, int speed, int targetIndex, int pitch, int extraFlag, boolean snapToGround, int targetSlot, int cycle) {
		// Starts at ground height minus heightOffset; shifting by 9 gives the same tile as
		// dividing by 512.
		super(collisionMap, plane, layer, startX, KeyHelper.getGroundHeight(startX, startZ, plane, -168951657) - heightOffset, startZ, startX >> 9, startX >> 9, startZ >> 9, startZ >> 9, false, (byte) 0);
		visible = false;
		// Cleared here and then overwritten from the cycle argument below.
		this.cycle = 0;
		this.spotAnimId = -1991850873 * spotAnimId;
		this.delay = delay * 932111687;
		this.duration = duration * -855192339;
		this.curveType = -1435591997 * curveType;
		this.speed = speed * 666868193;
		this.targetIndex = targetIndex * 1619650415;
		this.pitch = 727979743 * pitch;
		this.heightOffset = 1030580347 * heightOffset;
		this.extraFlag = -752912775 * extraFlag;
		this.snapToGround = snapToGround;
		hasAdvanced = false;
		this.targetSlot = targetSlot * -1243910123;
		this.cycle = cycle * 1643744889;
		// The animation played comes from the definition's alternateModelId and starts once
		// through, and each advance loops it.
		int modelId = (((SceneObjectDef) DefinitionLoaders.sceneObjectDefLoader.getDefinition(-1513176777 * this.spotAnimId, 116242884)).alternateModelId * 67067601);
		animationPlayer = new SceneAnimationPlayer(this, false);
		animationPlayer.playOnceAt(modelId, 109451433);
		setRenderPriority(1, 610832100);
	}

	/**
	 * Recomputes velocities so the projectile reaches (targetX, targetY, targetZ) at the end of
	 * its duration; it can be called again after launch to retarget.
	 */
	public final void setDestination(int targetX, int targetZ, int targetY, int delayFrames, byte i) {
		final Vector3 current = (Vector3.obtainCopy((getLocation().position)));
		// Before launch the start point is pushed speed units towards the target in x and z; the
		// distance check avoids dividing by zero when the target lies straight above or below.
		if (!hasAdvanced) {
			final float dx = targetX - current.x;
			final float dz = (targetZ - current.z);
			float distance = (float) Math.sqrt(dx * dx + dz * dz);
			if (distance != 0.0F) {
				current.x += dx * (-111777247 * speed) / distance;
				current.z += dz * (-111777247 * speed) / distance;
			}
			if (snapToGround) {
				current.y = (KeyHelper.getGroundHeight((int) current.x, (int) current.z, plane, -1043211604) - -1635633485 * heightOffset);
			}
			setPosition(current);
		}
		// Remaining frames are the duration plus one minus delayFrames: with duration 30 and
		// delayFrames 10 this gives 21, and a target 210 units away in x yields velocityX 10.
		double frames = duration * -957386523 + 1 - delayFrames;
		velocityX = (targetX - current.x) / frames;
		velocityZ = (targetZ - current.z) / frames;
		totalDistance = Math.sqrt(velocityZ * velocityZ + velocityX * velocityX);
		// After launch a curved path keeps its current velocityY and only gravity is recomputed
		// from the new target.
		if (-1335663125 * curveType != -1) {
			if (!hasAdvanced) {
				// curve angle is in 1/256ths of a full turn
				velocityY = -totalDistance * Math.tan(0.02454369 * (-1335663125 * curveType));
			}
			// Solves targetY = y + frames * velocityY + gravity * frames^2 / 2: with no height
			// change, 10 frames and velocityY -5, gravity is 2 * 50 / 100 = 1.
			gravity = (targetY - current.y - frames * velocityY) * 2.0 / (frames * frames);
		} else {
			velocityY = (targetY - current.y) / frames;
		}
		current.release();
	}
}
