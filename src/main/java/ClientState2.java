import java.util.Iterator;

public class ClientState2
{

	static ClientState2 instance;
	static ClientState2 defaultInstance;
	static int counter;
	static ArchiveCache cacheStore;

	ClientState2() {
	}

	static void resetClientState(int dummy) {
		resetState(dummy);
	}

	/**
	 * The frame sampling reset of GameState.resetSampling, run after a map load: the loop's time
	 * source skips the time the load took, both 32-slot timing rings are cleared and the cycles
	 * still due in this pass are dropped.
	 */
	public static final void resetState(int dummy) {
		GameState.timeSource.setLimit(-524809437);

		for (int i = 0; i < 32; i++) {
			GameState.frameTimes[i] = 0L;
		}

		for (int j = 0; j < 32; j++) {
			GameState.cycleTimes[j] = 0L;
		}

		GameState.cycleCount = 0;
	}

	/**
	 * Decodes an NPC update, drops the NPCs that were not updated this cycle and
	 * checks that the decoded state is consistent.
	 *
	 * @param largeScene Passed on to the update decoder.
	 */
	static final void processNPCUpdate(boolean largeScene, byte dummy) {
		client.npcUpdateCount = 0;
		client.npcRemovedCount = 0;
		// Advancing the cycle first makes any NPC that the decoders do not stamp in this pass
		// compare unequal below.
		client.npcUpdateCycle += 960710351;
		NpcSizeDecoder.decodeNPCSizes((byte) -79);
		NpcUpdateDecoder.decodeNPCUpdates(largeScene, -2069749500);
		NPCMasks.decodeNPCMasks((byte) 28);
		boolean invalidateBounds = false;

		for (int i = 0; i < client.npcRemovedCount * -1287506509; i++) {
			int npcIndex = client.npcRemovedIndices[i];
			ObjectNode npcNode = (ObjectNode) client.npcTable.lookup(npcIndex);
			NPC npc = (NPC) npcNode.value;

			// An NPC in the update list that was not stamped this cycle is removed.
			if (client.npcUpdateCycle * -495321041 != 418820347 * npc.idleTicks) {
				if (MenuInputHandler.menuOpen && TileRotation.hasPendingEntry(npcIndex, (short) -19662)) {
					TrackingRefresher.refresh(-1236161720);
				}

				if (npc.definition.hasMovementAnims(1837595995)) {
					TwitchBridge.detachNpcOverlay(npc, 1156693245);
				}

				npc.setDefinition(null, -1202748125);
				npcNode.unlink((byte) 8);
				invalidateBounds = true;
			}
		}

		if (invalidateBounds) {
			int previousCount = client.npcCount * -835969143;
			// Rebuilds the array compactly from the list.
			client.npcCount = client.npcTable.count() * 1986004665;
			int entryIndex = 0;
			Iterator iterator = client.npcTable.iterator();

			while (iterator.hasNext()) {
				ObjectNode npcNode = (ObjectNode) iterator.next();
				client.npcNodes[entryIndex++] = npcNode;
			}

			// Clear the slots left over from the previous, larger count.
			for (int i = -835969143 * client.npcCount; i < previousCount; i++) {
				client.npcNodes[i] = null;
			}

			TrackerType primaryMode = VarpBitValueResolver.tracker.getTrackerType(-1972597039);
			if (primaryMode == TrackerType.dynamic) {
				AnimatorSub3Sub3 primaryHandler = (AnimatorSub3Sub3) VarpBitValueResolver.tracker.getTracker(-696324364);
				primaryHandler.refresh((byte) -32);
			}

			ActionState2 secondaryMode = VarpBitValueResolver.tracker.getActionState((byte) 31);
			if (secondaryMode == ActionState2.active) {
				Animator2 secondaryHandler = VarpBitValueResolver.tracker.getAnimator(1696899841);
				secondaryHandler.advanceModel((byte) 1);
			}
		}

		// The whole packet must have been consumed. Any mismatch aborts with both positions.
		if (client.connection.bytesLeft * 1056870187 != client.connection.stream.index * 1035703165) {
			throw new RuntimeException(client.connection.stream.index * 1035703165 + " "
					+ client.connection.bytesLeft * 1056870187);
		}

		// Every newly listed index must still be present.
		for (int i = 0; i < 1361151531 * client.npcUpdateCount; i++) {
			if (client.npcTable.lookup(client.newNpcIndices[i]) == null) {
				throw new RuntimeException(i + " " + client.npcUpdateCount * 1361151531);
			}
		}

		// The active count must equal the count the packet declared.
		if (client.npcCount * -835969143 - client.npcUpdateCount * 1361151531 != 0) {
			throw new RuntimeException("" + (client.npcCount * -835969143 - 1361151531 * client.npcUpdateCount));
		}

		// Every surviving NPC must carry this cycle's stamp.
		for (int i = 0; i < client.npcCount * -835969143; i++) {
			if (client.npcUpdateCycle * -495321041 != 418820347
					* ((PathingEntity) client.npcNodes[i].value).idleTicks) {
				throw new RuntimeException("" + -482583675
						* ((PathingEntity) client.npcNodes[i].value).targetIndex);
			}
		}
	}

	public static boolean isPrintableChar(byte c, int dummy) {
		// Widens the signed byte to 0..255.
		int ci = c & 255;

		if (ci == 0) {
			return false;
		}
		else {
			// Bytes 128 through 159 are printable only when the extended table maps them to a
			// nonzero char. Only 0 is rejected outside that range.
			if (ci >= 128 && ci < 160 && CharTables.extendedChars[ci - 128] == '\0') {
				return false;
			}

			return true;
		}
	}

	static {
		defaultInstance = new ClientState2();
		instance = new ClientState2();
	}

	/** The lobby handshake's states: a connection is to be opened, or the reply is awaited. */
	static final ClientState2 INITIAL = defaultInstance;
	static final ClientState2 AWAITING = instance;

}
