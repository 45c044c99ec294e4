/**
 * First part of the NPC update: the NPCs already listed, in the order the last update listed
 * them (client.npcIndices). Bits: an 8-bit count of
 * NPCs kept (later ones are removed), then per NPC one update bit; when set, a 2-bit type
 * follows: 0 no move, 1 walk (3-bit direction), 2 run (two 3-bit directions), 3 removal. Every
 * NPC kept or added gets a mask block after the bit section. Removed NPCs are only listed
 * (client.npcRemovedIndices); the update's removal loop takes them out of the scene.
 */
public class NpcSizeDecoder {
	static void decodeNPCSizes(byte dummy) {
		RSBitBuffer buffer = client.connection.stream;
		buffer.initBitAccess(0);
		int previous = client.npcCount * -835969143;
		int count = buffer.getBits(8, 0);
		for (int i = 0; i < previous; i++) {
			NPC npc = (NPC) ((ObjectNode) client.npcTable.get(client.npcIndices[i])).value;
			int type = 0;
			if (i >= count || buffer.getBits(1, 0) == 1 && (type = buffer.getBits(2, 0)) == 3) {
				// Listed for ClientState2.processNPCUpdate, which removes it unless this update
				// lists it again.
				client.npcRemovedIndices[(client.npcRemovedCount += 651919739) * -1287506509 - 1] = npc.targetIndex * -482583675;
				continue;
			}
			keep(npc);
			if (type == 1) {
				npc.addStep(buffer.getBits(3, 0), ClientConfig4.WALK.id, 0);
			} else if (type == 2) {
				npc.addStep(buffer.getBits(3, 0), ClientConfig4.RUN.id, 0);
				npc.addStep(buffer.getBits(3, 0), ClientConfig4.RUN.id, 0);
			}
		}
	}

	/** Stamps the NPC with this update's cycle and lists it for the mask section and the checks. */
	static void keep(NPC npc) {
		int index = npc.targetIndex * -482583675;
		npc.idleTicks = client.npcUpdateCycle * -495321041 * 627038771;
		client.newNpcIndices[client.npcUpdateCount * 1361151531] = index;
		client.npcIndices[(client.npcUpdateCount += 1517619331) * 1361151531 - 1] = index;
	}
}
