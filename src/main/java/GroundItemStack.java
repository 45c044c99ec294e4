/**
 * Places up to three item models on one ground spot and draws, hit-tests and ranks them. Each of
 * render, renderA and renderB runs the same steps. It first raises or lowers the stack to the
 * height of an object or decoration on its tile. If that height is zero, it tilts and lifts the
 * stack to follow the terrain. It then draws the tertiary, secondary and primary models through
 * per-slot matrices, recording whether any model is solid and the largest radius, which sizes the
 * next terrain sample and feeds the isTransparent methods.
 */
public class GroundItemStack extends GroundObject {
	/**
	 * Item ids and variants for the three slots. Each is stored multiplied by one constant and
	 * read by multiplying with another, so any write must match the multipliers used by the reads
	 * here. A secondary or tertiary id that reads as -1 marks an empty slot, while the primary
	 * slot is read unconditionally everywhere in this class.
	 */
	public int primaryItemId;
	public int secondaryItemId = -637988529;
	public int primaryItemVariant;
	public int secondaryItemVariant;
	public int tertiaryItemId = -619594541;
	public int tertiaryItemVariant;
	/**
	 * Shadow settings passed to getModel on every draw; in this class they are set only by
	 * randomizeShadow and its three identical copies.
	 */
	int shadowWidth;
	int shadowHeight;
	int shadowDepth;
	int shadowOffset;
	/**
	 * OR of isSolid over the models drawn in the latest render; it is reset to false at the start
	 * of each render, so it describes only the last frame.
	 */
	boolean solid;
	/**
	 * Largest model radius from the latest render, stored scaled. It stays zero until a render
	 * draws a model, so the first terrain sample collapses to a single point and the pitch and
	 * roll steps are skipped.
	 */
	int modelRadius;
	/**
	 * Stack height currently added to the transform's y. This class writes it with -1134342069 and
	 * reads it with -602015389, so keep that pairing when changing it.
	 */
	public int heightOffset;
	/**
	 * Optional extra transforms for the primary, secondary and tertiary slots. Null counts as
	 * identity, and each is multiplied by the placement matrix before use.
	 */
	public Matrix matrix0 = null;
	public Matrix matrix1 = null;
	public Matrix matrix2 = null;
	/**
	 * Static scratch matrix shared by every instance; each slot reloads it from identity or its
	 * own matrix before multiplying, so nothing carries over between slots or objects.
	 */
	static Matrix tempMatrix = new Matrix();

	@Override
	boolean isTransparent(int i) {
		// Reports the solid flag left by the last render, not a fresh check of the models.
		return solid;
	}

	// Picks random shadow parameters; the offset range is smaller when the detail setting is 1.
	void randomizeShadow(int i) {
		// Integer parts before scaling: width 32 to 35, height 3 or 4, depth 16 to 18.
		shadowWidth = (32 + (int) (Math.random() * 4.0)) * 160821207;
		shadowHeight = (3 + (int) (Math.random() * 2.0)) * -1746343861;
		shadowDepth = (16 + (int) (Math.random() * 3.0)) * 509118907;
		// With blending at 1 the offset is 0 to 9, otherwise 0 to 19.
		if (ObjectKind.preferences.blending.getValue(1177495854) == 1)
			shadowOffset = (int) (Math.random() * 10.0) * -132153123;
		else
			shadowOffset = (int) (Math.random() * 20.0) * -132153123;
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
	public BoundingBox getBounds(RenderContext context, int i) {
		return null;
	}

	@Override
	public BoundingBox getBoundsA(RenderContext context) {
		return null;
	}

	@Override
	boolean isStaticB() {
		return false;
	}

	@Override
	void onCulled(RenderContext context, byte i) {
	}

	@Override
	boolean intersects(RenderContext context, int x, int y, int i) {
		// Placement here comes from the current transform only, lowered by 10 like in render; the
		// terrain tilt built during render is not applied to hit tests.
		Matrix matrix = context.getScratchMatrix();
		matrix.setFromTransform(getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		// Slots are tested primary, then secondary, then tertiary, returning on the first hit;
		// getModel receives zeros in place of the shadow values.
		AbstractModel model
			= (((ItemDefinitions)
				Definitions.itemLoader.get(primaryItemId * 1638652173, 409226811))
			       .getModel
			   (context, 131072, -1186294181 * primaryItemVariant, null, null, 0, 0, 0, 0, 2063756234));
		if (model != null) {
			// A null slot matrix counts as identity; the result is combined with the placement
			// matrix before the ray test.
			if (matrix0 == null)
				tempMatrix.setIdentity();
			else
				tempMatrix.copyFrom(matrix0);
			tempMatrix.multiply(matrix);
			if (model.intersects(x, y, tempMatrix, true, 0))
				return true;
		}
		// Skipped when the secondary id reads as -1.
		if (-1 != secondaryItemId * 1303943761) {
			model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(secondaryItemId * 1303943761, -1674508587))
				   .getModel
				   (context, 131072, secondaryItemVariant * -1561798483, null, null, 0, 0, 0, 0, -696934304));
			if (model != null) {
				if (matrix1 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix1);
				tempMatrix.multiply(matrix);
				if (model.intersects(x, y, tempMatrix, true, 0))
					return true;
			}
		}
		// Skipped when the tertiary id reads as -1.
		if (-1 != -1003879259 * tertiaryItemId) {
			model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(-1003879259 * tertiaryItemId, -273900900))
				   .getModel
				   (context, 131072, tertiaryItemVariant * 255734989, null, null, 0, 0, 0, 0, 1985500191));
			if (model != null) {
				if (matrix2 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix2);
				tempMatrix.multiply(matrix);
				if (model.intersects(x, y, tempMatrix, true, 0))
					return true;
			}
		}
		return false;
	}

	public GroundItemStack
	    (CollisionMap2 scene, int plane, int x, int y, int z, int renderPlane) {
		// Starts with no stack height, no radius and not solid, then sets render priority 3 and
		// picks the first random shadow settings.
		super(scene, plane, x, y, z, renderPlane);
		heightOffset = 0;
		modelRadius = 0;
		solid = false;
		setRenderPriority(3, 2069306264);
		randomizeShadow(-178818438);
	}

	@Override
	EntityCollisionChecker renderA(RenderContext context) {
		// Works on a pooled copy of the translation, released once the height and terrain steps
		// are done.
		Vector3 position = Vector3.obtain(getTransform().translation);
		// Shifting world x and z right by 9 gives the tile, so x = 1536 is tile 3. The object and
		// decoration on that tile and plane decide the stack height.
		PoolNode objectNode
			= collisionMap.getObjectKeys(this.plane, (int) position.x >> 9,
					      (int) position.z >> 9, -1993524550);
		AreaSceneEntity decoration
			= collisionMap.getDecor(this.plane, (int) position.x >> 9,
						    (int) position.z >> 9, -59331655);
		int stackHeight = 0;
		// Only an object whose flag is set lends its height.
		if (objectNode != null && objectNode.payload.flag)
			stackHeight = objectNode.payload.getHeight(1501897837);
		// Keeps the lower of the object height and the decoration's negated offset. Object 40 with
		// a decoration offset of -20 gives 20, and with no object a decoration offset of 5 gives
		// -5.
		if (decoration != null && decoration.heightOffset > -stackHeight)
			stackHeight = -decoration.heightOffset;
		// Moves the transform only by the change. A stored 0 and a new 20 raises y by 20, and the
		// next call sees no difference and leaves y alone.
		if (-602015389 * heightOffset != stackHeight) {
			position.y += (float) (stackHeight - -602015389 * heightOffset);
			setPosition(position);
			heightOffset = stackHeight * -1134342069;
		}
		Matrix matrix = context.getScratchMatrix();
		matrix.setIdentity();
		// Terrain following runs only when no stack height applies, so a stack on an object or
		// decoration stays level.
		if (heightOffset * -602015389 == 0) {
			// Tilt and lift the stack to follow the ground under its corners.
			boolean pitched = false;
			boolean rolled = false;
			boolean lifted = false;
			HeightMap heightMap = collisionMap.heightMaps[renderPlane];
			// Samples the corners of a square twice the last radius wide: a radius of 64 puts the
			// corners at plus or minus 64 in x and z.
			int width = -1380572847 * modelRadius << 1;
			int length = width;
			int offsetX0 = -width / 2;
			int offsetZ0 = -length / 2;
			int h00 = heightMap.getHeight((int) position.x + offsetX0,
						      (int) position.z + offsetZ0, 1961544190);
			int offsetX1 = width / 2;
			int offsetZ1 = -length / 2;
			int h10 = heightMap.getHeight((int) position.x + offsetX1,
						      (int) position.z + offsetZ1, 694157920);
			int offsetX2 = -width / 2;
			int offsetZ2 = length / 2;
			int h01 = heightMap.getHeight(offsetX2 + (int) position.x,
						      offsetZ2 + (int) position.z, 137052894);
			int offsetX3 = width / 2;
			int offsetZ3 = length / 2;
			int h11 = heightMap.getHeight(offsetX3 + (int) position.x,
						      offsetZ3 + (int) position.z, 869580321);
			// Pitch compares the lower back corner with the lower front corner, and roll compares
			// the lower left corner with the lower right one.
			int minBack = h00 < h10 ? h00 : h10;
			int minFront = h01 < h11 ? h01 : h11;
			int minRight = h10 < h11 ? h10 : h11;
			int minLeft = h00 < h01 ? h00 : h01;
			if (length != 0) {
				// The scaled angle is masked with 0x3fff into 0..16383, so a negative angle wraps.
				// For example, atan2(-10, 128) times the factor is about -203 and is kept as
				// 16181.
				int pitch = (int) (Math.atan2(minBack - minFront, length) * 2607.5945876176133) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(pitch));
			}
			if (width != 0) {
				// Computed the same way as pitch but applied about z with its sign flipped.
				int roll = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
				if (roll != 0)
					matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-roll));
			}
			// Uses the lower of the two diagonal corner sums, halved, relative to the current y.
			// With sums 220 and 200 and y at 100, the lift is 100 - 100 = 0, so no translation is
			// added.
			int lift = h00 + h11;
			if (h10 + h01 < lift)
				lift = h01 + h10;
			lift = (lift >> 1) - (int) position.y;
			if (lift != 0)
				matrix.translate(0.0F, (float) lift, 0.0F);
		}
		position.release();
		Vector3 translation = getTransform().translation;
		// Moves to the world position after the tilt and lift, lowered by 10 units, the same
		// amount getHeight reports.
		matrix.translate(translation.x, translation.y - 10.0F,
				 translation.z);
		// The pooled request is obtained before drawing and returned by this method without
		// changes.
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(true, (byte) -101);
		// Cleared before drawing so solid and the radius reflect only this frame's models.
		solid = false;
		modelRadius = 0;
		// Draws in the order tertiary, secondary, primary. The tertiary model sets the radius
		// outright, and the later slots only raise it.
		if (-1003879259 * tertiaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(tertiaryItemId * -1003879259, 37788649))
				   .getModel
				   (context, 526336, tertiaryItemVariant * 255734989, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, shadowOffset * -342141067, 1597863747));
			if (model != null) {
				if (matrix2 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix2);
				tempMatrix.multiply(matrix);
				// Each slot writes its own circles entry: 0 for primary, 1 for secondary, 2
				// for tertiary.
				model.render(tempMatrix, circles[2], 0);
				solid |= model.isSolid();
				modelRadius = model.getRadius() * 454936497;
			}
		}
		if (1303943761 * secondaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(secondaryItemId * 1303943761, -257480259))
				   .getModel
				   (context, 526336, secondaryItemVariant * -1561798483, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, -342141067 * shadowOffset, 392519705));
			if (model != null) {
				if (matrix1 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix1);
				tempMatrix.multiply(matrix);
				model.render(tempMatrix, circles[1], 0);
				solid |= model.isSolid();
				// The stored radius is read back through -1380572847 before it is compared with
				// the raw getRadius value.
				if (model.getRadius() > -1380572847 * modelRadius)
					modelRadius = model.getRadius() * 454936497;
			}
		}
		// The primary slot has no -1 check and is drawn whenever its model loads.
		AbstractModel model
			= (((ItemDefinitions)
			    Definitions.itemLoader.get(primaryItemId * 1638652173, -1838519231))
			   .getModel
			   (context, 526336, primaryItemVariant * -1186294181, null, null,
			    98661351 * shadowWidth, 472228195 * shadowHeight, 1817170803 * shadowDepth,
			    -342141067 * shadowOffset, 239940137));
		if (model != null) {
			if (matrix0 == null)
				tempMatrix.setIdentity();
			else
				tempMatrix.copyFrom(matrix0);
			tempMatrix.multiply(matrix);
			model.render(tempMatrix, circles[0], 0);
			solid |= model.isSolid();
			if (model.getRadius() > modelRadius * -1380572847)
				modelRadius = model.getRadius() * 454936497;
		}
		return request;
	}

	@Override
	EntityCollisionChecker render(RenderContext context, byte i) {
		// Same steps as renderA; only the argument passed when obtaining the pooled request
		// differs.
		Vector3 position = Vector3.obtain(getTransform().translation);
		PoolNode objectNode
			= collisionMap.getObjectKeys(this.plane, (int) position.x >> 9,
					      (int) position.z >> 9, -1993524550);
		AreaSceneEntity decoration
			= collisionMap.getDecor(this.plane, (int) position.x >> 9,
						    (int) position.z >> 9, -1069217058);
		int stackHeight = 0;
		if (objectNode != null && objectNode.payload.flag)
			stackHeight = objectNode.payload.getHeight(1975322523);
		if (decoration != null && decoration.heightOffset > -stackHeight)
			stackHeight = -decoration.heightOffset;
		if (-602015389 * heightOffset != stackHeight) {
			position.y += (float) (stackHeight - -602015389 * heightOffset);
			setPosition(position);
			heightOffset = stackHeight * -1134342069;
		}
		Matrix matrix = context.getScratchMatrix();
		matrix.setIdentity();
		if (heightOffset * -602015389 == 0) {
			// Tilt and lift the stack to follow the ground under its corners.
			boolean pitched = false;
			boolean rolled = false;
			boolean lifted = false;
			HeightMap heightMap = collisionMap.heightMaps[renderPlane];
			// The radius used here comes from the previous render, since it is cleared and
			// recomputed only after this terrain step.
			int width = -1380572847 * modelRadius << 1;
			int length = width;
			int offsetX0 = -width / 2;
			int offsetZ0 = -length / 2;
			int h00 = heightMap.getHeight((int) position.x + offsetX0,
						      (int) position.z + offsetZ0, 468196574);
			int offsetX1 = width / 2;
			int offsetZ1 = -length / 2;
			int h10 = heightMap.getHeight((int) position.x + offsetX1,
						      (int) position.z + offsetZ1, 112551003);
			int offsetX2 = -width / 2;
			int offsetZ2 = length / 2;
			int h01 = heightMap.getHeight(offsetX2 + (int) position.x,
						      offsetZ2 + (int) position.z, 1139465091);
			int offsetX3 = width / 2;
			int offsetZ3 = length / 2;
			int h11 = heightMap.getHeight(offsetX3 + (int) position.x,
						      offsetZ3 + (int) position.z, 315507486);
			int minBack = h00 < h10 ? h00 : h10;
			int minFront = h01 < h11 ? h01 : h11;
			int minRight = h10 < h11 ? h10 : h11;
			int minLeft = h00 < h01 ? h00 : h01;
			if (length != 0) {
				int pitch = (int) (Math.atan2(minBack - minFront, length) * 2607.5945876176133) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(pitch));
			}
			if (width != 0) {
				int roll = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
				if (roll != 0)
					matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-roll));
			}
			int lift = h00 + h11;
			if (h10 + h01 < lift)
				lift = h01 + h10;
			lift = (lift >> 1) - (int) position.y;
			if (lift != 0)
				matrix.translate(0.0F, (float) lift, 0.0F);
		}
		position.release();
		Vector3 translation = getTransform().translation;
		matrix.translate(translation.x, translation.y - 10.0F,
				 translation.z);
		// Reset of solid and radius below must stay after the terrain step, which still reads the
		// previous radius.
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(true, (byte) 2);
		solid = false;
		modelRadius = 0;
		if (-1003879259 * tertiaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(tertiaryItemId * -1003879259, 265587104))
				   .getModel
				   (context, 526336, tertiaryItemVariant * 255734989, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, shadowOffset * -342141067, 40941428));
			if (model != null) {
				if (matrix2 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix2);
				tempMatrix.multiply(matrix);
				model.render(tempMatrix, circles[2], 0);
				solid |= model.isSolid();
				modelRadius = model.getRadius() * 454936497;
			}
		}
		if (1303943761 * secondaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(secondaryItemId * 1303943761, -676347066))
				   .getModel
				   (context, 526336, secondaryItemVariant * -1561798483, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, -342141067 * shadowOffset, -519337686));
			if (model != null) {
				if (matrix1 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix1);
				tempMatrix.multiply(matrix);
				model.render(tempMatrix, circles[1], 0);
				solid |= model.isSolid();
				if (model.getRadius() > -1380572847 * modelRadius)
					modelRadius = model.getRadius() * 454936497;
			}
		}
		AbstractModel model
			= (((ItemDefinitions)
			    Definitions.itemLoader.get(primaryItemId * 1638652173, -1011596543))
			   .getModel
			   (context, 526336, primaryItemVariant * -1186294181, null, null,
			    98661351 * shadowWidth, 472228195 * shadowHeight, 1817170803 * shadowDepth,
			    -342141067 * shadowOffset, 1750527273));
		if (model != null) {
			if (matrix0 == null)
				tempMatrix.setIdentity();
			else
				tempMatrix.copyFrom(matrix0);
			tempMatrix.multiply(matrix);
			model.render(tempMatrix, circles[0], 0);
			solid |= model.isSolid();
			if (model.getRadius() > modelRadius * -1380572847)
				modelRadius = model.getRadius() * 454936497;
		}
		return request;
	}

	@Override
	public int getHeight(int i) {
		// A fixed -10, matching the amount every placement matrix lowers the models by.
		return -10;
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
	int getHighestCost(int i) {
		// Returns the largest cost among the present slots. The primary slot is looked up
		// unconditionally, and the secondary and tertiary slots only when their ids do not read
		// -1. Costs of 50, 120 and 80 give 120.
		ItemDefinitions primary
			= (ItemDefinitions) Definitions.itemLoader.get(primaryItemId * 1638652173,
								      235900620);
		int highestCost = primary.cost * -1453124063;
		if (-1 != 1303943761 * secondaryItemId) {
			ItemDefinitions secondary
				= ((ItemDefinitions)
				   Definitions.itemLoader.get(secondaryItemId * 1303943761,
							      279785399));
			if (-1453124063 * secondary.cost > highestCost)
				highestCost = secondary.cost * -1453124063;
		}
		if (-1 != tertiaryItemId * -1003879259) {
			ItemDefinitions tertiary
				= ((ItemDefinitions)
				   Definitions.itemLoader.get(tertiaryItemId * -1003879259,
							      -1434267562));
			if (-1453124063 * tertiary.cost > highestCost)
				highestCost = tertiary.cost * -1453124063;
		}
		return highestCost;
	}

	@Override
	public int getHeightA() {
		return -10;
	}

	@Override
	public int getHeightB() {
		return -10;
	}

	@Override
	public BoundingBox getBoundsB(RenderContext context) {
		return null;
	}

	@Override
	EntityCollisionChecker renderB(RenderContext context) {
		// Same steps as renderA; only the argument passed when obtaining the pooled request
		// differs.
		Vector3 position = Vector3.obtain(getTransform().translation);
		PoolNode objectNode
			= collisionMap.getObjectKeys(this.plane, (int) position.x >> 9,
					      (int) position.z >> 9, -1993524550);
		AreaSceneEntity decoration
			= collisionMap.getDecor(this.plane, (int) position.x >> 9,
						    (int) position.z >> 9, -323575243);
		int stackHeight = 0;
		if (objectNode != null && objectNode.payload.flag)
			stackHeight = objectNode.payload.getHeight(1514291504);
		if (decoration != null && decoration.heightOffset > -stackHeight)
			stackHeight = -decoration.heightOffset;
		if (-602015389 * heightOffset != stackHeight) {
			position.y += (float) (stackHeight - -602015389 * heightOffset);
			setPosition(position);
			heightOffset = stackHeight * -1134342069;
		}
		Matrix matrix = context.getScratchMatrix();
		matrix.setIdentity();
		if (heightOffset * -602015389 == 0) {
			// Tilt and lift the stack to follow the ground under its corners.
			boolean pitched = false;
			boolean rolled = false;
			boolean lifted = false;
			HeightMap heightMap = collisionMap.heightMaps[renderPlane];
			// On the first render the radius is zero, so all four corners sample the same point
			// and only the lift can apply.
			int width = -1380572847 * modelRadius << 1;
			int length = width;
			int offsetX0 = -width / 2;
			int offsetZ0 = -length / 2;
			int h00 = heightMap.getHeight((int) position.x + offsetX0,
						      (int) position.z + offsetZ0, 1388909172);
			int offsetX1 = width / 2;
			int offsetZ1 = -length / 2;
			int h10 = heightMap.getHeight((int) position.x + offsetX1,
						      (int) position.z + offsetZ1, 443860911);
			int offsetX2 = -width / 2;
			int offsetZ2 = length / 2;
			int h01 = heightMap.getHeight(offsetX2 + (int) position.x,
						      offsetZ2 + (int) position.z, 1194242566);
			int offsetX3 = width / 2;
			int offsetZ3 = length / 2;
			int h11 = heightMap.getHeight(offsetX3 + (int) position.x,
						      offsetZ3 + (int) position.z, 828423554);
			int minBack = h00 < h10 ? h00 : h10;
			int minFront = h01 < h11 ? h01 : h11;
			int minRight = h10 < h11 ? h10 : h11;
			int minLeft = h00 < h01 ? h00 : h01;
			if (length != 0) {
				int pitch = (int) (Math.atan2(minBack - minFront, length) * 2607.5945876176133) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(pitch));
			}
			if (width != 0) {
				int roll = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
				if (roll != 0)
					matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-roll));
			}
			int lift = h00 + h11;
			if (h10 + h01 < lift)
				lift = h01 + h10;
			lift = (lift >> 1) - (int) position.y;
			if (lift != 0)
				matrix.translate(0.0F, (float) lift, 0.0F);
		}
		position.release();
		Vector3 translation = getTransform().translation;
		matrix.translate(translation.x, translation.y - 10.0F,
				 translation.z);
		EntityCollisionChecker request = TargetFilter.obtainPooledRequest(true, (byte) -24);
		solid = false;
		modelRadius = 0;
		if (-1003879259 * tertiaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(tertiaryItemId * -1003879259, -836359325))
				   .getModel
				   (context, 526336, tertiaryItemVariant * 255734989, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, shadowOffset * -342141067, 325726));
			if (model != null) {
				if (matrix2 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix2);
				tempMatrix.multiply(matrix);
				model.render(tempMatrix, circles[2], 0);
				solid |= model.isSolid();
				modelRadius = model.getRadius() * 454936497;
			}
		}
		if (1303943761 * secondaryItemId != -1) {
			AbstractModel model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(secondaryItemId * 1303943761, -201526375))
				   .getModel
				   (context, 526336, secondaryItemVariant * -1561798483, null, null,
				    98661351 * shadowWidth, 472228195 * shadowHeight,
				    shadowDepth * 1817170803, -342141067 * shadowOffset, 1880198846));
			if (model != null) {
				if (matrix1 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix1);
				tempMatrix.multiply(matrix);
				model.render(tempMatrix, circles[1], 0);
				solid |= model.isSolid();
				if (model.getRadius() > -1380572847 * modelRadius)
					modelRadius = model.getRadius() * 454936497;
			}
		}
		AbstractModel model
			= (((ItemDefinitions)
			    Definitions.itemLoader.get(primaryItemId * 1638652173, -1596870757))
			   .getModel
			   (context, 526336, primaryItemVariant * -1186294181, null, null,
			    98661351 * shadowWidth, 472228195 * shadowHeight, 1817170803 * shadowDepth,
			    -342141067 * shadowOffset, 1107433506));
		if (model != null) {
			if (matrix0 == null)
				tempMatrix.setIdentity();
			else
				tempMatrix.copyFrom(matrix0);
			tempMatrix.multiply(matrix);
			model.render(tempMatrix, circles[0], 0);
			solid |= model.isSolid();
			if (model.getRadius() > modelRadius * -1380572847)
				modelRadius = model.getRadius() * 454936497;
		}
		return request;
	}

	@Override
	public BoundingBox getBoundsC(RenderContext context) {
		return null;
	}

	@Override
	public int getRelativeHeight() {
		// The stored stack height minus getHeight's -10, so a stack height of 20 yields 30.
		return heightOffset * -602015389 - getHeight(2104152616);
	}

	@Override
	int getTopCost() {
		// Same maximum-cost scan as getHighestCost, with only the loader arguments differing.
		ItemDefinitions primary
			= (ItemDefinitions) Definitions.itemLoader.get(primaryItemId * 1638652173,
								      -48894969);
		int highestCost = primary.cost * -1453124063;
		if (-1 != 1303943761 * secondaryItemId) {
			ItemDefinitions secondary
				= ((ItemDefinitions)
				   Definitions.itemLoader.get(secondaryItemId * 1303943761,
							      -1933261716));
			if (-1453124063 * secondary.cost > highestCost)
				highestCost = secondary.cost * -1453124063;
		}
		if (-1 != tertiaryItemId * -1003879259) {
			ItemDefinitions tertiary
				= ((ItemDefinitions)
				   Definitions.itemLoader.get(tertiaryItemId * -1003879259,
							      295343770));
			if (-1453124063 * tertiary.cost > highestCost)
				highestCost = tertiary.cost * -1453124063;
		}
		return highestCost;
	}

	@Override
	public int getEffectiveHeight(int i) {
		// Same result as getRelativeHeight: the stack height plus 10.
		return heightOffset * -602015389 - getHeight(2143356233);
	}

	@Override
	void onCulledA(RenderContext context) {
	}

	@Override
	boolean intersectsA(RenderContext context, int x, int y) {
		// Same hit test as intersects: primary first, then the non-empty secondary and tertiary
		// slots, using the transform without terrain tilt.
		Matrix matrix = context.getScratchMatrix();
		matrix.setFromTransform(getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		AbstractModel model
			= (((ItemDefinitions)
			    Definitions.itemLoader.get(primaryItemId * 1638652173, -1586651335))
			   .getModel
			   (context, 131072, -1186294181 * primaryItemVariant, null, null, 0, 0, 0, 0, 1601578148));
		if (model != null) {
			if (matrix0 == null)
				tempMatrix.setIdentity();
			else
				tempMatrix.copyFrom(matrix0);
			tempMatrix.multiply(matrix);
			if (model.intersects(x, y, tempMatrix, true, 0))
				return true;
		}
		if (-1 != secondaryItemId * 1303943761) {
			model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(secondaryItemId * 1303943761, -660072431))
				   .getModel
				   (context, 131072, secondaryItemVariant * -1561798483, null, null, 0, 0, 0, 0, -388148890));
			if (model != null) {
				if (matrix1 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix1);
				tempMatrix.multiply(matrix);
				if (model.intersects(x, y, tempMatrix, true, 0))
					return true;
			}
		}
		if (-1 != -1003879259 * tertiaryItemId) {
			model
				= (((ItemDefinitions)
				    Definitions.itemLoader.get(-1003879259 * tertiaryItemId, -84808739))
				   .getModel
				   (context, 131072, tertiaryItemVariant * 255734989, null, null, 0, 0, 0, 0, -28117179));
			if (model != null) {
				if (matrix2 == null)
					tempMatrix.setIdentity();
				else
					tempMatrix.copyFrom(matrix2);
				tempMatrix.multiply(matrix);
				if (model.intersects(x, y, tempMatrix, true, 0))
					return true;
			}
		}
		return false;
	}

	@Override
	boolean isTransparentA() {
		// Returns the solid flag from the last render, like isTransparent.
		return solid;
	}

	@Override
	boolean isTransparentB() {
		return solid;
	}

	/**
	 * Picks new shadow settings with the same ranges and blending check as randomizeShadow; the
	 * new values reach the models on the next render.
	 */
	void rerollShadow() {
		shadowWidth = (32 + (int) (Math.random() * 4.0)) * 160821207;
		shadowHeight = (3 + (int) (Math.random() * 2.0)) * -1746343861;
		shadowDepth = (16 + (int) (Math.random() * 3.0)) * 509118907;
		if (ObjectKind.preferences.blending.getValue(1177495854) == 1)
			shadowOffset = (int) (Math.random() * 10.0) * -132153123;
		else
			shadowOffset = (int) (Math.random() * 20.0) * -132153123;
	}

	/**
	 * Same computation as randomizeShadow, so the settings are random again rather than returned
	 * to fixed defaults.
	 */
	void resetShadow() {
		shadowWidth = (32 + (int) (Math.random() * 4.0)) * 160821207;
		shadowHeight = (3 + (int) (Math.random() * 2.0)) * -1746343861;
		shadowDepth = (16 + (int) (Math.random() * 3.0)) * 509118907;
		if (ObjectKind.preferences.blending.getValue(1177495854) == 1)
			shadowOffset = (int) (Math.random() * 10.0) * -132153123;
		else
			shadowOffset = (int) (Math.random() * 20.0) * -132153123;
	}

	/**
	 * Same computation as randomizeShadow and rerollShadow.
	 */
	void shuffleShadow() {
		shadowWidth = (32 + (int) (Math.random() * 4.0)) * 160821207;
		shadowHeight = (3 + (int) (Math.random() * 2.0)) * -1746343861;
		shadowDepth = (16 + (int) (Math.random() * 3.0)) * 509118907;
		if (ObjectKind.preferences.blending.getValue(1177495854) == 1)
			shadowOffset = (int) (Math.random() * 10.0) * -132153123;
		else
			shadowOffset = (int) (Math.random() * 20.0) * -132153123;
	}

	@Override
	boolean isStaticE() {
		return false;
	}
}
