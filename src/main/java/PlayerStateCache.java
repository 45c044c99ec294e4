/**
 * Holds fixed 2048-slot static tables of per-player state: cached appearance and headicon buffers,
 * walking types and player objects. It also holds a few script and client helpers. resetPlayers
 * and clearPlayers return the slot data to defaults. The helpers read shared client state, such as
 * the friends-chat owner, the client mode or the renderer's availability. The constructor throws,
 * so every member is reached statically.
 */
public class PlayerStateCache {
	
	
	static final int UNUSED_FLAG = 1;
	static int[] playersNeedingUpdate;
	static byte[] walkingTypes;
	static RSByteBuffer[] cachedAppearances;
	static RSByteBuffer[] cachedHeadicons;
	public static int playerCount;
	static int[] playerIndexes;
	static int pendingPlayerCount;
	static NonLocalPlayer[] nonLocalPlayers = new NonLocalPlayer[2048];
	static int[] nonLocalIndexes = new int[2048];
	static int[] playerSlotTable;
	static NonLocalPlayer[] players;
	
	
	
	static byte[] addRemoveFlags;
	static final int UPDATE_MODE_FLAG = 2;
	static int lastUpdateCount;
	public static int updateGeneration;



	static {
        // Every per-player table gets 2048 slots, like nonLocalPlayers and nonLocalIndexes, so one
        // slot index addresses the same player in each.
        addRemoveFlags = new byte[2048];
        walkingTypes = new byte[2048];
        cachedAppearances = new RSByteBuffer[2048];
        cachedHeadicons = new RSByteBuffer[2048];
        playerCount = 0;
        playerIndexes = new int[2048];
        pendingPlayerCount = 0;
        playerSlotTable = new int[2048];
        players = new NonLocalPlayer[2048];
        lastUpdateCount = 0;
        playersNeedingUpdate = new int[2048];
	}

	
	
	/**
	 * Zeroes playerCount, empties each slot's cached buffers and player, and restores the default
	 * walking type; playerIndexes, addRemoveFlags and pendingPlayerCount are left as they are.
	 */
	static void resetPlayers() {
		playerCount = 0;
		for (int j = 0; j < 2048; ++j) {
			cachedAppearances[j] = null;
			cachedHeadicons[j] = null;
			walkingTypes[j] = WatchlistFriend.DEFAULT.defaultWalkType;
			players[j] = null;
		}
	}




	/**
	 * Does exactly the same work as resetPlayers.
	 */
	static void clearPlayers() {
        playerCount = 0;
        for (int i = 0; i < 2048; ++i) {
            cachedAppearances[i] = null;
            cachedHeadicons[i] = null;
            walkingTypes[i] = WatchlistFriend.DEFAULT.defaultWalkType;
            players[i] = null;
        }
    }





	/**
	 * Throws on construction, so no instance can exist.
	 */
	PlayerStateCache() throws Throwable {
		throw new Error();
	}



	/**
	 * Falls back to ClientMode2.DEFAULT when no mode is set; n is not read.
	 */
	public static ClientMode2 getActiveMode(short n) {
		if (LoginManager2.clientMode == null) {
			return ClientMode2.DEFAULT;
		}
		return LoginManager2.clientMode;
	}






	/**
	 * Only 11 slots exist, so index must be 0 to 10. The arrays are allocated on the first
	 * non-null frames; a null frames before that returns without allocating. flagTwentyFirst stays
	 * true while any slot has frames or a positive intParams0, so clearing slot 2 while slot 5
	 * holds frames keeps it true.
	 */
	static final void setAnimFrameData(ObjectDefinitions objectDefinitions, int index, byte[] frames,
			byte[] frameExtras, ScriptState scriptState, int ignored) {
		if (null == objectDefinitions.byteArrays0) {
			if (null == frames) {
				return;
			}
			objectDefinitions.byteArrays0 = new byte[11][];
			objectDefinitions.byteArrays1 = new byte[11][];
			objectDefinitions.intParams1 = new int[11];
			objectDefinitions.animFrameIds = new int[11];
			objectDefinitions.intParams0 = new int[11];
		}
		objectDefinitions.byteArrays0[index] = frames;
		if (frames == null) {
			objectDefinitions.flagTwentyFirst = false;
			for (int i = 0; i < objectDefinitions.byteArrays0.length; ++i) {
				if (objectDefinitions.byteArrays0[i] != null || objectDefinitions.intParams0[i] > 0) {
					objectDefinitions.flagTwentyFirst = true;
					break;
				}
			}
		} else {
			objectDefinitions.flagTwentyFirst = true;
		}
		objectDefinitions.byteArrays1[index] = frameExtras;
	}

	

	/**
	 * Stores the friends-chat owner, or an empty string when there is none, in the object-stack
	 * slot derived from the updated objectStackPointer.
	 */
	static final void pushClientString(ScriptState scriptState, byte ignored) {
		if (client.friendsChatOwner != null) {
			scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911)
					* 201286561 - 1] = client.friendsChatOwner;
		} else {
			scriptState.objectStack[(scriptState.objectStackPointer -= 1703722911)
					* 201286561 - 1] = "";
		}
	}

	/**
	 * Clears clientLongValue first, then forces the update when the type or client state is 3 or
	 * the renderer is unavailable; otherwise the caller's flag passes through.
	 */
	public static void requestPlayerUpdate(int type, int x, int y,
			boolean forced, byte ignored) {
		client.clientLongValue = 0L;
		int activeMode = AbstractResourceLoader.getClientState(604857020);

		if (type == 3 || activeMode == 3) {
			forced = true;
		}

		if (!RenderHolder.renderer.isAvailable()) {
			forced = true;
		}

		PlayerUpdater.sendPlayerUpdate(activeMode, type, x, y, forced, -2059697547);

	}
	

	static final void executeScriptOp(ScriptState scriptState, int ignored) {
		// The id's bits from 16 up select the ScriptContext, so id 0x50003 uses context 5.
		int objectId = scriptState.intStack[((scriptState.intStackPointer -= 1542421643) * -524809437)];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(objectId, 1641068539);
		ScriptContext context = ObjectDefinitions.scriptContexts[objectId >> 16];
		SweptAabbCollision.handleStringOperand(definition, context, scriptState,
				(byte) -78);
	}

}
