import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** A region's terrain and object files, laid out as the loaders' javadocs give them, built through the client's loaders. */
class RegionBuildTest {
    final PixelCanvas canvas = new PixelCanvas(null, null, 8, 8);
    final CollisionMap2 scene = new CollisionMap2(canvas, 9, 4, 64, 64, 25, false, false);
    final CollisionMap collision = new CollisionMap(4, 64, 64);
    final DataStoreCache locs = new DataStoreCache(null, null, false, null, null);

    /** A loader that places the locs of this test's store into its scene and collision map. */
    LandscapeLoader land() {
        LandscapeLoader land = new LandscapeLoader(scene, locs, 4, 64, 64, false, collision, null);
        land.initialize(0);
        return land;
    }

    static RSByteBuffer put(RSByteBuffer b, int... values) {
        for (int v : values)
            b.writeByte(v, 0);
        return b;
    }

    static byte[] bytes(RSByteBuffer b) {
        return Arrays.copyOf(b.buffer, b.index * 1035703165);
    }

    @Test
    void terrainGivesHeightsSettingsAndOverlaysAndTilesOutsideTheSceneAreStillConsumed() {
        collision.tileSettings[0][33][0] = 4;
        LandscapeLoader land = new LandscapeLoader(null, null, 4, 64, 64, false, collision, null);
        land.initialize(0);
        RSByteBuffer b = new RSByteBuffer(40000);
        for (int plane = 0; plane < 4; plane++)
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 64; y++) {
                    if (plane == 0 && (x == 3 || x == 40) && y == 5)
                        put(b, 1 | 2 | 4 | 8, 2 << 2 | 1, 7, 1, 3, 10);
                    else if (plane == 0)
                        put(b, 8, x == 4 && y == 5 ? 1 : 2);
                    else if (plane == 1 && x == 3 && y == 5)
                        put(b, 8, 5);
                    else
                        put(b, 0);
                }
        int length = b.index * 1035703165;
        b.index = 0;
        land.loadTerrain(b, 32, 0, 0, 0, (byte) 0);
        assertEquals(length, b.index * 1035703165);
        assertEquals(-320, land.heights[0][35][5]);
        assertEquals(0, land.heights[0][36][5]);
        assertEquals(-64, land.heights[0][36][6]);
        assertEquals(-480, land.heights[1][35][5]);
        assertEquals(-64 - 960, land.heights[1][36][6]);
        assertEquals(-64 - 1920, land.heights[2][36][6]);
        assertEquals(1, collision.tileSettings[0][35][5]);
        assertEquals(0, collision.tileSettings[0][33][0]);
        assertEquals(7, land.overlayIds[0][35][5]);
        assertEquals(2, land.tileShapes[0][35][5]);
        assertEquals(1, land.tileRotations[0][35][5]);
        assertEquals(3, land.underlayIds[0][35][5]);
    }

    static LocDefinition loc(int id, int sizeX, int sizeY, int solid) {
        RSByteBuffer b = put(new RSByteBuffer(16), 14, sizeX, 15, sizeY);
        if (solid >= 0)
            put(b, 17, solid);
        put(b, 0).index = 0;
        LocDefinition loc = new LocDefinition(id, new ObjectDataStore(false, null, null, null), null);
        loc.decodeLoop(b, (byte) 0);
        loc.onFrame(0);
        return loc;
    }

    @Test
    void objectFilePlacesLocsInTheSceneAndBlocksTheTilesOfSolidOnes() {
        locs.lruCache.put(loc(1, 2, 1, -1), 1);
        locs.lruCache.put(loc(2, 1, 1, 0), 2);
        LandscapeLoader land = land();
        RSByteBuffer b = new RSByteBuffer(100);
        b.writeShort(4, (short) 0);
        for (int[] l : new int[][] { { 1, 0, 10, 12, 10 << 2 | 1 }, { 1, 0, 20, 20, 0 }, { 2, 0, 30, 30, 10 << 2 }, { 1, 1, 60, 5, 10 << 2 } }) {
            b.writeShort(l[0], (short) 0);
            put(b, l[1], l[2], l[3], l[4]);
        }
        land.loadObjects(canvas, bytes(b), 0, 0, 0);
        assertEquals(1, collision.blockCounts[0][10][12]);
        assertEquals(1, collision.blockCounts[0][10][13]);
        assertEquals(0, collision.blockCounts[0][11][12]);
        assertEquals(1, collision.blockCounts[0][20][20]);
        assertEquals(0, collision.blockCounts[0][21][20]);
        assertEquals(0, collision.blockCounts[0][30][30]);
        assertEquals(1, collision.blockCounts[1][60][5]);
        assertEquals(1, collision.blockCounts[1][61][5]);
        assertNotNull(scene.tiles[0][10][12].objects);
        assertNotNull(scene.tiles[0][20][20].wallA);
        assertNotNull(scene.tiles[0][30][30].objects);
    }

    @Test
    void aLocChangedOnABridgeTileStaysOnItsPlaneAndTakenOffFreesEveryTileItBlocked() {
        locs.lruCache.put(loc(1, 2, 1, -1), 1);
        LandscapeLoader land = land();
        collision.tileSettings[1][10][12] = CollisionMap.BRIDGE;
        // as a zone update's loc change puts it: the render level one up on a bridge tile
        land.drawTileHighlight(canvas, 1, 0, 10, 12, 1, 0, 10, -1, 0, 0);
        assertNotNull(scene.tiles[0][10][12].objects);
        assertEquals(1, collision.blockCounts[0][11][12]);
        land.drawTile(canvas, 0, 2, 10, 12, 0);
        assertNull(scene.tiles[0][10][12].objects);
        assertEquals(0, collision.blockCounts[0][10][12]);
        assertEquals(0, collision.blockCounts[0][11][12]);
    }

    /** Level 1 raised to -1920 over tiles 10..11, 12..13, and tile 10,12 a bridge. */
    LandscapeLoader bridgeDeck() {
        LandscapeLoader land = land();
        for (int x = 10; x <= 11; x++)
            for (int y = 12; y <= 13; y++)
                land.heights[1][x][y] = -1920;
        land.buildTerrain(canvas, null, 0);
        collision.tileSettings[1][10][12] = CollisionMap.BRIDGE;
        return land;
    }

    /** A bridge tile's deck takes level 0 of its column once the locs are finished, drawn in level 1's pass over the linked ground, so a roof hidden from level 1 up leaves it. */
    @Test
    void aBridgeDeckTakesLevel0OfItsColumnWhenTheLocsAreFinished() {
        collision.tileSettings[1][10][12] = CollisionMap.BRIDGE;
        // the ground and deck tiles, as the terrain of a region with floors there lays them
        scene.ensureTileStack(1, 10, 12, 0);
        Tile deck = scene.tiles[1][10][12];
        land().finishObjects(canvas, false, (byte) 0);
        assertSame(deck, scene.tiles[0][10][12]);
        assertEquals(1, deck.depth);
        assertNotNull(deck.linked);
    }

    /** A loc put on a bridge tile once the deck has taken level 0, drawn a level up, stands on that level's ground, the bridge. */
    @Test
    void aLocOnABridgeTileStandsOnTheBridge() {
        locs.lruCache.put(loc(1, 1, 1, -1), 1);
        LandscapeLoader land = bridgeDeck();
        scene.ensureTileStack(1, 10, 12, 0);
        land.finishObjects(canvas, false, (byte) 0);
        land.addLoc(canvas, 0, 0, 10, 12, 1, 0, 10);
        SceneEntity loc = scene.tiles[0][10][12].objects.payload;
        assertEquals(1, loc.renderPlane);
        assertEquals(-1920, (int) loc.getTransform().translation.y);
    }

    /** A loc the object file gives the deck's level, 1, stands on the deck and goes down with it to plane 0 once the locs are finished. */
    @Test
    void aLocTheObjectFilePutsOnABridgeDeckStaysOnTheDeck() {
        locs.lruCache.put(loc(1, 1, 1, -1), 1);
        LandscapeLoader land = bridgeDeck();
        scene.ensureTileStack(1, 10, 12, 0);
        land.addLoc(canvas, 1, 1, 10, 12, 1, 0, 10);
        ClientSettings settings = ObjectKind.preferences;
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        try {
            land.finishObjects(canvas, false, (byte) 0);
        } finally {
            ObjectKind.preferences = settings;
        }
        SceneEntity loc = scene.tiles[0][10][12].objects.payload;
        assertEquals(0, loc.plane);
        assertEquals(1, loc.renderPlane);
        assertEquals(-1920, (int) loc.getTransform().translation.y);
    }

    /** The ground height asked for on a bridge tile, where a ground item or a spot anim is placed, is the bridge's. */
    @Test
    void theGroundHeightOfABridgeTileIsTheBridges() {
        bridgeDeck();
        sceneRegion();
        assertEquals(-1920, HeightMap.getHeight(10 * 512 + 256, 12 * 512 + 256, 0, 0));
        assertEquals(0, HeightMap.getHeight(20 * 512 + 256, 12 * 512 + 256, 0, 0));
    }

    /** An NPC placed into the frame's scene on a bridge tile stands on the bridge, not at the height it had, and is drawn on its level. */
    @Test
    void anNpcPlacedIntoTheSceneOnABridgeStandsAndIsDrawnOnTheBridge() {
        bridgeDeck();
        sceneRegion();
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        NPC npc = new NPC(scene);
        npc.setPosition(10 * 512 + 256, 0, 12 * 512 + 256);
        client.npcNodes[0] = new ObjectNode(npc);
        client.npcCount = 1986004665;
        client.clearLevel(0);
        client.npcCount = 0;
        assertEquals(-1920, (int) npc.getTransform().translation.y);
        assertEquals(1, npc.renderPlane);
        // a size-1 NPC takes the scene's tile list of its own tile alone
        assertArrayEquals(new int[] { 10, 10, 12, 12 }, new int[] { npc.minX, npc.maxX, npc.minY, npc.maxY });
    }

    @Test
    void takingANonSolidLocOffLeavesTheSolidLocOnItsTileBlocking() {
        locs.lruCache.put(loc(1, 1, 1, -1), 1);
        locs.lruCache.put(loc(2, 1, 1, 0), 2);
        LandscapeLoader land = land();
        land.drawTileHighlight(canvas, 0, 0, 20, 20, 1, 0, 10, -1, 0, 0);
        land.drawTileHighlight(canvas, 0, 0, 20, 20, 2, 0, 22, -1, 0, 0);
        land.drawTile(canvas, 0, 3, 20, 20, 0);
        assertNull(scene.tiles[0][20][20].decor);
        assertEquals(1, collision.blockCounts[0][20][20]);
    }

    @Test
    void dynamicChunkCopyTurnsOneChunksTerrainAndLocsIntoTheTargetChunk() {
        locs.lruCache.put(loc(1, 1, 1, -1), 1);
        locs.lruCache.put(loc(2, 2, 1, -1), 2);
        LandscapeLoader land = land();
        RSByteBuffer b = new RSByteBuffer(40000);
        for (int plane = 0; plane < 4; plane++)
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 64; y++)
                    if (plane == 0 && x == 17 && y == 10)
                        put(b, 15, 2 << 2 | 1, 7, 1, 3, 10);
                    else if (plane == 0 && (x == 15 || x == 24) && y == 10)
                        put(b, 1 | 8, 0, 9, x == 15 ? 30 : 20);
                    else if (plane == 0)
                        put(b, 8, 2);
                    else
                        put(b, 0);
        int length = b.index * 1035703165;
        for (int rotation = 0; rotation < 2; rotation++) {
            b.index = 0;
            land.loadTerrainChunk(b, 0, 24 + 16 * rotation, 32, 0, 2, 1, rotation, 0);
            assertEquals(length, b.index * 1035703165);
        }
        assertEquals(-320, land.heights[0][25][34]);
        assertEquals(7, land.overlayIds[0][25][34]);
        assertEquals(1, land.tileRotations[0][25][34]);
        assertEquals(-640, land.heights[0][32][34]);
        assertEquals(0, land.overlayIds[0][32][34]);
        assertEquals(-320, land.heights[0][42][39]);
        assertEquals(-64, land.heights[0][42][38]);
        assertEquals(7, land.overlayIds[0][42][38]);
        assertEquals(2, land.tileShapes[0][42][38]);
        assertEquals(2, land.tileRotations[0][42][38]);
        assertEquals(3, land.underlayIds[0][42][38]);
        assertEquals(1, collision.tileSettings[0][42][38]);
        assertEquals(-640, land.heights[0][42][32]);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                assertTrue(land.overlayIds[0][x][y] != 9 && land.heights[0][x][y] != -960);
        RSByteBuffer o = new RSByteBuffer(100);
        o.writeShort(4, (short) 0);
        for (int[] l : new int[][] { { 1, 0, 17, 10, 1 }, { 1, 0, 15, 10, 1 }, { 1, 1, 18, 10, 1 }, { 2, 0, 16, 8, 0 } }) {
            o.writeShort(l[0], (short) 0);
            put(o, l[1], l[2], l[3], 10 << 2 | l[4]);
        }
        land.loadObjectChunk(canvas, bytes(o), 0, 40, 32, 0, 16, 8, 1, 0);
        assertEquals(2, scene.tiles[0][42][38].objects.payload.direction & 3);
        assertEquals(3, Arrays.stream(collision.blockCounts).flatMap(Arrays::stream).flatMapToInt(Arrays::stream).sum());
        assertEquals(1, collision.blockCounts[0][42][38]);
        // a 2 by 1 loc at the chunk's corner, turned once, stays inside the chunk
        assertEquals(1, collision.blockCounts[0][40][38]);
        assertEquals(1, collision.blockCounts[0][40][39]);
    }

    /** The region load's wait for loc models reads the object file loadObjects reads: two locs whose model is missing count, one on the scene's border does not. */
    @Test
    void theLoadCountsTheLocsOfTheObjectFileWhoseModelsAreNotLoaded() throws Exception {
        RSByteBuffer d = put(new RSByteBuffer(16), 1, 1, 10, 0, 5, 0);
        d.index = 0;
        LocDefinition loc = new LocDefinition(1, new ObjectDataStore(false, DefinitionsTest.fileArchive(4, RenderCoreTest.triangleModel()), null, null), null);
        loc.decodeLoop(d, (byte) 0);
        locs.lruCache.put(loc, 1);
        RSByteBuffer b = new RSByteBuffer(100);
        b.writeShort(3, (short) 0);
        for (int[] l : new int[][] { { 1, 0, 10, 12, 10 << 2 | 1 }, { 1, 0, 20, 20, 10 << 2 }, { 1, 0, 0, 5, 10 << 2 } }) {
            b.writeShort(l[0], (short) 0);
            put(b, l[1], l[2], l[3], l[4]);
        }
        assertEquals(2, InterfaceGroup.countPendingObjects(locs, bytes(b), 0, 0, 64, 64, new InterfaceScriptOps(-1), new InterfaceScriptOps(-1), 0));
    }

    /** Loc 1 decoded from def (its model 5 the test triangle), in a region over flat built terrain. */
    LandscapeLoader landWithModelLoc(int... def) throws Exception {
        RSByteBuffer b = put(new RSByteBuffer(16), def);
        b.index = 0;
        LocDefinition loc = new LocDefinition(1, new ObjectDataStore(false, DefinitionsTest.fileArchive(5, RenderCoreTest.triangleModel()), null, null), null);
        loc.decodeLoop(b, (byte) 0);
        locs.lruCache.put(loc, 1);
        client.region = new Region(false);
        client.region.sceneMap = scene;
        LandscapeLoader land = land();
        land.buildTerrain(canvas, null, 0);
        return land;
    }

    /** A loc turned a quarter turn has its model turned as the terrain turns a tile: west (-x) to north (+z). */
    @Test
    void aLocsRotationTurnsItsModelAsTheTerrainTurnsATile() throws Exception {
        LandscapeLoader land = landWithModelLoc(1, 1, 10, 0, 5, 0);
        for (int rotation = 0; rotation < 4; rotation++)
            land.addLoc(canvas, 0, 0, 10 + rotation, 10, 1, rotation, 10);
        // the model's vertex (400, 0, 0) at rotations 0 to 3
        int[][] turned = { { 400, 0 }, { 0, -400 }, { -400, 0 }, { 0, 400 } };
        for (int rotation = 0; rotation < 4; rotation++) {
            MultiTileLocEntity entity = (MultiTileLocEntity) scene.tiles[0][10 + rotation][10].objects.payload;
            PixelModel built = (PixelModel) entity.sceneObject.updateModel(canvas, 0, false, false, 0);
            assertArrayEquals(turned[rotation], new int[] { built.x[1], built.z[1] });
        }
    }

    /** An animated loc of a region built on the spare region, while the shown one has no scene yet, is finished on its own scene. */
    @Test
    void anAnimatedLocOfARegionBuiltInTheBackgroundIsFinishedOnItsOwnScene() throws Exception {
        LandscapeLoader land = landWithModelLoc(1, 1, 10, 0, 5, 23, 0);
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        client.region.sceneMap = null;
        land.addLoc(canvas, 0, 0, 10, 10, 1, 0, 10);
        land.finishObjects(canvas, true, (byte) 0);
        assertTrue(((MultiTileLocEntity) scene.tiles[0][10][10].objects.payload).sceneObject.occlusionApplied);
    }

    /** A decoration of shape 5-8 takes the shape 4 models; an L wall is a wall on its side and on the next one round. */
    @Test
    void decorationShapesShareTheShape4ModelsAndAnLWallIsTwoWalls() throws Exception {
        LandscapeLoader land = landWithModelLoc(1, 2, 4, 0, 5, 0, 0, 5, 0);
        land.addLoc(canvas, 0, 0, 10, 10, 1, 1, 6);
        assertNotNull(((StaticSceneObject) scene.tiles[0][10][10].wallC).model);
        land.addLoc(canvas, 0, 0, 12, 10, 1, 3, 2);
        assertEquals(3, scene.tiles[0][12][10].wallA.getTileSpan((byte) 0));
        assertEquals(0, scene.tiles[0][12][10].wallB.getTileSpan((byte) 0));
        land.drawTile(canvas, 0, 0, 12, 10, 0);
        assertNull(scene.tiles[0][12][10].wallB);
    }

    /** A wall and a decoration given a tint by the map's loc change keep a model to draw. */
    @Test
    void aTintedWallAndDecorationKeepAModel() throws Exception {
        LandscapeLoader land = landWithModelLoc(1, 2, 4, 0, 5, 0, 0, 5, 0);
        land.addLoc(canvas, 0, 0, 10, 10, 1, 0, 0);
        land.addLoc(canvas, 0, 0, 11, 10, 1, 0, 4);
        RenderContext toolkit = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        try {
            WallObject wall = (WallObject) scene.tiles[0][10][10].wallA;
            StaticSceneObject decoration = (StaticSceneObject) scene.tiles[0][11][10].wallC;
            wall.applyEffect(new MapData(0, null, null, null), 0);
            decoration.applyAction(new MapData(0, null, null, null), (byte) 0);
            assertNotNull(wall.model);
            assertNotNull(decoration.model);
        } finally {
            RenderHolder.renderer = toolkit;
        }
    }

    /** A decoration whose loc changes form by a var is built in the form that draws the variant the var picks. */
    @Test
    void aDecorationThatChangesFormDrawsTheVariantItsVarPicks() throws Exception {
        LandscapeLoader land = landWithModelLoc(1, 1, 4, 0, 5);
        for (int id = 3; id <= 4; id++) {
            // no varbit or varp, so the last (default) slot: loc 1, or none
            RSByteBuffer b = put(new RSByteBuffer(16), 77, 255, 255, 255, 255, 0, id == 3 ? 0 : 255, id == 3 ? 1 : 255, 0);
            b.index = 0;
            LocDefinition loc = new LocDefinition(id, new ObjectDataStore(false, null, null, null), locs);
            loc.decodeLoop(b, (byte) 0);
            locs.lruCache.put(loc, id);
            land.addLoc(canvas, 0, 0, 10 + id, 10, id, 0, 4);
        }
        assertNotNull(((SceneObjectEntity) scene.tiles[0][13][10].wallC).sceneObject.updateModel(canvas, 0, false, false, 0));
        assertNull(((SceneObjectEntity) scene.tiles[0][14][10].wallC).sceneObject.updateModel(canvas, 0, false, false, 0));
    }

    /** The client's region over this class's 64-tile scene and collision map. */
    void sceneRegion() {
        Region region = client.region = new Region(false);
        region.sceneMap = scene;
        region.collisionMap = collision;
        region.sizeX = 64 * -977214377;
        region.sizeY = 64 * 1518082529;
    }

    /** The camera's zoom floor looks at the ground corners round its focus tile, read by tile index; the same step holds the pitch the arrow keys turn to its lowest, 1065. */
    @Test
    void theCameraTerrainOffsetRisesTowardAGroundStepNearItsFocus() {
        LandscapeLoader land = land();
        land.heights[0][22][20] = -1280;
        land.buildTerrain(canvas, null, 0);
        sceneRegion();
        LoadingScreen.counter = 0;
        ConfigTable.loadedCount = (20 * 512 + 256) * ClientSettingsTest.inverse(-1611418265);
        CameraFocusTracker.focusY = (20 * 512 + 256) * ClientSettingsTest.inverse(-1228668781);
        client.cameraTerrainOffset = 0;
        client.cameraPitchAngle = 0.0F;
        SlotResetEffect.updateCamera(0);
        assertEquals(1065.0F, client.cameraPitchAngle);
        // the step of 1280 gives the target 1536 * (1280 >> 2), approached by a 24th
        assertEquals(1536 * 320 / 24, client.cameraTerrainOffset * -1774080819);
    }

    /** A tilt corner off the map is measured on the actor's centre tile, which its caller hands on in tiles. */
    @Test
    void aGroundCornerOffTheMapTakesTheHeightOfTheActorsCentreTile() {
        LandscapeLoader land = land();
        for (int x = 0; x <= 1; x++)
            for (int z = 20; z <= 21; z++)
                land.heights[0][x][z] = -1280;
        land.buildTerrain(canvas, null, 0);
        sceneRegion();
        assertEquals(-1280, IntParser.sampleHeight(-100, 20 * 512 + 256, 0, 20, 0, 0));
    }

    @Test
    void theSceneLightFollowsTheCentreCellsSunDirection() {
        client.region = new Region(false);
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        TileRenderer environment = new TileRenderer(canvas, null, 2, 2);
        AnimationKeyframe cell = new AnimationKeyframe();
        cell.direction = Vector3.create(10.0F, -20.0F, 30.0F);
        environment.setTile(1, 1, cell, 0);
        // the region build's step: the light handed to models comes from this direction
        environment.removeTileObject(1, 1, 0);
        assertEquals(10.0F, environment.offset.x);
        assertEquals(-20.0F, environment.offset.y);
        assertEquals(30.0F, environment.offset.z);
    }

    @Test
    void theSmoothGroundTakesAnOverlaysSecondaryColourAsThePlainBuildDoes() {
        LoginHelper overlay = new LoginHelper();
        RSByteBuffer b = put(new RSByteBuffer(16), 1, 0x4a, 0x4a, 0x4a, 7, 0x2c, 0x5a, 0x9c, 0);
        b.index = 0;
        overlay.decode(b);
        // buildTiles hands secondaryColor on as the tile's secondary colours; the smooth build takes them from here
        assertEquals(HashedNode.toColor(0x2c5a9c, 0), OverlayColors.getColor(canvas, overlay, 0));
    }

    @Test
    void aLightOverlayColourIsPackedAsTheUnderlayBlendPacksIt() {
        LoginHelper overlay = new LoginHelper();
        RSByteBuffer b = put(new RSByteBuffer(16), 1, 0xff, 0xc0, 0xc0, 0);
        b.index = 0;
        overlay.decode(b);
        // 0xffc0c0: hue 0, saturation 248, lightness 223; above lightness 179 the saturation steps down
        assertEquals(ClientConstants.packHsl(0, 248, 223, 0), overlay.color * -389311945);
    }

    /** Debug command 1 prints the ground height at the local player's tile, read by tile index. */
    @Test
    void theHeightDebugCommandPrintsTheGroundUnderThePlayer() {
        LandscapeLoader land = land();
        land.heights[0][20][20] = -1280;
        land.buildTerrain(canvas, null, 0);
        sceneRegion();
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        Player player = ScriptTable.localPlayer = new Player(scene);
        player.setPosition(20 * 512 + 256, 0, 20 * 512 + 256);
        assertEquals("-1280", printed(() -> ChatInput.handleDebugCommand(1)));
    }

    /** The line a console command prints. */
    static String printed(Runnable command) {
        String[] saved = ChatInput.history;
        ChatInput.history = new String[1];
        try {
            command.run();
            return ChatInput.history[0];
        } finally {
            ChatInput.history = saved;
        }
    }

    /** The console's getcamerapos prints the ground under the camera's look-at tile less its height, the tile's centre read in world units. */
    @Test
    void theCameraPositionCommandPrintsTheGroundUnderTheLookAtTile() {
        LandscapeLoader land = land();
        for (int x = 20; x <= 21; x++)
            land.heights[0][x][20] = land.heights[0][x][21] = -1280;
        land.buildTerrain(canvas, null, 0);
        sceneRegion();
        ActorUpdateTest.loadDefaults(new byte[] { 0 });
        ScriptTable.localPlayer = new Player(scene);
        ErrorReport.mode = 0;
        Region.moveCameraTo(20, 20, 400, 0, 0, 0);
        assertEquals("Look: 0,0,0,20,20 Height: -1680", printed(() -> ClientUtils.handleDebugCommand("getcamerapos", false, false, 0)));
    }

    @Test
    void aWorldCoordinateGivesATileItsLevelAndTiles() {
        Tile2 tile = new Tile2();
        tile.setFromMapSquare(new TileCoordinate(2, 1536, 0, 2560), (byte) 0);
        assertEquals(2, tile.plane * 846365825);
        assertEquals(3, tile.gameSceneBaseX * -304916251);
        assertEquals(5, tile.gameSceneBaseY * -487893351);
    }

    /** A model component's frustum runs from the region's near plane to its far plane plus the zoom; a model at four zooms deep lies inside. */
    @Test
    void aModelComponentsFrustumReachesPastItsNearPlane() {
        RenderHolder.renderer = canvas;
        Region region = new Region(false);
        region.sizeX = 104 * -977214377;
        region.updateCullDistance(0);
        Matrix4 m = new Matrix4();
        m.setViewport(32, 32, 512, 512, region.getPixelX(0), region.getPixelY(0) + 1000, 64, 64);
        float[] p = { 0, 0, 4000 };
        m.transformPoint3(p);
        assertTrue(p[2] > -1 && p[2] < 1, region.getNearPlane(0) + " " + region.getFarPlane(0) + " " + p[2]);
    }

    /** The graphics option op (547) marks the environment dirty, as the presets do, so its next keyframe snaps in. */
    @Test
    void theGraphicsOptionOpSnapsTheEnvironment() {
        client.region = new Region(false);
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        TileRenderer environment = client.region.tileRenderer = new TileRenderer(canvas, null, 2, 2);
        environment.dirty = false;
        ScriptState state = new ScriptState();
        state.intStack[0] = 1;
        state.intStackPointer = ClientSettingsTest.inverse(-524809437);
        SlotStep.resetClientState(state, 0);
        assertTrue(environment.dirty);
    }

    /** The world map's colour of a packed HSL colour (MapRegionRenderer's ground, with no random offsets). */
    static int worldMapColour(int hsl) {
        return 0xff000000 | CounterHolder.rgbPalette[ObjectDefinitions.convertHsl(LruCache.adjustHsl(hsl, 96, 0), 0) & 65535];
    }

    /**
     * The minimap image built when the player's level is taken (StatRequirement.updateSelectedTarget) from a small region of
     * grass with one road tile: each tile's world map colour at the pixels SlotOverlays.drawMinimap reads for it, 4 a tile
     * after a 48-pixel margin, north at the top.
     */
    @Test
    void theMinimapImageHasEachTilesColourWhereTheMinimapDrawReadsIt() {
        EntityCache.buildColorTables(0);
        LoginHelper road = new LoginHelper();
        RSByteBuffer b = put(new RSByteBuffer(8), 1, 0x4a, 0x4a, 0x4a, 0);
        b.index = 0;
        road.decode(b);
        SessionCloser grass = new SessionCloser();
        b = put(new RSByteBuffer(8), 1, 0x35, 0x72, 0x0a, 0);
        b.index = 0;
        grass.decode(b);
        DefinitionCache2_Sub16 overlays = new DefinitionCache2_Sub16(null, null, null);
        SessionCache underlays = new SessionCache(null, null, null);
        overlays.lruCache.put(road, 0);
        underlays.lruCache.put(grass, 0);
        // the scene's loaders and the world map's are the same two
        UnderlayTypeHolder.underlayTypeLoader = overlays;
        MapRegionRenderer.levelDefinitions = overlays;
        ConfigDefinition.overlayTypeLoader = underlays;
        MapRegionRenderer.blendDefinitions = underlays;
        MapRegionRenderer.randomOffsetX = MapRegionRenderer.randomOffsetY = 0;
        LandscapeLoader land = land();
        for (short[] column : land.underlayIds[0])
            Arrays.fill(column, (short) 1);
        land.overlayIds[0][10][20] = 1;
        land.buildTerrain(canvas, null, 0);
        sceneRegion();
        client.region.landscape = land;
        ChunkOption.chunkFlags = new boolean[8][8];
        ScriptTable.localPlayer = new Player(scene);
        ClientUtils.resetCachedPlane();
        StatRequirement.updateSelectedTarget(canvas, 0);
        PixelCanvas.PixelSprite image = (PixelCanvas.PixelSprite) LayoutHolder.minimapRenderer;
        assertEquals(4 * 64 + 96, image.width);
        int roadColour = worldMapColour(road.color * -389311945);
        int grassColour = worldMapColour(ClientConstants.packHsl(grass.hue * 165901107 * 256 / (grass.brightness * 521359181),
                grass.saturation * -1749604413, grass.lightness * 171484197, 0));
        // the pixel the draw places at the component's centre for a player in the middle of tile 10, 20
        int x = (10 * 512 + 256) / 128 + 48, y = 4 * 64 + 48 - (20 * 512 + 256) / 128;
        assertEquals(roadColour, image.data[y * image.width + x]);
        assertEquals(roadColour, image.data[(y - 2) * image.width + x - 2]);
        assertEquals(roadColour, image.data[(y + 1) * image.width + x + 1]);
        assertEquals(grassColour, image.data[(y - 3) * image.width + x]);
        assertEquals(grassColour, image.data[(y + 2) * image.width + x]);
        assertEquals(grassColour, image.data[y * image.width + x - 3]);
        assertEquals(grassColour, image.data[y * image.width + x + 2]);
        // tile 0, 0 at the bottom left inside the margin, tile 63, 63 at the top right
        assertEquals(grassColour, image.data[(48 + 4 * 64 - 1) * image.width + 48]);
        assertEquals(grassColour, image.data[48 * image.width + 48 + 4 * 64 - 1]);
        assertEquals(0, image.data[(48 + 4 * 64) * image.width + 47]);
    }

    /** A built scene keeps the environment the server set, as the toolkit switch's rebuild before it keeps it (Region.rebuildTerrain). */
    @Test
    void aBuiltSceneKeepsTheServersEnvironment() {
        int state = client.gameState;
        RenderContext renderer = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        client.gameState = 3 * -1650449577;
        client.region = new Region(false);
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        TileRenderer environment = client.region.tileRenderer = new TileRenderer(canvas, null, 2, 2);
        AnimationHolder sky = new AnimationHolder();
        environment.applyAnimation(client.region, sky, 0, (byte) 0);
        SceneRefresher.refresh(0);
        assertSame(sky, environment.getTransitionTarget((byte) 0));
        client.gameState = state;
        RenderHolder.renderer = renderer;
    }

    /** A region built in the background takes over, once swapped in, the environment the server set on the one it replaces. */
    @Test
    void aRegionSwappedInTakesOverTheServersEnvironment() {
        int state = client.gameState;
        RenderContext renderer = RenderHolder.renderer;
        RenderHolder.renderer = canvas;
        client.gameState = 3 * -1650449577;
        ClientSettingsTest.machine(1024, 4);
        ObjectKind.preferences = new ClientSettings(ClientMode.FULL, 0);
        Region shown = new Region(false), built = new Region(true);
        shown.tileRenderer = new TileRenderer(canvas, null, 2, 2);
        built.tileRenderer = new TileRenderer(canvas, null, 2, 2);
        AnimationHolder sky = new AnimationHolder();
        shown.tileRenderer.applyAnimation(shown, sky, 0, (byte) 0);
        RegionLoader loader = new RegionLoader();
        loader.spare = built;
        built.swapRegionState(shown, (byte) 0);
        loader.onRegionSwapped(shown, 0);
        assertSame(sky, built.tileRenderer.getTransitionTarget((byte) 0));
        client.gameState = state;
        RenderHolder.renderer = renderer;
    }

    /** A build that fails on the loader's own thread is reported, as the client's other worker threads report theirs. */
    @Test
    void aFailedBackgroundBuildIsReported() {
        Region region = client.region;
        client.region = new Region(false);
        RegionLoader loader = new RegionLoader();
        loader.requests.add(new PacketRequest(ObjectKind.staticRegion, null));
        assertDoesNotThrow(loader::run);
        client.region = region;
    }

    /** A debug action that changes the scene mode (5) has the scene built again in place: the world goes to its map build (5) and keeps its scene until then. */
    @Test
    void theSceneModeDebugActionRebuildsTheSceneInPlace() {
        int state = client.gameState;
        client.region = new Region(false);
        client.region.sceneMap = scene;
        client.gameState = 3 * -1650449577;
        ChatInput.handleDebugCommand(5);
        assertEquals(5, client.gameState * -1805158297);
        assertSame(scene, client.region.sceneMap);
        client.gameState = state;
    }

    /** While the build waits on its locs' models the loading box shows their share (1 of 4 pending: 75%), not the files' 100. */
    @Test
    void theLoadingBoxShowsTheObjectsShareWhileTheyArePending() {
        RenderContext renderer = RenderHolder.renderer;
        AbstractFontRenderer font = ClientException.fontRenderer;
        FontMetrics metrics = AccountAppeal.fontMetrics;
        client.region = new Region(false);
        client.region.loadState = LoadState.LOADING_OBJECTS;
        client.region.loadedObjectCount = 1452178825;
        client.region.maxLoadedCount = 4 * 1482268367;
        String[] shown = new String[1];
        RenderHolder.renderer = canvas;
        AccountAppeal.fontMetrics = new FontMetrics(RenderCoreTest.font());
        ClientException.fontRenderer = new AbstractFontRenderer(null, AccountAppeal.fontMetrics) {
            public int printButtonText(String t, int x, int y, int w, int h, int c, int s, int ha, int va, int ls, Sprite[] sp, int[] so, BorderRenderer b, int bx, int by, byte d) { shown[0] = t; return 0; }
            void drawGlyph(char c, int x, int y, int colour, boolean s) {} void drawGlyphLayer(char c, int x, int y, int colour, boolean s) {} void drawGlyphPlain(char c, int x, int y, int colour, boolean s) {}
            void drawFilteredGlyphLayer(char c, int x, int y, int colour, boolean a, BorderRenderer r, int bx, int by) {} void drawFilteredGlyph(char c, int x, int y, int colour, boolean s, BorderRenderer r, int bx, int by) {}
        };
        LoadingProgress.update(false, 0);
        RenderHolder.renderer = renderer;
        ClientException.fontRenderer = font;
        AccountAppeal.fontMetrics = metrics;
        assertTrue(shown[0].endsWith("(75%)"), shown[0]);
    }

    /** Items 0 (stackable, worth 1), 1 (worth 26) and 2 (worth 12) as the item loader's, for ground item piles. */
    static SpriteCache pileItems() {
        SpriteCache items = new SpriteCache(null, null, true, null, null, null);
        for (int id = 0; id < 3; id++) {
            ItemDefinitions item = new ItemDefinitions(id, items, (ItemDefinitionContext) items.backend);
            item.value = new int[] { 1, 26, 12 }[id] * -766621549;
            item.noteLinkId = id == 0 ? -382665417 : 0;
            items.lruCache.put(item, id);
        }
        return items;
    }

    /** Drops count of item id on tile 5,5 of level 0. */
    static ItemNode drop(int id, int count) {
        ItemNode item = new ItemNode();
        item.width = id * 1942924309;
        item.height = count * -1647800073;
        ArchiveImageLoader.insertStackItem(0, 5, 5, item, 0);
        return item;
    }

    /** Takes the pile off tile 5,5 and gives its ids in walking order. */
    static String takePile() {
        NodeList items = ((ItemStack) client.groundItems.get(5 << 14 | 5)).items;
        String ids = "";
        for (ItemNode item = (ItemNode) items.first(0); item != null; item = (ItemNode) items.next(0))
            ids += item.width * -2110143683;
        client.groundItems.get(5 << 14 | 5).unlink((byte) 0);
        return ids;
    }

    /** A ground item pile is kept by descending total value (a stackable's worth times its count plus one): bread, a sword, then 100 coins lie coins, sword, bread. */
    @Test
    void aGroundItemPileIsKeptByDescendingTotalValue() {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = pileItems();
        drop(2, 1);
        drop(1, 1);
        drop(0, 100);
        String order = takePile();
        BoundedValueTracker.definitionCache = old;
        assertEquals("012", order);
    }

    /** A zone update giving a ground item a new count (SUB_DELTA_A) puts it in the pile where the new total value belongs, as a fresh drop would: 100 coins over a sword, cut to 5, lie under it. */
    @Test
    void aGroundItemsNewCountPlacesItByItsNewValue() {
        SpriteCache old = BoundedValueTracker.definitionCache;
        BoundedValueTracker.definitionCache = pileItems();
        client.connection = new SocketWriter();
        client.region = new Region(false);
        client.region.sizeX = 104 * -977214377;
        client.region.sizeY = 104 * 1518082529;
        ObjectType.basePlane = MapBase.baseX = ChatInput.baseY = 0;
        drop(0, 100);
        drop(1, 1);
        RSBitBuffer stream = client.connection.stream;
        put(stream, 5 << 4 | 5, 0, 0, 0, 0, 0, 100, 0, 0, 0, 5);
        stream.index = 0;
        Region2.processSubIncomingPacket(SubIncomingPacket.SUB_DELTA_A, 0);
        String order = takePile();
        BoundedValueTracker.definitionCache = old;
        assertEquals("10", order);
    }

    /** A zone's loc change or ground item for a tile outside the scene is kept, as the first commit's objectSend keeps a loc for the tick to place and its region load places the items kept by world tile, once a region shift brings the tile in; a removal there takes the kept item. */
    @Test
    void aZoneChangeOutsideTheSceneIsKeptUntilItsZoneLoads() {
        client.connection = new SocketWriter();
        client.region = new Region(false);
        client.region.sizeX = 104 * -977214377;
        client.region.sizeY = 104 * 1518082529;
        MapBase.baseX = 104 * -1616618613;
        ChatInput.baseY = 48 * -30496193;
        ObjectType.basePlane = 0;
        PendingObject.pendingList = new NodeList();
        put(client.connection.stream, 1 << 4 | 2, 10 << 2, 0, 0);
        client.connection.stream.index = 0;
        Region2.processSubIncomingPacket(SubIncomingPacket.SUB_LINK_A, 0);
        PendingObject pending = (PendingObject) PendingObject.pendingList.first(0);
        PendingObject.pendingList = new NodeList();
        assertEquals(105, pending.x * 2056873567);
        assertTrue(pending.pendingUpdate);
        client.connection = new SocketWriter();
        client.groundItems.clear((byte) 0);
        put(client.connection.stream, 1 << 4 | 2, 0, 0, 0, 0, 0, 100);
        client.connection.stream.index = 0;
        Region2.processSubIncomingPacket(SubIncomingPacket.SEND_GROUND_ITEM, 0);
        Tile2 base = client.region.getSceneBase(0);
        ItemStack stack = (ItemStack) client.groundItems.get((long) (50 + base.gameSceneBaseY * -487893351 << 14 | 105 + base.gameSceneBaseX * -304916251));
        assertNotNull(stack.items.first(0));
        put(client.connection.stream, 1 << 4 | 2, 0, 0);
        client.connection.stream.index = -7 * 1691894315;
        Region2.processSubIncomingPacket(SubIncomingPacket.REMOVE_GROUND_ITEM, 0);
        client.groundItems.clear((byte) 0);
        assertNull(stack.items.first(0));
    }

    /** SET_SUB_LOGIN's zone base is signed, as the first commit's other zone base packets read it: a ground item sent after base byte 0xff (zone -1) is kept on the tile just west of the scene, not 2048 tiles east. */
    @Test
    void aZoneBaseWestOfTheSceneKeepsItsItemJustOutsideTheScene() {
        client.connection = new SocketWriter();
        client.region = new Region(false);
        client.region.sceneBase = new Tile2(0, 3176, 3176);
        client.groundItems.clear((byte) 0);
        put(client.connection.stream, 0xff, 6, 0, 7 << 4 | 2, 0, 0, 0, 0, 0, 100);
        client.connection.stream.index = 0;
        Region2.processSubIncomingPacket(SubIncomingPacket.SUB_LOGIN_A, 0);
        Region2.processSubIncomingPacket(SubIncomingPacket.SEND_GROUND_ITEM, 0);
        Object stack = client.groundItems.get(3226 << 14 | 3175);
        client.groundItems.clear((byte) 0);
        assertNotNull(stack);
    }

    /** The game loop (its actors placed and taken off the shown scene each frame) and the region loader (its locs added to the spare) take scene nodes from the one free list at once: no node goes to both. */
    @Test
    void theGameLoopAndTheRegionLoaderNeverTakeTheSameSceneNode() throws Exception {
        PoolNode.poolHead = null;
        PoolNode.poolSize = 0;
        java.util.Map<PoolNode, Thread> held = new java.util.concurrent.ConcurrentHashMap<>();
        java.util.concurrent.atomic.AtomicInteger shared = new java.util.concurrent.atomic.AtomicInteger();
        Runnable frames = () -> {
            PoolNode[] mine = new PoolNode[20];
            for (int round = 0; round < 50000; round++) {
                for (int n = 0; n < mine.length; n++)
                    if (held.putIfAbsent(mine[n] = EnumType.acquirePoolNode(null, 0), Thread.currentThread()) != null)
                        shared.incrementAndGet();
                for (PoolNode node : mine) {
                    held.remove(node, Thread.currentThread());
                    node.recycle((byte) 0);
                }
            }
        };
        Thread loader = new Thread(frames);
        loader.start();
        frames.run();
        loader.join();
        assertEquals(0, shared.get());
    }
}
