/**
 * Only a lower bound is enforced. Values below -3 become getDefaultLevel, which is -2, and -3 or
 * anything larger is kept unchanged.
 */
public class NegativeStateLevel extends ClientStatics {

    static final int MIN_STATE = -3;

    static final int LOW_STATE = -2;

    public void clampLevel() {
        // For example, -4 becomes -2 and -3 stays. A large stored value such as 100 is never
        // reduced by this or the other lower-bound checks.
        if (792945643 * level < -3) {
            level = getDefaultLevel((short) 2409) * -1671713597;
        }
    }

    public NegativeStateLevel(int value, ClientSettings owner) {
        super(value, owner);
    }

    /**
     * clampLevelByte, resetLevel and normalizeLevel repeat clampLevel's test and fallback
     * unchanged.
     */
    public void clampLevelByte(byte guard) {
        if (792945643 * level < -3) {
            level = getDefaultLevel((short) -12614) * -1671713597;
        }
    }

    @Override
    int getDefaultLevel(short guard) {
        return -2;
    }

    @Override
    int getValuePermission(int value, int guard) {
        // Fixed at 3 for every value, as is getLevelPermission, so these permissions never depend
        // on the owner's settings.
        return 3;
    }

    @Override
    void setLevelAt(int value, int guard) {
        // Stores any value unchecked, including values below -3, until a check method runs.
        level = value * -1671713597;
    }

    public int getLevel(int guard) {
        return level * 792945643;
    }

    @Override
    int getDefaultState() {
        return -2;
    }

    @Override
    int getDefaultValue() {
        return -2;
    }

    @Override
    int getLevelPermission(int value) {
        return 3;
    }

    @Override
    void setLevelRaw(int value) {
        level = value * -1671713597;
    }

    public NegativeStateLevel(ClientSettings owner) {
        super(owner);
    }

    @Override
    void setLevelValue(int value) {
        level = value * -1671713597;
    }

    @Override
    void setLevel(int value) {
        level = value * -1671713597;
    }

    public void resetLevel() {
        if (792945643 * level < -3) {
            level = getDefaultLevel((short) -12796) * -1671713597;
        }
    }

    public void normalizeLevel() {
        if (792945643 * level < -3) {
            level = getDefaultLevel((short) -6113) * -1671713597;
        }
    }

    public int getActiveLevel() {
        return level * 792945643;
    }

    static void updateBlockedTiles(int plane, int guard) {
        // ClientUtils.pathCounter is set to 0 before any tile is visited.
        ClientUtils.pathCounter = 0;
        // The region's sizes bound the x and y loops, so a width or height of 0 visits no tile at
        // all.
        int width = client.region.getSizeX(1918411550);
        int height = client.region.getSizeY(2147324137);
        CollisionMap collision = client.region.getCollision(-1849668194);
        CollisionMap2 objects = client.region.getCollisionMap2((byte) -79);
        DefinitionSource objectMap = client.region.getMapObject((short) 18612);
        // Without a local player, or when the zone test fails, scanning starts at the given plane.
        int startPlane = plane;
        if (ScriptTable.localPlayer != null) {
            // Start from the ground plane when the player's zone is flagged
            int zoneX = ScriptTable.localPlayer.walkingQueueX[0] >> 3;
            int zoneY = ScriptTable.localPlayer.walkingQueueY[0] >> 3;
            // Both axes are bounds-checked before indexing, so a zone outside the chunkFlags
            // grid keeps startPlane at plane instead of throwing. Tile coordinates shifted right
            // by 3 give the zone: tile 100 is zone 12.
            if (zoneX >= 0 && zoneX < ChunkOption.chunkFlags.length && zoneY >= 0
                    && zoneY < ChunkOption.chunkFlags[zoneX].length && ChunkOption.chunkFlags[zoneX][zoneY]) {
                startPlane = 0;
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // z runs from startPlane up to plane + 1 but never past 3. For example, plane 3
                // with startPlane 0 visits 0..3, and plane 1 with startPlane 1 visits 1 and 2.
                for (int z = startPlane; z <= plane + 1
                        && z <= 3; z++) {
                    // Planes below plane, which are reachable only when startPlane was set to 0,
                    // are scanned unconditionally. plane and plane + 1 are scanned only when
                    // collision.isBlocked, given both plane and z, reports the tile.
                    if (z < plane || collision.isBlocked(plane, z, x, y,
                            -758222308)) {
                        // The four scans form a chain: decor, then the object chosen with
                        // client.objectFilter, then wall A, then wall B. Each later scan runs only
                        // when the previous one returned false, so the first true result ends the
                        // chain for that tile and plane.
                        if (!ObjectScanner.scan((WorldObject) objects
                                .getDecor(z, x, y, 1326788129), objectMap,
                                x, y, (short) 9194)) {
                            if (!ObjectScanner.scan(
                                    (WorldObject) objects.findObject(z, x,
                                            y, client.objectFilter,
                                            -1766749607),
                                    objectMap, x, y, (short) 1679)) {
                                if (!ObjectScanner.scan((WorldObject) objects
                                        .getWallA(z, x, y,
                                                1531346462), objectMap, x, y,
                                        (short) 8247)) {
                                    // The result of this last scan is not used.
                                    ObjectScanner.scan((WorldObject) objects
                                        .getWallB(z, x, y,
                                                25268954), objectMap, x, y,
                                        (short) -7437);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
