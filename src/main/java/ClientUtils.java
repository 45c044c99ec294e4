/*
 * Static helpers for the game client that keep region and plane state, build the world right-click
 * menu and run console commands. The reset methods restore cachedPlane, pendingActionCount,
 * lastRegionId and lastSceneId to their starting values, and updatePlaneIfChanged keeps
 * cachedPlane in step with the local player's plane. allocateWalkGrid sizes ChunkOption.chunkFlags
 * from the region, and markReachableTiles reads that grid. So the grid must be allocated before a
 * scan runs while a local player exists. buildWorldMenu turns a screen point into walk or target
 * entries for the terrain it hits, then into entries for every entity under the point.
 * handleDebugCommand splits commands into a tier open to all users and a privileged tier, and
 * sends unmatched commands to the server when the game state allows.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static and the constructor throws, so all state here is shared process-wide and
 * is read and written with no locking.
 */
public class ClientUtils {
    static boolean debugFlag;
    /**
     * The reset methods write this same starting value back, so after a reset the field reads as
     * it did when the class was loaded.
     */
    public static int lastSceneId = -150893051;
    static boolean pathFlag = false;
    static int[] regionCache = new int[4];
    /**
     * Holds the local player's plane from the last time MapPlaneChecker.changePlane succeeded. It
     * is written and compared only through the multipliers in updatePlaneIfChanged, never as a raw
     * plane number. Several reset methods restore this starting value.
     */
    static int cachedPlane = -392198203;
    /**
     * Set to zero at the start of every markReachableTiles pass; nothing in this class reads it.
     */
    static int pathCounter = 0;
    static int[] pathIds = new int[1001];
    static int[] pathXs = new int[1010];
    static int[] pathYs = new int[1009];
    static NodeList markers = new NodeList();
    static boolean sceneReady;
    static int[] clipBackup = new int[4];
    /**
     * Restored to this starting value by resetAllState, resetCounters and their twins.
     */
    public static int lastRegionId = -717390433;
    static final double PERCENT_SCALE = 100.0;
    static final int menuRowHeight = 48;
    static boolean initialized = false;
    static boolean ready = true;

    /**
     * Drops the world map's current area and puts cachedPlane back to its initial value. The
     * initial value is the same one the field starts with.
     */
    public static void clearCachedSceneRef() {
        MapRegionRenderer.activeRegion = null;
        cachedPlane = -392198203;
    }

    /**
     * Same body as clearCachedSceneRef.
     */
    public static void clearCachedSceneRefAlt() {
        MapRegionRenderer.activeRegion = null;
        cachedPlane = -392198203;
    }

    /**
     * Resets the minimap state (pendingActionCount), cachedPlane and both last-id fields to their initial
     * values. resetAllStateWithPlane and resetAllStateDup do exactly the same.
     */
    static void resetAllState() {
        pendingActionCount = 0;
        cachedPlane = -392198203;
        lastRegionId = -717390433;
        lastSceneId = -150893051;
    }

    /**
     * Gives ChunkOption.chunkFlags one flag per 8x8 block of tiles by shifting the region width
     * and length right by 3. A 100-tile width gives 12 columns, so the last 4 tiles fall outside
     * the grid. The new array is all false and replaces whatever flags were there before.
     */
    public static void allocateWalkGrid() {
        int width = client.region.getWidth(1858763329);
        int height = client.region.getLength(2121485950);
        ChunkOption.chunkFlags = new boolean[width >> 3][height >> 3];
    }

    /**
     * Like resetAllState, but leaves cachedPlane as it is.
     */
    static void resetCounters() {
        pendingActionCount = 0;
        lastRegionId = -717390433;
        lastSceneId = -150893051;
    }

    /**
     * Same body as resetAllState.
     */
    static void resetAllStateWithPlane() {
        pendingActionCount = 0;
        cachedPlane = -392198203;
        lastRegionId = -717390433;
        lastSceneId = -150893051;
    }

    /**
     * Same body as clearCachedSceneRef.
     */
    public static void clearCachedSceneRefSecond() {
        MapRegionRenderer.activeRegion = null;
        cachedPlane = -392198203;
    }

    /**
     * Same body as allocateWalkGrid.
     */
    public static void allocateWalkGridAlt() {
        int width = client.region.getWidth(391185163);
        int height = client.region.getLength(2124240268);
        ChunkOption.chunkFlags = new boolean[width >> 3][height >> 3];
    }

    /**
     * Same body as allocateWalkGrid.
     */
    public static void allocateWalkGridSecond() {
        int width = client.region.getWidth(1565971892);
        int height = client.region.getLength(2137172393);
        ChunkOption.chunkFlags = new boolean[width >> 3][height >> 3];
    }

    /**
     * Asks MapPlaneChecker.changePlane to move the render context to the local player's plane, but
     * only when that plane differs from cachedPlane and the region has a scene. Clock.now is
     * called first and its result is discarded. cachedPlane is updated only when changePlane
     * returns true, so a failed change is tried again on the next call. ScriptTable.localPlayer is
     * dereferenced with no null check, so it must exist.
     */
    static void updatePlaneIfChanged(RenderContext renderContext) {
        // The plane comparison comes first and short-circuits, so getScene is queried only once
        // the plane has moved.
        if(ScriptTable.localPlayer.plane != cachedPlane * 827039987 && client.region.getScene((byte) -1) != null) {
            Clock.now(2091255659);
            if(MapPlaneChecker.changePlane(renderContext, ScriptTable.localPlayer.plane, (short) 20989)) {
                cachedPlane = ScriptTable.localPlayer.plane * 392198203;
            }

        }
    }

    /**
     * Same logic as updatePlaneIfChanged.
     */
    static void updatePlaneIfChangedAlt(RenderContext renderContext) {
        if(ScriptTable.localPlayer.plane != cachedPlane * 827039987 && client.region.getScene((byte) 15) != null) {
            Clock.now(1590497345);
            if(MapPlaneChecker.changePlane(renderContext, ScriptTable.localPlayer.plane, (short) 6604)) {
                cachedPlane = ScriptTable.localPlayer.plane * 392198203;
            }

        }
    }

    /**
     * Same logic as updatePlaneIfChanged.
     */
    static void updatePlaneIfChangedSecond(RenderContext renderContext) {
        if(ScriptTable.localPlayer.plane != cachedPlane * 827039987 && client.region.getScene((byte) -69) != null) {
            Clock.now(671743410);
            if(MapPlaneChecker.changePlane(renderContext, ScriptTable.localPlayer.plane, (short) 16247)) {
                cachedPlane = ScriptTable.localPlayer.plane * 392198203;
            }

        }
    }

    /**
     * Passes the objects of every tile in the region to ObjectScanner.scan, level by level, after
     * zeroing pathCounter. The levels scanned per tile run from maxLevel up to startLevel + 1,
     * capped at 3. Levels below startLevel are scanned unconditionally, the rest only where
     * collisionMap.isVisible allows. Example: startLevel 1 with no flagged block scans levels 1
     * and 2, both through isVisible. A flagged block adds level 0 without the test. startLevel 3
     * scans only level 3.
     */
    static void markReachableTiles(int startLevel) {
        pathCounter = 0;
        int width = client.region.getWidth(528140790);
        int height = client.region.getLength(2131880498);
        CollisionMap collisionMap = client.region.getCollisionMaps(-1353809173);
        CollisionMap2 collisionMap2 = client.region.getScene((byte) 28);
        DefinitionSource objectLoader = client.region.getObjectLoader((short) 4721);
        // Despite its name, maxLevel is the lowest level the inner loop visits; it starts at
        // startLevel.
        int maxLevel = startLevel;
        // a flagged chunk under the player scans from level 0
        if(ScriptTable.localPlayer != null) {
            // The first walking-queue entry is shifted right by 3 to index the same 8x8 blocks
            // that allocateWalkGrid allocates; for example, tile 37 falls in block 4.
            int tileX = ScriptTable.localPlayer.walkingQueueX[0] >> 3;
            int tileY = ScriptTable.localPlayer.walkingQueueY[0] >> 3;
            // Each bound is checked before indexing, so a player outside the grid keeps the
            // default starting level. chunkFlags itself must already be non-null, or reading its
            // length throws.
            if(tileX >= 0 && tileX < ChunkOption.chunkFlags.length && tileY >= 0 && tileY < ChunkOption.chunkFlags[tileX].length && ChunkOption.chunkFlags[tileX][tileY]) maxLevel = 0;
        }

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // Both limits must hold. With startLevel 2 the loop stops after level 3, and with
                // startLevel 3 it runs only for level 3.
                for (int level = maxLevel; level <= startLevel + 1 && level <= 3; ++level) {
                    if(level < startLevel || collisionMap.isVisible(startLevel, level, x, y, -1799231593)) {
                        // The four scans are chained with negation, so for each tile and level the
                        // first scan that returns true stops the rest. The order is wall,
                        // interactive object, wall decoration, then ground decoration.
                        if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallA(level, x, y, -1128934100), objectLoader, x, y, (short) 912)) {
                            if(!ObjectScanner.scan((WorldObject) collisionMap2.getInteractiveObject(level, x, y, client.objectFilter, -1665827165), objectLoader, x, y, (short) 7618)) {
                                if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallDecoration(level, x, y, -291127751), objectLoader, x, y, (short) -27851)) ObjectScanner.scan((WorldObject) collisionMap2.getGroundDecoration(level, x, y, 25268954), objectLoader, x, y, (short) 23229);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same logic as markReachableTiles; only the extra arguments passed along differ.
     */
    static void markReachableTilesAlt(int startLevel) {
        pathCounter = 0;
        int width = client.region.getWidth(981261430);
        int height = client.region.getLength(2119601278);
        CollisionMap collisionMap = client.region.getCollisionMaps(-1657414809);
        CollisionMap2 collisionMap2 = client.region.getScene((byte) -41);
        DefinitionSource objectLoader = client.region.getObjectLoader((short) 31289);
        int maxLevel = startLevel;
        // a flagged chunk under the player scans from level 0
        if(ScriptTable.localPlayer != null) {
            int tileX = ScriptTable.localPlayer.walkingQueueX[0] >> 3;
            int tileY = ScriptTable.localPlayer.walkingQueueY[0] >> 3;
            if(tileX >= 0 && tileX < ChunkOption.chunkFlags.length && tileY >= 0 && tileY < ChunkOption.chunkFlags[tileX].length && ChunkOption.chunkFlags[tileX][tileY]) maxLevel = 0;
        }

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                for (int level = maxLevel; level <= startLevel + 1 && level <= 3; ++level) {
                    if(level < startLevel || collisionMap.isVisible(startLevel, level, x, y, -1813500481)) {
                        if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallA(level, x, y, 250299915), objectLoader, x, y, (short) 4200)) {
                            if(!ObjectScanner.scan((WorldObject) collisionMap2.getInteractiveObject(level, x, y, client.objectFilter, -1583023547), objectLoader, x, y, (short) -1481)) {
                                if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallDecoration(level, x, y, 176806324), objectLoader, x, y, (short) -22896)) ObjectScanner.scan((WorldObject) collisionMap2.getGroundDecoration(level, x, y, 25268954), objectLoader, x, y, (short) 12733);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same logic as markReachableTiles; only the extra arguments passed along differ.
     */
    static void markReachableTilesSecond(int startLevel) {
        pathCounter = 0;
        int width = client.region.getWidth(645732322);
        int height = client.region.getLength(2117814726);
        CollisionMap collisionMap = client.region.getCollisionMaps(-584276111);
        CollisionMap2 collisionMap2 = client.region.getScene((byte) -4);
        DefinitionSource objectLoader = client.region.getObjectLoader((short) 15521);
        int maxLevel = startLevel;
        // a flagged chunk under the player scans from level 0
        if(ScriptTable.localPlayer != null) {
            int tileX = ScriptTable.localPlayer.walkingQueueX[0] >> 3;
            int tileY = ScriptTable.localPlayer.walkingQueueY[0] >> 3;
            if(tileX >= 0 && tileX < ChunkOption.chunkFlags.length && tileY >= 0 && tileY < ChunkOption.chunkFlags[tileX].length && ChunkOption.chunkFlags[tileX][tileY]) maxLevel = 0;
        }

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                for (int level = maxLevel; level <= startLevel + 1 && level <= 3; ++level) {
                    if(level < startLevel || collisionMap.isVisible(startLevel, level, x, y, -1003695728)) {
                        if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallA(level, x, y, 289792140), objectLoader, x, y, (short) 11617)) {
                            if(!ObjectScanner.scan((WorldObject) collisionMap2.getInteractiveObject(level, x, y, client.objectFilter, -1761659117), objectLoader, x, y, (short) 16176)) {
                                if(!ObjectScanner.scan((WorldObject) collisionMap2.getWallDecoration(level, x, y, -366903224), objectLoader, x, y, (short) 21121)) ObjectScanner.scan((WorldObject) collisionMap2.getGroundDecoration(level, x, y, 25268954), objectLoader, x, y, (short) -1291);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Restores only cachedPlane and leaves the world map area alone, unlike clearCachedSceneRef.
     */
    public static void resetCachedPlane() {
        cachedPlane = -392198203;
    }

    /**
     * Same body as resetAllState.
     */
    static void resetAllStateDup() {
        pendingActionCount = 0;
        cachedPlane = -392198203;
        lastRegionId = -717390433;
        lastSceneId = -150893051;
    }

    /**
     * Always throws, so the class is never instantiated and is used only through its static
     * members.
     */
    ClientUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Same body as resetCounters.
     */
    static void resetCountersAlt() {
        pendingActionCount = 0;
        lastRegionId = -717390433;
        lastSceneId = -150893051;
    }

    /**
     * Fills the menu for the screen point x, y in two stages. First it unprojects the point and
     * casts it against the terrain to enqueue a walk entry, an optional extra entry or a
     * target-use entry for the hit tile. Then it walks the scene's request queue and adds entries
     * for each entity whose collision check hits the point. Stamping client.menuFrame into an
     * entity's stance marks it as handled, so no entity is listed twice in one build. Negative
     * coordinates or a null previousMatrix add nothing.
     */
    static void buildWorldMenu(RenderContext renderContext, int x, int y, int extra) {
        if(x >= 0 && y >= 0 && MenuInputHandler.previousMatrix != null) {
            // The base tile offsets local tile coordinates to absolute ones when ground items are
            // looked up further down.
            Tile2 tile2 = client.region.getBaseTile(-468866430);
            Matrix4 matrix = renderContext.createMatrix();
            BuildType.setupViewport(renderContext, 771877538);
            matrix.setTransform(MenuInputHandler.transformMatrix);
            matrix.multiply(MenuInputHandler.previousMatrix);
            // Inverting the combined transform maps normalized screen coordinates back into world
            // space for the ray cast below.
            matrix.invert();
            // The point is measured from the previous viewport origin before it is normalized.
            int deltaX = x - MenuInputHandler.previousWidth * 770776839;
            int deltaY = y - MenuInputHandler.previousHeight * -108323033;
            if(client.region.getScene((byte) -17) != null) {
                // Terrain entries are built unless target mode is on and bit 0x40 of the target
                // flags is clear, so in target mode only a target that accepts tiles reaches the
                // ray cast.
                if(!client.targetMode || (-2106941375 * TargetState.pointCount & 0x40) != 0) {
                    int hitX = -1;
                    int hitY = -1;
                    // Maps the pixel offset onto -1..1 across the divisor. With a divisor of 800,
                    // offset 0 gives -1, 400 gives 0 and 800 gives 1.
                    float ndcX = 2.0F * deltaX / (-706349177 * MenuInputHandler.bufferMark) - 1.0F;
                    float ndcY = deltaY * 2.0F / (MenuInputHandler.bufferOffset * 1699842903) - 1.0F;
                    // Transforming at depth -1 and then at +1 gives points on the near and far
                    // planes, and dividing by colorComponents[3] completes the perspective divide.
                    // colorComponents is one shared scratch array, so the near values must be
                    // copied out before the second transform overwrites them.
                    matrix.transformPoint(ndcX, ndcY, -1.0F, MenuInputHandler.colorComponents);
                    float nearX = MenuInputHandler.colorComponents[0] / MenuInputHandler.colorComponents[3];
                    float nearY = MenuInputHandler.colorComponents[1] / MenuInputHandler.colorComponents[3];
                    float nearZ = MenuInputHandler.colorComponents[2] / MenuInputHandler.colorComponents[3];
                    matrix.transformPoint(ndcX, ndcY, 1.0F, MenuInputHandler.colorComponents);
                    float farX = MenuInputHandler.colorComponents[0] / MenuInputHandler.colorComponents[3];
                    float farY = MenuInputHandler.colorComponents[1] / MenuInputHandler.colorComponents[3];
                    float farZ = MenuInputHandler.colorComponents[2] / MenuInputHandler.colorComponents[3];
                    // A positive t means the ray from the near point to the far point hits
                    // terrain; otherwise hitX and hitY stay -1 and no terrain entry is added.
                    float t = ClientScriptMap.intersectTerrain(nearX, nearY, nearZ, farX, farY, farZ, 4, 883921474);
                    if(t > 0.0F) {
                        // Only x and z are interpolated as near + t * (far - near), because height
                        // is not needed to pick a tile.
                        float dx = farX - nearX;
                        float dz = farZ - nearZ;
                        int worldX = (int) (dx * t + nearX);
                        int worldZ = (int) (t * dz + nearZ);
                        // Tiles are 512 world units wide, hence the shift by 9, and a larger
                        // player is offset by (size - 1) * 256 first. With size 1, worldX 1300
                        // gives tile 2; with size 2, 1300 + 256 = 1556 gives tile 3.
                        hitX = (worldX + (ScriptTable.localPlayer.getSize((byte) 122) - 1 << 8)) >> 9;
                        hitY = (worldZ + (ScriptTable.localPlayer.getSize((byte) 58) - 1 << 8)) >> 9;
                        int level = ScriptTable.localPlayer.plane;
                        if(level < 3 && (client.region.getCollisionMaps(1618688982).tileSettings[1][worldX >> 9][worldZ >> 9] & 2) != 0) level++;
                    }

                    // Terrain entries are enqueued only when both tile coordinates were set by a
                    // terrain hit.
                    if(-1 != hitX && hitY != -1) {
                        // In target mode the target's child widget must still exist. If it does, a
                        // target-use entry on the tile is added; if not, target mode is cancelled
                        // and no entry is added.
                        if(client.targetMode && (TargetState.pointCount * -2106941375 & 0x40) != 0) {
                            ObjectDefinitions widget = QueueEntry.getChildWidget(854296403 * MenuInputHandler.frameCounter, 426755909 * client.selectedSlot, 746597250);
                            if(widget != null) {
                                ScriptHandler.enqueueRequest(client.targetVerb, " " + MenuText.separator + " ", -258903393 * TargetCursors.targetCursor, 59, -1, 0L, hitX, hitY, true, false, hitX << 32 | hitY, true, 142139813);
                            } else {
                                TargetMode.cancel(-1044638416);
                            }
                        } else {
                            // When the extra option is enabled, its entry is enqueued just before
                            // the walk entry for the same tile.
                            if(AbstractModel.extraOptionEnabled) ScriptHandler.enqueueRequest(Localizer.extraOption.get(ClientConstants.language, 827685885), "", -1, 60, -1, 0L, hitX, hitY, true, false, hitX << 32 | hitY, true, 142139813);

                            ScriptHandler.enqueueRequest(MenuLabels.walkLabel, "", 1450465609 * client.statusValue, 23, -1, 0L, hitX, hitY, true, false, hitX << 32 | hitY, true, 142139813);
                        }
                    }
                }

                // This block still sits inside the scene null check above, so calling getScene
                // again here sees a non-null scene.
                RequestQueue requestQueue = client.region.getScene((byte) 43).requestQueue;
                int mouseX = x;
                int mouseY = y;
                List list = requestQueue.requests;
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    EntityCollisionChecker checker = (EntityCollisionChecker) iterator.next();
                    // An entity counts only if it is on the local player's plane, or all planes
                    // are shown, and its collision check contains the mouse point.
                    if((client.allPlanesVisible || ScriptTable.localPlayer.plane == checker.entity.plane) && checker.checkCollision(renderContext, mouseX, mouseY, 32176851)) {
                        boolean found = false;

                        boolean matched = false;

                        int entityX;

                        int entityY;

                        // Area entities give their minimum tile directly. Other entities have
                        // their world position shifted right by 9, so x 1536 becomes tile 3.
                        if(checker.entity instanceof AreaSceneEntity) {
                            entityX = ((AreaSceneEntity) checker.entity).minX;
                            entityY = ((AreaSceneEntity) checker.entity).minY;
                        } else {
                            Vector3 position = checker.entity.getTransform().position;
                            entityX = (int) position.x >> 9;
                            entityY = (int) position.z >> 9;
                        }

                        // For a player under the cursor, entities stacked wholly inside its
                        // footprint are listed first, and then the player itself.
                        if(checker.entity instanceof Player) {
                            Player player = (Player) checker.entity;
                            int size = player.getSize((byte) 124);
                            Vector3 position = player.getTransform().position;

                            // only when the entity sits exactly on its tile grid
                            if((size & 0x1) == 0 && ((int) position.x & 0x1ff) == 0 && ((int) position.z & 0x1ff) == 0 || 0x1 == (size & 0x1) && 256 == ((int) position.x & 0x1ff) && 256 == ((int) position.z & 0x1ff)) {
                                // minX and minY are the world coordinates of the footprint's
                                // lowest tile centre. A size-2 player at x 1024 gives 1024 - 256 =
                                // 768.
                                int minX = (int) position.x - (player.getSize((byte) 93) - 1 << 8);
                                int minY = (int) position.z - (player.getSize((byte) 59) - 1 << 8);

                                // Every visible NPC not yet stamped this frame whose footprint
                                // lies wholly inside the player's gets its options added and is
                                // stamped, so it is not listed again.
                                for (int i = 0; i < client.npcUpdateCount * 1361151531; i++) {
                                    ObjectNode npcNode = (ObjectNode) client.npcTable.get(client.npcIndices[i]);
                                    if(npcNode != null) {
                                        NPC npc = (NPC) npcNode.value;
                                        if(client.menuFrame != npc.stance * 1032500793 && npc.visible) {
                                            Vector3 npcPosition = npc.getTransform().position;
                                            int npcMinX = (int) npcPosition.x - (993199317 * npc.definition.size - 1 << 8);
                                            int npcMinY = (int) npcPosition.z - (993199317 * npc.definition.size - 1 << 8);
                                            // Containment test: the NPC must start at or past
                                            // minX, and its size must fit in the tiles left after
                                            // its offset. For a size-2 player at minX 768, a
                                            // size-1 NPC at 1280 has offset 512 >> 9 = 1, and 1 <=
                                            // 2 - 1 passes. One at 1792 has offset 2, and 1 <= 0
                                            // fails.
                                            if(npcMinX >= minX && npc.definition.size * 993199317 <= player.getSize((byte) 29) - (npcMinX - minX >> 9) && npcMinY >= minY && npc.definition.size * 993199317 <= player.getSize((byte) 10) - (npcMinY - minY >> 9)) {
                                                // The boolean is true when the clicked entity is on
                                                // a different plane from the local player.
                                                EntityCollisionChecker.addNpcMenuOptions(npc, checker.entity.plane != ScriptTable.localPlayer.plane, 2111134014);
                                                npc.stance = 56383497 * client.menuFrame;
                                            }
                                        }
                                    }
                                }

                                int playerCount = -2014028745 * PlayerStateCache.playerCount;
                                int[] playerIds = PlayerStateCache.playerIndexes;

                                for (int j = 0; j < playerCount; j++) {
                                    Player other = client.playerList[playerIds[j]];
                                    // The same containment test runs over the other players; the
                                    // clicked player itself is skipped.
                                    if(other != null && 1032500793 * other.stance != client.menuFrame && player != other && other.visible) {
                                        Vector3 otherPosition = other.getTransform().position;
                                        int otherMinX = (int) otherPosition.x - (other.getSize((byte) 126) - 1 << 8);
                                        int otherMinY = (int) otherPosition.z - (other.getSize((byte) 58) - 1 << 8);
                                        if(otherMinX >= minX && other.getSize((byte) 16) <= player.getSize((byte) 18) - (otherMinX - minX >> 9) && otherMinY >= minY && other.getSize((byte) 82) <= player.getSize((byte) 100) - (otherMinY - minY >> 9)) {
                                            TextureFormat.addPlayerOptions(other, ScriptTable.localPlayer.plane != checker.entity.plane, (byte) -79);
                                            other.stance = client.menuFrame * 56383497;
                                        }
                                    }
                                }
                            }

                            // When the player was already stamped this frame, continue moves to
                            // the next queue entry, and the item and object checks for this entry
                            // are not run.
                            if(client.menuFrame == player.stance * 1032500793) continue;
                            TextureFormat.addPlayerOptions(player, ScriptTable.localPlayer.plane != checker.entity.plane, (byte) 10);
                            player.stance = 56383497 * client.menuFrame;
                        }

                        // The same stacking logic as the player branch, but based on the NPC's
                        // definition size. An NPC without a definition is ignored.
                        if(checker.entity instanceof NPC) {
                            NPC npc = (NPC) checker.entity;
                            if(npc.definition != null) {
                                Vector3 position = npc.getTransform().position;
                                // only when the entity sits exactly on its tile grid
                                if((993199317 * npc.definition.size & 0x1) == 0 && ((int) position.x & 0x1ff) == 0 && ((int) position.z & 0x1ff) == 0 || 0x1 == (993199317 * npc.definition.size & 0x1) && 256 == ((int) position.x & 0x1ff) && 256 == ((int) position.z & 0x1ff)) {

                                    int minX = (int) position.x - (npc.definition.size * 993199317 - 1 << 8);
                                    int minY = (int) position.z - (npc.definition.size * 993199317 - 1 << 8);

                                    for (int i = 0; i < 1361151531 * client.npcUpdateCount; i++) {
                                        ObjectNode npcNode = (ObjectNode) client.npcTable.get(client.npcIndices[i]);
                                        if(npcNode != null) {
                                            NPC other = (NPC) npcNode.value;
                                            if(client.menuFrame != 1032500793 * other.stance && other != npc && other.visible) {
                                                Vector3 otherPosition = other.getTransform().position;
                                                int otherMinX = (int) otherPosition.x - (993199317 * other.definition.size - 1 << 8);
                                                int otherMinY = (int) otherPosition.z - (993199317 * other.definition.size - 1 << 8);
                                                if(otherMinX >= minX && 993199317 * other.definition.size <= npc.definition.size * 993199317 - (otherMinX - minX >> 9) && otherMinY >= minY && other.definition.size * 993199317 <= 993199317 * npc.definition.size - (otherMinY - minY >> 9)) {
                                                    EntityCollisionChecker.addNpcMenuOptions(other, ScriptTable.localPlayer.plane != checker.entity.plane, 2128463794);
                                                    other.stance = 56383497 * client.menuFrame;
                                                }
                                            }
                                        }
                                    }

                                    int playerCount = PlayerStateCache.playerCount * -2014028745;
                                    int[] playerIds = PlayerStateCache.playerIndexes;

                                    for (int j = 0; j < playerCount; j++) {
                                        Player other = client.playerList[playerIds[j]];
                                        if(other != null && client.menuFrame != 1032500793 * other.stance && other.visible) {
                                            Vector3 otherPosition = other.getTransform().position;
                                            int otherMinX = (int) otherPosition.x - (other.getSize((byte) 97) - 1 << 8);
                                            int otherMinY = (int) otherPosition.z - (other.getSize((byte) 85) - 1 << 8);
                                            if(otherMinX >= minX && other.getSize((byte) 100) <= npc.definition.size * 993199317 - (otherMinX - minX >> 9) && otherMinY >= minY && other.getSize((byte) 119) <= npc.definition.size * 993199317 - (otherMinY - minY >> 9)) {
                                                TextureFormat.addPlayerOptions(other, checker.entity.plane != ScriptTable.localPlayer.plane, (byte) -2);
                                                other.stance = client.menuFrame * 56383497;
                                            }
                                        }
                                    }
                                }

                                // A stamped NPC skips the rest of this entry, just as a stamped
                                // player does.
                                if(client.menuFrame == 1032500793 * npc.stance) continue;
                                EntityCollisionChecker.addNpcMenuOptions(npc, ScriptTable.localPlayer.plane != checker.entity.plane, 2144116094);
                                npc.stance = 56383497 * client.menuFrame;
                            }
                        }

                        // The absolute tile is the scene base plus the local tile. The key packs
                        // plane from bit 28, y from bit 14 and x in the low 14 bits, so x and y
                        // must each stay below 16384. For example, plane 1, x 3200, y 3210 packs
                        // as (1 << 28) | (3210 << 14) | 3200.
                        if(checker.entity instanceof GroundObject) {
                            int tileX = tile2.gameSceneBaseX * -304916251 + entityX;
                            int tileY = entityY + -487893351 * tile2.gameSceneBaseY;
                            ItemStack itemStack = (ItemStack) client.groundItems.get(checker.entity.plane << 28 | tileY << 14 | tileX);
                            if(itemStack != null) {
                                // slot counts items in stack order starting at 0 and is passed
                                // with each entry to identify the item within the pile.
                                int slot = 0;
                                ItemNode itemNode = (ItemNode) itemStack.items.first(-1282562082);

                                for (; itemNode != null; itemNode = (ItemNode) itemStack.items.next(-1497497246)) {
                                    ItemDefinitions itemDef = (ItemDefinitions) ItemLoaderHolder.itemLoader.getDefinition(itemNode.width * -2110143683, -1885772736);
                                    int colour;
                                    // The name colour comes from the definition's shadow colour
                                    // when it has one; otherwise specialFlag picks between two
                                    // fields of FontCache.animationDefinition.
                                    if(itemDef.hasShadowColor) colour = itemDef.shadowColor * -1464957227;
                                    else if(itemDef.specialFlag) colour = 365677833 * FontCache.animationDefinition.speed;
                                    else colour = FontCache.animationDefinition.brightness * 1171842307;
                                    // A target-use entry needs bit 0x1 of the target flags. When a
                                    // config index is set, the item must also have an int
                                    // parameter for that index differing from the config value,
                                    // which is the fallback when the item has no such parameter.
                                    if(client.targetMode && ScriptTable.localPlayer.plane == checker.entity.plane) {
                                        ConfigDefinition config = (ConfigDefinition) (-1 != SceneLocation.sharedIndexA * -381576811 ? Login.animationTypeLoader.getDefinition(SceneLocation.sharedIndexA * -381576811, -2005794893) : null);
                                        if((TargetState.pointCount * -2106941375 & 0x1) != 0 && (config == null || itemDef.getIntParam(SceneLocation.sharedIndexA * -381576811, config.value * -86227553, 1702639896) != -86227553 * config.value)) ScriptHandler.enqueueRequest(client.targetVerb, client.targetName + " " + MenuText.separator + " " + ChatEntry.colorTag(colour, 271462955) + itemDef.name, TargetCursors.targetCursor * -258903393, 17, -1, -2110143683 * itemNode.width, entityX, entityY, true, false, slot, false, 142139813);
                                    }

                                    if(checker.entity.plane == ScriptTable.localPlayer.plane) {
                                        // Ground options are enqueued from the last index down to
                                        // 0. Indices 0 to 5 get their own priority values, and any
                                        // index above 5 keeps priority 0.
                                        String[] strings = itemDef.groundOptions;

                                        for (int i = strings.length - 1; i >= 0; i--) {
                                            if(strings[i] != null) {
                                                int priority = 0;
                                                int colourValue = -1152806283 * client.defaultCursor;
                                                if(i == 0) priority = 18;
                                                if(1 == i) priority = 19;
                                                if(2 == i) priority = 20;
                                                if(i == 3) priority = 21;
                                                if(4 == i) priority = 22;
                                                if(i == 5) priority = 1004;
                                                // A value other than -1 replaces the default cursor
                                                // for just that option.
                                                int recolour = itemDef.getRecolorFind(i, -925841732);
                                                if(-1 != recolour) colourValue = recolour;
                                                ScriptHandler.enqueueRequest(strings[i], ChatEntry.colorTag(colour, 1201684239) + itemDef.name, colourValue, priority, -1, -2110143683 * itemNode.width, entityX, entityY, true, false, slot, false, 142139813);
                                            }
                                        }
                                    }

                                    slot++;
                                }
                            }
                        }

                        // The object definition is swapped for its transformed form when it has
                        // transforms. A null result skips the object entirely.
                        if(checker.entity instanceof WorldObject) {
                            WorldObject sceneObject = (WorldObject) checker.entity;
                            LocDefinition objectDef = (LocDefinition) client.region.getObjectLoader((short) 9950).getDefinition(sceneObject.getId((byte) 0), -947318403);
                            if(objectDef.transforms != null) objectDef = objectDef.transform(DefaultVarProviders.fallbackProvider, DefaultVarProviders.fallbackProvider, (byte) 1);
                            if(objectDef != null) {
                                // Target-use on objects needs bit 0x4 of the target flags and uses
                                // the same parameter filter as ground items.
                                if(client.targetMode && checker.entity.plane == ScriptTable.localPlayer.plane) {
                                    ConfigDefinition config = (ConfigDefinition) (-1 != -381576811 * SceneLocation.sharedIndexA ? Login.animationTypeLoader.getDefinition(-381576811 * SceneLocation.sharedIndexA, -1937990653) : null);
                                    if((TargetState.pointCount * -2106941375 & 0x4) != 0 && (config == null || objectDef.getParamInt(-381576811 * SceneLocation.sharedIndexA, config.value * -86227553, 1794154782) != -86227553 * config.value)) ScriptHandler.enqueueRequest(client.targetVerb, client.targetName + " " + MenuText.separator + " " + ChatEntry.colorTag(65535, 815545666) + objectDef.name, -258903393 * TargetCursors.targetCursor, 2, -1, TextTriplet.computeObjectCacheKey(sceneObject, entityX, entityY, -1796833881), entityX, entityY, true, false, sceneObject.hashCode(), false, 142139813);
                                }

                                if(checker.entity.plane == ScriptTable.localPlayer.plane) {
                                    // Objects may have no option array at all. Indices 0 to 5 map
                                    // to their own priorities, and any other index keeps 0.
                                    String[] strings = objectDef.stringArray;
                                    if(strings != null) {
                                        for (int i = strings.length - 1; i >= 0; i--) {
                                            if(strings[i] != null) {
                                                int priority = 0;
                                                int colourValue = client.defaultCursor * -1152806283;
                                                if(i == 0) priority = 3;
                                                if(i == 1) priority = 4;
                                                if(2 == i) priority = 5;
                                                if(i == 3) priority = 6;
                                                if(i == 4) priority = 1001;
                                                if(5 == i) priority = 1002;
                                                int recolour = objectDef.getOptionCursor(i, -813452071);
                                                if(recolour != -1) colourValue = recolour;
                                                // Object names always get the same fixed colour tag,
                                                // unlike item names, whose colour depends on the
                                                // definition.
                                                ScriptHandler.enqueueRequest(strings[i], ChatEntry.colorTag(65535, 1353469944) + objectDef.name, colourValue, priority, -1, TextTriplet.computeObjectCacheKey(sceneObject, entityX, entityY, -1788430431), entityX, entityY, true, false, sceneObject.hashCode(), false, 142139813);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Pops one int key and resolves it to a cached definition. The bits above 16 select the script
     * context, so key (5 << 16) | 3 uses context 5. The stack pointer is moved and read through
     * paired multipliers, and both must stay together.
     */
    static final void runLookupOpcode(ScriptState scriptState, int extra) {
        int key = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        ObjectDefinitions widget = ScriptOps3.getCachedDefinition(key, -1825202670);
        ScriptContext group = ObjectDefinitions.scriptContexts[key >> 16];
        CommandSender.run(widget, group, scriptState, -583704945);
    }

    /**
     * Pops an item id and stores that item's name into the object-stack slot reached from
     * objectStackPointer.
     */
    static final void pushDefinitionName(ScriptState scriptState, byte extra) {
        int key = scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437];
        scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911) * 201286561 - 1] = ((ItemDefinitions) ItemLoaderHolder.itemLoader.getDefinition(key, -267486831)).name;
    }

    /**
     * Pops one int, applies it to the preferences' musicVolume part, then saves the preferences
     * buffer so the change persists.
     */
    static final void runSceneOpcode(ScriptState scriptState, byte extra) {
        ObjectKind.preferences.applyPart(ObjectKind.preferences.musicVolume, scriptState.intStack[(scriptState.intStackPointer -= 1542421643) * -524809437], -1898459659);
        SceneLocation.saveBufferToFile(-39980939);
    }

    /**
     * Set to zero by resetAllState, resetCounters and their twins; nothing in this class
     * increments it.
     */
    static int pendingActionCount = 0;

    /**
     * Pushes -1 when the connection state reads 0, and the ignore count otherwise.
     */
    static final void pushClientValue(ScriptState scriptState, int extra) {
        if(-1951385619 * client.connectionState == 0) scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = -1;
        else scriptState.intStack[(scriptState.intStackPointer += 1542421643) * -524809437 - 1] = client.ignoreCount * 1050315841;
    }

    /**
     * Runs one console command in two tiers. Commands in the first try block are open to every
     * user. The second tier is open only off the live build or to rights 2 and above. Any
     * exception in either tier prints the localized command error and stops. An unmatched
     * privileged command is sent to the server in game states 3 or 19 and reported as unknown
     * otherwise.
     */
    public static void handleDebugCommand(String string, boolean sendFlagA, boolean sendFlagB, int extra) {
        try {
            // Matching here ignores case. renderer, heap and closeoutput use case-sensitive
            // equals, so a capitalized form falls through as unknown.
            if(string.equalsIgnoreCase("commands") || string.equalsIgnoreCase("help")) {
                ArraySorter.print("commands - This command", (byte) -97);
                ArraySorter.print("cls - Clear console", (byte) -8);
                ArraySorter.print("displayfps - Toggle FPS and other information", (byte) -121);
                ArraySorter.print("renderer - Print graphics renderer information", (byte) -39);
                ArraySorter.print("heap - Print java memory information", (byte) -64);
                ArraySorter.print("getcamerapos - Print location and direction of camera for use in bug reports", (byte) -32);
                return;
            }

            if(string.equalsIgnoreCase("cls")) {
                // Clearing the console only resets the history count and scroll offset; stored
                // lines are not removed.
                ChatInput.historyCount = 0;
                ChatInput.scrollOffset = 0;
                return;
            }

            if(string.equalsIgnoreCase("displayfps")) {
                client.displayFps = !client.displayFps;
                if(client.displayFps) ArraySorter.print("FPS on", (byte) -42);
                else ArraySorter.print("FPS off", (byte) -22);
                return;
            }

            if(string.equals("renderer")) {
                RendererInfo renderer = RenderHolder.renderer.getRendererInfo();
                ArraySorter.print("Toolkit ID: " + ObjectKind.preferences.activeGraphicsMode.getValue(1536506319), (byte) 5);
                ArraySorter.print("Vendor: " + renderer.vendor * -1390909085, (byte) -54);
                ArraySorter.print("Name: " + renderer.name, (byte) -12);
                ArraySorter.print("Version: " + renderer.version * -1376329141, (byte) -72);
                ArraySorter.print("Device: " + renderer.device, (byte) -68);
                ArraySorter.print("Driver Version: " + renderer.driverVersion * -6522163323405361867L, (byte) 6);
                String driverInfo = RenderHolder.renderer.getDriverInfo();
                // The driver line is printed only when the renderer reports something non-empty.
                if(driverInfo.length() > 0) ArraySorter.print(driverInfo, (byte) -123);
                return;
            }

            if(string.equals("heap")) {
                ArraySorter.print("Heap: " + -2030025095 * GameState.memoryMb + "MB", (byte) -7);
                return;
            }

            if(string.equalsIgnoreCase("getcamerapos")) {
                Tile2 tile2 = client.region.getBaseTile(962537875);
                // Camera mode 3 reads position and look-at from the camera object. Height is the
                // terrain height at the scene-local point, found by subtracting base << 9, plus
                // the camera's y.
                if(-1958058865 * ErrorReport.mode == 3) {
                    Vector3 camPos = VarpBitValueResolver.camera.getPosition(1718089948);
                    Vector3 camLook = VarpBitValueResolver.camera.getLookAt(-3355444);
                    ArraySorter.print("Pos: " + new Tile2(ScriptTable.localPlayer.plane, (int) camPos.x >> 9, (int) camPos.z >> 9).toString() + " Height: " + (KeyHelper.getTileHeight((int) camPos.x - (tile2.gameSceneBaseX * -304916251 << 9), (int) camPos.z - (tile2.gameSceneBaseY * -487893351 << 9), ScriptTable.localPlayer.plane, -941194650) + (int) camPos.y), (byte) -72);
                    ArraySorter.print("Look: " + new Tile2(ScriptTable.localPlayer.plane, (int) camLook.x >> 9, (int) camLook.z >> 9).toString() + " Height: " + (KeyHelper.getTileHeight((int) camLook.x - (tile2.gameSceneBaseX * -304916251 << 9), (int) camLook.z - (-487893351 * tile2.gameSceneBaseY << 9), ScriptTable.localPlayer.plane, 1696338174) + (int) camLook.y), (byte) -56);
                    return;
                }

                // Prints plane, the 64-tile square index and the offset within it, since + binds
                // tighter than >>. An absolute x of 3222 prints 50 and 22, from 3222 >> 6 and 3222
                // & 63.
                ArraySorter.print("Pos: " + ScriptTable.localPlayer.plane + "," + ((874104703 * SceneCamera.cameraX >> 9) + -304916251 * tile2.gameSceneBaseX >> 6) + "," + ((-487893351 * tile2.gameSceneBaseY + ((PlayerStateCache.updateGeneration * -1414455579) >> 9)) >> 6) + "," + ((874104703 * SceneCamera.cameraX >> 9) + -304916251 * tile2.gameSceneBaseX & 0x3f) + "," + ((-1414455579 * PlayerStateCache.updateGeneration >> 9) + -487893351 * tile2.gameSceneBaseY & 0x3f) + " Height: " + (KeyHelper.getTileHeight(874104703 * SceneCamera.cameraX, -1414455579 * PlayerStateCache.updateGeneration, ScriptTable.localPlayer.plane, 575217839) - 539360511 * AnimationDefinitions.instanceCount), (byte) -69);
                ArraySorter.print("Look: " + ScriptTable.localPlayer.plane + "," + ((-304916251 * tile2.gameSceneBaseX + 700305395 * ComponentFactory.instanceCount) >> 6) + "," + ((-487893351 * tile2.gameSceneBaseY + 378830303 * AccessLevel.pendingCount) >> 6) + "," + (700305395 * ComponentFactory.instanceCount + -304916251 * tile2.gameSceneBaseX & 0x3f) + "," + (378830303 * AccessLevel.pendingCount + -487893351 * tile2.gameSceneBaseY & 0x3f) + " Height: " + (KeyHelper.getTileHeight(ComponentFactory.instanceCount * 2074076672 + 256, 687586816 * AccessLevel.pendingCount + 256, ScriptTable.localPlayer.plane, 2106199395) - CameraTarget.heightOffset * 1860155855), (byte) -122);
                return;
            }

            if(string.equalsIgnoreCase("cam_shake_test")) {
                // Adds a test oscillation effect to the camera; cam_shake_reset clears every
                // camera effect.
                AxisOscillator shake = new AxisOscillator(0, Axis.defaultAxis, TrigTables.sample(125), 2.0F);
                VarpBitValueResolver.camera.addEffect(shake, (byte) -40);
                return;
            }

            if(string.equalsIgnoreCase("cam_shake_reset")) {
                VarpBitValueResolver.camera.clearEffects((byte) -47);
                return;
            }
        } catch (Exception exception) {
            ArraySorter.print(Localizer.commandError.get(ClientConstants.language, 969743400), (byte) 2);
            return;
        }

        // On the live build, users below rights 2 get no privileged commands. The unknown message
        // is also held back in game states 3 and 19.
        if(BuildType.current == EntryHistory.liveBuild && -31537879 * client.rights < 2) {
            if(3 != client.gameState * -1805158297 && 19 != -1805158297 * client.gameState) ArraySorter.print(Localizer.unknownCommand.get(ClientConstants.language, -358157724) + string, (byte) -104);
        } else {
            try {
                if(string.equalsIgnoreCase("wm1")) {
                    // Each wm command requests a window mode and then reads the client state back,
                    // printing Success only when it matches. wm3 also needs fullscreen support and
                    // asks for 1024 by 768.
                    PlayerStateCache.requestPlayerUpdate(1, -1, -1, false, (byte) -100);
                    if(AbstractResourceLoader.getClientState(766093642) == 1) ArraySorter.print("Success", (byte) -25);
                    else ArraySorter.print("Failure", (byte) -112);
                    return;
                }

                if(string.equalsIgnoreCase("wm2")) {
                    PlayerStateCache.requestPlayerUpdate(2, -1, -1, false, (byte) -37);
                    if(AbstractResourceLoader.getClientState(1627323259) == 2) ArraySorter.print("Success", (byte) -17);
                    else ArraySorter.print("Failure", (byte) -110);
                    return;
                }

                if(ClientFlags.fullscreenSupported && string.equalsIgnoreCase("wm3")) {
                    PlayerStateCache.requestPlayerUpdate(3, 1024, 768, false, (byte) -19);
                    if(AbstractResourceLoader.getClientState(2092685663) == 3) ArraySorter.print("Success", (byte) -120);
                    else ArraySorter.print("Failure", (byte) -12);
                    return;
                }

                // Expects "setlobby <port> <host>" and works only in game state 16. substring(9)
                // drops the prefix and its space. For "setlobby 5000 alpha", the port is 5000 and
                // the host is alpha with the fixed domain suffix appended.
                if(string.startsWith("setlobby ")) {
                    if(-1805158297 * client.gameState != 16) {
                        ArraySorter.print("Failure", (byte) -105);
                        return;
                    }

                    int port = -1;
                    Object resolved = null;
                    string = string.substring(9);
                    int spaceIndex = string.indexOf(32);
                    if(spaceIndex == -1) {
                        ArraySorter.print("Failure", (byte) -36);
                        return;
                    }

                    // A non-numeric port leaves port at -1, which is reported as Failure below; a
                    // literal -1 port is rejected the same way.
                    try {
                        port = Integer.parseInt(string.substring(0, spaceIndex));
                    } catch (NumberFormatException e) {
                    }

                    if(port == -1) {
                        ArraySorter.print("Failure", (byte) -93);
                        return;
                    }

                    String host = string.substring(spaceIndex + 1).trim() + ".server.example";
                    SequencedStageRunner.setLookupAddress(host, port, -2089577481);
                    ArraySorter.print("Success", (byte) -11);
                    return;
                }

                // Same parsing as setlobby, with a 15-character prefix. After storing the host and
                // port it reconnects the media connection using ChatFrame.mediaServer and resets
                // the media stream.
                if(string.startsWith("setmediastream ")) {
                    if(-1805158297 * client.gameState != 16) {
                        ArraySorter.print("Failure", (byte) -126);
                        return;
                    }

                    int port = -1;
                    Object resolved = null;
                    string = string.substring(15);
                    int spaceIndex = string.indexOf(32);
                    if(-1 == spaceIndex) {
                        ArraySorter.print("Failure", (byte) -62);
                        return;
                    }

                    try {
                        port = Integer.parseInt(string.substring(0, spaceIndex));
                    } catch (NumberFormatException e) {
                    }

                    if(-1 == port) {
                        ArraySorter.print("Failure", (byte) -72);
                        return;
                    }

                    String host = string.substring(spaceIndex + 1).trim() + ".server.example";
                    VarpBitBridge.setHostPort(host, port, -1236211605);
                    CacheIndex.mediaConnection.connect(ChatFrame.mediaServer.host, ChatFrame.mediaServer.getPort(885421042), -2122110015);
                    MediaOption.stream.reset(1632723983);
                    ArraySorter.print("Success", (byte) -88);
                    return;
                }

                // Each tk command switches the renderer and checks the active mode afterwards.
                // Only a matching mode is saved as the preferred graphics mode, with the
                // layoutChanged flag cleared.
                if(string.equalsIgnoreCase("tk0")) {
                    RendererSwitcher.switchRenderer(0, false, 1879063021);
                    if(ObjectKind.preferences.activeGraphicsMode.getValue(-175810715) == 0) {
                        ArraySorter.print("Success", (byte) -28);
                        ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 0, -1894122183);
                        SceneLocation.saveBufferToFile(-1810661622);
                        client.layoutChanged = false;
                    } else {
                        ArraySorter.print("Failure", (byte) -85);
                    }

                    return;
                }

                if(string.equalsIgnoreCase("tk1")) {
                    RendererSwitcher.switchRenderer(1, false, 2104840849);
                    if(ObjectKind.preferences.activeGraphicsMode.getValue(-1126355969) == 1) {
                        ArraySorter.print("Success", (byte) -120);
                        ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 1, -2131658793);
                        SceneLocation.saveBufferToFile(794272834);
                        client.layoutChanged = false;
                    } else {
                        ArraySorter.print("Failure", (byte) -37);
                    }

                    return;
                }

                if(string.equalsIgnoreCase("tk3")) {
                    RendererSwitcher.switchRenderer(3, false, 1132062966);
                    if(ObjectKind.preferences.activeGraphicsMode.getValue(-257040287) == 3) {
                        ArraySorter.print("Success", (byte) -98);
                        ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 3, -2120659832);
                        SceneLocation.saveBufferToFile(-1467172333);
                        client.layoutChanged = false;
                    } else {
                        ArraySorter.print("Failure", (byte) -2);
                    }

                    return;
                }

                if(string.equalsIgnoreCase("tk5")) {
                    RendererSwitcher.switchRenderer(5, false, 1212867494);
                    if(ObjectKind.preferences.activeGraphicsMode.getValue(-637108925) == 5) {
                        ArraySorter.print("Success", (byte) -34);
                        ObjectKind.preferences.applyPart(ObjectKind.preferences.graphicsMode, 5, -1682262014);
                        SceneLocation.saveBufferToFile(-1895013975);
                        client.layoutChanged = false;
                    } else {
                        ArraySorter.print("Failure", (byte) -54);
                    }

                    return;
                }

                // In game state 3 this updates the connection state; in state 5 it marks the
                // connection dropped. Any other state does nothing.
                if(string.equalsIgnoreCase("clientdrop")) {
                    if(-1805158297 * client.gameState == 3) ResourceRequest.updateConnectionState(-1698935421);
                    else if(-1805158297 * client.gameState == 5) client.connection.dropped = true;
                    return;
                }

                // Closes the socket of every writer that has one, then breaks the update
                // connection.
                if(string.equalsIgnoreCase("breakcon")) {
                    SocketWriter[] writers = client.connections;

                    for (int i = 0; i < writers.length; i++) {
                        SocketWriter writer = writers[i];
                        if(writer.getSocket(318401113) != null) writer.getSocket(1517299529).close(661131635);
                    }

                    CacheOpener.updateConnection.breakConnection(35211306);
                    return;
                }

                // This test must stay ahead of getclientvarp, because that prefix also matches
                // getclientvarpbit. A non-numeric id throws, which prints the command error.
                if(string.startsWith("getclientvarpbit")) {
                    int varpBitId = Integer.parseInt(string.substring(17));
                    ArraySorter.print("varpbit=" + DefaultVarProviders.fallbackProvider.getVarbitValue(DefaultVarProviders.fallbackProvider.getVarbitType(varpBitId, 701067856), -2066209216), (byte) -50);
                    return;
                }

                // substring(14) skips "getclientvarp" and its space; the value is read through the
                // player domain's varp type.
                if(string.startsWith("getclientvarp")) {
                    int varpId = Integer.parseInt(string.substring(14));
                    ArraySorter.print("varp=" + DefaultVarProviders.fallbackProvider.getVarpValue(DefaultVarProviders.fallbackProvider.getVarpType(TwitchHolder.playerDomain, varpId, (byte) 121), 551050960), (byte) -99);
                    return;
                }

                // Accepts two or three space-separated parts and otherwise returns without a
                // message. An active client state is reset before the login, and a missing third
                // part becomes an empty string.
                if(string.startsWith("directlogin")) {
                    String[] parts = EntityMoveEffect.splitString(string.substring(12), ' ', (byte) 19);
                    if(2 != parts.length && parts.length != 3) return;
                    if(ClientState.isActive(2120997802)) ClientScriptMap.reset((byte) 81);
                    LoginDispatcher.login(parts[0], parts[1], parts.length > 2 ? parts[2] : "", true, 88800637);
                    return;
                }

                // The first part must parse as an int or the command error is printed; the name
                // defaults to empty.
                if(string.startsWith("snlogin ")) {
                    String[] parts = EntityMoveEffect.splitString(string.substring(8), ' ', (byte) 100);
                    int accountId = Integer.parseInt(parts[0]);
                    String accountName = parts.length > 1 ? parts[1] : "";
                    ClientSettings.queueRequest(accountId, accountName, true, -723889920);
                    return;
                }

                // When the named file exists, the current time is inserted before a .log suffix,
                // and the command aborts if that name also exists. The old log stream is closed
                // before the new one opens, so on failure logStream stays null.
                if(string.startsWith("setoutput ")) {
                    File file = new File(string.substring(10));
                    if(file.exists()) {
                        file = new File(string.substring(10) + "." + Clock.now(156920573) + ".log");
                        if(file.exists()) {
                            ArraySorter.print("file already exists!", (byte) -43);
                            return;
                        }
                    }

                    if(LogFile.logStream != null) {
                        LogFile.logStream.close();
                        LogFile.logStream = null;
                    }

                    try {
                        LogFile.logStream = new FileOutputStream(file);
                    } catch (FileNotFoundException notFound) {
                        ArraySorter.print("Could not create " + file.getName(), (byte) -94);
                    } catch (SecurityException securityError) {
                        ArraySorter.print("Cannot write to " + file.getName(), (byte) -77);
                    }

                    return;
                }

                if(string.equals("closeoutput")) {
                    if(LogFile.logStream != null) LogFile.logStream.close();
                    LogFile.logStream = null;
                    return;
                }

                // Reads the whole file, strips carriage returns, splits on newlines and runs each
                // line as a console script.
                if(string.startsWith("runscript ")) {
                    File file = new File(string.substring(10));
                    if(!file.exists()) {
                        ArraySorter.print("No such file", (byte) -72);
                        return;
                    }

                    byte[] fileBytes = AccountAppeal.readFileBytes(file, (int) file.length(), -474343795);
                    if(fileBytes == null) {
                        ArraySorter.print("Failed to read file", (byte) -112);
                        return;
                    }

                    String[] lines = EntityMoveEffect.splitString(StringReplacer.replace(ModeType.bytesToString(fileBytes, 94), '\r', "", (byte) -2), '\n', (byte) 102);
                    ConsoleScript.run(lines, (byte) -1);
                    return;
                }

                // In game states 3 and 19 any unmatched command is forwarded. The packet holds a
                // size byte of string length + 3, the two flag bytes, then the string.
                if(3 == -1805158297 * client.gameState || 19 == client.gameState * -1805158297) {
                    SocketWriter writer = OverlayMapStore.pickActiveSlot(106434362);
                    OutgoingPacketContext packet = PacketBuilder.create(OutgoingPacket.CONSOLE_COMMAND, writer.cipher, 1874712108);
                    packet.stream.writeByte(string.length() + 3, -1638842709);
                    packet.stream.writeByte(sendFlagA ? 1 : 0, -1714156617);
                    packet.stream.writeByte(sendFlagB ? 1 : 0, -1994387939);
                    packet.stream.writeString(string, -1078406326);
                    writer.preparePacket(packet, -1797718470);
                }
            } catch (Exception exception) {
                ArraySorter.print(Localizer.commandError.get(ClientConstants.language, 1796723500), (byte) -66);
                return;
            }

            // Reached after a privileged command falls through. Outside game states 3 and 19
            // nothing was sent, so the command is reported as unknown.
            if(3 != client.gameState * -1805158297 && 19 != -1805158297 * client.gameState) ArraySorter.print(Localizer.unknownCommand.get(ClientConstants.language, -358157724) + string, (byte) -104);
        }
    }
}
