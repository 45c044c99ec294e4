/*
 * Groups static client script handlers with a per-frame projectile update and a small instance
 * holding a weight map and a plane checker. The handlers read operands from ScriptState's int
 * stack and write to a component definition, a config param or the map origin.
 * updateSpotAnimations walks client.projectiles, drops expired ones, steers live ones toward a
 * tracked actor, NPC or player, advances them by client.elapsedTicks and queues them in the region
 * cache.
 */
import java.util.HashMap;

public class EntityScriptOps {
	static ArchiveNodeCache rollCodec;
	public HashMap weights;
	MapPlaneChecker planeChecker;
	public static AxisCodec axisCodec;
	public static AbstractFontRenderer fontRenderer;

	public EntityScriptOps(MapPlaneChecker mapPlaneChecker) {
		this.initWeights(1853092189);
		this.planeChecker = mapPlaneChecker;
	}

	/**
	 * A new map replaces any earlier one instead of clearing it, so afterwards only the
	 * CameraPosState.cameraPosDefault entry with weight 50 is present; reinitWeights does the
	 * same.
	 */
	void initWeights(int dummy) {
		this.weights = new HashMap();
		this.weights.put(CameraPosState.cameraPosDefault, 50);
	}

	void reinitWeights() {
		this.weights = new HashMap();
		this.weights.put(CameraPosState.cameraPosDefault, 50);
	}

	static final void executeSetInterfaceSetting(ObjectDefinitions objectDefinitions, ScriptContext scriptContext, ScriptState state, int dummy) {
		state.intStackPointer -= -1210124010;
		int paramId = state.intStack[state.intStackPointer * -524809437];
		int paramValue = state.intStack[1 + state.intStackPointer * -524809437];
		ConfigDefinition settings = (ConfigDefinition) Login.animationTypeLoader.lookup(paramId, -1677815680);
		// The param is stored only when the popped value differs from the looked-up
		// ConfigDefinition's value; an equal value clears it, so a param is never kept at that
		// value.
		if (-86227553 * settings.value != paramValue) objectDefinitions.setParamInt(paramId, paramValue, 1621153608);
		else objectDefinitions.clearParam(paramId, (byte) 6);
	}

	static final void executeMapFlag(ScriptState state, int dummy) {
		int bits = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		HitZone mapSource = MapSourceLookup.getMapSource(929371533);
		if (mapSource != null) {
			// The packed int splits into a 2-bit level from bits 28 and 29 and two 14-bit
			// coordinates from bits 14 to 27 and 0 to 13; (1 << 28) | (3200 << 14) | 3000 gives
			// level 1, 3200 and 3000.
			boolean touched = mapSource.touchAtWithin(bits >> 28 & 3, bits >> 14 & 16383, bits & 16383, ScratchBuffers.scratch, (byte) -69);
			if (touched) SceneObjectDef.setOriginOffset(ScratchBuffers.scratch[1], ScratchBuffers.scratch[2], 956558024);
		}
	}

	static final void updateSpotAnimations(int dummy) {
		for (ProjectileEvent node = (ProjectileEvent) client.projectiles.first(-1653148538); node != null;
			 node = (ProjectileEvent) client.projectiles.next((byte) 6)) {
			Projectile animation = node.animation;
			// A projectile past its end cycle is unlinked and its model released; one whose start
			// cycle is still ahead is neither moved nor queued this frame.
			if (client.cycle > animation.duration * -957386523) {
				node.unlink((byte) 8);
				animation.releaseModelOnce((byte) 23);
			} else if (client.cycle >= -562613129 * animation.delay) {
				animation.followTargetOffset(-1304514419);
				// A positive pitch is a one-based target index: in loading state 3 it indexes
				// ViewportState.charsets, otherwise the NPC table, and only the charsets branch
				// takes the target's own plane for the height.
				if (-372431585 * animation.pitch > 0) if (3 == client.loadingState * -491296363) {
					PathingEntity actor = ViewportState.charsets[-372431585 * animation.pitch - 1].getEntity(-2138344291);
					if (actor != null) {
						Vector3 actorPosition = actor.getLocation().positionVector;
						// A target outside the region, at 512 units per tile, leaves the
						// destination unchanged; with 104 tiles across, x must fall in 0 to 53247.
						if ((int) actorPosition.x >= 0 && (int) actorPosition.x < client.region.getWidthTiles(1111953091) * 512 && (int) actorPosition.z >= 0
								&& (int) actorPosition.z < client.region.getHeightTiles(2138249740) * 512)
							animation.setDestination((int) actorPosition.x, (int) actorPosition.z, KeyHelper.getTileHeight((int) actorPosition.x, (int) actorPosition.z, actor.plane, 1712718793)
									- -1907813431 * animation.extraFlag, client.cycle, (byte) 6);
					}
				} else {
					ObjectNode npcNode = (ObjectNode) client.npcTable.get(-372431585 * animation.pitch - 1);
					if (npcNode != null) {
						NPC npc = (NPC) npcNode.value;
						Vector3 npcPosition = npc.getLocation().positionVector;
						if ((int) npcPosition.x >= 0 && (int) npcPosition.x < client.region.getWidthTiles(575410049) * 512 && (int) npcPosition.z >= 0
								&& (int) npcPosition.z < client.region.getHeightTiles(2130268302) * 512)
							animation.setDestination((int) npcPosition.x, (int) npcPosition.z, KeyHelper.getTileHeight((int) npcPosition.x, (int) npcPosition.z, animation.plane, -235138881)
									- -1907813431 * animation.extraFlag, client.cycle, (byte) -124);
					}
				}
				if (-372431585 * animation.pitch < 0) {
					// A negative pitch names a player, so -5 gives index 4, and the local player's
					// index resolves to ScriptTable.localPlayer instead of playerList.
					int playerIndex = -(-372431585 * animation.pitch) - 1;
					Player player;
					if (playerIndex == 1372726637 * client.localPlayerIndex) player = ScriptTable.localPlayer;
					else player = client.playerList[playerIndex];
					if (player != null) {
						Vector3 playerPosition = player.getLocation().positionVector;
						if ((int) playerPosition.x >= 0 && (int) playerPosition.x < client.region.getWidthTiles(1284986726) * 512 && (int) playerPosition.z >= 0
								&& (int) playerPosition.z < client.region.getHeightTiles(2140718303) * 512)
							animation.setDestination((int) playerPosition.x, (int) playerPosition.z, KeyHelper.getTileHeight((int) playerPosition.x, (int) playerPosition.z, animation.plane, -1174516577)
									- -1907813431 * animation.extraFlag, client.cycle, (byte) -81);
					}
				}
				animation.advance(-1534125827 * client.elapsedTicks, 1570651353);
				client.region.getCache((byte) -22).queue(animation, true, (byte) 70);
			}
		}
		// The ticks are spent: a second viewport drawn in the same frame moves nothing again.
		client.elapsedTicks = 0;
	}

	static final void executeInterfaceOp(ScriptState state, byte dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		CacheSyncUtil.syncInterface(definitions, context, state, (byte) 87);
	}

	/** Pushes the entity's screen bounds (see MapEffect.pushCircleBounds). */
	static final void pushBoundingBox(SceneEntity entity, ScriptState state, byte dummy) {
		MapEffect.pushCircleBounds(entity, state, dummy);
	}

	static final void setScrollOp(ObjectDefinitions definitions, ScriptContext scriptContext, ScriptState state, int dummy) {
		definitions.contourOffset = state.intStack[(state.intStackPointer -= 1542421643) * -524809437] * 1153012995;
		WidgetActionSender.markWidgetVisible(definitions, (byte) 44);
	}

}
