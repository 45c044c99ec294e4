/**
 * Second part of the NPC update: NPCs entering view. Bits per NPC: 15-bit index (32767 ends the
 * list), x and y offsets from the local player (5 bits each, 8 on a large scene, two's
 * complement), 2-bit level, 3-bit facing, 15-bit definition id. Bit access ends here.
 */
public class NpcUpdateDecoder {
	static void decodeNPCUpdates(boolean largeScene, int dummy) {
		RSBitBuffer buffer = client.connection.stream;
		int offsetBits = largeScene ? 8 : 5;
		while (true) {
			int index = buffer.getBits(15, 0);
			if (index == 32767)
				break;
			int dx = buffer.getBits(offsetBits, 0);
			if (dx >= 1 << offsetBits - 1)
				dx -= 1 << offsetBits;
			int dy = buffer.getBits(offsetBits, 0);
			if (dy >= 1 << offsetBits - 1)
				dy -= 1 << offsetBits;
			int level = buffer.getBits(2, 0);
			int direction = buffer.getBits(3, 0);
			int definitionId = buffer.getBits(15, 0);
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			NPC npc = new NPC(client.region.getCollisionMap2((byte) 0));
			npc.targetIndex = index * 668558669;
			if (node == null) {
				node = new ObjectNode(npc);
				client.npcTable.put(node, index);
				client.npcNodes[(client.npcCount += 1986004665) * -835969143 - 1] = node;
			} else {
				// An index that left in this update comes back as a new NPC in its old node.
				if (((NPC) node.value).definition.hasMovementAnims(0))
					TwitchBridge.detachNpcOverlay((NPC) node.value, 0);
				node.value = npc;
			}
			npc.setDefinition((NPCDefinitions) FontMetrics.npcLoader.getDefinition(definitionId, 0), dummy);
			npc.setSize(993199317 * npc.definition.size, (byte) 0);
			npc.moveSpeed = (npc.definition.rotationSpeed * -1484849599 << 3) * 1700070401;
			npc.setFacing(direction << 11 & 0x3fff, true, (byte) 0);
			Player local = ScriptTable.localPlayer;
			npc.teleport(level, local.walkingQueueX[0] + dx, local.walkingQueueY[0] + dy, true, npc.getSize((byte) 0), dummy);
			if (npc.definition.hasMovementAnims(0))
				SoundEmitter.handleMovement(npc.plane, npc.walkingQueueX[0], npc.walkingQueueY[0], 0, null, npc, null, dummy);
			NpcSizeDecoder.keep(npc);
		}
		buffer.finishBitAccess((byte) 0);
	}
}
