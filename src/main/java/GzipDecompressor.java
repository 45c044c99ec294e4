/*
 * Inflates gzip-framed byte arrays into output arrays sized in advance, and also holds unrelated
 * static script and login handlers. decompress and decompressWithSize read a declared output size
 * from the buffer at a position computed from src.length - 4, bound it with checkedSize, allocate
 * the output, rewind to 0 and hand off to inflateInto. inflateInto checks the gzip magic bytes and
 * runs a raw-deflate Inflater over the body between a 10-byte header and an 8-byte trailer. The
 * Inflater lives in a field, is created on first use and is reset after every call, on success or
 * failure.
 */
import java.util.zip.Inflater;

public class GzipDecompressor {
    Inflater inflater;
    static int buildLevel;

    /**
     * The output length comes from the declared size, not from the stream:
     * Inflater.inflate(byte[]) fills at most dst.length bytes, so extra inflated data is not
     * written and a shorter stream leaves trailing zeros.
     */
    public byte[] decompressWithSize(byte[] src, int dummy) {
        RSByteBuffer buffer = new RSByteBuffer(src);
        buffer.index = -1691894315 * (src.length - 4);
        // checkedSize rejects a negative size or one above 1032 times the input length. For
        // example, a 100-byte input allows at most 103200; a size of 0 passes and yields an empty
        // array.
        int srcLen = checkedSize(buffer.readInt((byte) 46), src.length);
        byte[] dst = new byte[srcLen];
        // Rewinds so that inflateInto finds the magic bytes at offset 0.
        buffer.index = 0;
        inflateInto(buffer, dst, 641890932);
        return dst;
    }

    /**
     * The bound is computed in long so that large inputs cannot wrap: 3,000,000 bytes times 1032
     * is 3,096,000,000, which is beyond Integer.MAX_VALUE. Returns srcLen unchanged when it
     * passes.
     */
    private static int checkedSize(int srcLen, int srcBytes) {
        // A deflate stream expands by at most 1032:1
        if (srcLen < 0 || (long) srcLen > (long) srcBytes * 1032L)
            throw new RuntimeException("");
        return srcLen;
    }

    /**
     * Leaves inflater null; it is created on the first inflateInto call.
     */
    GzipDecompressor(int flags, int firstLimit, int secondLimit) {
        /* empty */
    }

    public GzipDecompressor() {
        this(-1, 1000000, 1000000);
    }

    public void inflateInto(RSByteBuffer src, byte[] dst, int dummy) {
        // Requires the gzip magic bytes 0x1f 0x8b at the current position
        if (31 != src.buffer[src.index * 1035703165] || -117 != src.buffer[src.index * 1035703165 + 1])
            throw new RuntimeException("");
        if (inflater == null)
            inflater = new Inflater(true);
        try {
            // Input starts 10 bytes past the current position and stops 8 bytes before the end of
            // the array. For example, a 50-byte array read from 0 gives offset 10 and length 32.
            inflater.setInput(src.buffer, src.index * 1035703165 + 10, src.buffer.length - (10 + src.index * 1035703165 + 8));
            inflater.inflate(dst);
        } catch (Exception exception) {
            // Any failure, such as malformed data, resets the Inflater before rethrowing as a
            // RuntimeException, so the shared instance starts clean on the next call.
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }

    public byte[] decompress(byte[] src) {
        RSByteBuffer buffer = new RSByteBuffer(src);
        buffer.index = -1691894315 * (src.length - 4);
        int srcLen = checkedSize(buffer.readInt((byte) -31), src.length);
        byte[] dst = new byte[srcLen];
        buffer.index = 0;
        inflateInto(buffer, dst, 641890932);
        return dst;
    }

    /**
     * Reads two ints from the int stack, at the lowered pointer and the next slot. The first is
     * passed to applyPart with ambientVolume; unless the second is exactly 1, voiceVolume is also
     * applied with 0. Then saveBufferToFile runs and layoutChanged is cleared.
     */
    static final void resetClientState(ScriptState script, int dummy) {
        script.intStackPointer -= -1210124010;
        int unloadBuild = script.intStack[script.intStackPointer * -524809437];
        boolean resetCache = script.intStack[script.intStackPointer * -524809437 + 1] == 1;
        ObjectKind.preferences.applyPart((ObjectKind.preferences.ambientVolume), unloadBuild, -1981793657);
        if (!resetCache)
            ObjectKind.preferences.applyPart(ObjectKind.preferences.voiceVolume, 0, -1648587518);
        SceneLocation.saveBufferToFile(-591543584);
        client.layoutChanged = false;
    }

    public static void resetTimerState(byte dummy) {
        ClientUtils.cachedPlane = -392198203;
    }

    static final void addLocalPlayer(RSBitBuffer buffer, int dummy) {
        buffer.initBitAccess(823903);
        int localIndex = 1372726637 * client.localPlayerIndex;
        Player[] list = client.playerList;
        Player local = new Player((client.region.getEntityContext((byte) -67)));
        list[localIndex] = local;
        ScriptTable.localPlayer = local;
        local.targetIndex = 668558669 * localIndex;
        // The 30 bits pack level in bits 28-29, x in bits 14-27 and y in bits 0-13. For example,
        // (1<<28)|(3200<<14)|3300 gives level 1, x 3200, y 3300.
        int bits = buffer.getBits(30, 1165352204);
        byte level = (byte) (bits >> 28);
        int x = bits >> 14 & 16383;
        int y = bits & 16383;
        Tile2 tile = (client.region.getSceneBase(592818393));
        local.walkingQueueX[0] = x - -304916251 * tile.gameSceneBaseX;
        local.walkingQueueY[0] = y - -487893351 * tile.gameSceneBaseY;
        // Shifting by 9 scales a scene tile to 512 units and size<<8 adds half the entity size.
        // For example, local tile 50 with size 1 gives 25600+256 = 25856. Height is kept from the
        // current transform.
        local.setWorldPosition((local.walkingQueueX[0] << 9) + (local.getSize((byte) 127) << 8), local.getTransform().translation.y, (local.walkingQueueY[0] << 9) + (local.getSize((byte) 42) << 8));
        local.plane = level;
        local.renderPlane = level;
        LoadingScreen.counter = level * 1515486755;
        // plane keeps the sent level; only renderPlane, the level it is drawn on, is raised on such tiles.
        if (client.region.getCollisionMaps(-153662627).isBridge((local.walkingQueueX[0]), (local.walkingQueueY[0]), (short) -14812))
            local.renderPlane++;
        if (PlayerStateCache.cachedAppearances[localIndex] != null)
            local.decodePlayerAppearance((PlayerStateCache.cachedAppearances[localIndex]), (byte) 70);
        if (PlayerStateCache.cachedHeadicons[localIndex] != null)
            local.decodeHeadicons((PlayerStateCache.cachedHeadicons[localIndex]), 265222040);
        PlayerStateCache.playerCount = 0;
        PlayerStateCache.playerIndexes[(PlayerStateCache.playerCount -= 85059193) * -2014028745 - 1] = localIndex;
        PlayerStateCache.addRemoveFlags[localIndex] = 0;
        PlayerStateCache.pendingPlayerCount = 0;
        // Every slot from 1 to 2047 except localIndex gets a NonLocalPlayer from an 18-bit field:
        // quadrant in bits 16-17, y in bits 8-15, x in bits 0-7.
        for (int i = 1; i < 2048; i++) {
            if (i != localIndex) {
                int bitPos = buffer.getBits(18, -63121803);
                int quadrant = bitPos >> 16 & 3;
                int targetY = bitPos >> 8 & 255;
                int targetX = bitPos & 255;
                NonLocalPlayer other = PlayerStateCache.nonLocalPlayers[i] = new NonLocalPlayer();
                // Repacks the values into the local player's layout (quadrant<<28, y<<14, x). For
                // example, quadrant 1, y 40, x 50 gives 268435456+655360+50 = 269090866, which is
                // then scaled before storing.
                other.packedPosition = ((quadrant << 28) + (targetY << 14) + targetX) * -1642159447;
                other.updateTimer = 0;
                other.interactingIndex = -1222754753;
                other.movementType = PlayerMasks.defaultMovementType;
                other.active = false;
                PlayerStateCache.nonLocalIndexes[(PlayerStateCache.pendingPlayerCount -= 445822885) * -2091997229 - 1] = i;
                PlayerStateCache.addRemoveFlags[i] = 0;
            }
        }
        buffer.finishBitAccess((byte) 83);
        TrackerType dynamicsType = VarpBitValueResolver.tracker.getTrackerType(1111678243);
        if (TrackerType.dynamic == dynamicsType) {
            AnimatorSub3Sub3 animator = ((AnimatorSub3Sub3) VarpBitValueResolver.tracker.getTracker(-1520689351));
            animator.refresh((byte) 58);
        }
        ActionState2 state = VarpBitValueResolver.tracker.getActionState((byte) -14);
        if (state == ActionState2.active) {
            Animator2 animator = VarpBitValueResolver.tracker.getAnimator(-357431994);
            animator.advanceModel((byte) 1);
        }
    }

    static void setSpawnDetails(int type, int spawnId, int planeA, int planeB, int dummy) {
        // The key puts spawnId in the upper 32 bits and type in the lower 32. For example, spawnId
        // 5 and type 2 give 0x0000000500000002.
        CachedEntry headicons = SpriteProgressBar.getOrCreateCached(20, (((long) spawnId) << 32) | (long) type);
        headicons.refresh(2086637828);
        headicons.value1 = -1160527675 * planeA;
        headicons.value2 = -746695815 * planeB;
    }
}
