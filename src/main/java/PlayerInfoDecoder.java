/**
 * First part of the player update: the bit section over all 2048 player slots, read before the
 * masks. Two passes, each in its own bit access: the players in view (PlayerStateCache.playerIndexes)
 * and then the others (nonLocalIndexes). In each pass a player reads 1 bit: 0 skips it and the
 * number of following players that CameraController2.processSkipPlayer reads. A player in view
 * then reads 1 mask bit and a 2-bit type: 0 leaves the view, 1 walks one tile (3-bit direction),
 * 2 runs two tiles (4-bit direction), 3 is placed anew (30 bits: level << 28 | x << 14 | y). A
 * player out of view reads a 2-bit type: 0 enters the view (30-bit position as above, then the
 * mask bit), 1 changes level (2 bits), 2 moves region (18 bits: level << 16 | y << 8 | x, as
 * GzipDecompressor.addLocalPlayer reads them). Players with the mask bit set are queued in
 * playersNeedingUpdate for PlayerMasks.decodeMasks.
 */
public class PlayerInfoDecoder {
	static final int[] WALK_DX = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] WALK_DY = {-1, -1, -1, 0, 0, 1, 1, 1};
	static final int[] RUN_DX = {-2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2};
	static final int[] RUN_DY = {-2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2};

	static void decode(RSBitBuffer buffer) {
		int inView = PlayerStateCache.playerCount * -2014028745;
		int outOfView = PlayerStateCache.pendingPlayerCount * -2091997229;
		buffer.initBitAccess(0);
		for (int i = 0; i < inView; i++) {
			if (buffer.getBits(1, 0) == 0)
				i += CameraController2.processSkipPlayer(buffer, (byte) 0);
			else
				readInView(buffer, PlayerStateCache.playerIndexes[i]);
		}
		buffer.finishBitAccess((byte) 0);
		buffer.initBitAccess(0);
		for (int i = 0; i < outOfView; i++) {
			if (buffer.getBits(1, 0) == 0)
				i += CameraController2.processSkipPlayer(buffer, (byte) 0);
			else
				readOutOfView(buffer, PlayerStateCache.nonLocalIndexes[i]);
		}
		buffer.finishBitAccess((byte) 0);
		rebuildLists();
	}

	static void queueMasks(int index) {
		PlayerStateCache.playersNeedingUpdate[PlayerStateCache.lastUpdateCount * 669124599] = index;
		PlayerStateCache.lastUpdateCount += 1599400391;
	}

	static void readInView(RSBitBuffer buffer, int index) {
		Player player = client.playerList[index];
		if (buffer.getBits(1, 0) == 1)
			queueMasks(index);
		int type = buffer.getBits(2, 0);
		Tile2 base = client.region.getSceneBase(0);
		if (type == 0) {
			if (index != client.localPlayerIndex * 1372726637) {
				NonLocalPlayer other = nonLocal(index);
				if (player != null) {
					other.packedPosition = ((player.plane << 28) + ((player.walkingQueueY[0] + base.gameSceneBaseY * -487893351 >> 6) << 14) + (player.walkingQueueX[0] + base.gameSceneBaseX * -304916251 >> 6)) * -1642159447;
					StartupLoader.releasePlayerOverlay(player, 0);
				}
				other.active = false;
				client.playerList[index] = null;
			}
		} else if (type == 1) {
			int direction = buffer.getBits(3, 0);
			player.updatePosition(player.walkingQueueX[0] + WALK_DX[direction], player.walkingQueueY[0] + WALK_DY[direction], ClientConfig4.WALK.id, 0);
		} else if (type == 2) {
			int direction = buffer.getBits(4, 0);
			player.updatePosition(player.walkingQueueX[0] + RUN_DX[direction], player.walkingQueueY[0] + RUN_DY[direction], ClientConfig4.RUN.id, 0);
		} else {
			int bits = buffer.getBits(30, 0);
			player.plane = player.renderPlane = (byte) (bits >> 28);
			// The local player's level is the scene's, as GzipDecompressor.addLocalPlayer sets it at login.
			if (index == client.localPlayerIndex * 1372726637)
				LoadingScreen.counter = (bits >> 28) * 1515486755;
			player.setPosition((bits >> 14 & 16383) - base.gameSceneBaseX * -304916251, (bits & 16383) - base.gameSceneBaseY * -487893351, (byte) 0);
		}
	}

	static NonLocalPlayer nonLocal(int index) {
		NonLocalPlayer other = PlayerStateCache.nonLocalPlayers[index];
		if (other == null)
			other = PlayerStateCache.nonLocalPlayers[index] = new NonLocalPlayer();
		return other;
	}

	static void readOutOfView(RSBitBuffer buffer, int index) {
		NonLocalPlayer other = nonLocal(index);
		int type = buffer.getBits(2, 0);
		int packed = other.packedPosition * -208592487;
		if (type == 0) {
			int bits = buffer.getBits(30, 0);
			Tile2 base = client.region.getSceneBase(0);
			Player player = client.playerList[index] = new Player(client.region.getEntityContext((byte) 0));
			player.targetIndex = index * 668558669;
			if (PlayerStateCache.cachedAppearances[index] != null)
				player.decodePlayerAppearance(PlayerStateCache.cachedAppearances[index], (byte) 0);
			if (PlayerStateCache.cachedHeadicons[index] != null)
				player.decodeHeadicons(PlayerStateCache.cachedHeadicons[index], 0);
			player.plane = player.renderPlane = (byte) (bits >> 28);
			player.setPosition((bits >> 14 & 16383) - base.gameSceneBaseX * -304916251, (bits & 16383) - base.gameSceneBaseY * -487893351, (byte) 0);
			other.active = true;
			if (buffer.getBits(1, 0) == 1)
				queueMasks(index);
		} else if (type == 1) {
			other.packedPosition = ((packed & 0xfffffff) + (buffer.getBits(2, 0) << 28)) * -1642159447;
		} else if (type == 2) {
			int bits = buffer.getBits(18, 0);
			other.packedPosition = (((bits >> 16 & 3) << 28) + ((bits >> 8 & 255) << 14) + (bits & 255)) * -1642159447;
		}
	}

	static void rebuildLists() {
		int inView = 0;
		int outOfView = 0;
		for (int index = 1; index < 2048; index++) {
			if (client.playerList[index] != null)
				PlayerStateCache.playerIndexes[inView++] = index;
			else
				PlayerStateCache.nonLocalIndexes[outOfView++] = index;
		}
		PlayerStateCache.playerCount = inView * -85059193;
		PlayerStateCache.pendingPlayerCount = outOfView * -445822885;
	}
}
