/**
 * Builds a scene from a region's map files: MapRegion reads and shapes the terrain, this class adds
 * the locs of the object file to the scene graph and marks the tiles they block.
 * <p>
 * Object file: an unsigned short count, then per loc an unsigned short id, a byte plane, a byte x
 * and a byte y within the 64 by 64 region, and a byte holding the shape times 4 plus the rotation.
 */
public class LandscapeLoader extends MapRegion {
	/** Loc shapes: 0-3 walls, 4-8 wall decorations, 9-21 interactive, 22 ground decoration. */
	static final int WALL_DECORATION_START = 4;
	static final int INTERACTIVE_START = 9;
	static final int GROUND_DECORATION = 22;
	CollisionMap2 scene;
	DefinitionSource definitions;
	TileRenderer tileRenderer;
	public boolean groundDecorations = true;
	/** Each level's underlay and overlay ids, kept for the minimap (MapPlaneChecker.buildMinimap): the terrain build drops them level by level. */
	short[][][] mapUnderlays, mapOverlays;

	public LandscapeLoader(CollisionMap2 scene, DefinitionSource definitions, int planes, int width, int length,
			boolean groundLevelOnly, CollisionMap collisionMap, TileRenderer tileRenderer) {
		super(scene, planes, width, length, groundLevelOnly, UnderlayTypeHolder.underlayTypeLoader,
				ConfigDefinition.overlayTypeLoader, collisionMap);
		this.scene = scene;
		this.definitions = definitions;
		this.tileRenderer = tileRenderer;
	}

	/** Clears the terrain to flat ground and the per-tile flags. */
	public void initialize(int unused) {
		extraFlags = new byte[planeCount * -929543817][][];
		fillHeights(0, 0, sizeX * 815302517, sizeY * -967687301);
	}

	public void fillEmptyArea(int x, int y, int width, int length, byte unused) {
		fillHeightsAll(x, y, width, length, unused);
	}

	public void fillEmptyChunk(int plane, int x, int y, int width, int length, int unused) {
		fillHeightRect(plane, x, y, width, length, unused);
	}

	public final void loadTerrainChunk(RSByteBuffer buffer, int plane, int x, int y, int sourcePlane, int chunkX,
			int chunkY, int rotation, int unused) {
		loadChunkTerrain(buffer, plane, x, y, sourcePlane, chunkX, chunkY, rotation, unused);
	}

	/** Reads what follows a region's terrain: per plane, a flag byte and, when set, 64 by 64 tile flags. */
	public void loadTerrainExtras(RenderContext context, RSByteBuffer buffer, int x, int y, int unused) {
		for (int plane = 0; plane < planeCount * -929543817; plane++) {
			if (buffer.index * 1035703165 >= buffer.buffer.length || buffer.readUnsignedByte((short) 0) == 0)
				continue;
			for (int dx = 0; dx < 64; dx++)
				for (int dy = 0; dy < 64; dy++)
					setExtraFlag(plane, x + dx, y + dy, buffer.readByte((short) 0));
		}
	}

	public void loadTerrainChunkExtras(RenderContext context, RSByteBuffer buffer, int plane, int x, int y,
			int sourcePlane, int chunkX, int chunkY, int rotation, int unused) {
		int startX = (chunkX & 7) * 8;
		int startY = (chunkY & 7) * 8;
		for (int level = 0; level < 4; level++) {
			if (buffer.index * 1035703165 >= buffer.buffer.length || buffer.readUnsignedByte((short) 0) == 0)
				continue;
			for (int dx = 0; dx < 64; dx++) {
				for (int dy = 0; dy < 64; dy++) {
					byte value = buffer.readByte((short) 0);
					if (level == sourcePlane && dx >= startX && dx < startX + 8 && dy >= startY && dy < startY + 8)
						setExtraFlag(plane, x + Mode.rotateCoordinate(dx & 7, dy & 7, rotation, 0), y + NewsFeed.rotateIndex(dx & 7, dy & 7, rotation, 0),
								value);
				}
			}
		}
	}

	void setExtraFlag(int plane, int x, int y, byte value) {
		if (x < 0 || y < 0 || x >= sizeX * 815302517 || y >= sizeY * -967687301)
			return;
		if (extraFlags[plane] == null)
			extraFlags[plane] = new byte[sizeX * 815302517][sizeY * -967687301];
		extraFlags[plane][x][y] = value;
	}

	/** Copies one level of corner heights from another loader. */
	public void copyHeights(int plane, int[][] source, int unused) {
		for (int x = 0; x < heights[plane].length && x < source.length; x++)
			System.arraycopy(source[x], 0, heights[plane][x], 0, Math.min(source[x].length, heights[plane][x].length));
	}

	/** Makes the level height maps, then shapes and colours the ground against the other layer's heights. */
	public void buildTerrain(RenderContext context, int[][][] otherHeights, int unused) {
		updateRenderFlags(context, otherHeights, unused);
		mapUnderlays = underlayIds.clone();
		mapOverlays = overlayIds.clone();
		HeightMap other = otherHeights != null && scene.heightMapsAlt != null ? scene.heightMapsAlt[0] : null;
		buildTerrain(context, null, other, (byte) 0);
	}

	/** Places every loc of a region's object file at the region's offset in the scene. */
	public void loadObjects(RenderContext context, byte[] data, int x, int y, int unused) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			int id = buffer.readUnsignedShort();
			int plane = buffer.readUnsignedByte((short) 0);
			int localX = buffer.readUnsignedByte((short) 0);
			int localY = buffer.readUnsignedByte((short) 0);
			int packed = buffer.readUnsignedByte((short) 0);
			addLoc(context, plane, plane, x + localX, y + localY, id, packed & 3, packed >> 2);
		}
	}

	/** Places the locs of one 8 by 8 chunk of a region file, turned by rotation, at (x, y) on plane. */
	public void loadObjectChunk(RenderContext context, byte[] data, int plane, int x, int y, int sourcePlane,
			int sourceX, int sourceY, int rotation, int unused) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			int id = buffer.readUnsignedShort();
			int locPlane = buffer.readUnsignedByte((short) 0);
			int localX = buffer.readUnsignedByte((short) 0);
			int localY = buffer.readUnsignedByte((short) 0);
			int packed = buffer.readUnsignedByte((short) 0);
			if (locPlane != sourcePlane || localX < sourceX || localX >= sourceX + 8 || localY < sourceY
					|| localY >= sourceY + 8)
				continue;
			int dx = localX & 7;
			int dy = localY & 7;
			// a loc bigger than a tile keeps its far corner in the chunk
			LocDefinition definition = (LocDefinition) definitions.getDefinition(id, 0);
			int sizeX = definition == null ? 1 : definition.sizeX * -682397399;
			int sizeY = definition == null ? 1 : definition.sizeY * -1613778849;
			int cornerX = ConfigDefinition3.rotateTileIndex(dx, dy, rotation, sizeX, sizeY, packed & 3, 0);
			int cornerY = TileRotationY.rotate(dx, dy, rotation, sizeX, sizeY, packed & 3);
			addLoc(context, plane, plane, x + cornerX, y + cornerY, id, (packed & 3) + rotation & 3, packed >> 2);
		}
	}

	/** Adds one loc to the scene graph and blocks the tiles a solid one covers. */
	public void addLoc(RenderContext context, int plane, int level, int x, int y, int id, int rotation, int shape) {
		if (x < 0 || y < 0 || x >= sizeX * 815302517 || y >= sizeY * -967687301)
			return;
		if (shape == GROUND_DECORATION && !groundDecorations)
			return;
		LocDefinition definition = (LocDefinition) definitions.getDefinition(id, 0);
		if (definition == null)
			return;
		int width = (rotation & 1) == 0 ? definition.sizeX * -682397399 : definition.sizeY * -1613778849;
		int length = (rotation & 1) == 0 ? definition.sizeY * -1613778849 : definition.sizeX * -682397399;
		if (width < 1)
			width = 1;
		if (length < 1)
			length = 1;
		int renderLevel = level;
		// a column the bridge shift has moved (its ground linked under the deck) draws a loc put on it a level up
		if (level < 3 && scene.tiles[0][x][y] != null && scene.tiles[0][x][y].linked != null)
			renderLevel++;
		int worldX = (x << 9) + (width << 8);
		int worldZ = (y << 9) + (length << 8);
		HeightMap ground = scene.heightMaps[renderLevel];
		int worldY = ground == null ? 0 : ground.getHeightAt(worldX, worldZ, 0);
		if (shape < WALL_DECORATION_START) {
			WallObject wall = new WallObject(scene, context, definitions, definition, level, renderLevel, worldX, worldY,
					worldZ, keepTileData, rotation, false);
			// an L wall is two walls on the tile, on its rotation's side and the next one round
			WallObject second = shape == ObjectShape.L_WALL.id * 1048069175 ? new WallObject(scene, context, definitions, definition,
					level, renderLevel, worldX, worldY, worldZ, keepTileData, rotation + 1 & 3, false) : null;
			scene.addWallSetA(level, x, y, wall, second, (byte) 0);
		} else if (shape < INTERACTIVE_START) {
			// a decoration that changes form or animates takes the form whose SceneObject resolves and plays them
			StationaryEntity decoration = definition.transforms != null || definition.isValid(0)
					? new SceneObjectEntity(scene, context, definitions, definition, level, renderLevel, worldX, worldY,
							worldZ, keepTileData, 0, 0, shape, rotation, -1, 0)
					: new StaticSceneObject(scene, context, definitions, definition, level,
					renderLevel, worldX, worldY, worldZ, keepTileData, 0, 0, shape, rotation);
			scene.addWallSetB(level, x, y, decoration, null, 0);
		} else {
			MultiTileLocEntity loc = new MultiTileLocEntity(scene, context, definitions, definition, level, renderLevel,
					worldX, worldY, worldZ, keepTileData, x, x + width - 1, y, y + length - 1, shape, rotation, -1, 0,
					false);
			if (shape == GROUND_DECORATION)
				scene.addDecorObject(level, x, y, loc, 0);
			else
				scene.addObject(loc, false, (byte) 0);
		}
		if (!keepTileData && definition.interactType * 1596086597 != 0)
			collisionMap.blockArea(plane, x, y, shape < INTERACTIVE_START ? 1 : width, shape < INTERACTIVE_START ? 1 : length);
	}

	/** Takes the loc of a scene layer (0 wall, 1 wall decoration, 2 interactive, 3 ground decoration) off a tile. */
	public void drawTile(RenderContext context, int plane, int layer, int x, int y, int unused) {
		SceneEntity removed;
		if (layer == 0) {
			WallObject second = scene.removeWallA(plane, x, y, (byte) 0);
			if (second != null)
				second.animate(context, (byte) 0);
			removed = scene.takeWallB(plane, x, y, 0);
		} else if (layer == 1)
			removed = scene.removeWallB(plane, x, y, (byte) 0);
		else if (layer == 2)
			removed = scene.removeObject(plane, x, y, client.objectFilter, (byte) 0);
		else
			removed = scene.removeDecor(plane, x, y, 0);
		if (removed instanceof WorldObject)
			((WorldObject) removed).animate(context, (byte) 0);
		if (removed instanceof WorldObject && !keepTileData
				&& ((LocDefinition) definitions.getDefinition(((WorldObject) removed).getDefinitionId((byte) 0), 0)).interactType * 1596086597 != 0)
			collisionMap.unblockArea(plane, x, y, removed instanceof AreaSceneEntity ? ((AreaSceneEntity) removed).maxX - x + 1 : 1,
					removed instanceof AreaSceneEntity ? ((AreaSceneEntity) removed).maxY - y + 1 : 1);
	}

	/** Puts a loc on a tile, the way the map files place them. */
	public void drawTileHighlight(RenderContext context, int level, int plane, int x, int y, int id, int rotation,
			int shape, int unusedA, int unusedB, int unused) {
		addLoc(context, plane, plane, x, y, id, rotation, shape);
	}

	/** Blends the normals of neighbouring locs once every loc is in the scene. */
	public void buildModels(RenderContext context, HeightMap base, HeightMap alternate, byte unused) {
		scene.blendTileNormals();
	}

	/**
	 * Puts the loc shadows on the ground; then, on the primary levels, a bridge's deck takes level 0 of its column
	 * with the locs the object file put on it, and each tile's occluders are let be rebuilt.
	 */
	public void finishObjects(RenderContext context, boolean secondary, byte unused) {
		for (int plane = 0; plane < scene.planeCount * -726686057; plane++) {
			for (int x = 0; x < scene.sizeX * -864485111; x++) {
				for (int y = 0; y < scene.sizeY * 1261297955; y++) {
					Tile tile = scene.tiles[plane][x][y];
					if (tile == null)
						continue;
					if (tile.wallA != null)
						tile.wallA.tick(context, 0);
					if (tile.wallB != null)
						tile.wallB.tick(context, 0);
					if (tile.wallC instanceof WorldObject)
						((WorldObject) tile.wallC).tick(context, 0);
					if (tile.decor instanceof WorldObject)
						((WorldObject) tile.decor).tick(context, 0);
					for (PoolNode node = tile.objects; node != null; node = node.next)
						if (node.payload instanceof WorldObject && node.payload.minX == x && node.payload.minY == y)
							((WorldObject) node.payload).tick(context, 0);
				}
			}
		}
		if (!keepTileData)
			for (int x = 0; x < sizeX * 815302517; x++)
				for (int y = 0; y < sizeY * -967687301; y++)
					if (collisionMap.isBridge(x, y, (short) 0))
						scene.shiftTilesDown(x, y, 0);
		if (!secondary)
			scene.sceneCuller.refresh();
	}

	/** Drops the colour blending buffers once the scene graph holds the terrain. */
	public void release(int unused) {
		releaseBlendBuffers();
	}

	/** Recomputes the scene's occlusion after a graphics option change. */
	public void refresh(int unused) {
		scene.sceneCuller.refresh();
	}
}
