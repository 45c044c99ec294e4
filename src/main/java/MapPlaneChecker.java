/** The two audio channel kinds and the default checker; also the map's plane changes, a component op and a Twitch op. */
public class MapPlaneChecker {
	static final MapPlaneChecker typeA = new MapPlaneChecker(), typeB = new MapPlaneChecker();
	static MapPlaneChecker defaultChecker = typeA;
	static int shownPlane = -1;

	/** Collects the minimap markers of the plane the player is now on and builds its minimap image; true once they are in. */
	static boolean changePlane(RenderContext context, int plane, short dummy) {
		ClientUtils.markReachableTiles(plane);
		LayoutHolder.minimapRenderer = buildMinimap(context, plane);
		shownPlane = plane;
		return true;
	}

	/**
	 * The minimap image of the scene's level plane, on the toolkit's own sprite, as SlotOverlays.drawMinimap turns and
	 * places it: 4 pixels a tile inside a 48-pixel margin, north at the top. Each tile takes the colour the world map gives
	 * its ground (the underlays blended by MapRegionRenderer.shadeTiles, an overlay's colour by computeTileColor) and its
	 * walls as the world map draws them (drawTileFace); then each loc's map sprite is drawn on it. A bridge column shows
	 * its deck, the level above, as the scene has moved it down.
	 */
	static Sprite buildMinimap(RenderContext context, int plane) {
		Region region = client.region;
		LandscapeLoader ground = region.getRenderer((byte) 0);
		CollisionMap2 scene = region.getScene((byte) 0);
		int tiles = region.getSizeX(0);
		int size = 4 * tiles + 96;
		byte[] underlays = new byte[tiles * tiles];
		for (int x = 0; x < tiles; x++)
			for (int y = 0; y < tiles; y++)
				underlays[x + y * tiles] = (byte) ground.mapUnderlays[level(plane, x, y)][x][y];
		byte[] shades = new byte[tiles * tiles];
		short[] colours = new short[tiles * tiles];
		// shadeTiles blends over the world map area's size: the scene's for this pass
		int areaX = MapRegionRenderer.sizeX, areaY = MapRegionRenderer.sizeY;
		MapRegionRenderer.sizeX = MapRegionRenderer.sizeY = tiles;
		MapRegionRenderer.shadeTiles(underlays, shades, colours, MapRegionRenderer.randomOffsetX, MapRegionRenderer.randomOffsetY);
		MapRegionRenderer.sizeX = areaX;
		MapRegionRenderer.sizeY = areaY;
		DualArchiveImageLoader images = ImageLoaderHolder.imageSource;
		TextureProvider textures = images != null ? images::getTextureInfo : MapLoadState.NO_TEXTURES;
		int[] pixels = new int[size * size];
		for (int x = 0; x < tiles; x++)
			for (int y = 0; y < tiles; y++) {
				int colour = (shades[x + y * tiles] & 255) << 16 | colours[x + y * tiles] & 65535;
				int overlay = ground.mapOverlays[level(plane, x, y)][x][y] & 32767;
				int overlayColour = overlay == 0 ? 0 : MapRegionRenderer.computeTileColor(MapRegionRenderer.levelDefinitions, textures, overlay - 1,
						MapRegionRenderer.randomOffsetX, MapRegionRenderer.randomOffsetY);
				Tile tile = scene.tiles[plane][x][y];
				WallObject wall = tile == null ? null : tile.wallA, second = tile == null ? null : tile.wallB;
				int[] walls = wall == null ? null : second == null ? new int[] {wall.getId((byte) 0)} : new int[] {wall.getId((byte) 0), second.getId((byte) 0)};
				byte[] rotations = wall == null ? null : second == null ? new byte[] {(byte) (wall.getRotation((byte) 0) << 6)}
						: new byte[] {(byte) (wall.getRotation((byte) 0) << 6), (byte) (second.getRotation((byte) 0) << 6)};
				MapRegionRenderer.drawTileFace(pixels, 48 + 4 * x, 51 + 4 * x, 48 + 4 * y, 51 + 4 * y, size, true, overlayColour != 0 ? overlayColour : colour, 0, 0,
						walls, rotations, true);
			}
		Sprite image = context.createSprite(pixels, 0, size, size, size, true);
		Framebuffer framebuffer = context.createFramebuffer();
		framebuffer.attach(0, image.getSurface());
		context.bindFramebuffer(framebuffer, 0);
		for (int x = 0; x < tiles; x++)
			for (int y = 0; y < tiles; y++) {
				Tile tile = scene.tiles[plane][x][y];
				if (tile == null)
					continue;
				drawLocSprite(context, tile.wallA, plane, x, y, tiles);
				drawLocSprite(context, tile.wallC, plane, x, y, tiles);
				drawLocSprite(context, tile.decor, plane, x, y, tiles);
				for (PoolNode node = tile.objects; node != null; node = node.next)
					if (node.payload.minX == x && node.payload.minY == y)
						drawLocSprite(context, node.payload, plane, x, y, tiles);
			}
		context.unbindFramebuffer(framebuffer, 0);
		return image;
	}

	/** The terrain level whose tiles show at the scene's level plane on column x, y. */
	static int level(int plane, int x, int y) {
		return plane < 3 && client.region.getCollisionMaps(0).isBridge(x, y, (short) 0) ? plane + 1 : plane;
	}

	/** Draws the map sprite of loc (its current form's), when it has one, from its tile x, y of the minimap image being built. */
	static void drawLocSprite(RenderContext context, SceneEntity loc, int plane, int x, int y, int tiles) {
		if (!(loc instanceof WorldObject))
			return;
		LocDefinition definition = (LocDefinition) client.region.getObjectLoader((short) 0).getDefinition(((WorldObject) loc).getId((byte) 0), 0);
		if (definition.transforms != null)
			definition = definition.transform(NodeList.varps, NodeList.varps, (byte) 1);
		if (definition != null && definition.mapSpriteId * 675568841 != -1)
			NPCMasks.drawLocSprite(context, definition, ((WorldObject) loc).getRotation((byte) 0), 48 + 4 * x, 48 + 4 * (tiles - 1 - y), plane);
	}

	/** changePlane under the name StatRequirement.updateSelectedTarget calls it by. */
	static boolean checkPlane(RenderContext context, int plane, short dummy) {
		return changePlane(context, plane, dummy);
	}

	/** Script op on a component given by id: sets its script flag. */
	static void execute(ObjectDefinitions component, ScriptContext context, ScriptState state, int dummy) {
		SequencedStageRunner.scriptSetBooleanFromStack(component, context, state, dummy);
	}

	/** Twitch op: moves to the next live stream in the list and pushes its index, or -1 past the end. */
	static void processScript(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = TwitchBridge.advanceStreamIndex();
	}
}
