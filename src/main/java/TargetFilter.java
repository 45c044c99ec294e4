/**
 * Matches exactly one AreaSceneEntity by reference: every check, accept included, compares with
 * ==, so an equal but distinct object fails and a null target matches only null. The class also
 * carries static helpers for pooled collision checkers, script stack writes, per-part facing
 * updates, a cached config value and model bounds.
 */
public class TargetFilter implements EntityFilter {

	AreaSceneEntity target;

	public static int instanceCount;

	@Override
	public boolean isTargetEntity(AreaSceneEntity target) {
		if (this.target == target) return true;
		return false;
	}

	public boolean accept(AreaSceneEntity object, int unused) {
		return this.target == object;
	}

	TargetFilter(AreaSceneEntity target) {
		this.target = target;
	}

	@Override
	public boolean isTargetEntityAlt(AreaSceneEntity entity) {
		if (this.target == entity) return true;
		return false;
	}

	@Override
	public boolean isTargetEntityFlagged(AreaSceneEntity entity, int unused) {
		if (this.target == entity) return true;
		return false;
	}

	/**
	 * Locks the shared pool so two callers cannot pop the same entry. An empty pool yields a new
	 * checker, and pooled is set in both cases, replacing whatever a reused entry held.
	 */
	public static EntityCollisionChecker obtainPooledRequest(boolean flag, byte unused) {
		synchronized (EntityCollisionChecker.pool) {
			EntityCollisionChecker entry;
			if (EntityCollisionChecker.pool.isEmpty()) {
				entry = new EntityCollisionChecker();
			} else {
				entry = (EntityCollisionChecker) EntityCollisionChecker.pool.pop();
			}
			entry.pooled = flag;
			return entry;
		}
	}

	static final void pushWidgetValue(ScriptState state, byte unused) {
		ScriptFrame scriptFrame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = scriptFrame.definitions;
		// Chooses the frame as the interface script runner does, then writes the definitions'
		// scaled colorShiftB.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = -2128889283 * definitions.colorShiftB;
	}

	static final void pushTrue(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = 1;
	}

	static final void updateFaceTargets(PathingEntity actor, int unused) {
		if (actor.partOverrides == null && actor.partRotationsAlt == null) {
			return;
		}
		// allReset stays true only while each part has no target and each reset call to turnPart
		// returns true; only then are both arrays cleared at the end.
		boolean allReset = true;
		Tile2 currentTile = client.region.getCurrentTile(1563816180);
		// The part count comes from partOverrides when it is present; with only partRotationsAlt
		// set, every faceTargetId stays -1 and each part is just reset.
		int parts = actor.partOverrides != null ? actor.partOverrides.length : actor.partRotationsAlt.length;
		for (int i = 0; i < parts; i++) {
			int faceTargetId = -1;
			if (actor.partOverrides != null) {
				faceTargetId = actor.partOverrides[i];
			}
			resolveTarget:
			{
				if (faceTargetId == -1) {
					if (!actor.turnPart(i, -1, 201711102)) {
						allReset = false;
					}
					continue;
				}
				allReset = false;
				boolean displace = false;
				boolean flip = false;
				Vector3 location = actor.getTransform().position;
				int deltaX = 0;
				int deltaZ = 0;
				// Top two bits set means a packed tile: the low 28 bits hold x from bit 14 up and
				// z in the low 14 bits, so (10 << 14) | 20 gives x 10 and z 20. The target point
				// is 512 per tile from the scene base plus 256.
				if ((faceTargetId & 0xC0000000) == -1073741824) {
					int indexedData = faceTargetId & 0xFFFFFFF;
					int x = indexedData >> 14;
					int z = indexedData & 0x3FFF;
					deltaX = (int) location.x - (256 + 512 * (x - -304916251 * currentTile.gameSceneBaseX));
					deltaZ = (int) location.z - (512 * (z - -487893351 * currentTile.gameSceneBaseY) + 256);
				} else if ((faceTargetId & 0x8000) != 0) {
					int playerIndex = faceTargetId & 0x7FFF;
					Player player = client.playerList[playerIndex];
					// A missing player or NPC resets the part but leaves allReset false, so the
					// arrays are kept for the next call.
					if (player == null) {
						actor.turnPart(i, -1, 201711102);
						break resolveTarget;
					}
					Vector3 playerLocation = player.getTransform().position;
					deltaX = (int) location.x - (int) playerLocation.x;
					deltaZ = (int) location.z - (int) playerLocation.z;
				} else {
					ObjectNode indexedHolder = (ObjectNode) client.npcTable.get(faceTargetId);
					if (indexedHolder == null) {
						actor.turnPart(i, -1, 201711102);
						break resolveTarget;
					}
					NPC npc = (NPC) indexedHolder.value;
					Vector3 npcLocation = npc.getTransform().position;
					deltaX = (int) location.x - (int) npcLocation.x;
					deltaZ = (int) location.z - (int) npcLocation.z;
				}
				// A zero offset skips turnPart and keeps the part's previous facing.
				if (deltaX != 0 || deltaZ != 0) {
					double angle = Math.atan2(deltaX, deltaZ);
					// radians to 14-bit angle units (16384 / 2pi)
					actor.turnPart(i, (int) (angle * 2607.5945876176133) & 0x3FFF, 201711102);
				}
			}
		}
		if (allReset) {
			actor.partOverrides = null;
			actor.partRotationsAlt = null;
		}
	}

	static void applyConfigNode(int id, int value, int unused) {
		// Fetches or creates the entry keyed by 13 and id, prepares it, then stores value scaled
		// by a fixed factor.
		CachedEntry node = SpriteProgressBar.getOrCreateCached(13, id);
		node.prepare(1979864109);
		node.value1 = -1160527675 * value;
	}

	static void drawWithTransform(BoundingBox box, int x, int y, int z, AbstractModel model, int unused) {
		// A null model leaves box unchanged; otherwise the model's size, alpha count and minimum
		// corner go to setBounds.
		if (model != null) {
			box.setBounds(x, y, z, model.getWidth(), model.getHeight(), model.getDepth(), model.getAlphaCount(), model.getMinX(), model.getMinY(), model.getMinZ());
		}
	}
}
