/**
 * An actor of a cutscene. Its record is one big smart: an NPC definition id, or -1 for a copy of
 * the local player. The entity is made on first use and placed by the cutscene's effects.
 */
public class SceneActor {
	int index;
	int npcSlot;
	boolean active;
	PathingEntity entity;

	SceneActor(RSByteBuffer buffer, int index) {
		this.index = index;
		npcSlot = buffer.readBigSmart((byte) 0) * -1269670871;
	}

	boolean isLoaded(int dummy) {
		int npcId = npcSlot * -1024655335;
		return npcId < 0 || FontMetrics.npcLoader.getDefinition(npcId, dummy) != null;
	}

	PathingEntity getActor(int dummy) {
		return getEntity(dummy);
	}

	PathingEntity getEntity(int dummy) {
		if (entity == null) {
			CollisionMap2 map = client.region.getCollisionMap2((byte) 0);
			int npcId = npcSlot * -1024655335;
			if (npcId >= 0) {
				NPC npc = new NPC(map);
				npc.setDefinition((NPCDefinitions) FontMetrics.npcLoader.getDefinition(npcId, dummy), dummy);
				npc.setSize(993199317 * npc.definition.size, (byte) 0);
				npc.moveSpeed = (npc.definition.rotationSpeed * -1484849599 << 3) * 1700070401;
				entity = npc;
			} else {
				Player player = new Player(map);
				Player local = ScriptTable.localPlayer;
				if (local != null) {
					player.name = local.name;
					player.displayName = local.displayName;
					player.gender = local.gender;
					player.cacheHolder = local.cacheHolder;
					player.emoteId = local.emoteId;
				}
				entity = player;
			}
			entity.targetIndex = index * 668558669;
		}
		return entity;
	}

	/** Puts the actor on tile (x, y) of level as a teleport does (no queued steps or saved catch-up ticks); variant replaces an NPC's definition when not -1. */
	void place(int x, int y, int level, int variant, int dummy) {
		PathingEntity actor = getEntity(dummy);
		if (variant != -1 && actor instanceof NPC) {
			NPC npc = (NPC) actor;
			npc.setDefinition((NPCDefinitions) FontMetrics.npcLoader.getDefinition(variant, dummy), dummy);
			npc.setSize(993199317 * npc.definition.size, (byte) 0);
			npc.moveSpeed = (npc.definition.rotationSpeed * -1484849599 << 3) * 1700070401;
		}
		int size = actor.getSize((byte) 0);
		actor.plane = actor.renderPlane = (byte) level;
		actor.walkQueueSize = actor.stepsRemaining = actor.tickCounter = 0;
		actor.walkingQueueX[0] = x;
		actor.walkingQueueY[0] = y;
		actor.setPosition((x << 9) + (size << 8), actor.getTransform().translation.y, (y << 9) + (size << 8));
		active = true;
	}

	void setLocation(int level, int x, int y, byte dummy) {
		place(x, y, level, -1, dummy);
	}

	/** Takes the actor out of the cutscene: it stops, loses its graphics and is no longer drawn. */
	void clearState(int dummy) {
		active = false;
		if (entity == null)
			return;
		entity.walkQueueSize = 0;
		entity.animationPlayer.playOnceAt(-1, dummy);
		entity.secondaryAnimator.playOnceAt(-1, dummy);
		for (int i = 0; i < entity.renderSlots.length; i++) {
			entity.renderSlots[i].graphicId = -1057470893;
			entity.renderSlots[i].animator.playOnceAt(-1, dummy);
		}
	}
}
